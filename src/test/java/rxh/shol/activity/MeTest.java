/*
 * Drives the Me tab and its account screens end to end under Robolectric. Each test launches the
 * app from its launcher intent, clicks and types into real views, then checks the toasts and views
 * shown and the rows held in the backend server's store. Every click, launch or follow is followed
 * by idling the main looper, so requests and their answers land before any assertion. Tests that
 * need a signed-in user call AppHost.login first; the others reach the login screen through the
 * guest header's dialog. The MainTabActivity overloads look views up in the Me tab's fragment
 * view, while the Activity overloads search the whole window.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.jpeng.jptabbar.JPTabBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1-E16: the Me tab, login and account screens, run from the start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Server reached through AppHost. JUnit builds a fresh test instance per method, so these
     * three fields are set again before each test.
     */
    private BackendServer server;
    /**
     * The server's store, read directly so assertions can check persisted rows (users, messages,
     * favourites, files) and issued SMS codes without going through the app.
     */
    private Store store;
    private Application app;

    /**
     * Runs before every test, so each test reads the store through the server AppHost hands back
     * at that moment.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        store = server.store();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- E1 Me tab header, points, sign-in; E2 login from the header's login gate ----

    @Test
    public void meTabLogsInThroughHeaderShowsPointsAndSignsInOnce() throws Exception {
        // Starts as a guest: the header shows the not-logged-in name until login succeeds.
        MainTabActivity main = me();
        assertEquals("未登录", text(main, R.id.mtv_name));
        // For a guest, the header click raises a confirm dialog instead of opening personal data;
        // its positive button leads to the login screen.
        click(main, R.id.head_title);
        assertEquals("您还没有登录，请先登录", shadowOf(dialog()).getMessage().toString());
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button started the login activity; open follows that start and settles its
        // first requests.
        Activity login = open(main);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.editTextUser, "13800138000");
        type(login, R.id.editTextPwd, "123456");
        click(login, R.id.buttonLogIn);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // Login is checked on both sides: the server's current user and the Me tab's refreshed
        // name and points.
        assertEquals("U1", store.currentUserId());
        assertEquals("小申", text(main, R.id.mtv_name));
        // Points before sign-in are 120; the sign-in below raises them to 125, so a sign-in is
        // worth 5 points here.
        assertEquals("120", text(main, R.id.integral_tv));
        assertEquals("未签到", text(main, R.id.mtv_qiandao));

        click(main, R.id.layoutQianDao);
        assertEquals("签到成功", toast());
        assertEquals("125", text(main, R.id.integral_tv));
        assertEquals("已签到", text(main, R.id.mtv_qiandao));
        assertEquals(125, store.user("U1").getIntValue("score"));
        // A second sign-in on the same day is refused, and the stored score stays at 125 rather
        // than rising to 130.
        click(main, R.id.layoutQianDao);
        assertEquals("今日已完成签到", toast());
        assertEquals(125, store.user("U1").getIntValue("score"));
    }

    // ---- E2 login screen: service terms, form checks, wrong password, unknown user ----

    @Test
    public void loginTermsFormChecksAndServerRefusals() throws Exception {
        Activity login = loginScreen();
        // The service-terms link opens a web page screen; its title extra and the URL its WebView
        // last loaded are both checked.
        Activity terms = next(login, R.id.manoservice);
        assertEquals("服务条款", terms.getIntent().getStringExtra("Key_FormTitle"));
        assertEquals("http://web.example/page/service.html", shadowOf((android.webkit.WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        // With both fields empty the client refuses before any request is sent.
        click(login, R.id.buttonLogIn);
        assertEquals("用户名密码不能为空！", toast());
        // Unticking the terms checkbox disables the login button, and ticking it again re-enables
        // it, so the checkbox alone controls whether login can be pressed.
        click(login, R.id.login_checkBox);
        assertFalse(login.findViewById(R.id.buttonLogIn).isEnabled());
        click(login, R.id.login_checkBox);
        assertTrue(login.findViewById(R.id.buttonLogIn).isEnabled());
        type(login, R.id.editTextUser, "13800138000");
        type(login, R.id.editTextPwd, "654321");
        click(login, R.id.buttonLogIn);
        assertEquals("密码错误", toast());
        // Only the user name changes; the password is still the wrong one. The unknown-user toast
        // shows that a missing user is reported in preference to the wrong password.
        type(login, R.id.editTextUser, "13911112222");
        click(login, R.id.buttonLogIn);
        assertEquals("该用户不存在", toast());
        // After all refusals the login screen stays open and nobody is logged in.
        assertFalse(login.isFinishing());
        assertFalse(PersonalCenter.getInstance(app).isLogin());
    }

    // ---- E3 WeChat / QQ login without the apps on the device ----

    @Test
    public void weChatAndQqLoginSayTheAppIsMissing() throws Exception {
        Activity login = loginScreen();
        // No third-party app package is installed here, so both buttons stop at a toast. Compare
        // the tests that call AppHost.install first, where the same buttons go on to a bind
        // screen.
        click(login, R.id.soc_wc);
        assertEquals("手机未安装微信!!", toast());
        click(login, R.id.soc_qq);
        assertEquals("手机未安装QQ!", toast());
        assertFalse(PersonalCenter.getInstance(app).isLogin());
    }

    // ---- E4 register ----

    @Test
    public void registerWithSmsCodeLogsTheNewUserIn() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.buttonRegisitered);
        Activity reg = open(login);
        type(reg, R.id.editTextPhone, "13912345678");
        click(reg, R.id.buttonGetCode);
        assertEquals("验证码已发送", toast());
        // The code is read from the store, which records the code issued for each phone when the
        // get-code button is pressed.
        type(reg, R.id.editCode, store.smsCode("13912345678"));
        type(reg, R.id.editTextUserPwd, "abc123");
        click(reg, R.id.buttonComplete);
        assertEquals("登录成功", toast());
        JSONObject user = userByPhone("13912345678");
        assertEquals("abc123", user.getString("password"));
        assertEquals(user.getString("userId"), PersonalCenter.getInstance(app).getUserId());
        // A successful registration closes both the register screen and the login screen beneath
        // it.
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        // Now logged in, the header opens personal data rather than the guest dialog; from there
        // the change-phone row is followed.
        Activity phone = next(next(me(), R.id.head_title), R.id.layoutChangePhone);
        type(phone, R.id.edit_salesman_phone, "13612345678");
        click(phone, R.id.get_code);
        type(phone, R.id.edit_salesman_code, store.smsCode("13612345678"));
        type(phone, R.id.edit_salesman_pwd, "abc124");
        // A wrong current password is refused even though the SMS code is correct.
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("原始密码有误,请重新输入!", toast());
        type(phone, R.id.edit_salesman_pwd, "abc123");
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("修改成功", toast());
        // Changing the phone keeps the same userId: the user found under the new number is the one
        // registered above.
        assertEquals(user.getString("userId"), userByPhone("13612345678").getString("userId"));
    }

    @Test
    public void registerFormChecksAndServerRefusals() throws Exception {
        // Every check below leaves the register screen open and creates no user.
        Activity reg = next(loginScreen(), R.id.buttonRegisitered);
        // Seven digits fail the length check before any format check runs.
        type(reg, R.id.editTextPhone, "1391234");
        click(reg, R.id.buttonGetCode);
        assertEquals("您输入的手机号位数有误，请重新输入！", toast());
        // Eleven digits but starting "12" fail the format check.
        type(reg, R.id.editTextPhone, "12345678901");
        click(reg, R.id.buttonGetCode);
        assertEquals("您输入的手机号有误，请重新输入！", toast());
        type(reg, R.id.editTextPhone, "13800138000");
        click(reg, R.id.buttonGetCode);
        // A phone already in use is refused by the server, and no SMS code is stored for it.
        assertEquals("该手机号已注册", toast());
        assertEquals(null, store.smsCode("13800138000"));
        type(reg, R.id.editTextPhone, "");
        click(reg, R.id.buttonComplete);
        assertEquals("请输入手机号码!", toast());
        type(reg, R.id.editTextPhone, "13912345678");
        click(reg, R.id.buttonComplete);
        assertEquals("请输入密码!", toast());
        type(reg, R.id.editTextUserPwd, "12345");
        click(reg, R.id.buttonComplete);
        // Phone and password are filled but no code was requested, so completion asks for one
        // first.
        assertEquals("请获取验证码!", toast());
        click(reg, R.id.buttonGetCode);
        click(reg, R.id.buttonComplete);
        assertEquals("请输入验证码!", toast());
        // wrong() gives a value that differs from the issued code. The short password is still in
        // place, so the length toast shows that the password check runs before the code is
        // verified.
        type(reg, R.id.editCode, wrong(store.smsCode("13912345678")));
        click(reg, R.id.buttonComplete);
        assertEquals("密码位数有误!", toast());
        type(reg, R.id.editTextUserPwd, "123456");
        click(reg, R.id.buttonComplete);
        // With every client check passing, the server rejects the mismatched code, and no user
        // with this phone exists.
        assertEquals("验证码错误", toast());
        assertEquals(null, userByPhone("13912345678"));
        assertFalse(reg.isFinishing());
    }

    // ---- E5 bind a phone after a third-party login, then set a first password ----

    @Test
    public void thirdPartyLoginBindsPhoneAndSetsFirstPassword() throws Exception {
        MainTabActivity main = me();
        LoginActivity login = loginScreen(main);
        // Installing the app's package makes the third-party button start a bind screen instead of
        // showing a missing-app toast.
        AppHost.install("com.tencent.mm");
        Activity bind = next(login, R.id.soc_wc);
        assertEquals("rxh.shol.activity.person.BangDingShouJiActivity", bind.getClass().getName());
        // The third-party id reaches the bind screen as the "userid" extra; it is later found in
        // the user's thirdIds as "2:" followed by this id.
        String uid = bind.getIntent().getStringExtra("userid");
        type(bind, R.id.editPhone, "13712345678");
        click(bind, R.id.huoquyanzhengma);
        type(bind, R.id.editBCode, store.smsCode("13712345678"));
        // Binding a phone with no account creates a user linked to the third-party id, with haspas
        // 0, and logs it in.
        click(bind, R.id.buttonComm);
        JSONObject user = userByPhone("13712345678");
        assertTrue(user.getJSONArray("thirdIds").contains("2:" + uid));
        assertEquals(0, user.getIntValue("haspas"));
        assertEquals(user.getString("userId"), PersonalCenter.getInstance(app).getUserId());
        assertTrue(login.isFinishing());

        // The bind screen then starts the set-password screen, with Key_Type 1 and no
        // original-password field filled.
        Activity set = open(bind);
        assertEquals(1, set.getIntent().getIntExtra("Key_Type", 0));
        type(set, R.id.edit_new_password, "qwe123");
        type(set, R.id.edit_againnew_password, "qwe123");
        click(set, R.id.buttonSave);
        assertEquals("密码修改成功", toast());
        assertEquals("qwe123", store.user(user.getString("userId")).getString("password"));
        // Saving the first password sets the stored password and flips the local haspas to 1.
        assertEquals(1, PersonalCenter.getInstance(app).getPersonalInfo().getHaspas());
        assertTrue(set.isFinishing());
        // The Me tab only refreshes when it comes back to the front, so back() pauses and resumes
        // it before its name is read.
        back(main);
        assertEquals("微信用户", text(main, R.id.mtv_name));

        // Logs out, then repeats the third-party login: the id is now bound, so login succeeds at
        // once without a bind screen.
        Activity data = next(main, R.id.head_title);
        click(data, R.id.btn_loguot);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        login = loginScreen(main);
        click(login, R.id.soc_wc);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(user.getString("userId"), store.currentUserId());
        assertEquals("微信用户", text(main, R.id.mtv_name));
    }

    @Test
    public void bindFormChecksAndBindingAnAccountThatHasAPassword() throws Exception {
        // The bind screen is reached from the register screen's third-party button this time,
        // showing both entry points lead to it.
        Activity reg = next(loginScreen(), R.id.buttonRegisitered);
        AppHost.install("com.tencent.mobileqq");
        Activity bind = next(reg, R.id.soc_qq);
        String uid = bind.getIntent().getStringExtra("userid");
        // Same check order as registration: empty phone, length, format, code not requested, code
        // empty, then the server's code check.
        click(bind, R.id.buttonComm);
        assertEquals("请输入手机号码！", toast());
        type(bind, R.id.editPhone, "1380013");
        click(bind, R.id.buttonComm);
        assertEquals("您输入的手机号位数有误，请重新输入！", toast());
        type(bind, R.id.editPhone, "12345678901");
        click(bind, R.id.huoquyanzhengma);
        assertEquals("您输入的手机号有误，请重新输入！", toast());
        type(bind, R.id.editPhone, "13800138000");
        click(bind, R.id.buttonComm);
        assertEquals("请获取验证码!", toast());
        click(bind, R.id.huoquyanzhengma);
        click(bind, R.id.buttonComm);
        assertEquals("请输入验证码！", toast());
        type(bind, R.id.editBCode, wrong(store.smsCode("13800138000")));
        click(bind, R.id.buttonComm);
        assertEquals("验证码错误", toast());
        type(bind, R.id.editBCode, store.smsCode("13800138000"));
        // Binding to an existing phone that already has a password attaches "1:"+uid to that user
        // (U1) and logs in as U1.
        click(bind, R.id.buttonComm);
        assertTrue(store.user("U1").getJSONArray("thirdIds").contains("1:" + uid));
        assertEquals("U1", PersonalCenter.getInstance(app).getUserId());
        assertTrue(bind.isFinishing());
        // Unlike a new account, no set-password screen follows: the bind screen finishes and
        // starts nothing.
        assertEquals(null, shadowOf(bind).getNextStartedActivity());
    }

    // ---- E6 reset a forgotten password ----

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // The forgot-password button on the login screen opens the reset screen.
        Activity find = next(loginScreen(), R.id.buttonForgetPassword);
        type(find, R.id.editTextPhone, "13800138000");
        click(find, R.id.buttonGetVerifyCode);
        assertEquals("验证码已发送", toast());
        type(find, R.id.editTextCode, store.smsCode("13800138000"));
        type(find, R.id.editTextPwd, "newpw1");
        type(find, R.id.editTextagainPwd, "newpw1");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("密码重置成功，请重新登录", toast());
        assertTrue(find.isFinishing());
        // The stored password becomes the new one.
        assertEquals("newpw1", store.user("U1").getString("password"));
    }

    @Test
    public void resetFormChecksAndServerRefusals() throws Exception {
        Activity find = next(loginScreen(), R.id.buttonForgetPassword);
        // An unknown phone is refused before any code is issued, so the store holds none for it.
        type(find, R.id.editTextPhone, "13911112222");
        click(find, R.id.buttonGetVerifyCode);
        assertEquals("该用户不存在", toast());
        assertEquals(null, store.smsCode("13911112222"));
        type(find, R.id.editTextPhone, "");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("请输入手机号码!", toast());
        type(find, R.id.editTextPhone, "13800138000");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("请获取验证码!", toast());
        click(find, R.id.buttonGetVerifyCode);
        click(find, R.id.buttonConfirmPassword);
        assertEquals("请输入验证码!", toast());
        // The wrong code is typed, but the empty new-password field is reported first, so the code
        // is only verified by the server after all field checks pass.
        type(find, R.id.editTextCode, wrong(store.smsCode("13800138000")));
        click(find, R.id.buttonConfirmPassword);
        assertEquals("请输入新密码!", toast());
        type(find, R.id.editTextPwd, "12345");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("密码位数有误!", toast());
        type(find, R.id.editTextPwd, "newpw1");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("请再次输入新密码!", toast());
        // Mismatched repeat password is caught on the client.
        type(find, R.id.editTextagainPwd, "newpw2");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("两次密码输入不一致,请重新输入!", toast());
        type(find, R.id.editTextagainPwd, "newpw1");
        click(find, R.id.buttonConfirmPassword);
        assertEquals("验证码错误", toast());
        // Every refusal left U1's stored password unchanged.
        assertEquals("123456", store.user("U1").getString("password"));
    }

    // ---- E7 personal data: avatar, log out; rows of a user without password ----

    @Test
    public void personalDataUploadsAvatarAndLogsOut() throws Exception {
        // Logs in through AppHost rather than the login screen, since only the personal data
        // screen is under test.
        login();
        MainTabActivity main = me();
        Activity data = next(main, R.id.head_title);
        assertEquals("小申", text(data, R.id.mtv_myName));
        // The phone is shown masked, with its middle four digits hidden.
        assertEquals("138****8000", text(data, R.id.mtv_phone));
        click(data, R.id.imageViewHeader);
        // Picks the first item of the avatar chooser dialog; the upload finishes during settle().
        shadowOf(dialog()).clickOnItem(0);
        settle();
        assertEquals("修改成功", toast());
        String pic = store.user("U1").getString("picUrl");
        assertTrue(pic, pic.startsWith("http://img.example/upload/"));
        assertNotNull(store.file(pic.substring("http://img.example/upload/".length())));

        click(data, R.id.btn_loguot);
        assertEquals("确定要退出登录吗？", shadowOf(dialog()).getMessage().toString());
        // Confirming the logout dialog closes personal data, clears the local login, and the Me
        // tab shows the guest name again.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(data.isFinishing());
        assertFalse(PersonalCenter.getInstance(app).isLogin());
        assertEquals("未登录", text(main, R.id.mtv_name));
    }

    @Test
    public void leavingPersonalDataWhileTheAvatarUploadsKeepsTheNewAvatar() throws Exception {
        login();
        Activity data = next(me(), R.id.head_title);
        click(data, R.id.imageViewHeader);
        shadowOf(dialog()).clickOnItem(0);
        // The screen is paused, stopped and destroyed before the upload answer is processed; the
        // new picUrl must still reach the store.
        android.app.Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(data);
        host.callActivityOnStop(data);
        host.callActivityOnDestroy(data);
        settle();
        assertTrue(store.user("U1").getString("picUrl").startsWith("http://img.example/upload/"));
    }

    @Test
    public void userWithoutPasswordIsAskedToSetOneFirst() throws Exception {
        // Creates a user with no password directly through server calls: the first call's data.key
        // and the store's code for the same phone are passed to the second call, along with typeid
        // 1 and the third-party id.
        JSONObject sms = server.call("101005", JSONObject.parseObject("{\"mobile\":\"13712345678\"}"));
        server.call("101004", JSONObject.parseObject("{\"userName\":\"13712345678\",\"typeid\":1,\"userId\":\"qq-open-2\",\"nickName\":\"Q友\",\"key\":\""
                + sms.getJSONObject("data").getString("key") + "\",\"code\":\"" + store.smsCode("13712345678") + "\"}"));
        MainTabActivity main = me();
        LoginActivity login = loginScreen(main);
        // Logs in through the login screen's third-party path with the same id and typeid, as the
        // app would after the external app answers.
        login.thirdLogIn("qq-open-2", "", "Q友", 1);
        settle();
        assertTrue(login.isFinishing());
        assertEquals("Q友", text(main, R.id.mtv_name));
        Activity data = next(main, R.id.head_title);
        // Without a password, change-phone is blocked with a toast and starts nothing.
        click(data, R.id.layoutChangePhone);
        assertEquals("请先设置密码", toast());
        assertEquals(null, shadowOf(data).getNextStartedActivity());
        // Change-password leads to the no-password screen instead of the normal change screen.
        click(data, R.id.layoutChange);
        assertEquals("rxh.shol.activity.person.WuPassWordActivity", shadowOf(data).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- E8 nickname ----

    @Test
    public void nicknameIsChanged() throws Exception {
        Activity name = next(personalData(), R.id.nicheng_relativeLayout);
        // The nickname field is prefilled with the current nickname.
        assertEquals("小申", text(name, R.id.editAgainUserPsw));
        type(name, R.id.editAgainUserPsw, "");
        click(name, R.id.buttonOK);
        assertEquals("请输入您的昵称", toast());
        type(name, R.id.editAgainUserPsw, "阿申");
        click(name, R.id.buttonOK);
        assertEquals("昵称修改成功!", toast());
        assertTrue(name.isFinishing());
        assertEquals("阿申", store.user("U1").getString("nickName"));
        // Only the nickname changes; the phone number is untouched by the update.
        assertEquals("13800138000", store.user("U1").getString("phoneNum"));
    }

    // ---- E9 password ----

    @Test
    public void passwordIsChanged() throws Exception {
        Activity change = next(personalData(), R.id.layoutChange);
        type(change, R.id.edit_original_password, "123456");
        type(change, R.id.edit_new_password, "654321");
        type(change, R.id.edit_againnew_password, "654321");
        click(change, R.id.buttonSave);
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals("654321", store.user("U1").getString("password"));
    }

    @Test
    public void passwordFormChecksAndWrongOldPassword() throws Exception {
        Activity change = next(personalData(), R.id.layoutChange);
        // Each field is checked in turn on the client, and the original password is only checked
        // by the server once all client checks pass.
        click(change, R.id.buttonSave);
        assertEquals("请输入原始密码！", toast());
        type(change, R.id.edit_original_password, "111111");
        click(change, R.id.buttonSave);
        assertEquals("请再次输入密码！", toast());
        type(change, R.id.edit_againnew_password, "654321");
        // The repeat field is filled first, so this click reaches the length check of the
        // five-character new password.
        type(change, R.id.edit_new_password, "65432");
        click(change, R.id.buttonSave);
        assertEquals("密码位数有误!", toast());
        type(change, R.id.edit_new_password, "654320");
        click(change, R.id.buttonSave);
        assertEquals(" 两次密码输入不一致，请重新输入！", toast());
        type(change, R.id.edit_new_password, "654321");
        click(change, R.id.buttonSave);
        assertEquals("原密码错误", toast());
        // A wrong original password leaves the stored password as it was.
        assertEquals("123456", store.user("U1").getString("password"));
    }

    // ---- E10 bound phone ----

    @Test
    public void boundPhoneIsChangedAndUserLoggedOut() throws Exception {
        Activity data = personalData();
        Activity phone = next(data, R.id.layoutChangePhone);
        type(phone, R.id.edit_salesman_phone, "13612345678");
        click(phone, R.id.get_code);
        assertEquals("验证码已发送", toast());
        type(phone, R.id.edit_salesman_code, store.smsCode("13612345678"));
        type(phone, R.id.edit_salesman_pwd, "123456");
        // Confirming needs the current login password (123456 for U1) together with the new
        // phone's SMS code.
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("修改成功", toast());
        assertEquals("13612345678", store.user("U1").getString("phoneNum"));
        // A changed phone logs the user out and closes both the phone screen and the personal data
        // screen beneath it.
        assertFalse(PersonalCenter.getInstance(app).isLogin());
        assertTrue(phone.isFinishing());
        assertTrue(data.isFinishing());
    }

    @Test
    public void phoneFormChecksAndServerRefusals() throws Exception {
        Activity phone = next(personalData(), R.id.layoutChangePhone);
        click(phone, R.id.get_code);
        assertEquals("请输入手机号！", toast());
        type(phone, R.id.edit_salesman_phone, "1361234");
        click(phone, R.id.get_code);
        assertEquals("您输入的手机号位数有误，请重新输入！", toast());
        type(phone, R.id.edit_salesman_phone, "12345678901");
        click(phone, R.id.get_code);
        assertEquals("您输入的手机号有误，请重新输入！", toast());
        // The user's own number counts as already registered.
        type(phone, R.id.edit_salesman_phone, "13800138000");
        click(phone, R.id.get_code);
        assertEquals("该手机号已注册", toast());
        // The phone field still holds the registered number, but the missing password is reported.
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("请输入登录密码!", toast());
        type(phone, R.id.edit_salesman_pwd, "654321");
        click(phone, R.id.buttonConfirmPassword);
        // A wrong password is refused before a code is ever requested.
        assertEquals("原始密码有误,请重新输入!", toast());
        type(phone, R.id.edit_salesman_pwd, "123456");
        type(phone, R.id.edit_salesman_phone, "13612345678");
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("请获取验证码!", toast());
        click(phone, R.id.get_code);
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("请输入验证码!", toast());
        type(phone, R.id.edit_salesman_code, wrong(store.smsCode("13612345678")));
        click(phone, R.id.buttonConfirmPassword);
        assertEquals("验证码错误", toast());
        // After all refusals the phone and the login are both unchanged.
        assertEquals("13800138000", store.user("U1").getString("phoneNum"));
        assertTrue(PersonalCenter.getInstance(app).isLogin());
    }

    // ---- E11 messages ----

    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        login();
        Activity messages = next(me(), R.id.layoutMessage);
        ListView list = (ListView) messages.findViewById(R.id.listview_message);
        // The store holds two messages for U1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("系统消息", text(row, R.id.message_title));
        // Non-zero widths show the row has been laid out, not only bound.
        assertTrue(row.findViewById(R.id.message_title).getWidth() > 0 && row.findViewById(R.id.message_date).getWidth() > 0);
        assertTitleBelowStatusBar(messages);
        // The two rows may come in either order, so the expected text is looked for in both.
        assertTrue(List.of(text(row, R.id.message_details), text(list.getChildAt(1), R.id.message_details)).contains("每日签到可获得积分，积分可在商城抵扣现金。"));
        // The flag is visible while the message is unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewFlag).getVisibility());
        // Clicking a row marks it read on the server (messzt 1) and hides its flag after the list
        // refreshes.
        list.performItemClick(row, 0, 0);
        settle();
        String id = ((rxh.shol.activity.mall.bean.BeanMessage) list.getAdapter().getItem(0)).getMessid();
        assertEquals(1, store.rows("messages", m -> m.getString("messid").equals(id)).get(0).getIntValue("messzt"));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.textViewFlag).getVisibility());
    }

    // ---- E12 résumé, E13 follows, E14 applications (Me tab list rows) ----

    @Test
    public void resumeOpensTheUsersPage() throws Exception {
        login();
        // Group 0, child 0 of the Me tab's expandable list is the résumé row.
        Activity page = row(me(), 0, 0);
        String url = page.getIntent().getStringExtra("Key_Url");
        assertEquals("http://web.example/user/myResume.action?userid=U1", url);
        // The page opens with the URL from its Key_Url extra, and the WebView loads exactly that
        // URL.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webivew)).getLastLoadedUrl());
        // Fetches the same URL directly and checks the page carries U1's nickname.
        assertTrue(get(url).contains("小申"));
    }

    @Test
    public void followedJobsAndSchoolsAreListedAndUnfollowed() throws Exception {
        // A job page opened before login; its follow button shows a dialog with the not-logged-in
        // string.
        Activity job = followable("Key_jobId", "J01");
        click(job, R.id.header_RightButton);
        assertEquals(app.getString(R.string.webviewgoods_favnotlogin_tip), shadowOf(dialog()).getMessage().toString());
        login();
        click(job, R.id.header_RightButton);
        assertEquals("关注成功", toast());
        // Follows a school as well, so the school list is checked after the job is removed.
        click(followable("Key_schoolId", "SC02"), R.id.header_RightButton);
        MainTabActivity main = me();
        Activity jobs = row(main, 0, 1);
        ListView list = (ListView) jobs.findViewById(R.id.listview);
        assertTrue(AppHost.texts(list).contains("软件工程师"));
        // Long-pressing the first job row opens a chooser; its first item unfollows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The chooser is read through ShadowDialog rather than dialog(), since it is looked up by
        // a layout id rather than as an AlertDialog.
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(((android.view.ViewGroup) choose.findViewById(R.id.layoutItems)).getChildAt(0));
        // No favourite rows of type "4" remain, and the list adapter is empty.
        assertTrue(store.rows("cmsFavs", f -> f.getString("type").equals("4")).isEmpty());
        assertEquals(0, list.getAdapter().getCount());

        Activity schools = row(main, 1, 0);
        // The followed school is still listed after the job was removed.
        assertTrue(AppHost.texts(schools.findViewById(R.id.listview)).contains("南洋实验学校"));
    }

    @Test
    public void jobApplicationsAreListed() throws Exception {
        login();
        // Applies to a job through the web endpoint directly, then checks the application list
        // shows it.
        assertTrue(get("http://web.example/job/apply.action?jobId=J02&userId=U1").contains("申请成功"));
        Activity applied = row(me(), 0, 2);
        assertTrue(AppHost.texts(applied.findViewById(R.id.listview)).contains("测试工程师"));
    }

    // ---- E15 version and copyright, E16 clear cache (Me tab footer) ----

    @Test
    public void versionPageShowsCopyrightAndNewerVersion() throws Exception {
        Activity version = next(me(), R.id.layoutVersion);
        // Polls up to 50 times at 100 ms, so up to 5 seconds, until the info text arrives.
        for (int i = 0; i < 50 && text(version, R.id.mtv_info).isEmpty(); i++) AppHost.idle(100);
        List<String> texts = AppHost.texts(version.getWindow().getDecorView());
        // The list of texts is the failure message, so a failed check shows everything on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("本应用为示例服务，内容仅供参考。", "示例信息科技有限公司", "发现新版本")));
        assertFalse(texts.toString(), texts.contains("已是最新版本"));
        // The version text must equal the installed package's versionName.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(version, R.id.mtv_Ver));
        assertTitleBelowStatusBar(version);
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        MainTabActivity main = me();
        // A file placed in the external cache directory, which clearing must delete.
        java.io.File cached = new java.io.File(app.getExternalCacheDir(), "old.png");
        cached.createNewFile();
        // External storage is marked mounted before clearing.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(main, R.id.layoutClear);
        assertEquals("确定清除缓存？", shadowOf(dialog()).getMessage().toString());
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("清理缓存成功", toast());
        assertFalse(cached.exists());
    }

    // ---- helpers ----

    private MainTabActivity me() throws Exception {
        // Written to preferences before launch so every run starts with the same stored value for
        // this key.
        JyhLibrary.setValueInPrefences(app, "isFrist", "2");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launched from the launcher intent through SplashActivity; open() follows what the splash
        // starts, and the cast fails if that is not MainTabActivity. The tab bar is then switched
        // to index 3, the fourth tab, before settling.
        MainTabActivity main = (MainTabActivity) open(AppHost.launch(SplashActivity.class, launcher));
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(3);
        settle();
        return main;
    }

    /** The Me tab's own view tree (ids such as mtv_name recur in other tabs). */
    private LoginActivity loginScreen() throws Exception {
        // Opens the Me tab first, so the login screen is reached as a guest would reach it.
        return loginScreen(me());
    }

    /** The login screen as the Me tab's header opens it for a guest. */
    private LoginActivity loginScreen(MainTabActivity main) throws Exception {
        // Only works while logged out: a logged-in header opens personal data and shows no dialog.
        click(main, R.id.head_title);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return (LoginActivity) open(main);
    }

    /** A job or school page as the lists open it (HotZhaoPinActivity, SchoolActivity). */
    private Activity followable(String key, String id) {
        // Key names the page kind (job or school) and id is its id; Key_Url points at a page built
        // from the id.
        Intent intent = new Intent(app, rxh.shol.activity.common.NoShareWebViewActivity.class).putExtra(key, id)
                .putExtra("Key_Url", "http://portal.example/" + id + ".html");
        return AppHost.launch(rxh.shol.activity.common.NoShareWebViewActivity.class, intent);
    }

    /**
     * Precondition for the account screens: logs in, then follows the header to personal data.
     */
    private Activity personalData() throws Exception {
        login();
        return next(me(), R.id.head_title);
    }

    /** The screen comes to the front again when the one above it closes, as the host does. */
    private static void back(Activity activity) {
        // Pausing then resuming makes the activity run its resume work, such as refreshing the Me
        // tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** Starts the activity the given one started last, and lets its first requests finish. */
    private static Activity open(Activity from) throws Exception {
        // Whatever activity the given one started last is created and returned; settle() lets its
        // first requests finish.
        Activity next = AppHost.follow(from);
        settle();
        return next;
    }

    /**
     * Signs in through AppHost without the login screen, then settles so the result is in before
     * any screen is opened.
     */
    private static void login() {
        AppHost.login();
        settle();
    }

    /** Clicks a view and starts what it started. */
    private static Activity next(Activity from, int id) throws Exception {
        // The static type of from is Activity, so the cast is needed to pick the overload that
        // looks the id up in the Me tab's view.
        if (from instanceof MainTabActivity) click((MainTabActivity) from, id);
        else click(from, id);
        return open(from);
    }

    /** Opens a group of the Me tab's list and clicks one of its rows. */
    private static Activity row(MainTabActivity main, int group, int child) throws Exception {
        // The list lives in the Me tab's fragment view, so the lookup goes through tab().
        ExpandableListView list = (ExpandableListView) tab(main).findViewById(R.id.expandableListView_main);
        list.expandGroup(group);
        // Expanding is followed by a short idle so the child rows are laid out before they are
        // clicked.
        AppHost.idle(200);
        // Converts group and child to a flat list position; for example, with group 0 at the top
        // and expanded, its child 2 sits at flat 3 (group at 0, children at 1 to 3).
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt counts only visible rows, so the first visible position is subtracted to find
        // the row view.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
        return open(main);
    }

    /**
     * Returns the first user whose phoneNum equals the phone, or null when none does.
     */
    private JSONObject userByPhone(String phone) {
        List<JSONObject> found = store.rows("users", u -> phone.equals(u.getString("phoneNum")));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Gives a code guaranteed to differ from the real one: "000000" gives "111111", anything else
     * gives "000000". The code must be non-null, so one must already have been issued.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Text of the most recent toast shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A page as the web view would fetch it (through the proxy setting, on loopback). */
    private static String get(String url) throws Exception {
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the view of the attached PersonFragment, so lookups stay inside it instead of the
     * whole window; fails the test if no such fragment is attached.
     */
    private static View tab(MainTabActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof rxh.shol.activity.person.PersonFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Calls with a MainTabActivity pick this overload and read the view inside the Me tab.
     */
    private static String text(MainTabActivity main, int id) {
        return text(tab(main), id);
    }

    /**
     * Searches the activity's whole decor view.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, replacing whatever the field held before.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Looks the id up anywhere in the activity.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Looks the id up only inside the Me tab's view.
     */
    private static void click(MainTabActivity main, int id) {
        click(tab(main).findViewById(id));
    }

    /**
     * Each click settles afterwards, so toasts and started activities are in place when the caller
     * checks them.
     */
    private static void click(View v) {
        v.performClick();
        settle();
    }

    /** Runs the main looper until the answers, and the requests they start, are in. */
    private static void settle() {
        // Idles the main looper for 500 ms.
        AppHost.idle(500);
    }

    /** Hands the screen the status-bar inset a device gives under the translucent bar: the title lies below the tint. */
    private static void assertTitleBelowStatusBar(Activity a) {
        // Reads the platform's status bar height and gives the decor view that much top inset, as
        // a device would.
        int bar = a.getResources().getDimensionPixelSize(a.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        a.getWindow().getDecorView().dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(0, bar, 0, 0)).build());
        settle();
        int[] at = new int[2];
        a.findViewById(R.id.header_txtTitle).getLocationInWindow(at);
        // The title's top in window coordinates must not be above the status bar; the message
        // shows both values on failure.
        assertTrue(at[1] + " < " + bar, at[1] >= bar);
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast fails.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }
}
