/*
 * Wraps Android activity navigation: starting an activity with no data, with a tab name or with a
 * Bundle of extras, starting one for a result, and handing a result back. The start overloads add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The forResult and setResult methods
 * cast the context to Activity, so they need one. A caller passes forResult a requestCode and
 * checks it when the result comes back, and the launched screen calls setResult to return its
 * Bundle and close.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Describe：跳转页面、回传值的工具类
 */

public class OpenStartUtil {

    /*****************************************
     * 封装好了的activity跳转类
     * 没有参数跳转，没有返回值
     *****************************************/
    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // The check is on the runtime type, so an Activity passed as a plain Context launches into
        // its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*****************************************
     * 封装好了的activity跳转类
     * 跳转进首页某一tab
     *****************************************/
    public static void start(Context context, Class<?> cls, String tab) {
        Intent intent = new Intent(context, cls);
        // 非Activity的context启动Activity需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The target activity must read this extra under the key tab; a null tab is stored as a
        // null extra.
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /*****************************************
     * 封装好了的activity跳转类
     * 有参，无返回值
     *****************************************/
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // 非Activity的context启动Activity需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null bundle just launches the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /*****************************************
     * 封装好了的startActivityForResult类
     * 有参，有返回值
     *****************************************/
    public static void forResult(Context context, Bundle bundle, Class cls, int requestCode) {
        // The result comes back to this Activity's onActivityResult tagged with requestCode, which
        // is why the context must be an Activity.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /*****************************************
     * 封装好了的startActivityForResult类
     * 跳转回传
     *****************************************/
    public static void forResult(Context context,Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /*****************************************
     * 封装好了的设置回传值
     * 回传
     *****************************************/
    public static void setResult(Context context, Bundle bundle, int resultCode){
        // The result is set before finish so that it is delivered. With a null bundle the caller
        // still gets resultCode and an Intent with no extras.
        Intent intent = new Intent();
        if (bundle != null){
            intent.putExtras(bundle);
        }
        ((Activity)context).setResult(resultCode, intent);
        ((Activity)context).finish();
    }
}
