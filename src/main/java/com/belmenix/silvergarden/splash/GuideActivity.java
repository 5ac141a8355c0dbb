/*
 * Shows a swipeable series of full-screen guide images and a start button that leads to the login
 * screen. initData builds one ImageView per drawable in mPics, gives the list to MyAdapter for the
 * ViewPager and links the circle indicator to the pager. initEvent then shows the button only
 * while the last page is selected and records the current page, which the touch listener reads
 * when measuring a swipe on that page. Tapping the button opens LoginActivity and closes this
 * screen.
 */
package com.belmenix.silvergarden.splash;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.utils.UIUtils;
import com.utils.httputils.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {


    private List<ImageView> guids;
    /**
     * Set by onPageSelected and read by the touch listener to tell whether the last page is
     * showing.
     */
    private int currentItem;
    private int disPoints;
    /**
     * One guide page per entry, so this array sets the page count and which index is last; with
     * three images, the last index is 2.
     */
    private int[] mPics = {R.mipmap.yin, R.mipmap.yin1, R.mipmap.yin2};

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.bt_startExp)
    Button mBtStartExp;
    @BindView(R.id.ci_indicator)
    CircleIndicator mCiIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        UIUtils.init(getAty());
        DrawableUtil.setTextSolidTheme(mBtStartExp, 1, 10, getResources().getColor(R.color.main_color));
        initData();
        initEvent();
    }

    @OnClick(R.id.bt_startExp)
    public void onViewClicked() {
        // finish() removes the guide from the back stack, so Back from the login screen does not
        // return here.
        startAct(this, LoginActivity.class);
        finish();
    }

    private void initData() {
        // The same list object is shared with MyAdapter and with both listeners, which call
        // guids.size() to find the last index.
        guids = new ArrayList<>();
        for (int i = 0; i < mPics.length; i++) {
            //在Android中添加一个界面，其实就是往窗口中添加一个View
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(mPics[i]);

            guids.add(view);

        }

        MyAdapter myGuidAdapter = new MyAdapter(guids);
        mVpGuide.setAdapter(myGuidAdapter);
        // The indicator takes its dot count from the pager's adapter, so the adapter must be set
        // first.
        mCiIndicator.setViewPager(mVpGuide);
        // Registering the indicator's observer makes it redraw its dots if the adapter reports a
        // data change.
        myGuidAdapter.registerDataSetObserver(mCiIndicator.getDataSetObserver());
    }

    private void initEvent() {


        mVpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                int px = disPoints * position + positionOffsetPixels;


            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the start button. With three pages, position 2 makes it
                // visible and positions 0 and 1 hide it.
                if (position == guids.size() - 1) {
                    mBtStartExp.setVisibility(View.VISIBLE);
                } else {
                    mBtStartExp.setVisibility(View.GONE);
                }
                // Stored here because the touch listener gets no page position of its own.
                currentItem = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Returning false from onTouch lets the ViewPager still receive every event and handle
        // paging itself.
        mVpGuide.setOnTouchListener(new View.OnTouchListener() {
            // startX is kept from ACTION_DOWN until the ACTION_UP of the same gesture.
            float startX, endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point size = new Point();
                        // The display width in pixels is read again at each ACTION_UP.
                        wm.getDefaultDisplay().getSize(size);
                        int width = size.x;
                        if (currentItem == guids.size() - 1) {
                            // Positive when the finger moved left, which is a swipe toward the
                            // next page.
                            float distance = startX - endX;
                            // width / 4 is integer division done before the float conversion; a
                            // width of 1081 gives 270, not 270.25.
                            float quarterWidth = width / 4;
                            if (distance > quarterWidth) {
                            } else if (distance == quarterWidth) {

                            }
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Pager adapter over prebuilt ImageViews; each page's key object is the view itself, so no
     * separate key objects exist.
     */
    public class MyAdapter extends PagerAdapter {

        private List<ImageView> mGuids;

        public MyAdapter(List<ImageView> guids) {
            // Keeps the caller's list reference, so the page count follows that list.
            mGuids = guids;
        }

        @Override
        public int getCount() {
            return mGuids.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Works because instantiateItem returns the view itself as the key, so an identity
            // check matches each page to its view.
            return view == o;
        }

        @Override
        /**
         * 销毁条目
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view here is required: the same ImageView is added again when its page
            // is recreated, and Android throws if a view that still has a parent is added.
            container.removeView((View) object);
        }

        @Override
        // 主要是这个方法，获取条目并返回条目对象
        public Object instantiateItem(ViewGroup container, int position) {

            // Returns the same prebuilt view every time rather than inflating a new one.
            View view = mGuids.get(position);
            // 将view添加到ViewPager中
            container.addView(view);
            // 作为key与view对应起来
            return view;
        }

    }
}
