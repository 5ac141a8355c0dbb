/*
 * Covers the settings screen and the account-security screens it leads to, under Robolectric
 * against the test backend. The helpers read which screen an activity started next, fill the three
 * password fields, and request SMS codes whose values are read back from the backend. The tests
 * follow the update check from the permission request to the installer intent. They also check the
 * security states and the screen each row opens, the two-step phone change, and the login and pay
 * password forms. At each step they check toasts and the backend user's fields.
 */
package com.belmenix.silvergarden.mine.set;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.mine.MineFragmentTest.openFromMine;
import static com.belmenix.silvergarden.mine.MineFragmentTest.openMine;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.dialogClick;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.dialogText;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.text;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.activity.ModifyPayPassActivity;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {
    /**
     * The one permission the update check asks for.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The screen the activity opened last, as "Class data" (null: none). */
    private static String opened(Activity from) {
        // Takes the activity's next started intent; null means the click opened nothing.
        Intent intent = next(from);
        Object data = intent == null ? null : intent.getSerializableExtra("Data");
        // Strips the package with a greedy match up to the last dot and appends any "Data" extra,
        // e.g. ModifyPwdActivity started with "1" gives "ModifyPwdActivity 1".
        return intent == null ? null : intent.getComponent().getClassName().replaceFirst(".*\\.", "") + (data == null ? "" : " " + data);
    }

    /**
     * Fills the old, new and repeated password in that order, submits, and expects the given
     * toast.
     */
    private static void submit(Activity pwd, String old, String fresh, String again, String answer) {
        type(pwd, R.id.et_pwd1, old);
        type(pwd, R.id.et_pwd2, fresh);
        type(pwd, R.id.et_pwd3, again);
        click(pwd.findViewById(R.id.btn_submit));
        assertEquals(answer, toast());
    }

    /** Asks for an SMS code on the screen and types the code the backend made for the phone. */
    private static void typeCode(Activity screen, String phone, String answer) {
        // The backend records the last code sent to each phone; String.valueOf turns a missing
        // code into the text "null".
        click(screen.findViewById(R.id.tv_code));
        assertEquals(answer, toast());
        type(screen, R.id.et_code, String.valueOf(BACKEND.smsCodes.get(phone)));
    }

    @Test
    public void settingsShowTheServicePhoneAndUpdateThroughTheInstaller() throws Exception {
        // With the backend's versionCode at "1", the check below finds nothing newer.
        BACKEND.settings.versionCode = "1";
        SetUpActivity set = openFromMine(openMine(newUser()).get(), R.id.iv_setup);
        assertEquals("400-820-1234 1.0", text(set, R.id.tv_phone) + " " + text(set, R.id.tv_version_number));
        click(set.findViewById(R.id.rl_update));
        // Without the permission, the update row only requests storage access.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(set).getLastRequestedPermission().requestedPermissions);
        // A denial under request code 2 brings the toast saying storage access was refused.
        set.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        click(set.findViewById(R.id.rl_update));
        // With storage granted and versionCode "1", the check reports that the app is up to date.
        assertEquals("已是最新版本信息", toast());

        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        // Publishes version code 2, named 1.1, with its notes and APK bytes; the dialog shows them
        // as "1.新版本 1.1" followed by the notes.
        BACKEND.settings.publish(2, "1.1", "修复已知问题", apk);
        click(set.findViewById(R.id.rl_update));
        assertEquals("1.新版本 1.1\n修复已知问题", dialogText(R.id.tvUpdateDesc));
        // The update is not forced: back puts it off.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(set.findViewById(R.id.rl_update));
        // Before the installer can be used, the app sends the user to the unknown-sources settings
        // under request code 10000.
        dialogClick(R.id.btnGoDown);
        assertEquals("安装应用需要打开未知来源权限，请开启权限", toast());
        ShadowActivity.IntentForResult sources = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES + " 10000", sources.intent.getAction() + " " + sources.requestCode);
        shadowOf(set.getPackageManager()).setCanRequestPackageInstalls(true);
        // Allows package installs and returns RESULT_OK, which lets the next download go ahead.
        shadowOf(set).receiveResult(sources.intent, Activity.RESULT_OK, null);
        // A download that fails closes its progress and says so.
        BACKEND.files.remove("silvergarden-1.1.apk");
        dialogClick(R.id.btnGoDown);
        assertEquals("下载失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Puts the APK back so the third attempt downloads.
        BACKEND.files.put("silvergarden-1.1.apk", apk);
        click(set.findViewById(R.id.rl_update));
        dialogClick(R.id.btnGoDown);
        Intent install = next(set);
        // The installer gets a content URI from the app's fileProvider for yyZh/yyZh.apk, typed as
        // an Android package archive.
        assertEquals("content://com.belmenix.silvergarden.fileProvider/yyZh/yyZh.apk application/vnd.android.package-archive",
                install.getData() + " " + install.getType());
        // The downloaded bytes are written unchanged to yyZh/yyZh.apk on external storage.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "yyZh/yyZh.apk").toPath()));
        // Puts the backend's versionCode back to "1", the value this test started from.
        BACKEND.settings.versionCode = "1";
    }

    @Test
    public void accountSecurityShowsTheStatesAndOpensEachChange() throws Exception {
        User user = newUser();
        SetUpActivity set = openFromMine(openMine(user).get(), R.id.iv_setup);
        click(set.findViewById(R.id.tv_about));
        assertEquals("AboutUsActivity", opened(set));
        click(set.findViewById(R.id.tv_account_security));
        // Builds the security screen from the started intent, then idles once so its user info
        // loads before the texts are read.
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class, next(set)).setup();
        idleFor(0);
        AccountSecurityActivity security = controller.get();
        // A fresh user shows 未认证 (not verified), 未绑定 (not bound) and 未设置 (not set).
        assertEquals("未认证 未绑定 未设置", text(security, R.id.tv_name) + " " + text(security, R.id.tv_we_chat) + " " + text(security, R.id.tv_pay));
        int[] rows = {R.id.rl_authentication, R.id.rl_phone, R.id.rl_login_pwd, R.id.rl_transaction_pwd, R.id.rl_we_chat};
        // Lists each row with the screen it opens. The login and pay password rows share
        // ModifyPwdActivity, with Data "1" and "2", and the unbound WeChat row opens nothing.
        String[] targets = {"AuthenticationActivity", "ModifyPhoneActivity", "ModifyPwdActivity 1", "ModifyPwdActivity 2", null};
        for (int i = 0; i < rows.length; i++) {
            click(security.findViewById(rows[i]));
            assertEquals(targets[i], opened(security));
        }

        user.realnameStatus = "1";
        user.realname = "王五";
        user.unionid = "wx-union-2";
        user.payPass = "135790";
        // Pausing and resuming reloads the user, so the changed backend fields show as the name,
        // 已绑定 and 已设置.
        controller.pause().resume();
        idleFor(0);
        assertEquals("王五 已绑定 已设置", text(security, R.id.tv_name) + " " + text(security, R.id.tv_we_chat) + " " + text(security, R.id.tv_pay));
        click(security.findViewById(R.id.rl_authentication));
        // Once the user is verified, the authentication row opens nothing.
        assertNull(opened(security));

        // With a pay password set, its row resets it through an SMS code sent to the user's phone.
        click(security.findViewById(R.id.rl_transaction_pwd));
        ModifyPayPassActivity reset = follow(next(security));
        assertEquals(user.phone, text(reset, R.id.et_phone));
        // Going on without a code is refused.
        click(reset.findViewById(R.id.register));
        assertEquals("请输入验证码", toast());
        // A code typed before any was sent is refused on this screen.
        type(reset, R.id.et_code, "1");
        click(reset.findViewById(R.id.register));
        assertEquals("验证码错误", toast());
        typeCode(reset, user.phone, "验证码已发送");
        // Keeps the real code for the second try.
        String sent = text(reset, R.id.et_code);
        // The server checks the code when the new pay password is set.
        type(reset, R.id.et_code, "000000");
        click(reset.findViewById(R.id.register));
        submit(follow(next(reset)), "", "246801", "246801", "验证码错误");
        assertEquals("135790", user.payPass);
        type(reset, R.id.et_code, sent);
        click(reset.findViewById(R.id.register));
        ModifyPwdActivity pwd = follow(next(reset));
        // The reset form sets the new pay password with no old one typed.
        submit(pwd, "", "246801", "246801", "交易密码设置成功");
        assertEquals("246801", user.payPass);
    }

    @Test
    public void changingThePhoneChecksBothCodesAndTheNewPhoneLogsIn() throws Exception {
        User user = newUser();
        login(user);
        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, null);
        // The first step shows the current phone and checks a code sent to it.
        assertEquals(user.phone, text(phone, R.id.et_phone));
        click(phone.findViewById(R.id.register));
        assertEquals("请输入验证码", toast());
        type(phone, R.id.et_code, "131452100");
        click(phone.findViewById(R.id.register));
        assertEquals("验证码错误", toast());
        typeCode(phone, user.phone, "验证码已发送");
        // After a send, the code button is disabled. 60 s later it reads 重新获取 (get again) and
        // sends a new code.
        assertFalse(phone.findViewById(R.id.tv_code).isClickable());
        idleFor(60000);
        assertEquals("重新获取", text(phone, R.id.tv_code));
        typeCode(phone, user.phone, "验证码已发送");
        click(phone.findViewById(R.id.register));
        // The right old-phone code ends the first step, which starts ModifyPhone2Activity.
        assertTrue(phone.isFinishing());

        // The server checks both codes when the phone is changed: a wrong code for the old phone is refused.
        String fresh = String.format("137%08d", BACKEND.users.size());
        // This starts the second step directly, with "000000" as its data for the old-phone code.
        // The server refuses the change even with a right code for the new phone.
        ModifyPhone2Activity forged = start(ModifyPhone2Activity.class, "000000");
        type(forged, R.id.et_phone, fresh);
        typeCode(forged, fresh, "验证码已发送");
        click(forged.findViewById(R.id.register));
        assertEquals("验证码错误", toast());

        // The real second step, started by the first.
        ModifyPhone2Activity two = follow(next(phone));
        click(two.findViewById(R.id.tv_code));
        assertEquals("请输入手机号", toast());
        // A phone number that is already registered is refused before any code is sent.
        type(two, R.id.et_phone, "13800000001");
        click(two.findViewById(R.id.tv_code));
        assertEquals("该手机号已注册", toast());
        type(two, R.id.et_phone, fresh);
        click(two.findViewById(R.id.register));
        assertEquals("请输入验证码", toast());
        typeCode(two, fresh, "验证码已发送");
        String sent = text(two, R.id.et_code);
        type(two, R.id.et_code, "131452100");
        click(two.findViewById(R.id.register));
        assertEquals("验证码错误", toast());
        // A wrong new-phone code keeps the screen open.
        assertFalse(two.isFinishing());
        type(two, R.id.et_code, sent);
        click(two.findViewById(R.id.register));
        assertEquals("手机号修改成功", toast());
        assertTrue(two.isFinishing());

        // Clears the stored login, then signs in with the new phone and the unchanged password;
        // the same user id comes back.
        AppDiskCache.clearUser();
        LoginActivity signIn = start(LoginActivity.class, null);
        type(signIn, R.id.etPhone, fresh);
        type(signIn, R.id.etPwd, user.pass);
        click(signIn.findViewById(R.id.login));
        assertEquals(user.id, AppDiskCache.getLogin().info.id);
    }

    @Test
    public void passwordsCheckEachFieldAndTheOldLoginPassword() throws Exception {
        User user = newUser();
        login(user);
        // Data "1" opens the login password form.
        ModifyPwdActivity pwd = start(ModifyPwdActivity.class, "1");
        assertEquals("登录密码修改", text(pwd, R.id.tv_title));
        // The checks run in this order: old password given, new given, repeat given, at least 6
        // characters, both new entries equal, and then the old password against the backend.
        submit(pwd, "", "", "", "请输入原密码");
        submit(pwd, "x", "", "", "请输入新密码");
        submit(pwd, "x", "abcdef", "", "请再一次输入新密码");
        submit(pwd, "x", "abc", "abc", "密码不能少于6位");
        submit(pwd, "x", "abcdef", "abcdeg", "两次输入的密码不一致");
        submit(pwd, "wrong", "abcdef", "abcdef", "原密码错误");
        submit(pwd, user.pass, "abcdef", "abcdef", "登录密码修改成功");
        assertTrue(pwd.isFinishing());
        // The backend user now holds the new login password.
        assertEquals("abcdef", user.pass);

        user.payPass = "135790";
        // Data "3" opens the pay password change with the old-password field shown.
        pwd = start(ModifyPwdActivity.class, "3");
        assertEquals("交易密码修改 " + View.VISIBLE, text(pwd, R.id.tv_title) + " " + pwd.findViewById(R.id.et_pwd1).getVisibility());
        submit(pwd, "", "123456", "123456", "请输入原密码");
        // A wrong old pay password is refused, and the right one sets the new pay password.
        submit(pwd, "wrong", "123456", "123456", "原密码错误");
        submit(pwd, "135790", "123456", "123456", "交易密码设置成功");
        assertEquals("123456", user.payPass);
    }
}
