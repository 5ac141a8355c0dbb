/*
 * Tests where the splash screen sends the user and how it handles a denied permission, plus the
 * guide's pager. Every test starts with all six permissions granted, so only the permission tests
 * meet the dialog. routed builds the splash, waits past its delay and returns the class of the
 * activity it started. A first run goes to the guide, a stored login the backend accepts goes to
 * the main screen, and anything else goes to login. The first-run flag lives in shared
 * preferences, so notFirstRun has to be called before the splash is built.
 */
package com.belmenix.silvergarden.splash;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.stub.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Index 0 is CAMERA, which is the entry the permission tests deny in their grant-result
     * arrays.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    public static void notFirstRun() {
        // commit writes synchronously, so the flag is already stored when the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("save_file_name", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
    }

    /**
     * Waiting 2100 ms covers the splash delay; Class.forName turns the started component's name
     * into a class for assertEquals, and it fails if nothing was started.
     */
    public static Class<?> routed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2100);
        return Class.forName(next(splash).getComponent().getClassName());
    }

    @Test
    public void firstRunOpensTheGuideEvenWithAStoredLogin() throws Exception {
        // On a first run the guide wins even over a stored login.
        login(newUser());
        assertEquals(GuideActivity.class, routed());
    }

    @Test
    public void storedPasswordLogsInAndCachesTheProfile() throws Exception {
        notFirstRun();
        User user = newUser();
        login(user);
        assertEquals(MainActivity.class, routed());
        // A successful auto-login caches both the profile and the login reply.
        assertEquals(user.id, AppDiskCache.getInfo().info.id);
        assertEquals(user.token, AppDiskCache.getLogin().info.token);
    }

    @Test
    public void refusedOrMissingLoginGoesToLogin() throws Exception {
        notFirstRun();
        assertEquals(LoginActivity.class, routed());
        User user = newUser();
        login(user);
        // Changing the password on the backend makes the stored one stale, so the auto-login is
        // refused.
        user.pass = "changed";
        assertEquals(LoginActivity.class, routed());
    }

    @Test
    public void storedWeChatIdentityLogsInThroughWxlogin2() throws Exception {
        notFirstRun();
        User user = newUser();
        user.unionid = "union-" + user.id;
        LoginData stored = login(user);
        // Clearing the password and setting the open id turn the stored login into a WeChat one;
        // it must still reach the main screen and keep the password null.
        stored.password = null;
        stored.info.mOpenId = user.unionid;
        stored.info.mOpenName = "微信用户";
        AppDiskCache.setLogin(stored);
        assertEquals(MainActivity.class, routed());
        assertEquals(user.unionid, AppDiskCache.getLogin().info.mOpenId);
        assertNull(AppDiskCache.getLogin().password);
    }

    @Test
    public void aDeniedPermissionShowsTheDialogAndCancelGoesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so only CAMERA is reported as
        // denied for request code 100.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{-1, 0, 0, 0, 0, 0});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("已禁用权限，请手动授予", shadowOf(dialog).getMessage().toString());
        // Cancel dismisses the dialog and the delayed routing still runs; this is a first run, so
        // it opens the guide.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        idleFor(2100);
        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void thePermissionDialogWaitsForAChoiceAndGoesOnAfterTheSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{-1, 0, 0, 0, 0, 0});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back must not dismiss the dialog; only a button choice moves on.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button opens the app's settings page for a result; once the permission is
        // granted, even a RESULT_CANCELED return lets the splash go on.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idleFor(2100);
        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheDelayEndsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before its delay ends means nothing is started afterwards.
        splash.pause().stop().destroy();
        idleFor(2100);
        assertNull(next(splash.get()));
    }

    @Test
    public void guideShowsItsStartButtonOnTheLastPageOnly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.bt_startExp);
        // Three pages: the start button is hidden on page 1 and shown on page 2, the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start button opens login and closes the guide.
        click(start);
        assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
