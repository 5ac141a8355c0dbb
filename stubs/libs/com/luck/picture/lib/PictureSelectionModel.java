/* Stand-in for the unserved PictureSelector library (stubs/): the options of one pick. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final String mMimeType;
    private int mMaxSelectNum = 1;

    PictureSelectionModel(Activity activity, String mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(int requestCode) {
        // The options travel as Intent extras here, whereas PictureSelector keeps them in a shared
        // config object.
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelector.EXTRA_MIME_TYPE, mMimeType);
        intent.putExtra(PictureSelector.EXTRA_MAX_SELECT_NUM, mMaxSelectNum);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
