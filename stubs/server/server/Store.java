// Server replacement: the in-memory state (users, codes, favourites, carts, orders, ...) with public accessors for tests.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Every kind of stored record is a table of JSON objects: users, tempUsers, messages, addresses,
 * favs (mall favourites), cmsFavs (articles, videos, schools, jobs), likes, follows (shops), cart,
 * orders, services (refunds and returns), complaints, vouchers (claimed), uploads, applications.
 * All access goes through the store's lock.
 */
public class Store {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, JSONObject> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq = 1000;
    private String currentUserId;

    /** A copy of a table's rows, for tests. */
    public synchronized List<JSONObject> rows(String table) {
        return Seed.copy(table(table)).toJavaList(JSONObject.class);
    }

    /** Rows of a table that satisfy a test, for tests. */
    public synchronized List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The last SMS code issued for a phone number, or null. */
    public synchronized String smsCode(String mobile) {
        JSONObject s = sms.get(mobile);
        return s == null ? null : s.getString("code");
    }

    /** The user who logged in last; calls that carry no user id act for this user. */
    public synchronized String currentUserId() {
        return currentUserId;
    }

    /** A copy of a user record (userId, userName, password, phoneNum, nickName, picUrl, haspas, score, ...), or null. */
    public synchronized JSONObject user(String userId) {
        JSONObject u = first("users", r -> r.getString("userId").equals(userId));
        return u == null ? null : u.clone();
    }

    /** Sets an order's status, as a merchant would (for example 2 = shipped); false when there is no such order. */
    public synchronized boolean setOrderStatus(String orderId, int status) {
        JSONObject o = first("orders", r -> r.getString("orderid").equals(orderId));
        if (o == null) return false;
        o.put("orderstatus", String.valueOf(status));
        o.getJSONArray("hisList").add(Acts.his(Acts.statusName(status)));
        if (status == 2 && o.getString("matdjbh") == null) {
            // shipping hands the parcel to a carrier: waybill and first logistics step
            o.put("matgsname", "城市快递");
            o.put("matdjbh", "CS" + orderId);
            o.getJSONArray("logisticsList").add(JSON.parseObject("{\"context\":\"商家已发货，快件已揽收\",\"areaName\":\"上海\",\"date\":\"" + now() + "\"}"));
        }
        return true;
    }

    // ---- used by the handlers, always under the lock ----

    void clear() {
        tables.clear();
        sms.clear();
        files.clear();
        currentUserId = null;
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JSONObject first(String table, Predicate<JSONObject> test) {
        for (JSONObject row : table(table)) if (test.test(row)) return row;
        return null;
    }

    List<JSONObject> all(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    JSONObject add(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    void setCurrentUser(String userId) {
        currentUserId = userId;
    }

    JSONObject sms(String mobile) {
        return sms.get(mobile);
    }

    void putSms(String mobile, JSONObject s) {
        sms.put(mobile, s);
    }

    void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** An uploaded file by its name, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
