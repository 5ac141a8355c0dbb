/*
 * Stand-in backend (stubs/): messages (station messages per user, system notices for all), member
 * levels with their rates per channel and activation rewards, the banks each channel supports, the
 * user's referrals with the profit ManageApi records, the invite poster and share link.
 */
package com.belmenix.silvergarden.stub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Every route is registered on the shared Backend in the constructor, and all but Bank/bank_list
 * first resolve the caller through withUser, which MoneyApi also delegates to, so an unknown
 * caller gets 用户不存在. withLevel adds a lookup of the request's type in LEVELS, and a channel's rate
 * for a level is its rate minus the level's cut, formatted to two places: 通联还款 at 0.70 for the
 * first level gives 0.60. Station messages are kept per user id and notices in one shared list;
 * both are appended oldest first and reversed before paging. Opening a station message through
 * Msg/info sets its status to "1", which unread checks. Mywalt/index counts as direct every user
 * whose referrer is the caller, and as indirect every user whose referrer's referrer is the
 * caller. Lists come in pages of ten, starting at page 1 when none is asked.
 */
public class MineApi {
    /** Levels, highest first as the app lists them: {type, name, activation reward from a direct / indirect referral, rate cut %}. */
    static final String[][] LEVELS = {
            {"first", "黄金会员", "50", "20", "0.10"},
            {"second", "白银会员", "20", "10", "0.05"},
            {"third", "青铜会员", "0", "0", "0"},
    };
    /** Channels: {bid_type, group, name, rate %, service fee, single limit, day limit, trade time, banks}. */
    static final String[][] CHANNELS = {
            {"5", "还款通道", "通联还款", "0.70", "0.1%", "20000", "50000", "08:00-22:00",
                    "工商银行,农业银行,中国银行,建设银行,交通银行,招商银行,浦发银行,兴业银行"},
            {"7", "还款通道", "小额还款", "0.78", "0.1%", "5000", "20000", "07:00-22:00",
                    "工商银行,农业银行,中国银行,建设银行,交通银行,招商银行,中信银行,光大银行,华夏银行,民生银行,广发银行,平安银行,兴业银行,浦发银行"},
            {"9", "还款通道", "快捷还款", "0.72", "0.2%", "20000", "50000", "00:00-23:59",
                    "工商银行,建设银行,招商银行,中信银行,光大银行,民生银行,平安银行,兴业银行"},
            {"11", "还款通道", "大额还款", "0.68", "0.3%", "50000", "100000", "09:00-21:00",
                    "中国银行,建设银行,交通银行,招商银行,广发银行,浦发银行"},
            {"8", "收款通道", "快捷收款", "0.60", "", "20000", "50000", "00:00-23:59",
                    "工商银行,农业银行,中国银行,建设银行,交通银行"},
            {"10", "收款通道", "大额收款", "0.55", "", "50000", "200000", "09:00-21:00",
                    "招商银行,中信银行,平安银行"},
    };

    /** One message; time is unix seconds for station messages and a display string for notices. */
    public static class Msg {
        public String id, title, content, time, status = "0";
    }

    private final Backend backend;
    public final Map<String, List<Msg>> station = new ConcurrentHashMap<>();
    public final List<Msg> notices = new CopyOnWriteArrayList<>();
    public String shareTitle = "邀请你一起用银园生活";
    public String shareContent = "信用卡智能还款，注册即可使用";

    MineApi(Backend backend) throws IOException {
        this.backend = backend;
        backend.files.put("invite_poster.png", Backend.png(360, 640, 0xF5D08A, false));

        backend.route("Msg/index", r -> withUser(r, user -> {
            List<Msg> all = "1".equals(r.get("type")) ? station.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()) : notices;
            List<Msg> newest = new ArrayList<>(all);
            Collections.reverse(newest);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("now_page", String.valueOf(page(r)));
            info.put("all_page", String.valueOf(Math.max(1, (all.size() + 9) / 10)));
            info.put("message", page(newest, r));
            return Backend.ok("获取成功", info);
        }));
        backend.route("Msg/info", r -> withUser(r, user -> {
            boolean mine = "1".equals(r.get("type"));
            for (Msg msg : mine ? station.getOrDefault(user.id, List.of()) : notices) {
                if (msg.id.equals(r.get("id"))) {
                    if (mine) {
                        msg.status = "1"; // a station message is read once opened
                    }
                    return Backend.ok("获取成功", msg);
                }
            }
            return Backend.fail("0", "消息不存在");
        }));
        backend.route("Spread/up_level", r -> withUser(r, user -> {
            List<Map<String, Object>> level = new ArrayList<>();
            for (String[] l : LEVELS) {
                level.add(map("type", l[0], "name", l[1]));
            }
            return Backend.ok("获取成功", map("level", level));
        }));
        backend.route("Spread/up_level_info", r -> withLevel(r, (user, l) -> Backend.ok("获取成功",
                map("jihuojiangli", "直接邀请的好友升级为" + l[1] + "，奖励" + l[2] + "元；间接邀请的奖励" + l[3] + "元"))));
        backend.route("spread/info_my_rate", r -> withLevel(r, (user, l) -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (String[] c : CHANNELS) {
                Map<String, Object> group = groups.computeIfAbsent(c[1], name -> map("name", name, "list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> rates = (List<Object>) group.get("list");
                rates.add(map("name", c[2], "value", rate(c, l) + "%", "bid_type", c[0], "type", l[0], "service_fee", c[4]));
            }
            return Backend.ok("获取成功", map("list", new ArrayList<>(groups.values())));
        }));
        backend.route("setting/memberqy", r -> withLevel(r, (user, l) -> {
            StringBuilder html = new StringBuilder("<h3>" + l[1] + "权益</h3><ul>");
            for (String[] c : CHANNELS) {
                html.append("<li>").append(c[2]).append("费率 ").append(rate(c, l)).append("%</li>");
            }
            return Backend.ok("获取成功", html.append("</ul>").toString());
        }));
        backend.route("Bank/bank_list", r -> {
            for (String[] c : CHANNELS) {
                if (c[0].equals(r.get("type"))) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (String bank : c[8].split(",")) {
                        list.add(map("name", bank, "singlemoney", c[5], "daymoney", c[6], "tradetime", c[7]));
                    }
                    return Backend.ok("获取成功", map("list", page(list, r)));
                }
            }
            return Backend.fail("0", "通道不存在");
        });
        backend.route("Mywalt/index", r -> withUser(r, user -> {
            int direct = 0, indirect = 0;
            for (User friend : backend.users) {
                User referrer = backend.user(friend.referrerId);
                if (referrer == user) {
                    direct++;
                } else if (referrer != null && user.id.equals(referrer.referrerId)) {
                    indirect++;
                }
            }
            List<String> rules = new ArrayList<>();
            for (String[] l : LEVELS) {
                if (!"0".equals(l[2])) {
                    rules.add("好友升级为" + l[1] + "：直接邀请奖励" + l[2] + "元，间接邀请奖励" + l[3] + "元");
                }
            }
            return Backend.ok("获取成功", map("profit_all", backend.manage.total(user.id), "accountMoney", MoneyApi.yuan(user.balance),
                    "leijifenrun", backend.manage.total(user.id, ManageApi.REPAYMENT), "leijijihuo", backend.manage.total(user.id, ManageApi.ACTIVATION),
                    "zhijietuijian", String.valueOf(direct), "jianjietuijian", String.valueOf(indirect), "jiangliguize", rules));
        }));
        backend.route("setting/memberyq", r -> withUser(r, user -> Backend.ok("获取成功", backend.url() + "files/invite_poster.png")));
        backend.route("setting/uqrcode", r -> withUser(r, user -> Backend.ok("获取成功",
                map("shareTitle", shareTitle, "shareContent", shareContent, "url", inviteUrl(user)))));
    }

    /** Sends a station message to the user (unread). */
    public Msg send(User user, String title, String content) {
        Msg msg = msg(title, content, String.valueOf(System.currentTimeMillis() / 1000));
        station.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()).add(msg);
        return msg;
    }

    /** Publishes a system notice to everyone. */
    public Msg notice(String title, String content) {
        Msg msg = msg(title, content, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        notices.add(msg);
        return msg;
    }

    /** Whether the user has a station message not yet opened (my/info_my's msg). */
    boolean unread(User user) {
        for (Msg msg : station.getOrDefault(user.id, List.of())) {
            if ("0".equals(msg.status)) {
                return true;
            }
        }
        return false;
    }

    /** The user's invite link (to register with them as referrer). */
    String inviteUrl(User user) {
        return backend.url() + "register?from_member_id=" + user.id;
    }

    /** The level's display name, as my/info_my answers it. */
    static String levelName(String type) {
        return level(type)[1];
    }

    private Msg msg(String title, String content, String time) {
        Msg msg = new Msg();
        msg.id = backend.newId();
        msg.title = title;
        msg.content = content;
        msg.time = time;
        return msg;
    }

    static String[] level(String type) {
        for (String[] l : LEVELS) {
            if (l[0].equals(type)) {
                return l;
            }
        }
        return null;
    }

    static String rate(String[] channel, String[] level) {
        return String.format("%.2f", Double.parseDouble(channel[3]) - Double.parseDouble(level[4]));
    }

    /** The page the request asks for (1 when it names none). */
    private static int page(Backend.Request r) {
        return r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
    }

    /** The request's page of ten. */
    static <T> List<T> page(List<T> all, Backend.Request r) {
        int from = Math.min(all.size(), (page(r) - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    Object withUser(Backend.Request r, java.util.function.Function<User, Object> answer) {
        User user = backend.caller(r);
        return user == null ? Backend.fail("0", "用户不存在") : answer.apply(user);
    }

    private Object withLevel(Backend.Request r, java.util.function.BiFunction<User, String[], Object> answer) {
        return withUser(r, user -> level(r.get("type")) == null ? Backend.fail("0", "等级不存在") : answer.apply(user, level(r.get("type"))));
    }
}
