/*
 * Stand-in backend (stubs/): the Manage area. Each user's team (the users invited directly, at the
 * second and at the third level, through User.referrerId), the profit entries it records for
 * repayment and activation, and the notices made from the team's entries.
 */
package com.belmenix.silvergarden.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManageApi {
    /** Profit kinds (moneyType in the notices). */
    public static final String REPAYMENT = "1", ACTIVATION = "2";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int NOTICES = 10;
    private static final String[] GROUPS = {"first", "second", "third"};
    private static final String[] GROUP_NAMES = {"一级好友", "二级好友", "三级好友"};

    /** One profit a user earned from a repayment or an activation. */
    static class Profit {
        final String userId;
        final String type;
        final BigDecimal money;
        final long time;

        Profit(String userId, String type, BigDecimal money, long time) {
            this.userId = userId;
            this.type = type;
            this.money = money;
            this.time = time;
        }
    }

    private final Backend backend;
    final List<Profit> profits = new CopyOnWriteArrayList<>();

    ManageApi(Backend backend) {
        this.backend = backend;
        backend.route("Manage/shouyi", this::profit);
        backend.route("Manage/mageinfo", this::team);
        backend.route("Manage/yq_info", r -> {
            User user = backend.caller(r);
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            Map<String, Object> minfo = new LinkedHashMap<>();
            minfo.put("nickName", user.nickName);
            minfo.put("regTime", user.regTime);
            minfo.put("avatar", user.avatar);
            List<Map<String, Object>> mlist = friends(invitees(Collections.singletonList(user)));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("minfo", minfo);
            info.put("mnum", mlist.size());
            info.put("mlist", mlist);
            return Backend.ok("获取成功", info);
        });
    }

    /** Records a profit the user earned at the time (ms) from a repayment or an activation. */
    public void record(String userId, String type, String money, long time) {
        profits.add(new Profit(userId, type, new BigDecimal(money), time));
    }

    /** All the profit the user has earned (the wallet's profit_all). */
    String total(String userId) {
        return total(userId, null);
    }

    /** The profit the user has earned of the kind (null: all). */
    String total(String userId, String type) {
        BigDecimal total = BigDecimal.ZERO;
        for (Profit profit : profits) {
            if (profit.userId.equals(userId) && (type == null || type.equals(profit.type))) {
                total = total.add(profit.money);
            }
        }
        return money(total);
    }

    /** The caller's profit of the last 7 days (type "1") or 30 days (else): total and per kind. */
    private Object profit(Backend.Request r) {
        User user = backend.caller(r);
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        long since = System.currentTimeMillis() - ("1".equals(r.get("type")) ? 7 : 30) * DAY;
        BigDecimal repayment = BigDecimal.ZERO, activation = BigDecimal.ZERO;
        for (Profit profit : profits) {
            if (profit.userId.equals(user.id) && profit.time >= since) {
                if (REPAYMENT.equals(profit.type)) {
                    repayment = repayment.add(profit.money);
                } else {
                    activation = activation.add(profit.money);
                }
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("profit_all", money(repayment.add(activation)));
        info.put("repayment_profit", money(repayment));
        info.put("active_profit", money(activation));
        return Backend.ok("获取成功", info);
    }

    /** The caller's direct and whole team counts, the three levels, and the team's latest profits. */
    private Object team(Backend.Request r) {
        User user = backend.caller(r);
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        Map<String, Object> list = new LinkedHashMap<>();
        List<User> level = Collections.singletonList(user);
        List<String> team = new ArrayList<>();
        for (int i = 0; i < GROUPS.length; i++) {
            level = invitees(level);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", GROUP_NAMES[i]);
            group.put("num", String.valueOf(level.size()));
            group.put("list", friends(level));
            list.put(GROUPS[i], group);
            for (User friend : level) {
                team.add(friend.id);
            }
        }
        List<Profit> latest = new ArrayList<>();
        for (Profit profit : profits) {
            if (team.contains(profit.userId)) {
                latest.add(profit);
            }
        }
        latest.sort(Comparator.comparingLong((Profit p) -> p.time).reversed());
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Profit profit : latest.subList(0, Math.min(NOTICES, latest.size()))) {
            User earner = backend.user(profit.userId);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("realname", earner.realname);
            notice.put("affectMoney", money(profit.money));
            notice.put("moneyType", profit.type);
            notice.put("phone", earner.phone);
            notices.add(notice);
        }
        list.put("notice_list", notices);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("yq_m_num", invitees(Collections.singletonList(user)).size());
        info.put("yq_m_allnum", team.size());
        info.put("list", list);
        return Backend.ok("获取成功", info);
    }

    /** The users whom any of the given users invited. */
    private List<User> invitees(List<User> referrers) {
        List<User> invited = new ArrayList<>();
        for (User user : backend.users) {
            for (User referrer : referrers) {
                if (referrer.id.equals(user.referrerId)) {
                    invited.add(user);
                }
            }
        }
        return invited;
    }

    /** The users as friend rows (FriendData). */
    private List<Map<String, Object>> friends(List<User> users) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User user : users) {
            String invited = String.valueOf(invitees(Collections.singletonList(user)).size());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", user.id);
            row.put("bind_wechat", user.unionid == null ? "0" : "1");
            row.put("realname", user.realname);
            row.put("realnameStatus", user.realnameStatus);
            row.put("nickName", user.nickName);
            row.put("avatar", user.avatar);
            row.put("regTime", user.regTime);
            row.put("yiyaoqing", invited);
            row.put("r_num", invited);
            rows.add(row);
        }
        return rows;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
