/*
 * Exercises shared helpers directly rather than through a screen: the view holder, the date
 * picker's cancel callback, the empty view that load-more shows on a first page with no list, and
 * the signed POST helper. A bare Activity supplies the context for views, and the stub backend
 * answers the signed request.
 */
package com.belmenix.silvergarden.utils;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.utils.datepicker.DatePickerBean;
import com.belmenix.silvergarden.utils.datepicker.DatePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The shared utils and views that no screen of the tests reaches in this way. */
@RunWith(RobolectricTestRunner.class)
public class SharedCodeTest {

    @Test
    public void viewsMadeInCodeWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setTextView returns the TextView it filled, so the text can be checked straight away.
        ViewHolder holder = ViewHolder.get(View.inflate(activity, R.layout.date_picker_view, null));
        assertEquals("共计3天", holder.setTextView(R.id.tvCount, "共计3天").getText().toString());

        DatePickerView picker = new DatePickerView(activity);
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] cancelled = {false};
        picker.setOnCheckDateListener(new DatePickerView.OnCheckDateListener() {
            @Override
            public void onCheckDate(List<DatePickerBean> dates) {
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        picker.findViewById(R.id.tvCancel).performClick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void aFirstPageWithNoListShowsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView recycler = new RecyclerView(activity);
        parent.addView(recycler);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_date_picker, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        RecyclerUtils.LoadMoreData none = new RecyclerUtils.LoadMoreData() {
            @Override
            public void firstData() {
            }
        };
        // Without a recycler and empty layout, a first page with no list adds nothing to the
        // adapter.
        RecyclerUtils.getInstance().loadMore(adapter, 1, 1, true, null, none);
        assertEquals(0, adapter.getItemCount());
        RecyclerUtils.getInstance().loadMore(adapter, 1, 1, true, null, recycler, R.layout.item_date_picker, none);
        // With a recycler and a layout, the adapter shows an empty view, which the library counts
        // as one item.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theSignedPostSendsItsSign() {
        // The route answers with the request's sign field as its info, so the reply shows what was
        // sent as the sign.
        BACKEND.route("Test/signed", r -> Backend.ok("", r.get("sign")));
        final String[] reply = {null};
        XUtil.PostWithSign("Test/signed", Map.of("userid", "7"), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }
        });
        // Lets the asynchronous post and its callback finish before the reply is read.
        settle();
        // The reply is also passed as the failure message, so a mismatch prints what actually came
        // back.
        assertTrue(reply[0], reply[0].contains("\"info\":\"7\""));
    }
}
