/*
 * Tracks open activities in one static stack and centralizes launching. The stack is shared by the
 * singleton's instance methods and the static ones. addActivity and finishActivity keep the stack
 * in step with activity lifetimes, while finishAllActivity empties it. All three launch methods
 * build their intent through getIntent, so the extra key and the Serializable cast are the same
 * everywhere.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理与页面跳转
 * data 不为空时作为 Serializable 放进 "Data"（BaseActivity.getIntentData 读取）；
 * requestCode 为 -1 时普通启动，否则 startActivityForResult。
 */
public class BCAppManager {
    private static final String TAG_INTENT_DATA = "Data";
    /**
     * Entries leave the stack only through finishActivity or finishAllActivity. Nothing else
     * removes them.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final BCAppManager instance = new BCAppManager();

    private BCAppManager() {
    }

    public static BCAppManager getAppManager() {
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before it finishes, so the stack stops listing a closing
            // activity. The isFinishing check avoids calling finish twice.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈内所有 Activity
     */
    public static void finishAllActivity() {
        // Iterates over a snapshot, so a removal from activityStack during the loop cannot disturb
        // the iteration. Clear then drops every entry.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public static void startActivity(Activity actFrom, Class actTo, Object data, int requestCode) {
        Intent intent = getIntent(actFrom, actTo, data);
        if (requestCode == -1) {
            actFrom.startActivity(intent);
        } else {
            actFrom.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 与 startActivity 相同，不加 Flags
     */
    public static void startActivityNoFlags(Activity actFrom, Class actTo, Object data, int requestCode) {
        startActivity(actFrom, actTo, data, requestCode);
    }

    public static void startActivityForFrg(Fragment frgFrom, Class actTo, Object data, int requestCode) {
        // The fragment's host activity supplies the Context for the intent. The launch itself goes
        // through the fragment, so a result is delivered to the fragment's onActivityResult.
        Intent intent = getIntent(frgFrom.getActivity(), actTo, data);
        if (requestCode == -1) {
            frgFrom.startActivity(intent);
        } else {
            frgFrom.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent getIntent(Activity from, Class to, Object data) {
        Intent intent = new Intent(from, to);
        if (data != null) {
            // Null data adds no extra. Data that is not Serializable makes this cast throw
            // ClassCastException.
            intent.putExtra(TAG_INTENT_DATA, (Serializable) data);
        }
        return intent;
    }
}
