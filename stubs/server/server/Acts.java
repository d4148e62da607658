// Server replacement: the handler table of the app's backend, one handler per act code.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Answers {"act":..,"params":{..}} requests. Every answer is a JSON object with result (1 = success),
 * message, act, pagetime and data; the CMS codes (2xxxxx, 3xxxxx, 4000xx, 5000xx, 6xxxxx, 7000xx,
 * 800015) also carry their payload at top level (flag, msg, list, totalPage, ...), the mall and
 * account codes carry it in data.
 */
public class Acts {
    /**
     * Catalogue data that handlers look up through list, obj, find and resolve; every record a
     * request creates or changes is put in store instead.
     */
    final Seed seed;
    /**
     * Holds what requests change (users, cart, orders, favourites, messages, SMS codes) and the
     * current user. handle and apply both lock on it, so only one handler works on it at a time.
     */
    final Store store;
    /**
     * Act code to handler. register fills it once in the constructor; handle only reads it.
     */
    private final Map<String, Function<Req, JSONObject>> table = new HashMap<>();
    /**
     * Used only by sendCode, for the SMS code and its key.
     */
    private final Random random = new Random();

    public Acts(Seed seed, Store store) {
        this.seed = seed;
        this.store = store;
        // Users are moved into store before any request can arrive, so login and uid find them
        // from the first call.
        seedUsers();
        register();
    }

    /** Puts the seed's users into the store. */
    void seedUsers() {
        for (JSONObject u : seed.list("users")) {
            // Each seed user is copied before it goes into store, so password, points and phone
            // changes made later stay off the seed record.
            JSONObject user = Seed.copy(List.of(u)).getJSONObject(0);
            // haspas is derived from whether a password exists. login, changePassword and
            // updateProfile read it to decide whether a password may be used or must be checked.
            user.put("haspas", user.getString("password") == null ? 0 : 1);
            // thirdIds holds "typeid:userId" keys of third-party logins. thirdLogin and the
            // binding branch of registerUser call contains on it, so it has to exist even when
            // empty.
            user.putIfAbsent("thirdIds", new JSONArray());
            store.add("users", user);
        }
    }

    /** One request: the act code, its parameters and the host it was sent to. */
    static class Req {
        final String act;
        final JSONObject p;
        final String host;

        Req(String act, JSONObject p, String host) {
            this.act = act;
            // A missing params object becomes an empty one, so s, i, d and has never meet null.
            this.p = p == null ? new JSONObject() : p;
            this.host = host;
        }

        String s(String key) {
            // Absent keys and JSON null both give an empty string, and other values are trimmed
            // text. has, i and d all build on this.
            Object v = p.get(key);
            return v == null ? "" : v.toString().trim();
        }

        int i(String key, int def) {
            try {
                // Parsed as a double and then truncated, so "3", "3.9" and 3.0 all give 3. Empty
                // or non-numeric text throws NumberFormatException and gives def.
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String key) {
            // Text of only spaces counts as absent, because s trims it first.
            return !s(key).isEmpty();
        }

        int pageNo() {
            // toPage wins over pageNum, and 1 is the default. Zero or less is raised to 1, so
            // pageNum "0" gives page 1 and toPage "-2" gives page 1.
            return Math.max(1, i("toPage", i("pageNum", 1)));
        }

        int pageSize() {
            // A size that is zero, negative or unparsable falls back to 10, so Seed.page never
            // gets a size of 0.
            int size = i("pageSize", 10);
            return size <= 0 ? 10 : size;
        }
    }

    /** Answers one request; unknown act codes get an error answer. */
    public JSONObject handle(String act, JSONObject params, String host) {
        Function<Req, JSONObject> h = table.get(act);
        // An act with no registered handler is still served when it names an article category with
        // rows: articleList then uses the act code as catId.
        if (h == null && !articles(act).isEmpty()) h = this::articleList;
        if (h == null) return fail("未知的接口:" + act);
        JSONObject out;
        // The whole handler runs under the store lock. Check-then-change steps such as stock
        // checks, voucher counts and duplicate checks cannot interleave between requests. apply
        // takes the same lock.
        synchronized (store) {
            out = h.apply(new Req(act, params, host));
        }
        // act is written after the handler runs, so every answer, failures included, echoes the
        // requested code.
        out.put("act", act);
        return out;
    }

    // ---- answers ----

    static JSONObject ok(String message) {
        // JSONObject(true) keeps keys in insertion order, so answers serialise in the order their
        // fields are put.
        JSONObject r = new JSONObject(true);
        r.put("result", 1);
        r.put("message", message);
        // Both sets of fields are written: result and message for the mall and account readers,
        // flag and msg for the CMS readers. One answer then serves either kind of screen.
        r.put("flag", 1);
        r.put("msg", message);
        r.put("pagetime", "");
        // data is present as an explicit null until a handler sets it.
        r.put("data", null);
        return r;
    }

    static JSONObject ok() {
        return ok("操作成功");
    }

    static JSONObject data(Object data) {
        JSONObject r = ok();
        // Lists go through Seed.copy. Any other value is put as it is.
        r.put("data", data instanceof List ? Seed.copy(data) : data);
        return r;
    }

    static JSONObject said(JSONObject out, String message) {
        // Both message fields change together, so the CMS and mall readers see the same text.
        out.put("message", message);
        out.put("msg", message);
        return out;
    }

    static JSONObject fail(String message) {
        return fail(0, message);
    }

    static JSONObject fail(int result, String message) {
        JSONObject r = ok(message);
        // fail keeps every field of ok but sets flag 0 and the given result. thirdLogin uses
        // result -1 and result 0 as two distinct answers.
        r.put("result", result);
        r.put("flag", 0);
        return r;
    }

    /** One page of a list, in data (mall codes) or in the top-level "list" (CMS codes), with the paging fields. */
    static JSONObject paged(Req r, List<?> all, boolean inData) {
        // Paging reads pageNo and pageSize from r again, so the echoed pageNo and pageSize are the
        // ones Seed.page used.
        List<?> page = Seed.page(all, r.pageNo(), r.pageSize());
        JSONArray rows = Seed.copy(page);
        // With inData the page rows are the data. Otherwise data stays null and the rows go under
        // the top-level list.
        JSONObject out = inData ? data(rows) : ok();
        if (!inData) out.put("list", rows);
        out.put("pageNo", r.pageNo());
        out.put("pageSize", r.pageSize());
        // total counts every item before paging, not only those on this page.
        out.put("total", all.size());
        out.put("totalPage", Seed.totalPages(all.size(), r.pageSize()));
        return out;
    }

    static JSONObject button(int id, String name) {
        JSONObject b = new JSONObject(true);
        b.put("buttonId", id);
        b.put("buttonName", name);
        return b;
    }

    static JSONObject his(String statusname) {
        JSONObject h = new JSONObject(true);
        // History entries are stamped with Store.now at the moment the step happens.
        h.put("date", Store.now());
        h.put("statusname", statusname);
        return h;
    }

    static String statusName(int status) {
        // The status codes the order handlers set: orderCreate gives 1 or 3, orderReceive moves 2
        // to 4, orderRate moves 4 to 6, and orderCancel gives 9. Any other code gets the fallback
        // text.
        switch (status) {
            case 1: return "待付款";
            case 2: return "待收货";
            case 3: return "待发货";
            case 4: return "待评价";
            case 6: return "已完成";
            case 9: return "已取消";
            default: return "处理中";
        }
    }

    private void on(String act, Function<Req, JSONObject> h) {
        // A second registration of the same code would replace the first.
        table.put(act, h);
    }

    private void register() {
        // account
        on("101002", this::tempUser);
        on("101003", this::login);
        on("101004", this::registerUser);
        on("101005", this::sendCode);
        on("101006", this::resetPassword);
        on("101007", this::changePassword);
        on("101031", this::profile);
        on("101050", this::updateProfile);
        on("101063", this::thirdLogin);
        on("101064", this::phoneFree);
        on("707047", this::upload);
        on("101029", this::points);
        on("101101", this::points);
        on("101102", this::signIn);
        // Answers with the service phone from the seed's points object.
        on("101053", r -> data(phone()));
        on("101044", this::version);
        // messages
        on("101009", this::unreadCount);
        on("101010", this::messages);
        on("101011", this::readMessage);
        // addresses and regions
        on("101041", this::addresses);
        on("101051", this::saveAddress);
        // Both codes share saveAddress, which tells add (101051) from edit (101052) by r.act.
        on("101052", this::saveAddress);
        on("101040", this::deleteAddress);
        on("101042", this::defaultAddress);
        on("707042", r -> data(seed.list("sites")));
        on("707043", r -> data(seed.list("provinces")));
        // City and county lookups filter on the parent id sent. The key proviceId is spelled as
        // the seed and the request use it.
        on("707044", r -> data(Seed.where(seed.list("cities"), Map.of("proviceId", r.s("proviceId")))));
        on("707045", r -> data(Seed.where(seed.list("countries"), Map.of("cityId", r.s("cityId")))));
        // mall favourites and follows
        on("101033", this::addFav);
        on("101035", this::favList);
        on("101037", this::removeFav);
        on("101016", this::follow);
        // Follow and unfollow share one handler; 101017 unfollows.
        on("101017", this::follow);
        // mall catalogue
        on("202028", r -> data(seed.list("mallAds")));
        on("300002", this::banners);
        on("202035", r -> data(seed.list("categories")));
        on("202036", this::shops);
        // Takes at most the first four seed shops with the fields shopRows adds; a seed of two
        // shops gives both.
        on("202045", r -> data(shopRows(r, seed.list("shops")).subList(0, Math.min(4, seed.list("shops").size()))));
        on("202037", this::goods);
        on("202038", this::goods);
        // Three codes share goods. Only 202038 adds an isyd "3" condition.
        on("202039", this::goods);
        on("202046", r -> data(Seed.where(seed.list("goods"), Map.of("isGood", "1"))));
        on("202042", this::goodsDetail);
        on("707046", this::shopInfo);
        // Actions of the given shop with type "0", paged into data. 202044 pages every action
        // without a filter.
        on("202009", r -> paged(r, Seed.where(seed.list("actions"), Map.of("shopId", r.s("shopId"), "type", "0")), true));
        on("202044", r -> paged(r, seed.list("actions"), true));
        on("202023", r -> data(Seed.where(seed.list("specs"), Map.of("shopId", r.s("shopId")))));
        on("202040", this::actionUrl);
        // Wraps the seed's service link as a one-field object with key url.
        on("202024", r -> data(JSONObject.parseObject("{\"url\":\"" + seed.obj("links").getString("service") + "\"}")));
        on("101055", r -> data(Seed.where(seed.list("kefu"), Map.of("shopId", r.s("shopId")))));
        // vouchers
        on("101054", this::shopVouchers);
        on("101025", this::claimVoucher);
        on("101024", this::myVouchers);
        // cart
        on("404001", this::cartAdd);
        on("404002", this::cartList);
        on("404003", this::cartUpdate);
        on("404016", this::cartCount);
        // orders
        on("505001", this::orderCreate);
        on("505008", this::orderList);
        on("505057", this::serviceList);
        on("505049", this::orderCounts);
        on("505032", this::orderDetail);
        on("505024", this::orderAmount);
        on("505010", this::payStatus);
        on("505012", this::orderCancel);
        on("505033", this::orderReceive);
        on("505014", this::orderRate);
        on("505011", this::orderRemind);
        on("505015", r -> data(seed.list("reasons")));
        on("505052", this::refundAmount);
        on("505016", this::refundRequest);
        on("505050", this::logistics);
        on("505056", this::complain);
        // CMS content
        on("200001", this::homeFeed);
        on("200011", r -> page("200011"));
        on("YOUR_APP_ID", r -> page("200011"));
        on("200012", r -> page("200012"));
        on("200016", this::hotService);
        // Accepted with a bare success answer and no data.
        on("4526", r -> ok());
        on("200017", this::cmsFavList);
        on("200018", this::cmsFav);
        on("600005", this::cmsFollow);
        on("200021", this::search);
        on("200022", this::hotWords);
        on("200023", this::likeState);
        on("200024", this::like);
        on("400001", r -> page("400001"));
        on("400002", r -> page("400002"));
        on("400003", this::videos);
        // 400004 always shows the first seed video; 400005 shows the one named by ypId.
        on("400004", r -> videoDetail(r, seed.list("videos").get(0).getString("id")));
        on("400005", r -> videoDetail(r, r.s("ypId")));
        on("400006", this::vipPlay);
        on("500001", r -> page("500001"));
        on("500002", this::schools);
        on("600001", r -> page("600001"));
        on("600002", this::jobSubOptions);
        on("600003", this::jobs);
        on("800015", this::applications);
        // Every express item sorted by dayOffset. 700003 does the same with name, type and date
        // filters added.
        on("700001", r -> paged(r, Seed.sort(seed.list("express"), "dayOffset", false), false));
        on("700002", r -> page("700002"));
        on("700003", this::express);
    }

    // ---- account ----

    /** The user a request acts for: the id it sends (a known user becomes the current one), else the current user. */
    String uid(Req r) {
        // The keys are tried in this order and the first non-empty one wins, even when no user has
        // that id. Only a known id also becomes the current user, so one request by id makes later
        // requests without an id act for that user.
        for (String k : new String[]{"userId", "userid", "orderuserid", "messuserid"}) {
            if (!r.has(k)) continue;
            if (userById(r.s(k)) != null) store.setCurrentUser(r.s(k));
            return r.s(k);
        }
        // With no id in the request, the user last set by login, binding, third-party login or a
        // known id is used. If there is none, the empty string matches no user, so handlers that
        // need a user fail.
        String current = store.currentUserId();
        return current == null ? "" : current;
    }

    JSONObject userById(String id) {
        return store.first("users", u -> u.getString("userId").equals(id));
    }

    JSONObject userByName(String name) {
        if (name == null || name.isEmpty()) return null;
        // A user is found by userName or by phoneNum, so the phone keeps working as a login name
        // after userName differs.
        return store.first("users", u -> name.equals(u.getString("userName")) || name.equals(u.getString("phoneNum")));
    }

    /**
     * The login and binding answer. The key is userID with a capital D, unlike the record's
     * userId.
     */
    static JSONObject base(JSONObject u) {
        JSONObject b = new JSONObject(true);
        b.put("userID", u.getString("userId"));
        b.put("userName", u.getString("userName"));
        b.put("isBind", u.getIntValue("isBind"));
        b.put("haspas", u.getIntValue("haspas"));
        return b;
    }

    static JSONObject info(JSONObject u) {
        JSONObject i = new JSONObject(true);
        String phone = u.getString("phoneNum");
        i.put("userId", u.getString("userId"));
        i.put("userName", u.getString("userName"));
        i.put("nickName", u.getString("nickName"));
        i.put("phoneNum", phone);
        // An 11-digit phone keeps its first three and last four digits: 13812345678 gives
        // 138****5678. Any other length, and null, is shown as it is.
        i.put("hidMobile", phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        i.put("picUrl", u.getString("picUrl"));
        i.put("haspas", u.getIntValue("haspas"));
        return i;
    }

    JSONObject newUser(String phone, String password, String nickName, String picUrl) {
        JSONObject u = new JSONObject(true);
        u.put("userId", store.nextId("U"));
        u.put("userName", phone);
        u.put("phoneNum", phone);
        u.put("password", password);
        u.put("haspas", password == null ? 0 : 1);
        // The default nick is the prefix plus the phone's last four digits: phone 13812345678
        // gives the prefix followed by 5678. Math.max lets a shorter value be used whole.
        u.put("nickName", nickName == null || nickName.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickName);
        u.put("picUrl", picUrl == null ? "" : picUrl);
        u.put("isBind", 0);
        u.put("score", 0);
        u.put("signDate", "");
        u.put("thirdIds", new JSONArray());
        // Every field the account handlers later read is set here, so new users look like seeded
        // ones.
        u.put("createTime", Store.now());
        return store.add("users", u);
    }

    static boolean isMobile(String s) {
        // Exactly eleven digits, the first of them 1.
        return s.matches("1\\d{10}");
    }

    /** Checks an SMS code against the one issued for the phone; null when it fits, else the error text. */
    String checkCode(String mobile, String code, String key) {
        // The order of the checks decides the message: an empty code first, then no code issued or
        // no key sent, then a wrong key or code. A code stays usable until a handler clears it
        // with putSms(mobile, null) after success.
        JSONObject s = store.sms(mobile);
        if (code.isEmpty()) return "请输入验证码";
        if (s == null || key.isEmpty()) return "请先获取验证码";
        if (!s.getString("key").equals(key) || !s.getString("code").equals(code)) return "验证码错误";
        return null;
    }

    JSONObject tempUser(Req r) {
        JSONObject t = new JSONObject(true);
        // A guest id. Cart lines added under it can be moved to an account by login's ranUserId.
        t.put("tempUserId", store.nextId("T"));
        t.put("createTime", Store.now());
        store.add("tempUsers", t);
        return data(t);
    }

    JSONObject login(Req r) {
        // has trims its value, so a password of only spaces is refused here as empty.
        if (!r.has("userName") || !r.has("password")) return fail("用户名密码不能为空！");
        JSONObject u = userByName(r.s("userName"));
        if (u == null) return fail("该用户不存在");
        // An account made by phone binding has haspas 0 and cannot log in with any password until
        // resetPassword or changePassword gives it one.
        if (u.getIntValue("haspas") != 1 || !r.s("password").equals(u.getString("password"))) return fail("密码错误");
        // what the guest put in the cart goes over to the account
        if (r.has("ranUserId")) for (JSONObject line : store.all("cart", l -> l.getString("userid").equals(r.s("ranUserId")))) line.put("userid", u.getString("userId"));
        // The push client id sent at login is kept on the user record.
        if (r.has("clientId")) u.put("clientId", r.s("clientId"));
        // From here on, requests without an id act for this account.
        store.setCurrentUser(u.getString("userId"));
        JSONObject out = data(base(u));
        said(out, "登录成功");
        return out;
    }

    JSONObject sendCode(Req r) {
        String mobile = r.s("mobile");
        if (!isMobile(mobile)) return fail("您输入的手机号有误，请重新输入！");
        JSONObject s = new JSONObject(true);
        // %06d pads with zeros, so 42 becomes 000042; codes run from 000000 to 999999.
        s.put("code", String.format("%06d", random.nextInt(1000000)));
        // Masking the sign bit keeps the key non-negative, so toHexString never gives the 16-digit
        // two's-complement form: -1 becomes 7fffffffffffffff.
        s.put("key", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        s.put("time", Store.now());
        // A new code replaces any earlier code and key for the same phone, so only the latest one
        // passes checkCode.
        store.putSms(mobile, s);
        // The code only appears on the server console; the answer carries the key but not the
        // code.
        System.out.println("[server] SMS code for " + mobile + ": " + s.getString("code"));
        JSONObject out = data(JSONObject.parseObject("{\"key\":\"" + s.getString("key") + "\"}"));
        said(out, "验证码已发送");
        return out;
    }

    JSONObject phoneFree(Req r) {
        if (!isMobile(r.s("mobileNum"))) return fail("您输入的手机号有误，请重新输入！");
        return userByName(r.s("mobileNum")) == null ? ok("该手机号可以使用") : fail("该手机号已注册");
    }

    JSONObject registerUser(Req r) {
        String phone = r.s("userName");
        if (!isMobile(phone)) return fail("您输入的手机号有误，请重新输入！");
        // The phone and the code are checked before the account is looked up, for both plain
        // sign-up and binding.
        String bad = checkCode(phone, r.s("code"), r.s("key"));
        if (bad != null) return fail(bad);
        JSONObject u = userByName(phone);
        if (r.has("typeid")) {
            // binding a phone after a third-party login: an existing account gets the third-party id
            if (u == null) u = newUser(phone, null, r.s("nickName"), r.s("headpic"));
            // The key format must match the one thirdLogin builds: typeid "t" and userId "u" give
            // "t:u".
            String third = r.s("typeid") + ":" + r.s("userId");
            // The contains check stops a repeated binding from adding the same key twice.
            if (!u.getJSONArray("thirdIds").contains(third)) u.getJSONArray("thirdIds").add(third);
            // Clearing the stored code makes it single-use, so the same code cannot bind or
            // register again.
            store.putSms(phone, null);
            store.setCurrentUser(u.getString("userId"));
            JSONObject out = data(base(u));
            said(out, "绑定成功");
            return out;
        }
        // Only plain sign-up refuses an existing phone; the binding branch above joins it instead.
        if (u != null) return fail("该手机号已注册");
        String pwd = r.s("password");
        // Six to sixteen characters, both ends included.
        if (pwd.length() < 6 || pwd.length() > 16) return fail("密码位数有误!");
        // repassword wins over conPassWord. When neither is sent the repeat is empty and the match
        // check is skipped.
        String again = r.has("repassword") ? r.s("repassword") : r.s("conPassWord");
        if (!again.isEmpty() && !again.equals(pwd)) return fail("两次密码输入不一致,请重新输入!");
        u = newUser(phone, pwd, null, null);
        store.putSms(phone, null);
        JSONObject out = data(base(u));
        said(out, "注册成功");
        return out;
    }

    JSONObject resetPassword(Req r) {
        JSONObject u = userByName(r.s("userName"));
        if (u == null) return fail("该用户不存在");
        // The code must have been sent to the account's own phone, even when the account was named
        // by userName.
        String bad = checkCode(u.getString("phoneNum"), r.s("code"), r.s("key"));
        if (bad != null) return fail(bad);
        String pwd = r.s("password");
        if (pwd.length() < 6 || pwd.length() > 16) return fail("密码位数有误!");
        if (r.has("passwordnew") && !r.s("passwordnew").equals(pwd)) return fail("两次密码输入不一致,请重新输入!");
        u.put("password", pwd);
        // A reset also gives a password to an account that had none.
        u.put("haspas", 1);
        store.putSms(u.getString("phoneNum"), null);
        return ok("密码重置成功，请重新登录");
    }

    JSONObject changePassword(Req r) {
        JSONObject u = userById(uid(r));
        if (u == null) return fail("该用户不存在");
        // The old password is asked for only when one exists, so an account with haspas 0 sets its
        // first password here.
        if (u.getIntValue("haspas") == 1 && !r.s("oldPassword").equals(u.getString("password"))) return fail("原密码错误");
        String pwd = r.s("newPassword");
        if (pwd.length() < 6 || pwd.length() > 16) return fail("密码位数有误!");
        if (r.has("confirmPassword") && !r.s("confirmPassword").equals(pwd)) return fail("两次密码输入不一致，请重新输入！");
        u.put("password", pwd);
        u.put("haspas", 1);
        return ok("密码修改成功");
    }

    JSONObject profile(Req r) {
        JSONObject u = userById(uid(r));
        return u == null ? fail("该用户不存在") : data(info(u));
    }

    JSONObject updateProfile(Req r) {
        JSONObject u = userById(uid(r));
        if (u == null) return fail("该用户不存在");
        if (r.has("code")) {
            // a new phone number: code sent to it, and the account password
            String phone = r.s("mobileNum");
            if (!isMobile(phone)) return fail("您输入的手机号有误，请重新输入！");
            JSONObject other = userByName(phone);
            // other != u compares identity, so an account may confirm its own current phone.
            if (other != null && other != u) return fail("该手机号已注册");
            String bad = checkCode(phone, r.s("code"), r.s("key"));
            if (bad != null) return fail(bad);
            // When the account has a password it must be sent as well, on top of the code sent to
            // the new phone.
            if (u.getIntValue("haspas") == 1 && !r.s("password").equals(u.getString("password"))) return fail("密码错误");
            // userName follows the phone only when it was the phone, so a separate login name is
            // kept.
            if (u.getString("userName").equals(u.getString("phoneNum"))) u.put("userName", phone);
            u.put("phoneNum", phone);
            store.putSms(phone, null);
        }
        // Nick and picture are applied with or without a phone change. After a phone change they
        // apply only once that change has passed its checks.
        if (r.has("nickName")) u.put("nickName", r.s("nickName"));
        if (r.has("headPicUrl")) u.put("picUrl", r.s("headPicUrl"));
        JSONObject out = data(info(u));
        said(out, "修改成功");
        return out;
    }

    JSONObject thirdLogin(Req r) {
        // -1 answers a missing third-party id. 0 tells the app to bind a phone through
        // registerUser's typeid branch.
        if (!r.has("userId")) return fail(-1, "授权失败");
        String third = r.s("typeid") + ":" + r.s("userId");
        // The account is found by the same "typeid:userId" key that registerUser stores.
        JSONObject u = store.first("users", x -> x.getJSONArray("thirdIds").contains(third));
        if (u == null) return fail(0, "请绑定手机号");
        store.setCurrentUser(u.getString("userId"));
        JSONObject out = data(base(u));
        said(out, "登录成功");
        return out;
    }

    JSONObject upload(Req r) {
        JSONArray files = r.p.getJSONArray("file");
        if (files == null || files.isEmpty()) return fail("请选择图片");
        JSONArray out = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            JSONObject f = files.getJSONObject(i);
            // Each stored name is a fresh id plus the sent name with anything other than letters,
            // digits, dot, underscore and dash turned into "_". "my pic.png" becomes
            // "<id>-my_pic.png", and a missing name becomes the text null.
            String name = store.nextId("up") + "-" + String.valueOf(f.getString("name")).replaceAll("[^A-Za-z0-9._-]", "_");
            // The bytes come from each file's base64 field.
            store.putFile(name, Base64.getDecoder().decode(f.getString("base64")));
            JSONObject row = new JSONObject(true);
            row.put("picUrl", "http://img.example/upload/" + name);
            row.put("name", f.getString("name"));
            store.add("uploads", row);
            out.add(row);
        }
        return data(out);
    }

    JSONObject points(Req r) {
        JSONObject u = userById(uid(r));
        if (u == null) return fail("请先登录");
        JSONObject p = new JSONObject(true);
        p.put("score", u.getIntValue("score"));
        // qdsf is 1 when signDate equals today's date text, that is, when the user has signed in
        // today.
        p.put("qdsf", Store.today().equals(u.getString("signDate")) ? 1 : 0);
        p.put("scoreRule", seed.obj("points").getString("rule"));
        return data(p);
    }

    JSONObject signIn(Req r) {
        JSONObject u = userById(uid(r));
        if (u == null) return fail("请先登录");
        // One sign-in per day, compared as Store.today text.
        if (Store.today().equals(u.getString("signDate"))) return fail("今日已完成签到");
        u.put("signDate", Store.today());
        // The points added per sign-in come from the seed's points.signIn.
        u.put("score", u.getIntValue("score") + seed.obj("points").getIntValue("signIn"));
        // points reads the updated user again, so the answer already shows the new score and qdsf
        // 1.
        JSONObject out = points(r);
        said(out, "签到成功");
        return out;
    }

    JSONObject phone() {
        JSONObject p = new JSONObject(true);
        p.put("mlyTel", seed.obj("points").getString("servicePhone"));
        return p;
    }

    JSONObject version(Req r) {
        JSONObject v = seed.obj("version");
        // versionCode wins over version. When both are absent or not numbers, sent is -1 and no
        // update is offered.
        int sent = r.i("versionCode", r.i("version", -1));
        JSONObject d = new JSONObject(true);
        // the app's versionCode (header X-Version-Code); without it nothing is compared and no update is offered
        boolean newer = sent >= 0 && v.getIntValue("versionCode") > sent;
        // 1001 offers the update described by desc; 1000 means up to date.
        d.put("status", newer ? 1001 : 1000);
        d.put("force", v.getIntValue("force"));
        d.put("download", v.getString("download"));
        d.put("versionCode", v.getIntValue("versionCode"));
        d.put("versionName", v.getString("versionName"));
        JSONObject out = data(d);
        said(out, newer ? v.getString("desc") : "已是最新版本");
        return out;
    }

    // ---- messages ----

    List<JSONObject> messagesOf(String userId) {
        // An empty id gets no messages, so no greeted row is written for it.
        if (userId.isEmpty()) return new ArrayList<>();
        // The first time a user's messages are read, every seed message is added for that user as
        // a new message. The greeted row stops this from happening again.
        if (store.first("greeted", g -> g.getString("userId").equals(userId)) == null) {
            store.add("greeted", JSONObject.parseObject("{\"userId\":\"" + userId + "\"}"));
            for (JSONObject m : seed.list("messages")) message(userId, m.getIntValue("messagetype"), m.getString("messtitle"), m.getString("message"));
        }
        // Only this user's messages, matched on messuserid.
        List<JSONObject> list = store.all("messages", m -> m.getString("messuserid").equals(userId));
        return Seed.sort(list, "messdate", true);
    }

    void message(String userId, int type, String title, String text) {
        JSONObject m = new JSONObject(true);
        m.put("messid", store.nextId("M"));
        m.put("messuserid", userId);
        JSONObject u = userById(userId);
        m.put("messusername", u == null ? "" : u.getString("userName"));
        m.put("messagetype", type);
        // Type 4 is labelled as an order message; every other type is labelled as a system
        // message.
        m.put("messagetypeval", type == 4 ? "订单消息" : "系统消息");
        m.put("messtitle", title);
        m.put("message", text);
        m.put("messdate", Store.now());
        // messzt 0 is unread. readMessage sets it to 1 and unreadCount counts the 0s.
        m.put("messzt", 0);
        m.put("messdelsta", 0);
        m.put("messcreater", "系统");
        m.put("messaddress", "");
        store.add("messages", m);
    }

    JSONObject unreadCount(Req r) {
        int n = 0;
        for (JSONObject m : messagesOf(uid(r))) if (m.getIntValue("messzt") == 0) n++;
        return data(JSONObject.parseObject("{\"counts\":" + n + "}"));
    }

    JSONObject messages(Req r) {
        return paged(r, messagesOf(uid(r)), true);
    }

    JSONObject readMessage(Req r) {
        JSONObject m = store.first("messages", x -> x.getString("messid").equals(r.s("messagesId")));
        if (m == null) return fail("消息不存在");
        m.put("messzt", 1);
        return data(m);
    }

    // ---- addresses ----

    List<JSONObject> addressesOf(String userId) {
        // Only this user's addresses, ordered by ifdefault.
        List<JSONObject> list = store.all("addresses", a -> a.getString("userid").equals(userId));
        return Seed.sort(list, "ifdefault", true);
    }

    JSONObject addresses(Req r) {
        return data(addressesOf(uid(r)));
    }

    JSONObject saveAddress(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        if (!r.has("cusname")) return fail("请输入收货人姓名");
        if (!r.has("cusmobile")) return fail("请输入收货人电话");
        if (!r.has("address")) return fail("请输入详细地址");
        JSONObject a;
        // Editing needs an address this user owns; adding makes a new one.
        if (r.act.equals("101052")) {
            a = store.first("addresses", x -> x.getString("addressid").equals(r.s("addressid")) && x.getString("userid").equals(userId));
            if (a == null) return fail("地址不存在");
        } else {
            a = new JSONObject(true);
            a.put("addressid", store.nextId("A"));
            a.put("userid", userId);
            // A user's first address becomes the default; later ones do not.
            a.put("ifdefault", addressesOf(userId).isEmpty() ? 1 : 0);
            // The new row is in the store before its fields are filled, and the loop below fills
            // it in place.
            store.add("addresses", a);
        }
        for (String k : new String[]{"cusname", "cusmobile", "alladdress", "simaddress", "address", "postcode", "cityId", "provinceId", "areaId", "provincename", "cityname", "countyname"}) {
            // Only keys present in params are written, so an edit may send just the changed
            // fields. A key sent as JSON null is stored as empty text.
            if (r.p.containsKey(k)) a.put(k, r.s(k));
        }
        JSONObject out = data(a);
        said(out, "保存成功");
        return out;
    }

    JSONObject deleteAddress(Req r) {
        String userId = uid(r);
        JSONObject a = store.first("addresses", x -> x.getString("addressid").equals(r.s("addressid")) && x.getString("userid").equals(userId));
        if (a == null) return fail("地址不存在");
        // The address is removed before the rest are read again, so rest no longer holds it.
        store.table("addresses").remove(a);
        List<JSONObject> rest = addressesOf(userId);
        // When the default was removed, the first remaining address in addressesOf's order becomes
        // the default, so a user with addresses still has one.
        if (a.getIntValue("ifdefault") == 1 && !rest.isEmpty()) rest.get(0).put("ifdefault", 1);
        return ok("删除成功");
    }

    JSONObject defaultAddress(Req r) {
        String userId = uid(r);
        // This code reads addressId; save and delete read addressid.
        JSONObject a = store.first("addresses", x -> x.getString("addressid").equals(r.s("addressId")) && x.getString("userid").equals(userId));
        if (a == null) return fail("地址不存在");
        // Every address is cleared first, so exactly one default remains.
        for (JSONObject x : addressesOf(userId)) x.put("ifdefault", 0);
        a.put("ifdefault", 1);
        return data(a);
    }

    // ---- mall favourites and follows ----

    JSONObject addFav(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        // One favourite per user and item id, whatever its favType.
        JSONObject old = store.first("favs", f -> f.getString("userId").equals(userId) && f.getString("favItemId").equals(r.s("favItemId")));
        if (old != null) return fail("您已收藏过了");
        JSONObject f = new JSONObject(true);
        f.put("favId", store.nextId("F"));
        f.put("favCtime", Store.now());
        f.put("userId", userId);
        // These fields are stored as text and are empty when not sent.
        for (String k : new String[]{"favItemId", "favItemName", "picUrl", "shopId", "specId", "hdId", "ydId", "desc"}) f.put(k, r.s(k));
        f.put("favType", r.i("favType", 1));
        f.put("xsj", r.d("xsj", 0));
        f.put("isyd", r.i("isyd", 0));
        store.add("favs", f);
        return ok("收藏成功");
    }

    JSONObject favList(Req r) {
        String userId = uid(r);
        // favType filters only when sent, and it is compared as text: a stored 1 matches "1" but
        // not "01".
        List<JSONObject> list = store.all("favs", f -> f.getString("userId").equals(userId) && (!r.has("favType") || f.getString("favType").equals(r.s("favType"))));
        return paged(r, Seed.sort(list, "favCtime", true), true);
    }

    JSONObject removeFav(Req r) {
        String userId = uid(r);
        // removeIf reports whether anything went, which picks the answer.
        boolean gone = store.table("favs").removeIf(f -> f.getString("userId").equals(userId) && f.getString("favItemId").equals(r.s("favItemId")));
        return gone ? ok("已取消收藏") : fail("该收藏不存在");
    }

    boolean isFav(String userId, String itemId) {
        return store.first("favs", f -> f.getString("userId").equals(userId) && f.getString("favItemId").equals(itemId)) != null;
    }

    boolean follows(String userId, String shopId) {
        return store.first("follows", f -> f.getString("userId").equals(userId) && f.getString("shopId").equals(shopId)) != null;
    }

    JSONObject follow(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        // The shop must exist in the seed for both follow and unfollow.
        if (seed.find("shops", "shopId", r.s("shopId")) == null) return fail("店铺不存在");
        if (r.act.equals("101017")) {
            // Unfollow succeeds even when there was no follow to remove.
            store.table("follows").removeIf(f -> f.getString("userId").equals(userId) && f.getString("shopId").equals(r.s("shopId")));
            return ok("已取消关注");
        }
        if (follows(userId, r.s("shopId"))) return fail("您已关注该店铺");
        JSONObject f = new JSONObject(true);
        f.put("userId", userId);
        f.put("shopId", r.s("shopId"));
        f.put("time", Store.now());
        store.add("follows", f);
        return ok("关注成功");
    }

    // ---- mall catalogue ----

    JSONObject banners(Req r) {
        // the heat-live page asks the cms host, the mall home the portal host
        List<JSONObject> list = Seed.where(seed.list("ads"), Map.of("slot", r.host.startsWith("cms.") ? "live" : "mall"));
        JSONObject out = data(list);
        // The same ads are also sent under adlb.
        out.put("adlb", Seed.copy(list));
        return out;
    }

    /** Shops as the app shows them: distance from the given position, followed and favourite state. */
    List<JSONObject> shopRows(Req r, List<JSONObject> shops) {
        String userId = uid(r);
        // A missing or unparsable position reads as 0,0 and counts as no position.
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : shops) {
            JSONObject row = s.clone();
            // Exactly 0,0 gives distance 0 and an empty range. Otherwise 1.23456 km gives the
            // range text 1.2km.
            double km = lat == 0 && lon == 0 ? 0 : distanceKm(lat, lon, s.getDoubleValue("lat"), s.getDoubleValue("lon"));
            row.put("distance", km);
            row.put("range", lat == 0 && lon == 0 ? "" : String.format("%.1fkm", km));
            // isBind carries the followed state here, and isFav checks for a mall favourite whose
            // favItemId is the shopId.
            row.put("isBind", follows(userId, s.getString("shopId")) ? 1 : 0);
            row.put("isFav", isFav(userId, s.getString("shopId")) ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine distance on a sphere of radius 6371 km. Two points one degree of latitude
        // apart on the same meridian give about 111.2 km.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JSONObject shops(Req r) {
        // isyd 0 or absent is passed as empty text, and any other number as its text. The title is
        // searched in shopName and shopsm.
        List<JSONObject> list = shopRows(r, Seed.search(Seed.where(seed.list("shops"), Map.of("isyd", r.i("isyd", 0) == 0 ? "" : r.s("isyd"))), r.s("title"), "shopName", "shopsm"));
        boolean located = r.d("lat", 0) != 0 || r.d("lon", 0) != 0;
        if (located) {
            // range is in metres
            int range = r.i("range", 0);
            // distance is in km, so range 2000 drops every shop more than 2 km away. Range 0 keeps
            // them all.
            if (range > 0) list.removeIf(s -> s.getDoubleValue("distance") * 1000 > range);
            // Only a located request is sorted by distance; otherwise the seed order stays.
            list = Seed.sort(list, "distance", false);
        }
        return paged(r, list, true);
    }

    JSONObject shopInfo(Req r) {
        // shopId wins; without it the shop is found by its recommendation code tjm.
        JSONObject s = r.has("shopId") ? seed.find("shops", "shopId", r.s("shopId")) : seed.find("shops", "tjm", r.s("tjm"));
        if (s == null) return fail(r.has("tjm") ? "推荐码无效" : "店铺不存在");
        // The shop goes through shopRows, so it carries distance and the follow and favourite
        // flags like the lists do.
        return data(shopRows(r, List.of(s)).get(0));
    }

    /** Goods lists: search by title, category, shop, special, flags, sort codes 1..10 (odd = descending). */
    JSONObject goods(Req r) {
        Map<String, String> match = new LinkedHashMap<>();
        match.put("shopId", r.s("shopId"));
        match.put("spdId", r.s("firstType"));
        match.put("spxId", r.s("secondType"));
        match.put("specid", r.s("specId"));
        // a search by title finds every goods, hot-sale ones first; without a title isGood filters
        boolean byTitle = r.has("title");
        // isGood takes effect only as 1 and only without a title; every other case passes empty
        // text.
        match.put("isGood", r.i("isGood", 0) == 1 && !byTitle ? "1" : "");
        match.put("ifPromoter", r.i("ifPromoter", 0) == 1 ? "1" : "");
        if (r.act.equals("202038")) match.put("isyd", "3");
        List<JSONObject> list = Seed.search(Seed.where(seed.list("goods"), match), r.s("title"), "xspName", "spDesc");
        if (byTitle) list = Seed.sort(list, "isGood", true);
        // range 1 drops goods whose seed stock is 0 or less. Quantities in open orders are not
        // subtracted here, unlike stockLeft.
        if (r.i("range", 0) == 1) list.removeIf(g -> g.getIntValue("stock") <= 0);
        int sort = r.i("sort", 0);
        String[] fields = {"score", "sales", "created", "xsj", "score"};
        // The codes pair up: 1 and 2 sort by score, 3 and 4 by sales, 5 and 6 by created, 7 and 8
        // by xsj, 9 and 10 by score again. Odd codes pass true. Sort 7 gives fields[3], xsj, with
        // true; 0 or 11 leave the order as it is.
        if (sort >= 1 && sort <= 10) list = Seed.sort(list, fields[(sort - 1) / 2], sort % 2 == 1);
        return paged(r, list, true);
    }

    JSONObject goodsDetail(Req r) {
        // Looked up by spId against xspId. The answer renames fields: xspName to spName, picUrl to
        // spPicUrl, xsj to spXsj.
        JSONObject g = seed.find("goods", "xspId", r.s("spId"));
        if (g == null) return fail("商品不存在或已下架");
        JSONObject shop = seed.find("shops", "shopId", g.getString("shopId"));
        JSONObject d = new JSONObject(true);
        d.put("spId", g.getString("xspId"));
        d.put("spBh", g.getString("spBh"));
        d.put("spName", g.getString("xspName"));
        d.put("spDesc", g.getString("spDesc"));
        d.put("spPicUrl", g.getString("picUrl"));
        d.put("spXsj", g.getDoubleValue("xsj"));
        d.put("spScj", g.getDoubleValue("scj"));
        d.put("actId", g.getString("actid"));
        d.put("zcId", g.getString("specid"));
        // Stock is the seed stock less the quantities in orders that are not cancelled.
        d.put("stock", stockLeft(g.getString("xspId")));
        d.put("isFav", isFav(uid(r), g.getString("xspId")) ? 1 : 0);
        JSONObject out = new JSONObject(true);
        // The customer phone is the shop's lxfs, or empty when the shop is unknown.
        out.put("customerTel", shop == null ? "" : shop.getString("lxfs"));
        out.put("productDetail", d);
        out.put("spUrl", g.getString("spUrl"));
        // The goods page link doubles as the share link.
        out.put("shareUrl", g.getString("spUrl"));
        return data(out);
    }

    JSONObject actionUrl(Req r) {
        JSONObject a = seed.find("actions", "actId", r.s("activeId"));
        if (a == null) return fail("活动不存在");
        // actStatus 0 and 2 are refused with their own messages; any other value gets the link.
        if (a.getIntValue("actStatus") == 0) return fail("活动尚未开始");
        if (a.getIntValue("actStatus") == 2) return fail("活动已结束");
        JSONObject d = new JSONObject(true);
        d.put("url", a.getString("actUrl"));
        d.put("actName", a.getString("actName"));
        return data(d);
    }

    // ---- vouchers ----

    List<JSONObject> claimedBy(String userId, String cardId) {
        return store.all("vouchers", v -> v.getString("userId").equals(userId) && v.getString("cardId").equals(cardId));
    }

    JSONObject shopVouchers(Req r) {
        String userId = uid(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : Seed.where(seed.list("cards"), Map.of("shopId", r.s("shopId")))) {
            JSONObject row = v.clone();
            // drawCount counts every user's claims of this card. status is 1 once this user holds
            // at least one.
            row.put("drawCount", store.all("vouchers", x -> x.getString("cardId").equals(v.getString("cardId"))).size());
            row.put("status", claimedBy(userId, v.getString("cardId")).isEmpty() ? 0 : 1);
            list.add(row);
        }
        return paged(r, list, true);
    }

    JSONObject claimVoucher(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        JSONObject card = seed.find("cards", "cardId", r.s("cardId"));
        if (card == null) return fail("优惠券不存在");
        int drawn = store.all("vouchers", x -> x.getString("cardId").equals(card.getString("cardId"))).size();
        // sendCount caps claims across all users: with sendCount 100 and 100 claims the card is
        // refused to everyone.
        if (drawn >= card.getIntValue("sendCount")) return fail("优惠券已领完");
        // sendNum caps claims per user and is never below 1, so sendNum 0 still allows one claim
        // each.
        if (claimedBy(userId, card.getString("cardId")).size() >= Math.max(1, card.getIntValue("sendNum"))) return fail("您已领取过该优惠券");
        // The voucher is a copy of the card plus owner, id and state, so the shopId, maxVal,
        // discountVal and cardBh that the cart and orders read come from the card.
        JSONObject v = card.clone();
        v.put("yhjid", store.nextId("Y"));
        v.put("userId", userId);
        // cardZt 1 is a voucher ready to use, which is what myVouchers lists by default.
        // orderCreate sets 2 when a voucher is used, and orderCancel sets it back to 1.
        v.put("cardZt", 1);
        v.put("getTime", Store.now());
        store.add("vouchers", v);
        return ok("领取成功");
    }

    JSONObject myVouchers(Req r) {
        String userId = uid(r);
        // Without cardZt only state 1 is listed.
        int state = r.i("cardZt", 1);
        return paged(r, store.all("vouchers", v -> v.getString("userId").equals(userId) && v.getIntValue("cardZt") == state), true);
    }

    // ---- cart ----

    int stockLeft(String xspId) {
        JSONObject g = seed.find("goods", "xspId", xspId);
        if (g == null) return 0;
        int sold = 0;
        // Every order not cancelled counts, whatever its status, so cancelling gives stock back.
        // Stock 10 with open orders of 3 and 2 leaves 5, and more sold than stock gives 0 rather
        // than a negative number.
        for (JSONObject o : store.all("orders", o -> !o.getString("orderstatus").equals("9")))
            for (Object d : o.getJSONArray("orderDetailList")) if (((JSONObject) d).getString("xspid").equals(xspId)) sold += ((JSONObject) d).getIntValue("xspnum");
        return Math.max(0, g.getIntValue("stock") - sold);
    }

    JSONObject cartLine(String userId, String xspid, String ydid) {
        // A cart line is keyed by user, goods and ydid, so the same goods with another ydid is a
        // separate line.
        return store.first("cart", l -> l.getString("userid").equals(userId) && l.getString("xspid").equals(xspid) && l.getString("ydid").equals(ydid));
    }

    JSONObject cartAdd(Req r) {
        String userId = uid(r);
        JSONObject g = seed.find("goods", "xspId", r.s("xspid"));
        if (g == null) return fail("商品不存在或已下架");
        // xspnum defaults to 1 when absent or not a number.
        int num = r.i("xspnum", 1);
        if (num <= 0) return fail("请选择购买数量");
        JSONObject line = cartLine(userId, r.s("xspid"), r.s("ydid"));
        int total = num + (line == null ? 0 : line.getIntValue("xspnum"));
        // The check covers the line's new total, not only what is added: 3 in the cart plus 2 with
        // 4 left is refused, and the line keeps 3.
        if (total > stockLeft(g.getString("xspId"))) return fail("库存不足");
        if (line == null) {
            line = new JSONObject(true);
            line.put("userid", userId);
            line.put("xspid", r.s("xspid"));
            line.put("ydid", r.s("ydid"));
            line.put("actid", r.s("actid"));
            line.put("specid", r.s("speid"));
            // The shop is taken from the request if sent, else from the goods.
            line.put("shopid", r.has("shopid") ? r.s("shopid") : g.getString("shopId"));
            line.put("addTime", Store.now());
            store.add("cart", line);
        }
        // The quantity is set after the stock check, so a new line gets num and an existing one
        // its sum.
        line.put("xspnum", total);
        return ok("已加入购物车");
    }

    /**
     * Builds the cart row for one line. It takes prices and names from the seed at the time it is
     * called, not from when the line was added.
     */
    JSONObject carItem(JSONObject line, int num) {
        JSONObject g = seed.find("goods", "xspId", line.getString("xspid"));
        JSONObject shop = seed.find("shops", "shopId", line.getString("shopid"));
        JSONObject i = new JSONObject(true);
        i.put("xspid", line.getString("xspid"));
        i.put("xspnum", num);
        i.put("ydid", line.getString("ydid"));
        i.put("actid", line.getString("actid"));
        i.put("specid", line.getString("specid"));
        i.put("shopid", line.getString("shopid"));
        i.put("shopname", shop == null ? "" : shop.getString("shopName"));
        i.put("shopbh", shop == null ? "" : shop.getString("shopBh"));
        i.put("xsptitle", g == null ? "" : g.getString("xspName"));
        i.put("xsppic", g == null ? "" : g.getString("picUrl"));
        i.put("xspbh", g == null ? "" : g.getString("spBh"));
        i.put("xspprice", g == null ? 0 : g.getDoubleValue("xsj"));
        i.put("xsppricenoyh", g == null ? 0 : g.getDoubleValue("scj"));
        int stock = g == null ? 0 : stockLeft(g.getString("xspId"));
        i.put("stock", String.valueOf(stock));
        // xspzt is 1 when the goods are gone from the seed, 2 when num exceeds what is left, and 0
        // otherwise. stock is sent as text.
        i.put("xspzt", g == null ? 1 : num > stock ? 2 : 0);
        i.put("iszp", 0);
        return i;
    }

    /** The cart grouped by shop (online-pay shops first); with listdetail, only those lines and their fees and vouchers. */
    JSONObject cartList(Req r) {
        String userId = uid(r);
        JSONArray picked = r.p.getJSONArray("listdetail");
        Map<String, JSONObject> byShop = new LinkedHashMap<>();
        List<JSONObject> lines = new ArrayList<>();
        // Without listdetail, all of the user's cart lines are used at their stored quantities.
        if (picked == null) {
            for (JSONObject line : store.all("cart", l -> l.getString("userid").equals(userId))) lines.add(carItem(line, line.getIntValue("xspnum")));
        } else {
            for (int k = 0; k < picked.size(); k++) {
                JSONObject p = picked.getJSONObject(k);
                // A missing ydid is read as empty, which is how cartAdd stores lines added without
                // one.
                JSONObject line = cartLine(userId, p.getString("xspid"), p.getString("ydid") == null ? "" : p.getString("ydid"));
                if (line == null) {
                    // "buy now" lines that are not in the cart
                    JSONObject g = seed.find("goods", "xspId", p.getString("xspid"));
                    if (g == null) continue;
                    // Lines not in the cart are built from what the app sent, with the shop taken
                    // from the goods. Goods unknown to the seed are skipped.
                    line = p.clone();
                    line.put("shopid", g.getString("shopId"));
                }
                // The quantity comes from the request, not from the cart line.
                lines.add(carItem(line, p.getIntValue("xspnum")));
            }
        }
        for (JSONObject item : lines) {
            JSONObject shop = seed.find("shops", "shopId", item.getString("shopid"));
            // Shop groups keep first-seen order. Each group's header fields come from the first
            // item of that shop.
            JSONObject s = byShop.computeIfAbsent(item.getString("shopid"), id -> {
                JSONObject n = new JSONObject(true);
                n.put("shopid", id);
                n.put("shopname", item.getString("shopname"));
                n.put("shopbh", item.getString("shopbh"));
                n.put("paymenttype", shop == null ? 0 : shop.getIntValue("paymenttype"));
                n.put("isps", 1);
                n.put("matjhsf", 0);
                n.put("ifurgent", 0);
                n.put("urgentmoney", shop == null ? 0 : shop.getDoubleValue("urgentMoney"));
                n.put("urgenttime", 30);
                n.put("listdetail", new JSONArray());
                return n;
            });
            s.getJSONArray("listdetail").add(item);
        }
        List<JSONObject> shops = new ArrayList<>(byShop.values());
        for (JSONObject s : shops) {
            JSONObject shop = seed.find("shops", "shopId", s.getString("shopid"));
            double sum = 0;
            int count = 0;
            for (Object o : s.getJSONArray("listdetail")) {
                sum += ((JSONObject) o).getDoubleValue("xspprice") * ((JSONObject) o).getIntValue("xspnum");
                count += ((JSONObject) o).getIntValue("xspnum");
            }
            // Delivery is free at qsfy and above. With qsfy 50, a total of 49.90 pays psfy and
            // 50.00 pays nothing. An unknown shop pays nothing.
            double fee = shop == null || sum >= shop.getDoubleValue("qsfy") ? 0 : shop.getDoubleValue("psfy");
            s.put("xspnum", String.valueOf(count));
            // Rounded to cents: 33.333 gives 3333.3, then 3333, then 33.33.
            s.put("orderje", Math.round(sum * 100) / 100.0);
            s.put("newfee", fee);
            s.put("ddfee", fee);
            JSONArray yhj = new JSONArray();
            // Vouchers are offered only when specific lines are sent, that is at checkout, and
            // only the user's unused vouchers for this shop.
            if (picked != null) {
                for (JSONObject v : store.all("vouchers", v -> v.getString("userId").equals(userId) && v.getIntValue("cardZt") == 1 && v.getString("shopId").equals(s.getString("shopid")))) {
                    // A voucher's maxVal is a minimum goods total: with maxVal 100, a total of 99
                    // skips it.
                    if (sum < v.getDoubleValue("maxVal")) continue;
                    JSONObject y = new JSONObject(true);
                    y.put("yhjid", v.getString("yhjid"));
                    y.put("yhjcode", v.getString("cardBh"));
                    y.put("yhjname", v.getString("cardName"));
                    y.put("yhjval", v.getDoubleValue("discountVal"));
                    yhj.add(y);
                }
            }
            s.put("yhjList", yhj);
        }
        // Shops are ordered by paymenttype, with the flag false.
        return data(Seed.sort(shops, "paymenttype", false));
    }

    JSONObject cartUpdate(Req r) {
        String userId = uid(r);
        JSONObject line = cartLine(userId, r.s("xspid"), r.s("ydid"));
        if (line == null) return fail("购物车中没有该商品");
        // buynum defaults to 0, so leaving it out removes the line just as 0 or less does.
        int num = r.i("buynum", 0);
        JSONObject d = new JSONObject(true);
        if (num <= 0) {
            store.table("cart").remove(line);
            d.put("xspzt", "0");
            return data(d);
        }
        int stock = stockLeft(r.s("xspid"));
        // Goods gone from the seed give xspzt 1 and leave the line unchanged.
        if (seed.find("goods", "xspId", r.s("xspid")) == null) d.put("xspzt", "1");
        else if (num > stock) {
            // A quantity above what is left is cut to the stock, but to no less than 1, with xspzt
            // 2. buynum 8 with 5 left stores 5; with 0 left it stores 1.
            line.put("xspnum", Math.max(1, stock));
            d.put("xspzt", "2");
        } else {
            line.put("xspnum", num);
            d.put("xspzt", "0");
        }
        return data(d);
    }

    JSONObject cartCount(Req r) {
        String userId = uid(r);
        int n = 0;
        // This sums quantities, not lines: two lines of 3 and 2 give 5.
        for (JSONObject l : store.all("cart", x -> x.getString("userid").equals(userId))) n += l.getIntValue("xspnum");
        return data(JSONObject.parseObject("{\"count\":" + n + "}"));
    }

    // ---- orders ----

    /** Creates one order per shop of orderdata, takes their lines out of the cart and uses the chosen vouchers. */
    JSONObject orderCreate(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        JSONArray shops = r.p.getJSONArray("orderdata");
        if (shops == null || shops.isEmpty()) return fail("购物车中没有商品");
        if (!r.has("cusname") || !r.has("address")) return fail("请选择收货地址");
        // One groupId covers every order of this call. order, payStatus and orderAmount accept it
        // in place of an order id.
        String groupId = store.nextId("G");
        double amount = 0;
        List<JSONObject> made = new ArrayList<>();
        for (int k = 0; k < shops.size(); k++) {
            JSONObject s = shops.getJSONObject(k);
            JSONArray items = s.getJSONArray("listdetail");
            // Shops sent without lines are skipped, with no order made for them.
            if (items == null || items.isEmpty()) continue;
            JSONObject shop = seed.find("shops", "shopId", s.getString("shopid"));
            JSONObject order = new JSONObject(true);
            order.put("orderid", store.nextId("D"));
            order.put("id", order.getString("orderid"));
            order.put("groupId", groupId);
            order.put("userid", userId);
            order.put("ordershopid", s.getString("shopid"));
            order.put("shopId", s.getString("shopid"));
            // The seed's shop name is used when the shop is known, else the name sent.
            order.put("ordershopname", shop == null ? s.getString("shopname") : shop.getString("shopName"));
            int pay = s.getIntValue("paymenttype");
            order.put("paymenttype", pay);
            // Online payment (0) starts at status 1, waiting for payment. Any other payment type
            // skips that and starts at 3.
            order.put("orderstatus", pay == 0 ? "1" : "3");
            order.put("orderdate", Store.now());
            order.put("fdate", Store.now());
            order.put("orderTime", Store.now());
            order.put("cusname", r.s("cusname"));
            // cusmobile is read from the request's custelnum.
            order.put("cusmobile", r.s("custelnum"));
            // The address parts are joined with no separator.
            order.put("alladdress", r.s("provincename") + r.s("cityname") + r.s("countyname") + r.s("address"));
            order.put("postcode", r.s("postcode"));
            order.put("orderremark", s.getString("remark") == null ? "" : s.getString("remark"));
            double sum = 0;
            JSONArray lines = new JSONArray();
            for (int j = 0; j < items.size(); j++) {
                JSONObject it = items.getJSONObject(j);
                JSONObject g = seed.find("goods", "xspId", it.getString("xspid"));
                if (g == null) return fail("商品不存在或已下架");
                int num = it.getIntValue("xspnum");
                // Zero or fewer items fails as well as too many. The check uses stockLeft, which
                // counts orders already in the store.
                if (num <= 0 || num > stockLeft(g.getString("xspId"))) return fail(g.getString("xspName") + " 库存不足");
                JSONObject line = new JSONObject(true);
                line.put("detailId", store.nextId("L"));
                line.put("id", line.getString("detailId"));
                line.put("orderid", order.getString("orderid"));
                line.put("xspid", g.getString("xspId"));
                line.put("xsptitle", g.getString("xspName"));
                line.put("xsppic", g.getString("picUrl"));
                line.put("xspnum", num);
                line.put("xspprice", g.getDoubleValue("xsj"));
                line.put("isService", 0);
                lines.add(line);
                sum += num * g.getDoubleValue("xsj");
                // Every cart line of this goods for this user goes, whatever its ydid or quantity.
                store.table("cart").removeIf(c -> c.getString("userid").equals(userId) && c.getString("xspid").equals(g.getString("xspId")));
            }
            // cash on delivery picked up at the shop (matjhsf 1) has no delivery fee
            boolean pickup = pay != 0 && s.getIntValue("matjhsf") != 0;
            // With sum 30, qsfy 50 and psfy 5 the fee is 5, unless the order is picked up at the
            // shop.
            double fee = shop == null || pickup || sum >= shop.getDoubleValue("qsfy") ? 0 : shop.getDoubleValue("psfy");
            double off = 0;
            String yhjid = s.getString("yhjid");
            if (yhjid != null && !yhjid.isEmpty()) {
                // The voucher must belong to this user and be unused. Its maxVal is compared with
                // the goods sum before fee and urgent charge.
                JSONObject v = store.first("vouchers", x -> x.getString("yhjid").equals(yhjid) && x.getString("userId").equals(userId) && x.getIntValue("cardZt") == 1);
                if (v != null && sum >= v.getDoubleValue("maxVal")) {
                    off = v.getDoubleValue("discountVal");
                    // The voucher is marked used only when it applies. A voucher that does not fit
                    // is ignored and the order is made without it.
                    v.put("cardZt", 2);
                    order.put("yhjid", yhjid);
                }
            }
            boolean urgent = s.getIntValue("ifurgent") == 1;
            // The urgent charge and the promised hours come from the shop group the app sent.
            order.put("urgentMoney", urgent ? s.getDoubleValue("urgentmoney") : 0);
            order.put("urgentTime", urgent ? s.getIntValue("urgenttime") + "小时内送达" : "不加急");
            // Total is goods plus fee, less the voucher, plus the urgent charge, rounded to cents:
            // 30 + 5 - 10 + 3 gives 28.0.
            double total = Math.round((sum + fee - off + order.getDoubleValue("urgentMoney")) * 100) / 100.0;
            order.put("orderDetailList", lines);
            order.put("detailcount", lines.size());
            order.put("orderfee", fee);
            order.put("yhmoney", off);
            order.put("ordermoney", total);
            // Every order starts with one history entry; later steps add to it.
            order.put("hisList", JSON.parseArray("[]"));
            order.getJSONArray("hisList").add(his("订单已提交"));
            order.put("logisticsList", new JSONArray());
            order.put("matjhsf", pickup ? "到店自提" : "商家配送");
            store.add("orders", order);
            made.add(order);
            amount += total;
            // Type 4 files the message under order messages.
            message(userId, 4, "订单提交成功", "您的订单" + order.getString("orderid") + "已提交，金额￥" + total + "。");
        }
        // When every shop was empty, the answer is the same as for an empty request.
        if (made.isEmpty()) return fail("购物车中没有商品");
        JSONObject d = new JSONObject(true);
        d.put("groupId", groupId);
        // The group amount is the sum of the already rounded order totals, rounded again.
        d.put("orderAmount", Math.round(amount * 100) / 100.0);
        JSONObject out = data(d);
        said(out, "订单提交成功");
        return out;
    }

    JSONObject order(Req r, String key) {
        String id = r.s(key);
        // Matches an order id or a group id; for a group id the first order of the group in the
        // store is returned.
        return store.first("orders", o -> o.getString("orderid").equals(id) || o.getString("groupId").equals(id));
    }

    /** The order lists take their left button's action from the last entry, so the status action comes last. */
    static JSONArray buttons(JSONObject o) {
        JSONArray b = new JSONArray();
        switch (o.getIntValue("orderstatus")) {
            // Status 1 gives pay then cancel.
            case 1: b.add(button(1, "立即付款")); b.add(button(2, "取消订单")); break;
            case 3: b.add(button(22, "申请退款")); b.add(button(2, "取消订单")); break;
            case 2: b.add(button(3, "确认收货")); break;
            case 4: b.add(button(21, "申请换货")); b.add(button(25, "申请退货")); b.add(button(4, "评价")); break;
            case 6: b.add(button(21, "申请换货")); b.add(button(25, "申请退货")); break;
            // Cancelled orders and unknown statuses get no buttons.
            default: break;
        }
        return b;
    }

    /** An order as the lists show it (BeanOrderSearch). */
    static JSONObject orderRow(JSONObject o) {
        JSONObject row = new JSONObject(true);
        // Fields are copied as stored, so orderstatus stays text, as orderCreate and the status
        // handlers write it.
        for (String k : new String[]{"id", "orderid", "fdate", "orderdate", "orderTime", "cusmobile", "cusname", "alladdress", "shopId", "ordershopid", "ordershopname", "orderstatus", "ordermoney"})
            row.put(k, o.get(k));
        row.put("statusname", statusName(o.getIntValue("orderstatus")));
        // urgent is 1 whenever the order carries an urgent charge above zero.
        row.put("urgent", o.getDoubleValue("urgentMoney") > 0 ? 1 : 0);
        row.put("buttonList", buttons(o));
        row.put("orderDetailList", o.get("orderDetailList"));
        return row;
    }

    List<JSONObject> ordersOf(String userId) {
        // The user's orders, sorted by orderid.
        return Seed.sort(store.all("orders", o -> o.getString("userid").equals(userId)), "orderid", true);
    }

    JSONObject orderList(Req r) {
        // orderstatus 0 or absent lists every order; any other value keeps only orders with that
        // status.
        int status = r.i("orderstatus", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : ordersOf(uid(r))) if (status == 0 || o.getIntValue("orderstatus") == status) rows.add(orderRow(o));
        return paged(r, rows, true);
    }

    static JSONArray serviceButtons(JSONObject s) {
        // the list shows 23 and the complaint in one slot (the later wins) and takes its other slot's action from the last entry
        JSONArray b = new JSONArray();
        // 23 shows only after logistics are filled.
        if (s.getString("matCode") != null) b.add(button(23, "等待商家收货"));
        if (s.getString("complaint") == null) b.add(button(12, "投诉"));
        else b.add(button(14, "投诉处理中"));
        int flag = s.getIntValue("serviceFlag");
        if (s.getString("matCode") == null) {
            if (flag == 1) b.add(button(13, "退款处理中"));
            else b.add(button(20, "填写物流"));
        }
        return b;
    }

    /** After-sale requests (refunds, returns, exchanges) as order rows. */
    JSONObject serviceList(Req r) {
        String userId = uid(r);
        List<JSONObject> rows = new ArrayList<>();
        // The user's after-sale requests, sorted by serviceId.
        for (JSONObject s : Seed.sort(store.all("services", x -> x.getString("userId").equals(userId)), "serviceId", true)) {
            JSONObject o = store.first("orders", x -> x.getString("orderid").equals(s.getString("orderid")));
            // A request whose order is no longer stored is skipped.
            if (o == null) continue;
            JSONObject row = orderRow(o);
            row.put("serviceId", s.getString("serviceId"));
            row.put("serviceFlag", s.getString("serviceFlag"));
            row.put("orderTime", s.getString("time"));
            // The row shows the request's time and status text instead of the order's.
            row.put("statusname", s.getString("statusname"));
            row.put("buttonList", serviceButtons(s));
            rows.add(row);
        }
        return paged(r, rows, true);
    }

    JSONObject orderCounts(Req r) {
        int[] n = new int[10];
        // n is indexed by status code; the handlers only store the statuses 1, 2, 3, 4, 6 and 9.
        for (JSONObject o : ordersOf(uid(r))) n[o.getIntValue("orderstatus")]++;
        JSONObject d = new JSONObject(true);
        d.put("undfkCount", n[1]);
        d.put("undfhCount", n[3]);
        d.put("undshCount", n[2]);
        d.put("undpxCount", n[4]);
        // Counts all after-sale requests of the user, whatever their state.
        d.put("thhCount", store.all("services", s -> s.getString("userId").equals(uid(r))).size());
        return data(d);
    }

    JSONObject orderDetail(Req r) {
        JSONObject o = order(r, "orderid");
        if (o == null) return fail("订单不存在");
        JSONObject d = orderRow(o);
        // The detail adds the fee, history and logistics fields that the list rows leave out.
        for (String k : new String[]{"orderfee", "ordermoney", "yhmoney", "orderremark", "detailcount", "hisList", "logisticsList", "matjhsf", "urgentMoney", "urgentTime", "matgsname", "matdjbh"}) d.put(k, o.get(k));
        d.put("fkstatusname", o.getIntValue("paymenttype") == 0 ? "在线支付" : "货到付款");
        // 3: cash on delivery, whose detail shows the history with the cancel and urge buttons
        d.put("orderfkpt", o.getIntValue("paymenttype") == 0 ? 0 : 3);
        int st = o.getIntValue("orderstatus");
        JSONArray history = new JSONArray();
        // The urge button appears only while the order waits to ship (status 3). Cancel appears
        // for 1 and 3, the two statuses orderCancel accepts.
        if (st == 3) history.add(button(24, "催单"));
        if (st == 1 || st == 3) history.add(button(2, "取消订单"));
        d.put("statusButtonList", history);
        d.put("reminderButtonList", o.getIntValue("orderstatus") == 3 ? JSON.parseArray("[{\"buttonId\":10100,\"buttonName\":\"催单\"}]") : new JSONArray());
        // seconds until the next reminder is allowed
        d.put("reminderDate", Math.max(0, 1800 - (System.currentTimeMillis() - o.getLongValue("reminderDate")) / 1000));
        JSONArray lines = new JSONArray();
        for (Object x : o.getJSONArray("orderDetailList")) {
            JSONObject line = ((JSONObject) x).clone();
            // A line counts as under after-sale when a request on this order names no detailIds,
            // meaning the whole order, or when its detailIds text contains this line's id.
            JSONObject s = store.first("services", v -> v.getString("orderid").equals(o.getString("orderid"))
                    && (v.getString("detailIds").isEmpty() || v.getString("detailIds").contains(line.getString("detailId"))));
            if (s != null) {
                line.put("serviceId", s.getString("serviceId"));
                line.put("serviceFlag", s.getString("serviceFlag"));
                line.put("isService", 1);
                line.put("buttonList", serviceButtons(s));
            } else line.put("buttonList", new JSONArray());
            lines.add(line);
        }
        d.put("orderDetailList", lines);
        return data(d);
    }

    JSONObject orderAmount(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        JSONObject d = new JSONObject(true);
        // groupId carries this order's own id, even when the order was found by its group id.
        d.put("groupId", o.getString("orderid"));
        d.put("orderAmount", o.getDoubleValue("ordermoney"));
        return data(d);
    }

    /** Nothing is ever paid here: payStatus is 1 only for orders a test has moved past "待付款" themselves. */
    JSONObject payStatus(Req r) {
        String id = r.s("orderId");
        List<JSONObject> orders = store.all("orders", o -> o.getString("orderid").equals(id) || o.getString("groupId").equals(id));
        if (orders.isEmpty()) return fail("订单不存在");
        boolean paid = true;
        // The group counts as paid only when every order in it is an online payment no longer at
        // status 1 or 9. One cash-on-delivery, unpaid or cancelled order makes payStatus 0.
        for (JSONObject o : orders) if (o.getIntValue("paymenttype") != 0 || o.getIntValue("orderstatus") == 1 || o.getIntValue("orderstatus") == 9) paid = false;
        JSONObject d = new JSONObject(true);
        d.put("payStatus", paid ? 1 : 0);
        return data(d);
    }

    JSONObject orderCancel(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        int st = o.getIntValue("orderstatus");
        // Only orders waiting for payment (1) or waiting to ship (3) can be cancelled.
        if (st != 1 && st != 3) return fail("该订单当前状态不能取消");
        o.put("orderstatus", "9");
        o.getJSONArray("hisList").add(his("订单已取消"));
        // The order's voucher becomes usable again. An order without yhjid matches no voucher,
        // since no voucher's id equals null.
        JSONObject v = store.first("vouchers", x -> x.getString("yhjid").equals(o.getString("yhjid")));
        if (v != null) v.put("cardZt", 1);
        message(o.getString("userid"), 4, "订单已取消", "您的订单" + o.getString("orderid") + "已取消。");
        return ok("订单已取消");
    }

    JSONObject orderReceive(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        // Only status 2 moves to 4.
        if (o.getIntValue("orderstatus") != 2) return fail("该订单当前状态不能确认收货");
        o.put("orderstatus", "4");
        o.getJSONArray("hisList").add(his("已确认收货"));
        return ok("已确认收货");
    }

    JSONObject orderRate(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("orderstatus") != 4) return fail("该订单当前状态不能评价");
        int score = r.i("score", 0);
        // The score must be 1 to 5; an absent score reads as 0 and is refused.
        if (score < 1 || score > 5) return fail("请选择评分");
        o.put("score", score);
        o.put("orderstatus", "6");
        o.getJSONArray("hisList").add(his("已评价"));
        return ok("评价成功");
    }

    JSONObject orderRemind(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("orderstatus") != 3) return fail("该订单当前状态不能催单");
        long now = System.currentTimeMillis();
        long last = o.getLongValue("reminderDate");
        // 30 minutes must pass between reminders. The first one always passes, since reminderDate
        // starts at 0.
        if (now - last < 30 * 60 * 1000L) return fail("您已催过单，请30分钟后再试");
        o.put("reminderDate", now);
        o.getJSONArray("hisList").add(his("买家催单"));
        // reminderTime is the wait in seconds before the next reminder, the same 30 minutes.
        JSONObject out = data(JSONObject.parseObject("{\"reminderTime\":1800}"));
        said(out, "催单成功，商家会尽快为您发货");
        return out;
    }

    JSONObject refundAmount(Req r) {
        JSONObject o = order(r, "orderid");
        if (o == null) return fail("订单不存在");
        // detailId may hold several ids in one text; a line counts when its id occurs in it, and
        // empty text counts every line.
        String ids = r.s("detailId");
        double sum = 0;
        for (Object x : o.getJSONArray("orderDetailList")) {
            JSONObject line = (JSONObject) x;
            if (ids.isEmpty() || ids.contains(line.getString("detailId"))) sum += line.getDoubleValue("xspprice") * line.getIntValue("xspnum");
        }
        // Two lines of 2 × 9.5 and 1 × 3 give the text "22.00".
        return data(JSONObject.parseObject("{\"amount\":\"" + String.format("%.2f", sum) + "\"}"));
    }

    JSONObject refundRequest(Req r) {
        JSONObject o = order(r, "orderId");
        if (o == null) return fail("订单不存在");
        if (!r.has("sqId")) return fail("请选择申请原因");
        String ids = r.has("detailId") ? r.s("detailId") : "";
        // Refused when a request on this order already exists and either the new one is for the
        // whole order (no ids) or an earlier request's detailIds text contains the ids sent.
        if (store.first("services", s -> s.getString("orderid").equals(o.getString("orderid")) && (ids.isEmpty() || s.getString("detailIds").contains(ids))) != null)
            return fail("该商品已申请售后");
        int flag = r.i("serviceFlag", 1);
        int st = o.getIntValue("orderstatus");
        // A refund (flag 1, the default) needs any status but 1 and 9. Exchange (2) and return (3)
        // need 4 or 6. Flag 2 on a status 3 order is refused.
        if (flag == 1 ? st == 1 || st == 9 : st != 4 && st != 6) return fail(flag == 1 ? "该订单当前状态不能退款" : "请在确认收货后申请退换货");
        JSONObject s = new JSONObject(true);
        s.put("serviceId", store.nextId("S"));
        // serviceFlag is stored as text, which serviceList and orderDetail pass on as is.
        s.put("serviceFlag", String.valueOf(flag));
        s.put("userId", o.getString("userid"));
        s.put("orderid", o.getString("orderid"));
        s.put("detailIds", ids);
        s.put("reason", r.s("sqId"));
        s.put("refundBill", r.s("refundBill"));
        s.put("refundSm", r.s("refundSm"));
        s.put("picUrls", r.s("picUrls"));
        s.put("time", Store.now());
        // 1 is a refund request, 2 an exchange request, and any other flag a return request.
        s.put("statusname", flag == 1 ? "退款申请中" : flag == 2 ? "换货申请中" : "退货申请中");
        store.add("services", s);
        // The request's status text is also added to the order's history.
        o.getJSONArray("hisList").add(his(s.getString("statusname")));
        return ok("申请已提交，请等待商家处理");
    }

    JSONObject service(Req r) {
        return store.first("services", s -> s.getString("serviceId").equals(r.s("serviceId")));
    }

    JSONObject logistics(Req r) {
        JSONObject s = service(r);
        if (s == null) return fail("售后单不存在");
        if (!r.has("matName") || !r.has("matCode")) return fail("请填写物流公司和运单号");
        s.put("matName", r.s("matName"));
        s.put("matCode", r.s("matCode"));
        // With matCode set, serviceButtons shows 23 and drops the 13 or 20 slot.
        s.put("statusname", "等待商家收货");
        return ok("物流信息已提交");
    }

    JSONObject complain(Req r) {
        JSONObject s = service(r);
        if (s == null) return fail("售后单不存在");
        if (!r.has("ssnr")) return fail("请输入投诉内容");
        // A stored complaint switches the request's button from 12 to 14.
        s.put("complaint", r.s("ssnr"));
        JSONObject c = new JSONObject(true);
        c.put("serviceId", s.getString("serviceId"));
        c.put("orderid", r.s("orderid"));
        c.put("userName", r.s("userName"));
        c.put("ssnr", r.s("ssnr"));
        c.put("time", Store.now());
        store.add("complaints", c);
        return ok("投诉已提交");
    }

    // ---- CMS content ----

    JSONObject page(String act) {
        JSONObject out = ok();
        // The act's page from the seed goes through seed.resolve, and its fields are laid over a
        // success answer. When resolve gives null the answer is a bare success.
        JSONObject p = (JSONObject) seed.resolve(seed.obj("pages").getJSONObject(act));
        if (p != null) out.putAll(p);
        return out;
    }

    List<JSONObject> articles(String tag) {
        // Articles whose catId is the tag, sorted by input_time.
        return Seed.sort(Seed.where(seed.list("articles"), Map.of("catId", tag)), "input_time", true);
    }

    /** News by category (the act code is the category), newest first; pagetime is the oldest time sent, a later page starts below it. */
    JSONObject articleList(Req r) {
        return articlePage(r, articles(r.act));
    }

    JSONObject articlePage(Req r, List<JSONObject> all) {
        JSONObject out;
        // Paging by time applies only past page 1 and only when pagetime is sent; otherwise paging
        // is by position in the full list.
        if (r.has("pagetime") && r.pageNo() > 1) {
            List<JSONObject> older = new ArrayList<>();
            // Strict comparison: an article whose input_time equals pagetime is left out.
            for (JSONObject a : all) if (a.getString("input_time").compareTo(r.s("pagetime")) < 0) older.add(a);
            // The older articles are paged from their own first page. On page 3 with pagetime T,
            // the rows are the first page of articles older than T.
            out = paged(new Req(r.act, JSONObject.parseObject("{\"pageNum\":1,\"pageSize\":" + r.pageSize() + "}"), r.host), older, false);
            out.put("pageNo", r.pageNo());
            // pageNo echoes the requested page, and totalPage adds the pages already seen: page 3
            // with 15 older articles and size 10 gives 2 plus the older articles' page count.
            out.put("totalPage", r.pageNo() - 1 + Seed.totalPages(older.size(), r.pageSize()));
        } else out = paged(r, all, false);
        JSONArray list = out.getJSONArray("list");
        // pagetime becomes the input_time of the last row sent, which the app sends back for the
        // next page. An empty page keeps the empty pagetime of ok.
        if (!list.isEmpty()) out.put("pagetime", list.getJSONObject(list.size() - 1).getString("input_time"));
        // data carries the same rows as list.
        out.put("data", list);
        return out;
    }

    /**
     * The home feed. The first page starts with the banner entry (adList1) and the strip entry
     * (adList2), which the app takes off the front of the list it has gathered over the pages.
     */
    JSONObject homeFeed(Req r) {
        JSONObject out = articlePage(r, articles("200001"));
        // Later pages carry no ad entries.
        if (r.pageNo() > 1) return out;
        JSONArray list = new JSONArray();
        JSONObject banner = new JSONObject(true);
        banner.put("adList1", Seed.copy(Seed.where(seed.list("ads"), Map.of("slot", "home1"))));
        JSONObject strip = new JSONObject(true);
        strip.put("adList2", Seed.copy(Seed.where(seed.list("ads"), Map.of("slot", "home2"))));
        list.add(banner);
        list.add(strip);
        // Page 1 thus holds two more entries than pageSize.
        list.addAll(out.getJSONArray("list"));
        out.put("list", list);
        out.put("data", list);
        return out;
    }

    JSONObject hotService(Req r) {
        JSONObject out = page("200016");
        // data carries the page's list as well.
        out.put("data", out.get("list"));
        return out;
    }

    /**
     * "1" and "11" both map to news, and types not listed fall back to news in search.
     */
    static final Map<String, String> SEARCH = Map.of("1", "news", "8", "edu", "9", "live", "10", "work", "11", "news");

    JSONObject search(Req r) {
        String type = r.s("type"), k = r.s("keyWord");
        List<JSONObject> list;
        // Type picks the collection: 2 videos, 12 VIP videos, 3 schools, 4 express, 5 jobs, 6 and
        // 7 the user's article and video favourites. Any other type searches layout "1" articles
        // in the section SEARCH gives.
        switch (type) {
            case "2": list = videoRows(Seed.search(seed.list("videos"), k, "ypname", "ypperson", "ypsj")); break;
            case "12": list = videoRows(Seed.search(Seed.where(seed.list("videos"), Map.of("ypifvip", "1")), k, "ypname", "ypperson", "ypsj")); break;
            case "3": list = Seed.search(seed.list("schools"), k, "name", "address"); break;
            case "4": list = Seed.search(seed.list("express"), k, "name", "address", "sponsor"); break;
            case "5": list = Seed.search(seed.list("jobs"), k, "name", "companyName"); break;
            case "6": list = Seed.search(cmsFavItems(uid(r), "1"), k, "title", "description"); break;
            case "7": list = Seed.search(cmsFavItems(uid(r), "7"), k, "ypname", "ypperson"); break;
            default: list = Seed.search(Seed.where(seed.list("articles"), Map.of("section", SEARCH.getOrDefault(type, "news"), "layout", "1")), k, "title", "description");
        }
        JSONObject out = paged(r, list, false);
        out.put("data", out.get("list"));
        return out;
    }

    JSONObject hotWords(Req r) {
        // Hot words are kept per type in the seed; an unknown type gives an empty list.
        JSONArray words = seed.obj("hotWords").getJSONArray(r.s("type"));
        JSONObject out = ok();
        out.put("list", words == null ? new JSONArray() : words);
        return out;
    }

    /** Stored CMS favourites of a kind (1 article, 7 video, 2 school, 4 job) as the seed items, with C_* keys for articles. */
    List<JSONObject> cmsFavItems(String userId, String type) {
        // Kind 7 is looked up in videos by ypSourceId, 2 in schools by id, 4 in jobs by id. Every
        // other kind uses articles, by articleId for kind 1 and by id otherwise.
        String coll = type.equals("7") ? "videos" : type.equals("2") ? "schools" : type.equals("4") ? "jobs" : "articles";
        String key = type.equals("7") ? "ypSourceId" : type.equals("1") ? "articleId" : "id";
        List<JSONObject> out = new ArrayList<>();
        // The user's favourites of this kind, sorted by time. A favourite whose item is gone from
        // the seed is skipped.
        for (JSONObject f : Seed.sort(store.all("cmsFavs", f -> f.getString("userId").equals(userId) && f.getString("type").equals(type)), "time", true)) {
            JSONObject item = seed.find(coll, key, f.getString("sourceId"));
            if (item == null) continue;
            JSONObject row = item.clone();
            if (type.equals("1")) {
                row.put("C_TITLE", item.getString("title"));
                row.put("C_URL", item.getString("url"));
                row.put("C_THUMB", item.getString("thumb"));
                row.put("C_DATE", f.getString("time"));
                row.put("C_MS", item.getString("description"));
                row.put("C_TYPE", "1");
            }
            // Videos go through videoRow, so their episodes are sent as text.
            out.add(type.equals("7") ? videoRow(row) : row);
        }
        return out;
    }

    JSONObject cmsFavList(Req r) {
        String userId = uid(r);
        // With no type sent, article favourites (1) are listed.
        JSONObject out = paged(r, cmsFavItems(userId, r.has("type") ? r.s("type") : "1"), false);
        out.put("data", out.get("list"));
        return out;
    }

    boolean setCmsFav(String userId, String type, String sourceId, boolean on) {
        // The old entry is removed first, so a favourite exists at most once; switching on adds a
        // fresh one with a new time. Both paths return true.
        store.table("cmsFavs").removeIf(f -> f.getString("userId").equals(userId) && f.getString("type").equals(type) && f.getString("sourceId").equals(sourceId));
        if (!on) return true;
        JSONObject f = new JSONObject(true);
        f.put("userId", userId);
        f.put("type", type);
        f.put("sourceId", sourceId);
        f.put("time", Store.now());
        store.add("cmsFavs", f);
        return true;
    }

    boolean cmsFaved(String userId, String type, String sourceId) {
        return store.first("cmsFavs", f -> f.getString("userId").equals(userId) && f.getString("type").equals(type) && f.getString("sourceId").equals(sourceId)) != null;
    }

    JSONObject cmsFav(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        if (!r.has("sourceId")) return fail("收藏的内容不存在");
        String type = r.has("type") ? r.s("type") : "1";
        // without colFlag the call toggles
        boolean on = r.has("colFlag") ? r.i("colFlag", 0) == 1 : !cmsFaved(userId, type, r.s("sourceId"));
        // colFlag 1 adds; any other sent value removes.
        setCmsFav(userId, type, r.s("sourceId"), on);
        return ok(on ? "收藏成功" : "已取消收藏");
    }

    JSONObject cmsFollow(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        if (!r.has("jobId")) return fail("关注的内容不存在");
        // followFlag other than 1, or absent, unfollows.
        boolean on = r.i("followFlag", 0) == 1;
        // Follows are stored as CMS favourites, of type 4 by default, so followed jobs appear in
        // cmsFavItems for kind 4.
        setCmsFav(userId, r.has("type") ? r.s("type") : "4", r.s("jobId"), on);
        return ok(on ? "关注成功" : "已取消关注");
    }

    int likeCount(String sourceId, int zc) {
        return store.all("likes", l -> l.getString("sourceId").equals(sourceId) && l.getIntValue("zcFlag") == zc).size();
    }

    JSONObject like(Req r) {
        String userId = uid(r);
        if (userById(userId) == null) return fail("请先登录");
        if (!r.has("sourceId")) return fail("内容不存在");
        int zc = r.i("zcFlag", 1);
        // a like takes back a dislike and the other way round
        store.table("likes").removeIf(l -> l.getString("userId").equals(userId) && l.getString("sourceId").equals(r.s("sourceId")));
        // addFlag absent counts as 1. addFlag 0 only removes, which takes back whichever vote
        // existed, whatever zcFlag says.
        if (r.i("addFlag", 1) == 1) {
            JSONObject l = new JSONObject(true);
            l.put("userId", userId);
            l.put("sourceId", r.s("sourceId"));
            l.put("type", r.s("type"));
            l.put("zcFlag", zc);
            l.put("time", Store.now());
            store.add("likes", l);
            return ok(zc == 1 ? "点赞成功" : "已踩");
        }
        return ok(zc == 1 ? "已取消点赞" : "已取消踩");
    }

    JSONObject likeState(Req r) {
        String userId = uid(r), id = r.s("artId");
        JSONObject mine = store.first("likes", l -> l.getString("userId").equals(userId) && l.getString("sourceId").equals(id));
        JSONObject d = new JSONObject(true);
        // like removes the old vote first, so a user has at most one vote per source and at most
        // one of these two flags is 1.
        d.put("LIKE_FLAG", mine != null && mine.getIntValue("zcFlag") == 1 ? 1 : 0);
        d.put("UNLIKE_FLAG", mine != null && mine.getIntValue("zcFlag") == 0 ? 1 : 0);
        // CL_FLAG is 1 for a video or article favourite on this id.
        d.put("CL_FLAG", cmsFaved(userId, "7", id) || cmsFaved(userId, "1", id) ? 1 : 0);
        d.put("LIKE_TOTAL_COUNT", likeCount(id, 1));
        d.put("UNLIKE_TOTAL_COUNT", likeCount(id, 0));
        // The count covers favourites of every user and every kind that share this source id.
        d.put("CL_TOTAL_COUNT", store.all("cmsFavs", f -> f.getString("sourceId").equals(id)).size());
        JSONObject out = data(d);
        // reData repeats data for screens that read that key.
        out.put("reData", d);
        return out;
    }

    /** A video as the app reads it: the episodes (ypdpdz) as a JSON text. */
    static JSONObject videoRow(JSONObject v) {
        JSONObject row = v.clone();
        Object eps = v.get("ypdpdz");
        // Episodes stored as an array are serialised to JSON text; text is left as it is.
        if (eps instanceof JSONArray) row.put("ypdpdz", ((JSONArray) eps).toJSONString());
        return row;
    }

    static List<JSONObject> videoRows(List<JSONObject> videos) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos) out.add(videoRow(v));
        return out;
    }

    /** Videos by kind (ypFl 1 short, 2 film, 3 series), VIP flag, sort pxFlag 1 score, 2 newest, 3 most played. */
    JSONObject videos(Req r) {
        Map<String, String> match = new LinkedHashMap<>();
        match.put("ypFl", r.s("ypFl"));
        // ypifvip takes effect only as 1; any other value passes empty text.
        match.put("ypifvip", r.i("ypifvip", 0) == 1 ? "1" : "");
        List<JSONObject> list = Seed.where(seed.list("videos"), match);
        String[] fields = {"ypscore", "ypUpdateTime", "ypBfcs"};
        int px = r.i("pxFlag", 1);
        // pxFlag is clamped to 1..3: 5 sorts by ypBfcs, 0 by ypscore, and absent (1) by ypscore.
        list = Seed.sort(list, fields[Math.max(1, Math.min(3, px)) - 1], true);
        JSONObject out = paged(r, videoRows(list), false);
        // The same rows go under list, vyList and data.
        out.put("vyList", out.get("list"));
        out.put("data", out.get("list"));
        return out;
    }

    JSONObject videoDetail(Req r, String id) {
        JSONObject v = seed.find("videos", "id", id);
        // The id is tried as the video id first, then as ypSourceId.
        if (v == null) v = seed.find("videos", "ypSourceId", id);
        if (v == null) return fail("视频不存在");
        JSONObject out = ok();
        out.put("list", Seed.copy(List.of(videoRow(v))));
        List<JSONObject> tj = new ArrayList<>();
        // Up to six other videos of the same ypFl, in seed order.
        for (JSONObject o : Seed.where(seed.list("videos"), Map.of("ypFl", v.getString("ypFl"))))
            if (!o.getString("id").equals(v.getString("id")) && tj.size() < 6) tj.add(videoRow(o));
        out.put("tjList", Seed.copy(tj));
        out.put("data", out.get("list"));
        return out;
    }

    /** VIP playback is never granted: there is no membership to buy here. ypId is a video's or, as the play screen sends it, an episode's id. */
    JSONObject vipPlay(Req r) {
        JSONObject v = seed.find("videos", "id", r.s("ypId"));
        String url = v == null ? null : v.getString("playUrl");
        // When ypId is not a video id, every video's episodes are searched. A matching episode
        // gives its video and its ypDpurl, and the last match wins.
        for (JSONObject o : v == null ? seed.list("videos") : List.<JSONObject>of())
            for (Object e : JSON.parseArray(String.valueOf(o.get("ypdpdz"))))
                if (r.s("ypId").equals(((JSONObject) e).getString("id"))) { v = o; url = ((JSONObject) e).getString("ypDpurl"); }
        if (v == null) return fail("视频不存在");
        // A video is free unless ypifvip is "1"; VIP videos get flag 0 and an empty url.
        boolean free = !"1".equals(v.getString("ypifvip"));
        JSONObject out = ok(free ? "开始播放" : "该视频为会员专享，请开通会员后观看");
        out.put("flag", free ? 1 : 0);
        out.put("url", free ? url : "");
        out.put("XDate", Store.now());
        out.put("XContentID", v.getString("id"));
        out.put("XAuthInfo", "");
        return out;
    }

    JSONObject schools(Req r) {
        Map<String, String> match = new LinkedHashMap<>();
        // A filter value "0" is passed on as empty text, as an absent one is.
        for (String k : new String[]{"areaKey", "lenOfKey", "propKey", "feeType", "schoolLevel"}) match.put(k, "0".equals(r.s(k)) ? "" : r.s(k));
        List<JSONObject> list = Seed.search(Seed.where(seed.list("schools"), match), r.s("name"), "name", "address");
        JSONObject out = ok();
        JSONObject page = paged(r, list, false);
        JSONObject schoolList = new JSONObject(true);
        schoolList.put("list", page.get("list"));
        schoolList.put("totalPage", page.get("totalPage"));
        JSONObject hot = new JSONObject(true);
        // The hot schools are every school marked hot "1", unpaged and unfiltered.
        hot.put("list", Seed.copy(Seed.where(seed.list("schools"), Map.of("hot", "1"))));
        out.put("schoolList", schoolList);
        out.put("hotSchoolList", hot);
        // The paging fields are also copied to the top level.
        for (String k : new String[]{"pageNo", "pageSize", "total", "totalPage"}) out.put(k, page.get(k));
        return out;
    }

    JSONObject jobSubOptions(Req r) {
        JSONObject out = ok();
        JSONObject position = new JSONObject(true);
        position.put("list", Seed.copy(Seed.where(seed.list("positions"), Map.of("parentId", r.s("parentId")))));
        out.put("positionData", position);
        return out;
    }

    JSONObject jobs(Req r) {
        Map<String, String> match = new LinkedHashMap<>();
        // "-1" is the key of the "全部" choices
        for (String k : new String[]{"areaKey", "industryKey", "positionOneKey", "positionKey"}) match.put(k, "-1".equals(r.s(k)) ? "" : r.s(k));
        JSONObject page = paged(r, Seed.where(seed.list("jobs"), match), false);
        JSONObject jobData = new JSONObject(true);
        jobData.put("list", page.get("list"));
        jobData.put("totalPage", page.get("totalPage"));
        // The page answer itself is returned, with its list repeated under jobData.
        page.put("jobData", jobData);
        return page;
    }

    JSONObject applications(Req r) {
        String userId = uid(r);
        List<JSONObject> list = new ArrayList<>();
        // The user's applications, sorted by time. One whose job is gone from the seed is skipped,
        // and the rows are the job records themselves.
        for (JSONObject a : Seed.sort(store.all("applications", x -> x.getString("userId").equals(userId)), "time", true)) {
            JSONObject job = seed.find("jobs", "id", a.getString("jobId"));
            if (job != null) list.add(job);
        }
        return paged(r, list, false);
    }

    /** Records a job application made from the job's page (GET /job/apply.action?jobId=..&userId=..). */
    public String apply(String jobId, String userId) {
        // apply is called outside handle, so it takes the store lock itself.
        synchronized (store) {
            JSONObject job = seed.find("jobs", "id", jobId);
            if (job == null) return "职位不存在";
            if (userById(userId) == null) return "请先登录";
            // One application per user and job.
            if (store.first("applications", a -> a.getString("jobId").equals(jobId) && a.getString("userId").equals(userId)) != null) return "您已申请过该职位";
            JSONObject a = new JSONObject(true);
            a.put("jobId", jobId);
            a.put("userId", userId);
            a.put("time", Store.now());
            store.add("applications", a);
            return "申请成功";
        }
    }

    /** Express news (shows and events): name search, type (0 and the screen's first -1 mean all), dateType 1 today, 2 this week, 3 this month. */
    JSONObject express(Req r) {
        // type "0" and "-1" pass empty text; the name is searched in name and address.
        List<JSONObject> list = Seed.search(Seed.where(seed.list("express"), Map.of("type", "0".equals(r.s("type")) || "-1".equals(r.s("type")) ? "" : r.s("type"))), r.s("name"), "name", "address");
        // dateType 1, 2 and 3 give windows of 1, 7 and 31 days; any other value keeps every item.
        int days = Map.of("1", 1, "2", 7, "3", 31).getOrDefault(r.s("dateType"), 0);
        // dayOffset counts in days. With dateType 2, offsets 0 to 6 stay, and negative offsets and
        // 7 or more go.
        if (days > 0) list.removeIf(e -> e.getIntValue("dayOffset") < 0 || e.getIntValue("dayOffset") >= days);
        // Items are sorted by dayOffset with the flag false, as the 700001 list is.
        return paged(r, Seed.sort(list, "dayOffset", false), false);
    }
}
