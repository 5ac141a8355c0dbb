/*
 * Base activity for app screens. onCreate locks portrait with no title and reads an optional
 * Serializable extra under "Data". It passes the activity to BCAppManager.addActivity, sets the
 * status-bar mode and tint, and creates a progress-dialog handler; onDestroy passes it to
 * BCAppManager.finishActivity. Touch dispatch drops a touch-down arriving within 450 ms of the
 * previous one, and hides the soft keyboard when a touch lands outside the focused EditText.
 * Subclasses also get navigation wrappers around BCAppManager, toasts, reusable prompt dialogs and
 * string normalization.
 */
package com.belmenix.silvergarden.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.BCAppManager;
import com.belmenix.silvergarden.utils.StatusBarUtil;
import com.belmenix.silvergarden.utils.SystemBarTintManager;
import com.belmenix.silvergarden.widget.DialogMessageKnow;
import com.belmenix.silvergarden.widget.DialogMessagePrompt;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.utils.httputils.http.progress.ProgressDialogHandler;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    private static final String TAG_INTENT_DATA = "Data";
    protected Activity mActivity;
    /**
     * Read once in onCreate; stays null when the launching intent has no "Data" extra.
     */
    private Object mIntentData;
    private boolean isSystemBar = true;
    /**
     * -1 means no custom colour; any other value is treated as a colour resource id.
     */
    private int color = (-1);
    private DialogMessagePrompt bDialogMsg;
    private DialogMessageKnow bDialogKnow;
    private ProgressDialogHandler mProgressDialogHandler;
    private boolean isDarkBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must run before content is added, so subclasses call
        // setContentView after super.onCreate.
        super.onCreate(savedInstanceState);
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        mContext = this;
        initIntentData();
        BCAppManager.getAppManager().addActivity(this);
        if(isDarkBar){
            StatusBarUtil.StatusBarLightMode(this);
        }else {
            StatusBarUtil.StatusBarDarkMode(this, 2);
            StatusBarUtil.StatusBarDarkMode(this, 3);
        }
        if (isSystemBar) {
            initSystemBar();
        }
        // Created once per activity; showDialog and hindDialog post messages to it instead of
        // touching a dialog directly.
        if (mProgressDialogHandler == null) {
            mProgressDialogHandler = new ProgressDialogHandler(mContext, false);
        }

    }

    /**
     * Only onCreate reads this flag, so a subclass must call it before super.onCreate for it to
     * matter.
     */
    public void setSystemBar(boolean systemBar) {
        this.isSystemBar = systemBar;
    }

    /**
     * Expects a colour resource id, not an ARGB value, and like setSystemBar it only matters
     * before onCreate.
     */
    public void setSystemBarColor(int color) {
        this.color = color;
    }

    @TargetApi(19)
    private void initSystemBar() {
        // On API 19 and above the status bar is made translucent, and SystemBarTintManager gets
        // the custom colour resource or, by default, cm_transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            if (color != -1) {
                tintManager.setStatusBarTintResource(color);
            } else {
                tintManager.setStatusBarTintResource(R.color.cm_transparent);
            }
            tintManager.setStatusBarDarkMode(false, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setBackgroundDrawable(null);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (color != -1) {
                window.setStatusBarColor(getResources().getColor(color));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.cm_transparent));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        // Only the translucent-status bit is set or cleared, leaving the other flags as they are;
        // the change takes effect only once written back with setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The (View) signature lets layout XML bind it through android:onClick.
     */
    public void back(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCAppManager.getAppManager().finishActivity(this);
    }

    /**
     * Time of the last ACTION_DOWN, in milliseconds.
     */
    private long clickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long nowTime = System.currentTimeMillis();
            // A dropped down still resets clickTime, so steady taps keep being dropped: downs at
            // 1000, 1300 and 1700 ms give gaps of 300 and 400, and only the first one passes.
            if (nowTime - clickTime < 450) {
                clickTime = nowTime;
                return false;
            }
            clickTime = nowTime;
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            // getCurrentFocus may return null; isShouldHideInput returns false for anything but an
            // EditText, so v is non-null inside this branch.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions skip the 450 ms check: the window dispatches them to the view tree,
            // and onTouchEvent gets any that no view consumed.
            return true;
        }
        return onTouchEvent(ev);


    }

    /**
     * True only for an EditText touched outside its bounds, where edges count as outside. Example:
     * a 300x50 field at (100,200) returns false for (150,220) and true for (150,260).
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText && v != null) {
            int[] l = {0, 0};
            // Window coordinates match the event coordinates the activity receives, so the two can
            // be compared directly.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mIntentData = intent.getSerializableExtra(TAG_INTENT_DATA);
    }

    public Object getIntentData() {
        return mIntentData;
    }

    /**
     * 封装Intent启动类
     *
     * @param actFrom
     * @param actTo
     */
    protected void startAct(Activity actFrom, Class actTo) {
        startAct(actFrom, actTo, null, -1);
    }

    protected void startAct(Activity actFrom, Class actTo, Object data) {
        startAct(actFrom, actTo, data, -1);
    }

    /**
     * The shorter overloads pass null data and requestCode -1 to this one.
     */
    protected void startAct(Activity actFrom, Class actTo, Object data, int requestCode) {
        BCAppManager.startActivity(actFrom, actTo, data, requestCode);
    }

    /**
     * 封装Intent启动类
     *
     * @param actFrom
     * @param actTo
     */
    protected void startActNoFlags(Activity actFrom, Class actTo) {
        startActNoFlags(actFrom, actTo, null, -1);
    }

    protected void startActNoFlags(Activity actFrom, Class actTo, Object data) {
        startActNoFlags(actFrom, actTo, data, -1);
    }

    /**
     * Same overload chain as startAct, but it ends in BCAppManager.startActivityNoFlags.
     */
    protected void startActNoFlags(Activity actFrom, Class actTo, Object data, int requestCode) {
        BCAppManager.startActivityNoFlags(actFrom, actTo, data, requestCode);
    }

    /**
     * Takes a String or an Integer string resource id; other types, including null, fail at the
     * (int) cast. Text starting with "Unable" is replaced by a fixed network-error message.
     */
    public void showMessage(Object object) {
        if (object instanceof String) {
            String str = object.toString();
            if (str.startsWith("Unable")) {
                str = "网络连接异常，请检查手机网络！";
            }

            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        } else {
            String str = getString((int) object);
            if (str != null && str.startsWith("Unable")) {
                str = "网络连接异常，请检查手机网络！";
            }

            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }

    }

    ///////////////show progress dialog////////////


    public void showDialog() {
        // The handler is null only before onCreate, so this check matters only for early calls.
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG, "加载中...").sendToTarget();
        }
    }

    public void hindDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }


    private static AlertDialog.Builder getAlertDialog(Context context) {
        return new AlertDialog.Builder(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    public void showToast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * 全局提示弹出框
     *
     * @param title
     * @param content
     */
    public void showHintDialog(String title, String content) {
        // One prompt dialog is reused per activity. Each call overwrites title, content and
        // listener, so this overload clears a listener left by the three-argument one.
        if (bDialogMsg == null) {
            bDialogMsg = new DialogMessagePrompt(mActivity, null);
        }
        bDialogMsg.setInfo(title, content);
        bDialogMsg.setListener(null);
        bDialogMsg.show();
    }

    /**
     * 全局提示弹出框
     *
     * @param title
     * @param content
     * @param listener
     */
    public void showHintDialog(String title, String content, DialogMessagePromptListener listener) {
        if (bDialogMsg == null) {
            bDialogMsg = new DialogMessagePrompt(mActivity, null);
        }
        bDialogMsg.setInfo(title, content);
        bDialogMsg.setListener(listener);
        bDialogMsg.show();
    }

    /**
     * 全局提示弹出框
     *
     * @param content
     * @param listener
     */
    public void showHintDialogKnow(String content, DialogMessagePromptListener listener) {
        // Reused like bDialogMsg; the second setInfo argument is always null here.
        if (bDialogKnow == null) {
            bDialogKnow = new DialogMessageKnow(mActivity, null);
        }
        bDialogKnow.setInfo(content, null);
        bDialogKnow.setListener(listener);
        bDialogKnow.show();
    }

    /**
     * null, "" and the literal text "null" all give ""; any other text, including " ", is returned
     * unchanged.
     */
    public String txtNull(String txt){
        if(TextUtils.isEmpty(txt)||TextUtils.equals("null",txt)){
            return "";
        }
        return txt;
    }

    protected Activity getAty() {
        return this;
    }


}
