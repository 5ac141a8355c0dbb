/*
 * Stores the login and user-info objects as serialized files in the app's files directory and
 * reads them back on every get; nothing is kept in memory between calls. init must run before any
 * other method, because every file path and the preferences lookup use the stored context. Setting
 * null deletes the file, and read or write errors count as no data.
 */
package com.belmenix.silvergarden.common;

import android.content.Context;

import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.mine.entity.MineInfoData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 登录信息与用户信息的磁盘缓存，重启后仍在（Java 序列化到应用私有目录）
 */
public class AppDiskCache {
    private static final String LOGIN = "login.obj";
    private static final String INFO = "info.obj";
    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept instead of the caller's, so holding it statically does
        // not keep an activity alive.
        sContext = context.getApplicationContext();
    }

    public static LoginData getLogin() {
        return (LoginData) read(LOGIN);
    }

    public static void setLogin(LoginData data) {
        write(LOGIN, data);
    }

    public static boolean checkLogin() {
        // Each check reads and deserializes the file again.
        return getLogin() != null;
    }

    public static MineInfoData getInfo() {
        return (MineInfoData) read(INFO);
    }

    public static void setInfo(MineInfoData data) {
        write(INFO, data);
    }

    public static void setTransactionPassword(String payPass) {
        sContext.getSharedPreferences("app_disk_cache", Context.MODE_PRIVATE).edit().putString("payPass", payPass).apply();
    }

    /**
     * 退出登录：清除登录与用户信息
     */
    public static void clearUser() {
        write(LOGIN, null);
        write(INFO, null);
    }

    private static File file(String name) {
        return new File(sContext.getFilesDir(), name);
    }

    private static Object read(String name) {
        File file = file(name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(String name, Object data) {
        File file = file(name);
        if (data == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            file.delete();
        }
    }
}
