/*
 * Shows one shared material and lets the user share it to WeChat as an image. onCreate reads the
 * cached login and fetches the detail from Share/info by the id passed in the intent. That
 * response fills the caption and the picture, and puts a QR code into mOutLayout, the layout that
 * gets shared. A request to setting/uqrcode runs as well; both requests set mUrl, and whichever
 * answers last decides its value. Tapping share copies the caption, or a default text, to the
 * clipboard. It also opens a popup whose buttons draw mOutLayout into a bitmap and send it through
 * Umeng's ShareAction to WeChat chat or Moments.
 */
package com.belmenix.silvergarden.home.source_material;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.home.source_material.entity.SourceMaterialDetailData;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.mine.entity.ShareUrlBean;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.WechatShareManager;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class ShareSourceMaterialDetailActivity extends BaseActivity {

    private static final String TAG = "ShareSourceMaterialDeta";
    /**
     * Read once in onCreate; getDetail takes the userid from it, while getShareUrl reads the disk
     * cache again.
     */
    private LoginData mLoginData;
    private String mUrl;
    private WechatShareManager WXmanager;
    @BindView(R.id.shareIvShow)
    ImageView mIvShow;
    @BindView(R.id.shareTvName)
    TextView mTvName;
    @BindView(R.id.shareOutLayout)
    LinearLayout mOutLayout;
    @BindView(R.id.shareIvCode)
    ImageView mOutIvCode;
    @BindView(R.id.shareIvOutBg)
    ImageView mOutIvPic;
    /**
     * Popup opened by the latest share tap; each of its three buttons dismisses it.
     */
    private PopupWindow mPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_source_material_detail);
        ButterKnife.bind(this);
        WXmanager = WechatShareManager.getInstance(this);
        // Stays null when no login is cached; getDetail and getShareUrl then make no request,
        // because they check the same cache.
        if (null != AppDiskCache.getLogin()) {
            mLoginData = AppDiskCache.getLogin();
        }
        // The intent extra is the material id as a string, as ShareSourceMaterialActivity passes
        // it.
        if (null != getIntentData()) {
            getDetail((String) getIntentData());
        }
        getShareUrl();
    }

    /**
     * 分享链接
     */
    private void getShareUrl() {
        LoginData loginData = AppDiskCache.getLogin();
        // Without a cached login there is no user id to send, so no request is made.
        if (loginData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("setting/uqrcode", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                ShareUrlBean bean = new Gson().fromJson(result, ShareUrlBean.class);
                // Only a "9999" status updates mUrl; any other status leaves it as it was.
                if (bean.getStatus().equals("9999")) {
                    mUrl = bean.getInfo().getUrl();
                }
            }
        });
    }

    private void getDetail(String shareId) {
        LoginData loginData = AppDiskCache.getLogin();
        // Checks the cache, but the userid below comes from mLoginData, which onCreate filled from
        // the same cache.
        if (loginData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);
        params.put("userid", mLoginData.info.id);
        XUtil.Post("Share/info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                SourceMaterialDetailData bean = new Gson().fromJson(result, SourceMaterialDetailData.class);
                if (bean.getStatus().equals("9999")) {
                    //显示内容
                    if (TextUtils.isEmpty(bean.getInfo().getInfo())){
                        mTvName.setVisibility(View.GONE);
                    }else {
                        mTvName.setVisibility(View.VISIBLE);
                        mTvName.setText(bean.getInfo().getInfo());
                    }
                    //链接
                    mUrl = bean.getInfo().getUrl();
                    //图片
                    Glide.with(mActivity).load(bean.getInfo().getImage()).into(mIvShow);
                    // The same image goes into both the visible view and the share layout, so the
                    // shared bitmap shows it too.
                    Glide.with(mActivity).load(bean.getInfo().getImage()).into(mOutIvPic);
                    //二维码
                    Glide.with(mActivity).load(bean.getInfo().getQrcode()).into(mOutIvCode);
                } else {
                    showMessage(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        // Any exception while copying is caught and ignored, so the share popup below still opens.
        try {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            String text = mTvName.getText().toString();
            // With no caption text, the share_sc_desc string is copied instead.
            if (TextUtils.isEmpty(text)) {
                text = getString(R.string.share_sc_desc);
            }
            cmb.setText(text);
        } catch (Exception e) {
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pup_source_material_we_chat, null);
        // Kept in mPop so that the three button handlers below can dismiss it.
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(view, 0, 0, mActivity, 0.3f, true, R.style.register_popp_anim).showCenterOfView(mOutLayout);

        view.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draws mOutLayout as it looks right now, so any image Glide has not finished
                // loading is missing from the bitmap.
                Bitmap bitmap = getViewBitmap(mOutLayout);
                bitmapShare(getAty(), bitmap, SHARE_MEDIA.WEIXIN);
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.tv_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = getViewBitmap(mOutLayout);
                bitmapShare(getAty(), bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
    }

    /**
     * Sends the bitmap with the text 邀您体验 through ShareAction to the given platform; only failure
     * and cancel give feedback, as toasts.
     */
    private void bitmapShare(Activity activity, Bitmap bitmap, SHARE_MEDIA type) {
        //分享bitmap
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withText("邀您体验").setPlatform(type).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The throwable is logged only when one is given.
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("分享取消");
                    }
                })
                .share();
    }

    /**
     * @param view
     * @return View转bitmap
     */
    private Bitmap getViewBitmap(View view) {
        // Width and height come from the last layout pass, so the view must already be laid out; a
        // zero size makes createBitmap throw. A 720×1280 layout gives a 720×1280 ARGB_8888 bitmap,
        // about 3.7 MB at 4 bytes per pixel.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Paints the view and its children onto the bitmap-backed canvas, capturing what they show
        // at this moment.
        view.draw(c);
        return bmp;
    }
}
