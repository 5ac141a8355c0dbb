package ocr.android.xinyan.com.xinyan_android_ocr_sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner shown while a photo is being saved; it cannot be cancelled. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void startLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void stopLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
