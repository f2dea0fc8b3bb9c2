/*
 * Drives each account screen under Robolectric against StubServer, then checks what the screen
 * toasts or starts and what reached the static OldApi ACCOUNTS and CODES maps. Accounts are put
 * straight into ACCOUNTS by account, and signIn opens a session through the app's own HTTP client
 * and holds the user in GlobalVariables. waitFor idles the main looper and polls a condition every
 * 20 ms for up to 500 rounds, and waitForStart uses it to take the next Intent the application
 * started. Each test uses different phone numbers.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.valvito.stub.OldApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.BuildConfig;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The OLD account jobs, each from its screen through its injected presenter to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    /**
     * Runs before every test: the server is started and ButterKnife's static click gate is opened
     * again.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // ButterKnife's click debounce is re-enabled by a runnable posted on the clicked view; a test
        // that ends before its looper runs it leaves every later @OnClick of the JVM ignored
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the null target sets it for the whole JVM and lets this test's
        // first click through.
        enabled.setBoolean(null, true);
    }

    /**
     * Splash logs in with the stored username and password and starts MainActivity with the user
     * held; with a wrong stored password it starts LoginActivity instead.
     */
    @Test
    public void splashLogsInWithStoredAccountElseGoesToLogin() throws Exception {
        account("13800000001", "老用户", "secret1");
        // These preference keys are the ones the splash screen is expected to read for its
        // automatic login.
        SecureSharedPreferences.putString("username", "13800000001");
        SecureSharedPreferences.putString("password", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitForStart returns the oldest start not yet taken, so starts must be consumed in the
        // order they happen.
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("老用户", GlobalVariables.getInstance().getUser().getNikeName());

        // The second splash run keeps the stored username; only the password is wrong.
        SecureSharedPreferences.putString("password", "wrong");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /**
     * Pages to the third welcome page and idles so the pager's posted work runs before enter is
     * pressed; entering must start login and record that the first launch is over.
     */
    @Test
    public void welcomePagesEndInLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.vp_content)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.btn_enter).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The default true makes this fail unless the key was written as false.
        assertFalse(SecureSharedPreferences.getBoolean("isFirstLoad", true));
    }

    /**
     * A wrong password is refused by toast; the right one starts MainActivity, saves the password
     * for automatic login and holds the user.
     */
    @Test
    public void loginOpensMainAndKeepsTheAccountForAutoLogin() throws Exception {
        account("13800000002", "小李", "secret2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A refused login starts nothing, so the waitForStart below sees only the second attempt's
        // start.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_password, "secret2");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The successful password is kept in the preferences the splash screen reads.
        assertEquals("secret2", SecureSharedPreferences.getString("password", ""));
        assertEquals("小李", GlobalVariables.getInstance().getUser().getNikeName());
    }

    /**
     * Registration needs the SMS code stored for the register code type and the phone: a wrong
     * code creates no account, and the right one creates it with the inviter's phone as
     * inviteCode.
     */
    @Test
    public void registerWithSmsCodeAndInviteCode() throws Exception {
        account("13800000003", "推荐人", "secret3");
        Register1Activity step1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
        type(step1, R.id.et_phone, "13800000004");
        // Requesting the code starts step two with the phone as an extra.
        step1.findViewById(R.id.btn_gain_code).performClick();
        Intent toStep2 = waitForStart();
        assertEquals("13800000004", toStep2.getStringExtra("phone"));

        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, toStep2).setup().get();
        // Picks a code sure to differ from the stored one: 111111 when that code is 000000, else
        // 000000.
        type(step2, R.id.et_code, "000000".equals(OldApi.CODES.get("XZSMKKASC0001 13800000004")) ? "111111" : "000000");
        type(step2, R.id.et_username, "新来的用户");
        type(step2, R.id.et_password, "secret4");
        type(step2, R.id.et_recommend_code, "13800000003");
        step2.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not create the account.
        assertFalse(OldApi.ACCOUNTS.containsKey("13800000004"));

        // The right code is read from CODES under the code type, a space and the phone.
        type(step2, R.id.et_code, OldApi.CODES.get("XZSMKKASC0001 13800000004"));
        step2.findViewById(R.id.btn_register).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("13800000003", OldApi.ACCOUNTS.get("13800000004").inviteCode);
        assertEquals("secret4", OldApi.ACCOUNTS.get("13800000004").password);
    }

    /**
     * The phone field is edited after the code button is pressed but before the start is taken,
     * and step two must still get 13800000014, the number the code went to, not the edited
     * 1380000001.
     */
    @Test
    public void stepTwoGetsThePhoneTheCodeWasSentTo() throws Exception {
        Register1Activity step1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
        type(step1, R.id.et_phone, "13800000014");
        step1.findViewById(R.id.btn_gain_code).performClick();
        type(step1, R.id.et_phone, "1380000001");
        Intent toStep2 = waitForStart();
        assertEquals("13800000014", toStep2.getStringExtra("phone"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        account("13800000005", "忘记了", "oldpass");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, "13800000005");
        forget.findViewById(R.id.btn_gain_code).performClick();
        // The code comes from a request answered later, so its CODES entry is waited for before it
        // is typed.
        waitFor(() -> OldApi.CODES.containsKey("XZSMKKASC0002 13800000005"));
        type(forget, R.id.et_code, OldApi.CODES.get("XZSMKKASC0002 13800000005"));
        type(forget, R.id.et_password, "newpass");
        forget.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("newpass", OldApi.ACCOUNTS.get("13800000005").password);
    }

    /**
     * Signs in first so the change request carries a session; a successful change sends the user
     * back to login with the new password stored.
     */
    @Test
    public void modifyPasswordChecksTheOldOne() throws Exception {
        account("13800000006", "改密码", "oldpass");
        signIn("13800000006", "oldpass");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.et_old_password, "oldpass");
        type(modify, R.id.et_new_password, "newpass");
        type(modify, R.id.et_new_password_confirm, "newpass");
        modify.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("newpass", OldApi.ACCOUNTS.get("13800000006").password);
    }

    /**
     * After the change the account record is found under the new phone and keeps its nickname.
     */
    @Test
    public void modifyPhoneMovesTheAccountToTheNewNumber() throws Exception {
        account("13800000007", "换号", "secret7");
        signIn("13800000007", "secret7");
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(modify, R.id.et_old_phone, "13800000007");
        type(modify, R.id.et_new_phone, "13700000007");
        modify.findViewById(R.id.btn_getcode_tv).performClick();
        waitFor(() -> OldApi.CODES.containsKey("XZSMKKASC0003 13700000007"));
        type(modify, R.id.et_code, OldApi.CODES.get("XZSMKKASC0003 13700000007"));
        modify.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("换号", OldApi.ACCOUNTS.get("13700000007").nikeName);
    }

    @Test
    public void nicknameIsChangedFromMyInfo() throws Exception {
        account("13800000008", "旧昵称", "secret8");
        signIn("13800000008", "secret8");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.bll_nikename).performClick();
        Intent toModify = waitForStart();
        ModifyNikeNameActivity modify = Robolectric.buildActivity(ModifyNikeNameActivity.class, toModify).setup().get();
        type(modify, R.id.et_nikename, "新昵称");
        modify.findViewById(R.id.btn_ok).performClick();
        // The nickname screen finishes itself on success, and that is the signal waited for.
        waitFor(modify::isFinishing);
        assertEquals("新昵称", OldApi.ACCOUNTS.get("13800000008").nikeName);
        // Both the server record and the user held in GlobalVariables must carry the new nickname.
        assertEquals("新昵称", GlobalVariables.getInstance().getUser().getNikeName());
    }

    @Test
    public void invitationCodeIsRecorded() throws Exception {
        account("13800000009", "邀请人", "secret9");
        account("13800000010", "被邀请", "secret10");
        signIn("13800000010", "secret10");
        InvitationCodeActivity invite = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        type(invite, R.id.et_phone, "13800000009");
        invite.findViewById(R.id.btn_gain_code).performClick();
        // The invitation screen finishes on success, after which the inviter's phone is the
        // signed-in account's inviteCode.
        waitFor(invite::isFinishing);
        assertEquals("13800000009", OldApi.ACCOUNTS.get("13800000010").inviteCode);
    }

    @Test
    public void merchantApplicationMakesTheAccountAMerchant() throws Exception {
        account("13800000011", "店主", "secret11");
        signIn("13800000011", "secret11");
        ToBeMerchantActivity intro = Robolectric.buildActivity(ToBeMerchantActivity.class).setup().get();
        intro.findViewById(R.id.btn_apply).performClick();
        RealToBeMerchantActivity apply = Robolectric.buildActivity(RealToBeMerchantActivity.class, waitForStart()).setup().get();
        type(apply, R.id.et_phone, "13800000011");
        type(apply, R.id.et_username, "小店");
        apply.findViewById(R.id.btn_gain_code).performClick();
        // The merchant code is stored under the type store instead of an XZSMKKASC type.
        waitFor(() -> OldApi.CODES.containsKey("store 13800000011"));
        type(apply, R.id.et_code, OldApi.CODES.get("store 13800000011"));
        apply.findViewById(R.id.btn_register).performClick();
        // userType 1 in the held user is waited for first, then the server record is checked for
        // the same value.
        waitFor(() -> "1".equals(GlobalVariables.getInstance().getUser().getUserType()));
        assertEquals("1", OldApi.ACCOUNTS.get("13800000011").userType);
    }

    @Test
    public void myAccountShowsTheUserAndLogsOut() throws Exception {
        account("13800000012", "我自己", "secret12");
        signIn("13800000012", "secret12");
        // A stored password is set so logout can be seen clearing it.
        SecureSharedPreferences.putString("password", "secret12");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The phone is masked to its first three and last three digits: 13800000012 shows as
        // 138*****012.
        assertEquals("138*****012", ((TextView) my.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("我自己", ((TextView) my.findViewById(R.id.tv_nikename)).getText().toString());
        my.findViewById(R.id.bll_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, waitForStart()).setup().get();
        // The about screen shows the build's version name after a prefix.
        assertEquals("版本 " + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        my.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        // This passes whether the password was removed or emptied, since the default is also the
        // empty string.
        assertEquals("", SecureSharedPreferences.getString("password", ""));
    }

    /**
     * With the server session dropped, a nickname change must start login as a new task and leave
     * the server nickname unchanged.
     */
    @Test
    public void answerWithoutSessionGoesBackToLogin() throws Exception {
        account("13800000013", "过期", "secret13");
        signIn("13800000013", "secret13");
        // Logs out through the API while the app still holds the user, so the next request is
        // answered as having no session.
        NetworkDateSource.getInstance().getHttpApi().logout().toBlocking().first();
        ModifyNikeNameActivity modify = Robolectric.buildActivity(ModifyNikeNameActivity.class).setup().get();
        type(modify, R.id.et_nikename, "不会保存");
        modify.findViewById(R.id.btn_ok).performClick();
        Intent login = waitForStart();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The refused change leaves the server nickname as it was.
        assertEquals("过期", OldApi.ACCOUNTS.get("13800000013").nikeName);
    }

    // ---- helpers

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Puts an account straight into the static ACCOUNTS map keyed by phone, replacing one with the
     * same phone; the last four digits become its id, so 13800000012 gives 0012.
     */
    static OldApi.Account account(String phone, String nikeName, String password) {
        OldApi.Account a = new OldApi.Account();
        a.id = phone.substring(7);
        a.username = phone;
        a.nikeName = nikeName;
        a.password = password;
        OldApi.ACCOUNTS.put(phone, a);
        return a;
    }

    /** Logs in as the app does (session cookie kept by the client) and holds the user. */
    static void signIn(String phone, String password) {
        // The first argument is passed empty, and blocking on first makes the login finish before
        // the method returns; the answer's return value is the user.
        UserRes res = NetworkDateSource.getInstance().getHttpApi().login("", phone, password).toBlocking().first();
        GlobalVariables.getInstance().setUser(res.getReturnValue());
    }

    /**
     * Polls up to 500 more times after the first check, sleeping 20 ms each round, about 10
     * seconds in all, idling before each check so work posted to the main thread by answered
     * requests can run; ends with a timed out failure.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // posted tasks first, such as ButterKnife turning clicks back on
        boolean met = condition.call();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** The next screen the app starts. */
    static Intent waitForStart() throws Exception {
        // A one-element array lets the lambda hand back the Intent it took.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so the assignment inside the condition
        // is the only place the Intent is kept.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
