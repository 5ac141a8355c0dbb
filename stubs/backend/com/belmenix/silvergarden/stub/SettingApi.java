/*
 * Stand-in backend (stubs/): the Mine tab's settings. The profile picture, the service phone, the
 * latest app version with its APK (served under /files/), SMS codes for changing the phone and the
 * pay password (checked here when used), the new phone, the login and pay passwords, and the money
 * log: the user's money movements computed from what MoneyApi (recharges, withdrawals), ServicesApi
 * (check fees) and ManageApi (profit) hold.
 */
package com.belmenix.silvergarden.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SettingApi {
    /** The money log's kinds {type, title} (MineTransactionAdapter's names). */
    static final String[][] KINDS = {
            {"5", "账户充值"}, {"2", "提现申请"}, {"3", "提现成功"}, {"4", "提现失败"},
            {"20", "激活奖励"}, {"21", "代还分润"}, {"22", "微信支付服务费"}, {"23", "余额支付服务费"},
    };

    private final Backend backend;
    /** The latest version the app may update to; url is "" until an APK is published. */
    public String versionCode = "1", versionName = "1.0", remark = "", url = "";

    SettingApi(Backend backend) {
        this.backend = backend;
        backend.route("my/sava_userImage", r -> backend.mine.withUser(r, user -> {
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) {
                return Backend.fail("0", "请选择图片");
            }
            String name = "avatar_" + backend.newId() + ".jpg";
            backend.files.put(name, image);
            user.avatar = backend.url() + "files/" + name;
            return Backend.ok("头像修改成功", null);
        }));
        backend.route("setting/server", r -> Backend.ok("获取成功", MineApi.map("serviceTel", backend.home.servicetel)));
        backend.route("api/setting/version", r -> Backend.ok("获取成功", MineApi.map("version_code", versionCode,
                "version_name", versionName, "remark", remark, "url", url)));
        backend.route("setting/send_sms", r -> backend.mine.withUser(r, user -> user.phone.equals(r.get("phone"))
                ? code(r.get("phone")) : Backend.fail("0", "手机号与账户不符")));
        backend.route("setting/send_sms_two", r -> backend.mine.withUser(r, user -> {
            String refusal = newPhone(r.get("phone"));
            return refusal != null ? Backend.fail("0", refusal) : code(r.get("phone"));
        }));
        backend.route("setting/modPhone", r -> backend.mine.withUser(r, user -> {
            String phone = r.get("phone"), refusal = newPhone(phone);
            // the new phone's code first, so a mistyped one can be typed again with the old phone's code kept
            if (refusal == null && (!backend.smsMatches(phone, r.get("sms_code")) || !backend.smsMatches(user.phone, r.get("old_sms_code")))) {
                refusal = "验证码错误";
            }
            if (refusal != null) {
                return Backend.fail("0", refusal);
            }
            user.phone = phone;
            return Backend.ok("手机号修改成功", null);
        }));
        backend.route("setting/mod_pass", r -> password(r, true));
        backend.route("setting/mod_payPass", r -> password(r, false));
        backend.route("Money/index", r -> backend.mine.withUser(r, user -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] kind : KINDS) {
                list.add(MineApi.map("type", kind[0], "title", kind[1]));
            }
            return Backend.ok("获取成功", MineApi.map("list", list));
        }));
        backend.route("Money/log", r -> backend.mine.withUser(r, user -> {
            String type = r.get("type"), start = r.get("start_time"), end = r.get("end_time");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> row : movements(user)) {
                String day = ((String) row.get("time")).substring(0, 10);
                if ((type.isEmpty() || type.equals(String.valueOf(row.get("type"))))
                        && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    all.add(row);
                }
            }
            all.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
            int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
            return Backend.ok("获取成功", MineApi.map("now_page", page, "all_page", (all.size() + 9) / 10, "list", MineApi.page(all, r)));
        }));
    }

    /** Publishes a new version whose APK the update check offers. */
    public void publish(int code, String name, String notes, byte[] apk) {
        backend.files.put("silvergarden-" + name + ".apk", apk);
        url = backend.url() + "files/silvergarden-" + name + ".apk";
        versionCode = String.valueOf(code);
        versionName = name;
        remark = notes;
    }

    /** Makes an SMS code for the phone and answers the phone only (the code is checked here when used). */
    private Object code(String phone) {
        backend.sms(phone);
        return Backend.ok("验证码已发送", MineApi.map("phone", phone));
    }

    /** Why the phone can't become an account's new phone, or null. */
    private String newPhone(String phone) {
        return !phone.matches("1\\d{10}") ? "请输入正确的手机号" : backend.userByPhone(phone) != null ? "该手机号已注册" : null;
    }

    /**
     * Sets the login password (the old one must match) or the pay password, once the new one passes. A pay password
     * already set is changed with the old one or, when none is sent, reset with the SMS code sent to the user's phone.
     */
    private Object password(Backend.Request r, boolean login) {
        return backend.mine.withUser(r, user -> {
            String fresh = r.get("new_pass"), old = login ? user.pass : user.payPass;
            boolean byOld = login || !r.get("old_pass").isEmpty();
            String refusal = old != null && byOld && !old.equals(r.get("old_pass")) ? "原密码错误" : fresh.length() < 6 ? "密码不能少于6位"
                    : !fresh.equals(r.get("rep_pass")) ? "两次输入的密码不一致"
                    : old != null && !byOld && !backend.smsMatches(user.phone, r.get("sms_code")) ? "验证码错误" : null;
            if (refusal != null) {
                return Backend.fail("0", refusal);
            }
            if (login) {
                user.pass = fresh;
            } else {
                user.payPass = fresh;
            }
            return Backend.ok(login ? "登录密码修改成功" : "交易密码设置成功", null);
        });
    }

    /** The user's money movements: paid recharges, withdrawals by state, paid check fees, profit. */
    private List<Map<String, Object>> movements(User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MoneyApi.Order o : backend.money.orders(user, MoneyApi.RECHARGE)) {
            if ("1".equals(o.status)) {
                rows.add(row(o.time, 5, "1".equals(o.type) ? "支付宝充值" : "微信充值", "+", o.amount));
            }
        }
        for (MoneyApi.Order o : backend.money.orders(user, MoneyApi.CASH)) {
            String card = o.debit == null ? "" : o.debit.bankName + "(" + o.debit.number.substring(o.debit.number.length() - 4) + ")";
            rows.add(row(o.time, 2 + Integer.parseInt(o.status), "提现到" + card, "-", o.amount));
        }
        for (ServicesApi.Order o : backend.services.orders) {
            if (o.paid && user.id.equals(o.userId)) {
                rows.add(row(o.time, o.wechat ? 22 : 23, ("due".equals(o.type) ? "网贷逾期" : "失信") + "查询服务费", "-", o.fee));
            }
        }
        for (ManageApi.Profit p : backend.manage.profits) {
            if (p.userId.equals(user.id)) {
                boolean repayment = ManageApi.REPAYMENT.equals(p.type);
                rows.add(row(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.time)), repayment ? 21 : 20,
                        repayment ? "好友代还分润" : "好友激活奖励", "+", p.money));
            }
        }
        return rows;
    }

    private static Map<String, Object> row(String time, int type, String info, String sign, BigDecimal money) {
        return MineApi.map("time", time, "type", type, "info", info, "money", sign + MoneyApi.yuan(money));
    }
}
