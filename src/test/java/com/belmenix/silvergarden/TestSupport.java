package com.belmenix.silvergarden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.User;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the tests share: the backend stand-in, waiting for its replies, a stored login. */
public final class TestSupport {
    public static final Backend BACKEND;

    static {
        try {
            BACKEND = Backend.get();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /** Runs the main looper until the backend has answered every request and all stays quiet. */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        int last = -1;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            int served = BACKEND.served();
            quiet = BACKEND.busy() == 0 && served == last && !requesting() ? quiet + 1 : 0;
            last = served;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether one of xUtils' request threads is at work. */
    private static boolean requesting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("xTID") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Settles, lets time pass on the main looper (delayed messages, countdowns), then settles again. */
    public static void idleFor(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Scrolls the list to its end, then, before any reply, a little back and to the end again. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        settle();
    }

    /** Clicks as a user does, then settles (ButterKnife drops a click until the looper has run). */
    public static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        settle();
    }

    /** Pulls to refresh: runs the listener the app gave the SwipeRefreshLayout, then settles. */
    public static void pull(SwipeRefreshLayout refresh) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts an activity as the app does (extra "Data"), created, started and resumed. */
    public static <T extends Activity> T start(Class<T> type, java.io.Serializable data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (data != null) {
            intent.putExtra("Data", data);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Follows an intent the app started: builds and resumes that activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Stores a login for the user as LoginActivity does after Login/dologin. */
    public static LoginData login(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("phone", user.phone);
        info.put("token", user.token);
        Map<String, Object> reply = Backend.ok("登录成功", info);
        LoginData data = new Gson().fromJson(new Gson().toJson(reply), LoginData.class);
        data.password = user.pass;
        AppDiskCache.setLogin(data);
        return data;
    }

    /** A new user in the backend with a unique phone. */
    public static User newUser() {
        return BACKEND.addUser(String.format("139%08d", BACKEND.users.size()), "pass123", null);
    }
}
