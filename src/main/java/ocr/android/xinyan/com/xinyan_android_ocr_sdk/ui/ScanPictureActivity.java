/*
 * Shows a live back-camera preview, lets the user photograph a card, crops the shot to the
 * on-screen frame view, and returns the saved file paths as the activity result. onCreate binds
 * the views and opens the camera. The surface callbacks then attach the preview, choose preview
 * and picture sizes, and start a repeating autofocus timer. The shutter click focuses and then
 * takes a picture. The JPEG callback stops the preview and saves on a background thread, and
 * uiHandler then swaps in the retake/recognise buttons on the main thread. The camera, previewing,
 * surfaceAlive and autoFocusTimer fields are shared by these paths; the camera is released in
 * onPause and reopened in onResume.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.DisplayUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ImageUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ThreadUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.LoadingDialog;

/**
 * 卡片扫描
 */
public class ScanPictureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Holds the shutter button; it is shown during preview and replaced by optionLayout once a
     * capture has been saved.
     */
    private RelativeLayout takePhotoLayout;
    // 预览相机的view，用来建立相机的承载容器
    private SurfaceView surfaceView = null;
    /**
     * Chosen on the first configureCamera call and reused after that, because of the null check
     * there, so later surface sizes keep the first choice.
     */
    private Size previewSize;
    /**
     * Chosen once and reused, the same way as previewSize.
     */
    private Size pictureSize;
    // 相机对象
    private Camera camera = null;
    /**
     * Created in surfaceCreated; it records in focusLocked whether the last focus succeeded, and
     * both timer tasks pass it to autoFocus.
     */
    private AutoFocusCallback autoFocusCallback;
    /**
     * Created lazily by showLoadingView and reused on every later capture.
     */
    private LoadingDialog loadingDialog;
    /**
     * When null or empty, getSaveDirectory uses the public DCIM directory; otherwise this is
     * appended to the external storage root path.
     */
    private String saveDirSuffix;
    // 标识是否开始预览
    private boolean previewing = false;
    // 标识预览界面是否存在（surfaceCreated 到 surfaceDestroyed 之间）
    private boolean surfaceAlive = false;
    // 配置预览容器,用来显示相机拍摄的内容
    private SurfaceHolder surfaceHolder = null;
    // 设置图片保存质量
    private int jpegQuality = 100;
    /**
     * cropX and cropY are set by setCropOrigin in the JPEG callback and read back through
     * getCropRect.
     */
    private int cropX;
    private int cropY;
    /**
     * Display width in pixels from initViews; configureCamera receives it as the screen width.
     */
    private int screenWidth;
    /**
     * surfaceWidth and surfaceHeight are written by surfaceChanged; they decide display
     * orientation and form the last two entries of getCropRect.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Display height minus the status bar. cropBitmap divides on-screen y positions and heights by
     * it to map them onto image rows.
     */
    private int usableHeight;
    // 相机参数设置类
    private Parameters cameraParameters;
    // 拍照按钮
    private ImageView takePhotoButton;
    // 返回键
    private ImageView backArrow;
    // 相机标题文字
    private TextView cameraText;
    // 提示内容文字
    private TextView contentText;
    //顶部状态栏标题
    private TextView titleText;
    // 重拍与识别底部布局
    private RelativeLayout optionLayout;
    // 取景框高度
    private int recentHeight;
    // 取景框宽度
    private int recentWidth;
    // 取景框样式
    private TextView recentView;
    // 重拍
    private ImageView reTakeButton;
    // 识别
    private ImageView recognizeButton;
    /**
     * Path of the downscaled crop returned to the caller; an empty value makes the result
     * RESULT_CANCELED.
     */
    private String imagePath = "";
    /**
     * Path of the full-size crop, returned alongside imagePath.
     */
    private String originalImagePath = "";
    private boolean pictureTaken = false;
    private String lastSavedPath = "";
    private String lastCroppedPath = "";
    // 卡片类型：front、back、bank
    private String scanType = null;
    private boolean alive = true;
    /**
     * Created by startLoadingAnimation; stopLoadingAnimation only acts when it is non-null.
     */
    RotateAnimation rotateAnimation = null;
    int unusedCounterB = 0;
    int unusedCounterC = 0;
    /**
     * Largest allowed gap between a size's width/height ratio and the view's height/width ratio.
     * For a 1080x1920 view the target is 1.78: 1920x1080 (1.78) passes, while 1280x960 (1.33, gap
     * 0.44) is skipped.
     */
    final double aspectTolerance = 0.15;
    /**
     * Every place that starts a timer cancels the old one first, so only one periodic focus task
     * runs at a time; it is cancelled before a capture and in onDestroy.
     */
    Timer autoFocusTimer = null;

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5, which truncates to 28.
     */
    private int dpToPx(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reduces a bitmap to roughly 475 px wide when landscape or 300 px tall when portrait. The
     * bitmap is re-encoded to JPEG and decoded again because inSampleSize only applies while
     * decoding. A square image matches neither branch and keeps factor 1. Any failure, including a
     * null input, returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int scale = 1;
            // Integer division sets the factor: a 1900x1000 bitmap gives 1900 / 475 = 4, so it
            // decodes at about 475x250. The decoder may round the factor down to a power of two.
            if (width > height && width > 475) {
                scale = width / 475;
            } else if (width < height && height > 300) {
                scale = height / 300;
            }

            if (scale <= 0) {
                scale = 1;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] array = baos.toByteArray();
            ByteArrayInputStream is = new ByteArrayInputStream(array);
            Bitmap scaled = BitmapFactory.decodeStream(is, null, options);
            is.close();
            return scaled;
        } catch (Throwable t) {
            return null;
        }
    }

    // 选择宽高比接近且尺寸最符合指定宽高的预览尺寸
    private Size selectPreviewSize(List<Size> sizes, int viewWidth, int viewHeight) {
        // The target is height over width while each size is width over height, because sizes are
        // compared in the rotated sense: a size's width is matched against the view height and its
        // height against the view width. For a 1080x2160 view the target is 2.0, so 2160x1080
        // passes and 1920x1080 (gap 0.22) is skipped.
        double targetRatio = (double) viewHeight / (double) viewWidth;
        Size widthMatch = null;
        // A null list gives a null size; configureCamera reads it inside its inner try, where the
        // exception is logged.
        if (sizes == null)
            return null;
        double minHeightDiff = Double.MAX_VALUE;
        Size heightMatch = null;
        double minWidthDiff = Double.MAX_VALUE;
        // Tracks two candidates among sizes within the tolerance: the one whose width is nearest
        // the view height and the one whose height is nearest the view width. Both are set
        // together on the first passing size, so they are either both null or both non-null.
        for (Size size : sizes) {
            double ratio = (double) size.width / (double) size.height;
            if (Math.abs(ratio - targetRatio) > aspectTolerance)
                continue;
            if (Math.abs(size.width - viewHeight) < minWidthDiff) {
                minWidthDiff = Math.abs(size.width - viewHeight);
                widthMatch = size;
            }
            if (Math.abs(size.height - viewWidth) < minHeightDiff) {
                minHeightDiff = Math.abs(size.height - viewWidth);
                heightMatch = size;
            }
        }
        // When the candidates differ, the smaller difference wins and a tie goes to heightMatch.
        // Example: 1920 vs a 2000 view height is a gap of 80, which beats a height gap of 120.
        if (widthMatch != heightMatch) {
            TrackLogger.logInfoTrace("xinyan_ocr", "widthMinSize:  " + widthMatch.width + "*" + widthMatch.height + "\r\n" + ("HeightMinSize:  " + heightMatch.width + "*" + heightMatch.height));
            if (minWidthDiff < minHeightDiff) {
                return widthMatch;
            }
            return heightMatch;
        }
        // The same size was nearest on both axes.
        if (null != widthMatch) {
            return widthMatch;
        }

        // 没有比例合适的尺寸时，忽略比例再选一次
        for (Size size : sizes) {
            if (Math.abs(size.width - viewHeight) < minWidthDiff) {
                minWidthDiff = Math.abs(size.width - viewHeight);
                widthMatch = size;
            }
            if (Math.abs(size.height - viewWidth) < minHeightDiff) {
                minHeightDiff = Math.abs(size.height - viewWidth);
                heightMatch = size;
            }
        }

        // A tie returns heightMatch here as well. An empty list makes both null and returns null.
        if (minWidthDiff < minHeightDiff) {
            return widthMatch;
        }
        return heightMatch;
    }


    /**
     * Reads the camera's current parameters into a local that shadows the field. It sets JPEG
     * output at jpegQuality with the flash off, applies the chosen preview and picture sizes and
     * the display orientation, and writes everything back in one setParameters call. Any throwable
     * is logged, and the camera then keeps whatever parameters it had before.
     */
    private void configureCamera(int surfaceWidth, int surfaceHeight, int width, int height) {
        try {
            int screenWidth = width;
            int screenHeight = height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int apiDisplayWidth = displayMetrics.widthPixels;
            int apiDisplayHeight = displayMetrics.heightPixels;
            TrackLogger.trackDebug("DisplayMetrics api w==" + apiDisplayWidth + " DisplayMetrics api h==" + apiDisplayHeight + "  screenWidth==" + screenWidth + "  screenHeight==" + screenHeight);
            // 获得相机设置参数
            Parameters cameraParameters = camera.getParameters();
            // 处理设备兼容返回的宽高
            if (screenWidth < apiDisplayWidth) {
                screenWidth = apiDisplayWidth;
            }
            if (screenHeight < apiDisplayHeight) {
                screenHeight = apiDisplayHeight;
            }

            // Sets quality through the raw "jpeg-quality" key; at 100 the still is stored at
            // maximum JPEG quality.
            cameraParameters.set("jpeg-quality", jpegQuality);
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
            List<Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            // has144Width is true when any supported preview size is exactly 144 wide. It is used only by
            // the brand-specific branch below.
            boolean has144Width = false;
            // Scans every supported preview size for an exact width of 144.
            int k = 0;
            while (k < previewSizes.size()) {
                if (previewSizes.get(k).width == 144) {
                    has144Width = true;
                }
                k++;
            }

            // Preview size selection uses the adjusted screen size, not the surface size.
            if (previewSize == null) {
                previewSize = selectPreviewSize(previewSizes, screenWidth, screenHeight);
            }
            try {
                int previewWidth = previewSize.width;
                int previewHeight = previewSize.height;
                // For one brand string, width and height are swapped unless has144Width is set. All other
                // devices use the size as chosen. A failure here is logged and configuration
                // continues.
                if (Build.BRAND.equals("Xiaomi")) {
                    // 特殊适配
                    if (has144Width) {
                        previewWidth = previewSize.width;
                        previewHeight = previewSize.height;
                    } else {
                        previewWidth = previewSize.height;
                        previewHeight = previewSize.width;
                    }
                } else {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                }
                // A rejected size throws here; the throw is logged and picture size setup still
                // runs.
                cameraParameters.setPreviewSize(previewWidth, previewHeight);
            } catch (Throwable t1) {
                TrackLogger.logWarn("xinyan_ocr", t1.toString());
            }

            if (pictureSize == null) {
                pictureSize = selectPictureSize(cameraParameters.getSupportedPictureSizes(), screenWidth, screenHeight);
            }

            try {
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            } catch (Throwable t1) {
                TrackLogger.logWarn("xinyan_ocr", t1.toString());
            }

            // A portrait surface rotates the preview by 90 degrees. Display orientation does not
            // rotate the JPEG data, so cropBitmap turns the still by 90 under the same portrait
            // test.
            if (surfaceWidth > surfaceHeight) {
                camera.setDisplayOrientation(0);
            } else {
                camera.setDisplayOrientation(90);
            }

            camera.setParameters(cameraParameters);
        } catch (Throwable t) {
            TrackLogger.logWarn("xinyan_ocr", t.toString());
        }
    }

    /**
     * Hides the option buttons and the shutter, shows the given view, and spins it from 0 to 359
     * degrees about its centre every 800 ms, repeating until cancelled.
     */
    private void startLoadingAnimation(View view) {
        // 打开加载动画
        optionLayout.setVisibility(View.GONE);
        takePhotoLayout.setVisibility(View.VISIBLE);
        takePhotoButton.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    /**
     * An existing file is deleted first so the new image replaces it. Errors are logged and the
     * result is false, so the caller can tell whether the write succeeded.
     */
    private boolean saveBitmap(File file, Bitmap bitmap) {
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        BufferedOutputStream bos = null;
        boolean saved = false;

        try {
            out = new FileOutputStream(file);
            bos = new BufferedOutputStream(out);
            // compress writes straight to out, and its return value becomes the result. A null
            // bitmap, which cropBitmap and scaleBitmap can return, throws here; the throw is
            // logged and false is returned.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Throwable t) {
            TrackLogger.trackError(t.toString());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }

                if (bos != null) {
                    bos.flush();
                    bos.close();
                }

            } catch (Throwable t) {
                TrackLogger.trackDebug(t.toString());
            }
        }
        return saved;
    }

    /**
     * Uses the same two-candidate rule as selectPreviewSize, but over picture sizes. For a
     * 1080x2340 view the target is 2.17, so 4000x3000 (1.33) is skipped while a 2.17-ratio size
     * can match. If no size fits the ratio, the second pass ignores it.
     */
    private Size selectPictureSize(List<Size> pictureSizes, int viewWidth, int viewHeight) {
        double targetRatio = (double) viewHeight / (double) viewWidth;
        Size widthMatch = null;
        double minWidthDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;
        Size heightMatch = null;
        for (Size size : pictureSizes) {
            double ratio = (double) size.width / (double) size.height;
            if (Math.abs(ratio - targetRatio) > aspectTolerance) {
                continue;
            }

            if (Math.abs(size.width - viewHeight) < minWidthDiff) {
                minWidthDiff = Math.abs(size.width - viewHeight);
                widthMatch = size;
            }
            if (Math.abs(size.height - viewWidth) < minHeightDiff) {
                minHeightDiff = Math.abs(size.height - viewWidth);
                heightMatch = size;
            }
        }

        // Both candidates come from the same loop, so they are non-null here. A tie in difference
        // picks heightMatch.
        if (widthMatch != heightMatch) {
            TrackLogger.logInfoTrace("xinyan_ocr", "widthMinSize:  " + widthMatch.width + "*" + widthMatch.height + "\r\n" + ("HeightMinSize:  " + heightMatch.width + "*" + heightMatch.height));
            if (minWidthDiff < minHeightDiff) {
                return widthMatch;
            }
            return heightMatch;
        }

        if (null != widthMatch) {
            return widthMatch;
        }

        // 没有比例合适的尺寸时，忽略比例再选一次
        for (Size size : pictureSizes) {
            if (Math.abs(size.width - viewHeight) < minWidthDiff) {
                minWidthDiff = Math.abs(size.width - viewHeight);
                widthMatch = size;
            }
            if (Math.abs(size.height - viewWidth) < minHeightDiff) {
                minHeightDiff = Math.abs(size.height - viewWidth);
                heightMatch = size;
            }
        }

        if (minWidthDiff < minHeightDiff) {
            return widthMatch;
        }
        return heightMatch;
    }

    /**
     * Cancels the spin and hides the view; with no animation ever started, the view is left
     * visible.
     */
    private void stopLoadingAnimation(View animationNeedStopedView) {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            animationNeedStopedView.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts the region under the frame view out of the captured JPEG. It decodes the JPEG,
     * recompresses until the data is at most 1 MB, turns the image upright for a portrait surface,
     * and then maps the frame's screen position onto image rows. It returns null when the surface
     * view is gone or any step throws, including a crop rectangle that falls outside the image.
     */
    private Bitmap cropBitmap(byte[] data) {
        if (surfaceView == null) {
            return null;
        }

        Bitmap cropped = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            // 压缩到1M以内
            int quality = 100;
            // The size is checked in whole KB, so anything up to 1024 KB stops the loop. Quality
            // runs 100, 100, 90, 80 and so on, because the first pass inside the loop repeats 100.
            while (outStream.toByteArray().length / 1024 > 1024) {
                outStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                quality -= 10;
            }

            ByteArrayInputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());
            bitmap = BitmapFactory.decodeStream(inputStream, null, null);
            inputStream.close();
            outStream.close();

            // Same portrait test as in configureCamera; the sensor data comes out landscape, so a
            // 90 degree turn is needed to match the preview.
            if (surfaceView.getWidth() < surfaceView.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            int[] location = new int[2];
            recentView.getLocationOnScreen(location);
            int endX = location[0];
            int endY = location[1];

            // 获取bitmap的长宽
            int imageHeight = bitmap.getHeight();
            int imageWidth = bitmap.getWidth();
            // 计算要截取图片的宽度
            int newWidth = imageWidth - endX * 2;

            int offSetY;
            if (imageHeight < usableHeight) {
                // The frame top is turned into a fraction of usableHeight rounded to two decimals,
                // then scaled to image rows. Example: endY 400 over 2000 gives 0.20, and a 1440 px
                // tall image gives 288, minus 10 dp (28 at density 2.75) for 260.
                double per = new BigDecimal(Double.toString(endY)).divide(new BigDecimal(Double.toString(usableHeight)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                offSetY = (int) (imageHeight * per) - dpToPx(10);
            } else {
                double per = new BigDecimal(Double.toString(endY)).divide(new BigDecimal(Double.toString(usableHeight)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // For a tall image, 400/2000 on a 3000 px image gives 600. Because 400 <= 600, the
                // offset becomes 400 minus 15 dp (41 at density 2.75) = 359.
                offSetY = (int) (imageHeight * per);
                // 白边处理
                if (endY <= offSetY) {
                    offSetY = endY - dpToPx(15);
                }
            }

            // Overwrites the field with the frame's measured height and scales its share of
            // usableHeight to image rows: 600 / 2000 = 0.30, and 0.30 * 3000 = 900.
            recentHeight = recentView.getMeasuredHeight();
            double recentPer = new BigDecimal(Double.toString(recentHeight)).divide(new BigDecimal(Double.toString(usableHeight)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();

            int scaledRecentHeight = (int) (imageHeight * recentPer);

            // When the scaled height is larger, the crop grows to it plus 30 dp: 900 + 83 = 983 at
            // density 2.75.
            if (recentHeight < scaledRecentHeight) {
                recentHeight = dpToPx(30) + scaledRecentHeight;
            }

            // The padded height is used only if it still fits below the offset (983 + 359 <= 3000
            // here); otherwise the unpadded scaled height is tried.
            if (recentHeight + offSetY <= imageHeight && endX + newWidth <= imageWidth) {
                TrackLogger.trackDebug("crop bitmap sucess");
                cropped = Bitmap.createBitmap(bitmap, endX, offSetY, newWidth, recentHeight, null, true);
            } else {
                cropped = Bitmap.createBitmap(bitmap, endX, offSetY, newWidth, scaledRecentHeight, null, true);
            }
            // The full decoded image is recycled once the crop exists, and only the crop is
            // returned.
            bitmap.recycle();
            return cropped;
        } catch (Exception e) {
            TrackLogger.trackDebug("crop bitmap failed");
            TrackLogger.trackDebug(e.toString());
            return cropped;
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension and returns 0 when the resource id is
     * not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /* 获取设备宽 */
    private int getDeviceWidth() {
        return DisplayUtil.getScreenWidth(this);
    }

    /* 获取设备高 */
    private int getDeviceHeight() {
        return DisplayUtil.getScreenHeight(this);
    }

    /* 初始化UI控件 相机SurfaceView */
    private void initViews() {
        // Reads the display size once. usableHeight and screenWidth must be set before the first
        // surfaceChanged, which passes them to configureCamera.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 状态栏高度
        int statusBarHeight = ImageUtils.getStatusBarHeight(this);
        // 可用高度
        usableHeight = screenHeight - statusBarHeight;
        this.screenWidth = screenWidth;

        surfaceView = findViewById(R.id.ocrSufaceView);
        // 不置于顶层
        surfaceView.setZOrderOnTop(false);
        surfaceHolder = surfaceView.getHolder();

        // A translucent format lets the layout views drawn over the preview show through.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(this);
        // 设置Surface不需要维护自己的缓冲区
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        takePhotoButton = findViewById(R.id.takePhoto);
        backArrow = findViewById(R.id.back_arrow_im);
        cameraText = findViewById(R.id.camera_txt);
        contentText = findViewById(R.id.content_txt);
        titleText = findViewById(R.id.scanPictureTitle_tv);
        optionLayout = findViewById(R.id.scanPicture_option_ll);
        recentView = findViewById(R.id.recent_im);
        reTakeButton = findViewById(R.id.reTakePhoto);
        recognizeButton = findViewById(R.id.reconginize);
        takePhotoLayout = findViewById(R.id.takePhoto_ll);

        // Records the frame size after the first layout pass and then unregisters itself, so it
        // runs once. cropBitmap measures the height again at capture time.
        recentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recentHeight = recentView.getHeight();
                recentWidth = recentView.getWidth();
                recentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // "type" decides the file names in saveCapturedImage. The "senodTitle" extra, when
        // present, sets both title texts, and "content" sets the hint text.
        scanType = getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("senodTitle") != null) {
            cameraText.setText(getIntent().getStringExtra("senodTitle"));
            titleText.setText(getIntent().getStringExtra("senodTitle"));
        }

        if (getIntent().getStringExtra("content") != null) {
            contentText.setText(getIntent().getStringExtra("content"));
        }

        // 重拍
        reTakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces any focus timer, restarts the preview stopped by the JPEG callback, and
                // sets previewing so the shutter works again. A failure, such as no open camera,
                // is logged and leaves the options layout shown.
                try {
                    if (autoFocusTimer != null) {
                        autoFocusTimer.cancel();
                        autoFocusTimer = null;
                    }
                    if (autoFocusTimer == null) {
                        autoFocusTimer = new Timer();
                    }
                    camera.startPreview();
                    // Retake focuses after 100 ms and then every 3 s. Like the surfaceChanged
                    // task, it skips a camera that a pause released.
                    autoFocusTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (camera != null) {
                                try {
                                    camera.autoFocus(autoFocusCallback);
                                } catch (Throwable t) {
                                    TrackLogger.logWarn("xinyan_ocr", t.toString());
                                }
                            }
                        }
                    }, 100L, 3000L);
                    previewing = true;
                    optionLayout.setVisibility(View.GONE);
                    takePhotoLayout.setVisibility(View.VISIBLE);
                    takePhotoButton.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    TrackLogger.logWarn("xinyan_ocr", t.toString());
                }
            }
        });

        // imagePath is empty if no save ran, the save failed or the type was unrecognised; that
        // result is returned as cancelled.
        recognizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns both paths, which are also filled when the second save failed and only
                // imagePath was cleared.
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("originalImagePath", originalImagePath);
                setResult(imagePath.isEmpty() ? RESULT_CANCELED : RESULT_OK, intent);
                finish();
            }
        });

        // Cancels with no result data, the same as onBackPressed.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        bindTakePhotoClick(takePhotoButton);
    }

    /**
     * The click cancels the periodic focus timer and, only while previewing, runs one autofocus.
     * Its callback takes the picture whether or not focus succeeded. The raw callback is a no-op
     * and the JPEG callback does the work. With no preview running, the click only stops the
     * timer.
     */
    private void bindTakePhotoClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 拍照
                    if (autoFocusTimer != null) {
                        autoFocusTimer.cancel();
                        autoFocusTimer = null;
                    }
                    if (previewing) {
                        // 等待聚焦完成后再拍照
                        ScanPictureActivity.this.camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                try {
                                    ScanPictureActivity.this.camera.takePicture(null, rawPictureCallback, pictureCallback);
                                    // The shutter is hidden once takePicture has been issued, so a
                                    // second capture cannot start; the retake button shows it
                                    // again.
                                    takePhotoButton.setVisibility(View.INVISIBLE);
                                } catch (Throwable t) {
                                    TrackLogger.logWarn("xinyan_ocr", t.toString());
                                }
                            }
                        });

                    }
                } catch (Throwable t) {
                    TrackLogger.logWarn("xinyan_ocr", t.toString());
                }
            }
        });
    }

    /**
     * Reports whether the device declares the camera feature; findBackCameraId returns -1 without
     * it.
     */
    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 系统存在摄像头
            return true;
        } else {
            // 系统不存在摄像头
            return false;
        }
    }

    /**
     * Decodes the JPEG and rotates it for a portrait surface. If either crop origin coordinate is
     * 0 it returns the whole image; otherwise it returns a full-width strip one third of the image
     * tall, starting at the status bar height. Decode or crop failures return null.
     */
    private Bitmap cropCapturedBitmap(byte[] data) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (surfaceView.getWidth() < surfaceView.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Throwable t) {
            return null;
        }

        if (surfaceView == null) {
            return bitmap;
        }

        int[] rect = getCropRect();
        // A zero x or y means setCropOrigin has not supplied a usable origin.
        if (rect[0] == 0 || rect[1] == 0) {
            return bitmap;
        }

        double widthPer = (double) bitmap.getWidth() / (double) rect[2];
        double heightPer = (double) bitmap.getHeight() / (double) rect[3];
        int perCompare = widthPer > heightPer ? 1 : widthPer == heightPer ? 0 : -1;
        int tmpWidth = bitmap.getWidth();
        int tmpHeight = bitmap.getHeight();
        int newHeight = (rect[3] - rect[1]) / 2;
        int endX = recentView.getLeft();
        int endY = recentView.getTop();
        getStatusBarHeight();
        int diff = dpToPx(60);
        int newWidth = tmpWidth;
        int newHeightTemp = rect[1];
        int statusBarHeight = getStatusBarHeight();
        Matrix matrix = new Matrix();
        matrix.reset();
        try {
            // 从状态栏高度处截取三分之一高度
            return Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), bitmap.getHeight() / 3, matrix, true);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * mkdir creates only the last path level; if that fails, saveCapturedImage still tries mkdirs
     * before writing.
     */
    private File getSaveDirectory() {
        String path;
        if (saveDirSuffix == null || saveDirSuffix.equals("")) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + this.saveDirSuffix;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    // 快门回调
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    /**
     * Passed as the raw-data callback to takePicture, so that stage does nothing.
     */
    Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };

    // 拍摄完成后的JPEG数据回调
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Null data does nothing, so the preview stays stopped and the shutter stays hidden.
            if (data != null) {
                try {
                    pictureTaken = true;
                    // Clearing previewing makes later shutter clicks do nothing until a retake.
                    // The preview is stopped so the last frame stays on screen while saving.
                    previewing = false;
                    ScanPictureActivity.this.camera.stopPreview();
                    int optionTop = recentView.getBottom();
                    int cameraTxtTop = cameraText.getTop();
                    // Multiplying before the integer division keeps precision: frame bottom 1400
                    // and title top 200 give 1200 * 21 / 10 = 2520. The origin is read only
                    // through getCropRect.
                    int newOptionTop = (optionTop - cameraTxtTop) * 21 / 10;
                    setCropOrigin(getDeviceWidth(), newOptionTop);
                    showLoadingView();
                    // Decoding, cropping and writing run on a pooled background thread. The empty
                    // message then switches the layout on the main thread, after the save has
                    // finished.
                    ThreadUtils.executeCached(new Runnable() {
                        @Override
                        public void run() {
                            saveCapturedImage(data);
                            uiHandler.sendEmptyMessage(0);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * The cut file name carries a timestamp, so every capture adds a file. The full-size name is
     * fixed per type and is overwritten each time. Any type other than front, back or bank saves
     * nothing and leaves imagePath empty, as does a failed crop or write.
     */
    private void saveCapturedImage(byte[] data) {
        File dir = getSaveDirectory();
        // The directory may still be missing if getSaveDirectory's single-level mkdir failed, so
        // mkdirs is tried; if that also fails, nothing is written and imagePath keeps its earlier
        // value.
        if (dir.exists() || dir.mkdirs()) {
            if ("front".equals(scanType)) {
                // Example for a capture at time t: the cut file is "<t>_cutfront.jpg" in the
                // directory, and the full-size file is "front.jpg".
                imagePath = dir.getPath() + File.separator + System.currentTimeMillis() + "_cutfront.jpg";
                originalImagePath = dir.getPath() + File.separator + "front.jpg";
            } else if ("back".equals(scanType)) {
                imagePath = dir.getPath() + File.separator + System.currentTimeMillis() + "_cutback.jpg";
                originalImagePath = dir.getPath() + File.separator + "back.jpg";
            } else if ("bank".equals(scanType)) {
                imagePath = dir.getPath() + File.separator + System.currentTimeMillis() + "_cutbank.jpg";
                originalImagePath = dir.getPath() + File.separator + "bank.jpg";
            } else {
                imagePath = "";
                return;
            }

            File originalFile = new File(originalImagePath);
            File minFile = new File(imagePath);
            // Both files come from the cropped bitmap, the second downscaled. If cropping returns
            // null or a write fails, the error is logged and imagePath is cleared.
            Bitmap bitmap = cropBitmap(data);
            boolean saved = saveBitmap(originalFile, bitmap);
            // 指定大小，不需小图可屏蔽
            bitmap = scaleBitmap(bitmap);
            if (!saveBitmap(minFile, bitmap) || !saved) {
                imagePath = "";
            }
        }
    }

    /**
     * Bound to the main looper, so it can be signalled from the save thread. It ignores the
     * message content, shows the retake/recognise buttons and dismisses the loading dialog. It
     * relies on showLoadingView having already created the dialog.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhotoLayout.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
            stopLoadingView();
        }
    };

    /**
     * One dialog is created on the first capture and started again on each later one.
     */
    private void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        startLoadingView();
    }

    private void startLoadingView() {
        loadingDialog.startLoading();
    }

    private void stopLoadingView() {
        loadingDialog.stopLoading();
    }

    /**
     * Checks every camera and keeps the last back-facing index: with cameras 0 (back), 1 (front)
     * and 2 (back) it returns 2. It returns -1 when there is no back camera or no camera feature.
     */
    private int findBackCameraId() {
        // 判断系统是否带有摄像头，没有返回-1
        if (!hasCameraFeature(this)) {
            return -1;
        }

        int result = -1;
        int num = Camera.getNumberOfCameras();
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        while (index < num) {
            Camera.getCameraInfo(index, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                result = index;
            }

            index++;
        }
        return result;
    }

    /**
     * Opens the back camera if none is held and prepares a JPEG, continuous-video-focus parameter
     * set in the field. When opening fails, a short toast asks the user to confirm the permission.
     */
    private void initCamera() {
        if (camera == null) {
            camera = this.openCameraDevice();
        }

        if (camera != null) {
            cameraParameters = camera.getParameters();
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            Toast.makeText(this, "请您确认是否已经授权!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when there is no back camera. Camera.open throws when the camera is busy or
     * access is refused; that throw is logged and null is returned.
     */
    public Camera openCameraDevice() {
        Camera cameraDevice = null;
        try {
            if (findBackCameraId() < 0)
                return null;

            cameraDevice = Camera.open(findBackCameraId());
        } catch (Throwable t) {
            TrackLogger.logWarn("xinyan_ocr", t.toString());
        }
        return cameraDevice;
    }

    /**
     * The Integer arguments are unboxed, so a null argument would throw.
     */
    public void setCropOrigin(Integer x, Integer y) {
        cropX = x;
        cropY = y;
    }

    /**
     * Order is origin x, origin y, surface width, surface height; cropCapturedBitmap reads them by
     * these positions.
     */
    public int[] getCropRect() {
        return new int[]{cropX, cropY, surfaceWidth, surfaceHeight};
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The surface callback registered in initViews fires after layout, so by then initCamera has
     * tried to open the camera; surfaceCreated returns early if it failed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_picture);
        initViews();
        initCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        // The timer is cancelled so no pending focus task runs against the released camera.
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * The camera is released on pause and reopened in onResume; when the surface outlived the
     * pause (a dialog covered the screen), no surfaceCreated follows, so onResume sets it up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Clearing previewing and nulling the camera make the shutter click do nothing and the
            // timer tasks skip focusing until onResume reopens the camera.
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate the camera is already open, so this branch runs only after onPause
        // released it.
        if (camera == null) {
            initCamera();
            if (camera != null && surfaceAlive) {
                // The surface sizes from the last surfaceChanged are reused, then surfaceCreated
                // is called by hand to attach and start the preview.
                configureCamera(surfaceWidth, surfaceHeight, screenWidth, usableHeight);
                surfaceCreated(surfaceHolder);
            }
        }
    }

    /**
     * Set by autoFocusCallback. The surfaceChanged timer skips a focus call only when this is true
     * and previewing is false.
     */
    boolean focusLocked = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the camera check so onResume knows the surface exists even when opening the
        // camera failed.
        surfaceAlive = true;
        try {
            if (camera == null) {
                return;
            }

            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // A successful focus is recorded and followed by cancelAutoFocus; a failed one clears
            // the flag so the next timer tick tries again.
            autoFocusCallback = new AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        focusLocked = true;
                        camera.cancelAutoFocus();
                    } else {
                        focusLocked = false;
                    }
                }
            };

            try {
                // One immediate focus attempt; its failure is logged and previewing is still set.
                camera.autoFocus(autoFocusCallback);
            } catch (Throwable t) {
                TrackLogger.logWarn("xinyan_ocr", t.toString());
            }

            previewing = true;
        } catch (Throwable t) {
            TrackLogger.logWarn("xinyan_ocr", t.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // These sizes feed getCropRect and the orientation choice. usableHeight must already be
        // set by initViews. A running preview is stopped while its size changes, as
        // setParameters requires, and started again after.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (previewing) {
            camera.stopPreview();
        }
        configureCamera(surfaceWidth, surfaceHeight, screenWidth, usableHeight);
        if (previewing) {
            camera.startPreview();
        }

        // Replaces any earlier timer, so repeated size changes leave one task: the first focus
        // comes after 1 s and then every 4 s.
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
        if (autoFocusTimer == null) {
            autoFocusTimer = new Timer();
        }

        // 定时自动对焦
        autoFocusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips the tick while the camera is released or before surfaceCreated has made
                // the callback.
                if (camera != null && autoFocusCallback != null) {
                    if (!focusLocked || previewing) {
                        try {
                            camera.autoFocus(autoFocusCallback);
                        } catch (Throwable t) {
                            TrackLogger.logWarn("xinyan_ocr", t.toString());
                        }
                    }
                }
            }
        }, 1000L, 4000L);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so onResume does not try to attach a preview to a surface that is gone.
        surfaceAlive = false;
        if (camera != null) {
            // 关闭预览并释放资源
            camera.stopPreview();
            camera.release();
        }
    }
}
