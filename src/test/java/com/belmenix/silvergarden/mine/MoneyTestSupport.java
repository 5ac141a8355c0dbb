package com.belmenix.silvergarden.mine;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.MoneyApi;
import com.belmenix.silvergarden.stub.User;
import com.google.gson.Gson;

import com.utils.httputils.http.util.WaitingDialog;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;

/** What the money tests share: a real-named user with cards, the profile the Mine tab caches, orders, views. */
public final class MoneyTestSupport {
    private MoneyTestSupport() {
    }

    /** A logged-in, real-named user. */
    public static User realNamed() {
        User user = newUser();
        user.realnameStatus = "1";
        user.realname = "王五";
        user.idcard = "110101198805051234";
        login(user);
        return user;
    }

    /** Gives the user a card of the bank (CardApi.BANKS id); a debit card becomes the bound one. */
    public static CardApi.Card card(User user, String type, String bankId, String bankName, String number) {
        CardApi.Card card = new CardApi.Card();
        card.id = BACKEND.newId();
        card.userId = user.id;
        card.type = type;
        card.bankId = bankId;
        card.bankName = bankName;
        card.number = number;
        card.phone = "137" + number.substring(number.length() - 8);
        BACKEND.cards.cards.add(card);
        if (CardApi.DEBIT.equals(type)) {
            user.debitCard = card;
        }
        return card;
    }

    /** Caches the user's my/info_my profile as the Mine tab does on showing. */
    public static void cacheInfo(User user) {
        Gson gson = new Gson();
        AppDiskCache.setInfo(gson.fromJson(gson.toJson(Backend.ok("获取成功", user.info())), MineInfoData.class));
    }

    /** Adds an order of the kind to the user's records, as the backend keeps them. */
    public static MoneyApi.Order order(User user, String kind, String type, String amount, String status, String time) {
        MoneyApi.Order order = new MoneyApi.Order();
        order.no = BACKEND.newId();
        order.userId = user.id;
        order.kind = kind;
        order.type = type;
        order.amount = new BigDecimal(amount);
        order.status = status;
        order.time = time;
        order.debit = user.debitCard;
        BACKEND.money.orders.add(order);
        return order;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's list (R.id.recycler). */
    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /** The records screen lists a page of ten, and the rest (up to ten more) once scrolled to its end. */
    public static void pagesOfTen(Activity records, int all) {
        assertEquals(10, list(records).getAdapter().getItemCount());
        list(records).scrollToPosition(9);
        idleFor(100);
        assertEquals(all, list(records).getAdapter().getItemCount());
    }

    /** Picks the date (month from 1) in the date picker the view opens. */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list's row at the position, scrolled into view and laid out. */
    public static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the views in the list's row, joined by spaces. */
    public static String row(RecyclerView list, int position, int... ids) {
        View row = holder(list, position);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the view in the dialog shown last. */
    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Clicks the view in the dialog shown last, then settles. */
    public static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
        settle();
    }

    /** The backend's routes by lower-case path, for a test that takes one away or wraps it for a while. */
    @SuppressWarnings("unchecked")
    public static Map<String, Backend.Route> routes() {
        try {
            Field field = Backend.class.getDeclaredField("routes");
            field.setAccessible(true);
            return (Map<String, Backend.Route>) field.get(BACKEND);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the step while the backend has no answer for the path, so the app's request to it fails. */
    public static void unanswered(String path, Runnable step) {
        Backend.Route route = routes().remove(path.toLowerCase(Locale.ROOT));
        try {
            step.run();
        } finally {
            BACKEND.route(path, route);
        }
    }

    /** Whether a loading dialog still shows once the half second it stays at least (of real time) has passed. */
    public static boolean loading() throws InterruptedException {
        Thread.sleep(600);
        idleFor(600);
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof WaitingDialog && dialog.isShowing());
    }
}
