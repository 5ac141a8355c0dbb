/*
 * Base fragment with toast helpers, navigation wrappers that pass the fragment to
 * BCAppManager.startActivityForFrg, and a normalizer for null-like strings.
 */
package com.belmenix.silvergarden.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmenix.silvergarden.utils.BCAppManager;

/**
 * 基类
 */
public class BaseFragment extends Fragment {
    /**
     * Same value as Activity.RESULT_OK (-1).
     */
    public static final int RESULT_OK = -1;

    /**
     * Unlike BaseActivity.showMessage, text is shown unchanged; a non-String argument must be an
     * Integer resource id or the cast throws.
     */
    public void showMessage(Object object) {
        if (object instanceof String) {
            Toast.makeText(getContext(), (String) object, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getString((int) object), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 封装Intent启动类
     *
     * @param actTo
     */
    protected void startAct(Fragment frgFrom, Class actTo) {
        startAct(frgFrom, actTo, null, -1);
    }

    protected void startAct(Fragment frgFrom, Class actTo, Object data) {
        startAct(frgFrom, actTo, data, -1);
    }

    protected void startAct(Fragment frgFrom, Class actTo, Object data, int requestCode) {
        BCAppManager.startActivityForFrg(frgFrom, actTo, data, requestCode);

    }

    protected String strNull(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) {
            return "";
        }
        return str;
    }

    protected Fragment getFragment() {
        return this;
    }

}
