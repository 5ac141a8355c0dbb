/*
 * Tests the registration screen: its city field filled from a faked location, the order of its
 * input checks, the city popup used when location fails, and the SMS code that completes
 * registration. locateAt fakes both the last known GPS fix and the geocoder's address for it, so
 * it must run before the activity starts and reads them. The stub backend's request count shows
 * that the local checks stop a submit before any request. pick drives the popup one list level at
 * a time and keeps using a popup that still shows, so one pick can continue in the next call.
 */
package com.belmenix.silvergarden.password;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The coordinates only need to exist; the province, city and district that the screen shows
     * come from the faked geocoder address.
     */
    private static void locateAt(String province, String city, String district) {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.53);
        location.setLongitude(113.93);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        // The geocoder handed out by the location client is shadowed so its reply can be set.
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    private static void type(RegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Both passwords are fixed and equal, so only the phone and the code vary between calls.
     */
    private static void fill(RegisterActivity register, String phone, String code) {
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_pwd1, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        type(register, R.id.et_code, code);
    }

    private static String city(RegisterActivity register) {
        return ((TextView) register.findViewById(R.id.tv_city)).getText().toString();
    }

    /**
     * Settling after the click lets the backend reply and its toast arrive before the assertion
     * reads them.
     */
    private static void submit(RegisterActivity register) {
        click(register.findViewById(R.id.register));
        settle();
    }

    @Test
    public void locationFillsTheCityAndTheSmsCodeRegistersTheUser() {
        locateAt("广东省", "深圳市", "南山区");
        RegisterActivity register = start(RegisterActivity.class, null);
        // The three area names are joined with no separator.
        assertEquals("广东省深圳市南山区", city(register));
        type(register, R.id.et_phone, "13600000001");
        click(register.findViewById(R.id.tv_code));
        settle();
        fill(register, "13600000001", String.valueOf(BACKEND.smsCodes.get("13600000001")));
        // Ticks the agreement box; without it the submit stops at the agreement message, as the
        // second test shows.
        click(register.findViewById(R.id.iv_select));
        submit(register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        User user = BACKEND.userByPhone("13600000001");
        assertEquals("abc123", user.pass);
        // The new user carries area id 3 for the located district, not anything typed by hand.
        assertEquals("3", user.areaId);
    }

    @Test
    public void eachCheckShowsItsMessageInOrder() {
        locateAt("广东省", "广州市", "天河区");
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone, "13600000002");
        click(register.findViewById(R.id.tv_code));
        String sent = String.valueOf(BACKEND.smsCodes.get("13600000002"));
        // The request count is taken after the code request and must stay the same through all
        // seven refused submits, so each check fails on the device; this includes a correct code
        // paired with a phone it was not sent to.
        int served = BACKEND.served();
        String[][] cases = {
                {"", "abc", "abc", "1", "请输入手机号"},
                {"13600000002", "", "abc", "1", "请输入密码"},
                {"13600000002", "abc", "", "1", "请再次输入密码"},
                {"13600000002", "abc", "abd", "1", "两次输入的密码不一致"},
                {"13600000002", "abc", "abc", "", "请输入验证码"},
                {"13600000009", "abc", "abc", sent, "请输入正确的验证码"},
                {"13600000002", "abc", "abc", sent, "请先阅读并同意蓝山注册协议"},
        };
        for (String[] c : cases) {
            type(register, R.id.et_phone, c[0]);
            type(register, R.id.et_pwd1, c[1]);
            type(register, R.id.et_pwd2, c[2]);
            type(register, R.id.et_code, c[3]);
            submit(register);
            assertEquals(c[4], toast());
        }
        assertEquals(served, BACKEND.served());
        click(register.findViewById(R.id.iv_select));
        // This code is not the one sent, so it passes the local checks but the backend refuses it
        // and no user is created.
        type(register, R.id.et_code, "131452100");
        submit(register);
        assertEquals("验证码错误", toast());
        assertNull(BACKEND.userByPhone("13600000002"));
        type(register, R.id.et_code, sent);
        submit(register);
        // The located Guangzhou district registers with area id 6.
        assertEquals("6", BACKEND.userByPhone("13600000002").areaId);
    }

    @Test
    public void withoutALocationTheCityIsEmptyAndItsPopupPicksOne() {
        locateAt("", "", "");
        // An empty address list overrides the one set by locateAt, so the lookup fails and the
        // screen shows its location-failed toast.
        shadowOf(AMapLocationClient.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.emptyList());
        RegisterActivity register = start(RegisterActivity.class, null);
        assertEquals("定位失败，请开启GPS和定位权限", toast());
        fill(register, "13600000003", "123456");
        submit(register);
        // With no city chosen, submit stops at the city check.
        assertEquals("请选择所在城市", toast());

        // Picking province, city and district in turn closes the popup and fills the city field.
        PopupWindow popup = pick(register, "浙江省", "杭州市", "西湖区");
        assertFalse(popup.isShowing());
        assertEquals("浙江省杭州市西湖区", city(register));

        // Closed half way or after a choice, the popup starts again from the provinces.
        pick(register, "浙江省").getContentView().findViewById(R.id.tvClose).performClick();
        popup = pick(register, "浙江省", "杭州市");
        assertTrue(popup.isShowing());
        pick(register, "西湖区");
        assertEquals("浙江省杭州市西湖区", city(register));
    }

    /** Opens the city popup unless it shows, and picks each named area in turn. */
    private static PopupWindow pick(RegisterActivity register, String... names) {
        // Reuses the latest popup if it is still showing; otherwise a click on the city field
        // opens a fresh one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            click(register.findViewById(R.id.tv_city));
            settle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        ListView list = popup.getContentView().findViewById(R.id.list_view);
        for (String name : names) {
            // Rows are populated again on every level, because each pick replaces the list's items
            // with the next level's areas.
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getCount(); i++) {
                // Every item whose name matches is clicked.
                if (name.equals(((com.belmenix.silvergarden.password.entity.AreaInfoBean) list.getItemAtPosition(i)).name)) {
                    shadowOf(list).performItemClick(i);
                }
            }
            settle();
        }
        return popup;
    }

    @Test
    public void anUnknownProvinceClearsTheCity() {
        locateAt("火星省", "某市", "某区");
        RegisterActivity register = start(RegisterActivity.class, null);
        // An unknown province leaves the city empty and shows the failure hint instead.
        assertEquals("", city(register));
        assertEquals("获取位置失败", ((TextView) register.findViewById(R.id.tv_city)).getHint().toString());
        assertNull(BACKEND.userByPhone("13600000004"));
    }
}
