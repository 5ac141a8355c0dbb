/*
 * Drives the app's shared dialog helpers from one started authentication screen under Robolectric:
 * the waiting dialog the screen shows and hides, the two-button message prompt, a dialog built
 * from a custom layout, and a button's solid background. All steps share Robolectric's record of
 * shown dialogs. Each step therefore picks its dialog with getLatestDialog right after showing it,
 * and the dialog count is checked before the later dialogs open.
 */
package com.utils.httputils;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.utils.httputils.util.DialogUtils;
import com.utils.httputils.util.DrawableUtil;
import com.utils.httputils.util.MessagePrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs and the button background, as the app's screens call them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void waitingPromptCustomDialogAndSolidBackground() throws InterruptedException {
        AuthenticationActivity screen = start(AuthenticationActivity.class, null);
        screen.showDialog();
        // Shown twice on purpose: the count checked below proves that a second call opens no
        // second waiting dialog.
        screen.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals("加载中...", ((TextView) waiting.findViewById(R.id.tv_waiting)).getText().toString());
        screen.hindDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("held for at least 500 ms (of real time)", waiting.isShowing());
        // The minimum hold is measured in real time, so the test sleeps past 500 ms before letting
        // the looper run the hide.
        Thread.sleep(600);
        idleFor(500);
        assertFalse(waiting.isShowing());
        // Counted before the prompt and custom dialog open, so one means the two showDialog calls
        // gave a single dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        List<String> taps = new ArrayList<>();
        MessagePrompt.getInstance().with(screen).setTitle("提示").setContent("确认退出吗？").setClickListener(new MessagePrompt.onClickListener() {
            @Override
            public void sureClick() {
                taps.add("sure");
            }

            @Override
            public void cancelClick() {
                taps.add("cancel");
            }
        }).show();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", ((TextView) prompt.findViewById(R.id.prompt_content)).getText().toString());
        // Tapping confirm must call only sureClick and close the prompt.
        click(prompt.findViewById(R.id.prompt_sure));
        assertEquals("[sure]", taps.toString());
        assertFalse(prompt.isShowing());

        List<View> children = new ArrayList<>();
        DialogUtils.getInstance().with(screen).setlayoutId(R.layout.dialog_message_prompt_sms).setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1).setlayoutPading(160, 0, 160, 0).setOnChildViewclickListener((view, layout) -> children.add(view)).show();
        Dialog custom = ShadowDialog.getLatestDialog();
        // The custom dialog is a new Dialog, not the prompt reused.
        assertNotSame(prompt, custom);
        // The first view handed to the child-view listener must be the very container that holds
        // the title.
        assertSame(children.get(0), custom.findViewById(R.id.prompt_title).getParent());
        // dismiss is called on the class, not on the builder, and still has to close the dialog
        // just shown.
        DialogUtils.dismiss();
        assertFalse(custom.isShowing());

        Button button = new Button(screen);
        DrawableUtil.setTextSolidTheme(button, 1, 10, 0xFFE7AB3C);
        // The background must be a GradientDrawable whose fill is exactly the colour passed in.
        assertEquals(0xFFE7AB3C, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }
}
