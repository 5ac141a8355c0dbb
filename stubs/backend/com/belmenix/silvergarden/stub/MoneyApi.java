/*
 * Stand-in backend (stubs/): the wallet's money. Recharge orders (no Alipay or WeChat pay server
 * here, so an order stays unpaid and the balance unchanged), withdrawals (checked against the pay
 * password and the balance, which they take at once; they wait for review), and quick collections
 * from a credit card to a debit card through the channels below, with the Yb merchant photos (the
 * Cj onboarding is PlanApi's). A collection order is kept with its state; no card is really
 * charged, so it stays unpaid.
 */
package com.belmenix.silvergarden.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every route is registered on the shared Backend in the constructor, and most resolve the caller
 * through MineApi's withUser. The collection routes pass through parties instead, which takes
 * user_id or userid, checks both cards and the channel's min and max, and hands back {user,
 * credit, debit, amount} or a refusal. Each order of any kind is appended by add to the one orders
 * list with a yyyy-MM-dd HH:mm:ss time. orders(user, kind) reads that list back newest first for
 * the logs, whose date filters compare the time's first ten characters as strings. A collection's
 * fee is the amount times the channel's rate over 10000, rounded to cents, plus the fixed fee:
 * 1000 on xf gives 6.00 + 2 = 8.00. A withdrawal takes the balance when it is filed, and
 * Xf/confirm accepts only the SMS code Backend holds for the credit card's phone, then removes it.
 */
public class MoneyApi {
    public static final String RECHARGE = "recharge", CASH = "cash", COLLECT = "collect";
    /** Collection channels: {type, name, info, rate (1/100 %), fee per order, hours, is_show, min, max}. */
    static final String[][] CHANNELS = {
            {"xf", "信付快捷", "短信验证 实时到账", "60", "2", "08:00-22:00", "1", "100", "20000"},
            {"cj", "畅捷大额", "定位验证 实时到账", "55", "3", "09:00-21:00", "1", "100", "20000"},
            {"yb", "易宝收银台", "收银台支付 T+1到账", "50", "1", "00:00-23:59", "1", "100", "20000"},
            {"hf", "汇付快捷", "通道维护中", "45", "2", "00:00-23:59", "0", "100", "20000"},
    };
    /** The WeChat app id the app registers with (RechargeActivity). */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** One order: a recharge (type "1" Alipay, "2" WeChat), a withdrawal, or a collection (type = channel). */
    public static class Order {
        public String no, userId, kind, type, time;
        /** "0" unpaid / waiting for review, "1" paid / passed, "2" failed / rejected. */
        public String status = "0";
        public BigDecimal amount, fee = BigDecimal.ZERO;
        public CardApi.Card credit, debit;
    }

    private final Backend backend;
    public final List<Order> orders = new CopyOnWriteArrayList<>();

    MoneyApi(Backend backend) {
        this.backend = backend;
        backend.route("Recharge/alipay", r -> recharge(r, "1"));
        backend.route("Recharge/wechat", r -> recharge(r, "2"));
        backend.route("Recharge/recharge_log", r -> log(r, RECHARGE));
        backend.route("Cash/money", r -> withUser(r, user -> {
            CardApi.Card card = user.debitCard;
            return Backend.ok("获取成功", MineApi.map("is_bind", card == null ? "0" : "1", "bank_id", card == null ? "" : card.id,
                    "bank_name", card == null ? "" : card.bankName, "bank_logo", card == null ? "" : card.logo,
                    "bank_num", card == null ? "" : card.number, "account_money", yuan(user.balance)));
        }));
        backend.route("Cash/apply", this::withdraw);
        backend.route("Cash/log", r -> log(r, CASH));
        backend.route("Collect/pay_type", r -> withUser(r, user -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : CHANNELS) {
                list.add(MineApi.map("type", c[0], "type_name", c[1], "type_info", c[2], "rate", c[3], "fee_money", c[4],
                        "time", "交易时间 " + c[5], "is_show", c[6], "min_money", c[7], "max_money", c[8]));
            }
            return Backend.ok("获取成功", list);
        }));
        backend.route("Collect/credite", r -> cards(r, CardApi.CREDIT));
        backend.route("Collect/debit", r -> cards(r, CardApi.DEBIT));
        backend.route("Collect/index", r -> log(r, COLLECT));
        backend.route("Yb/is_check", r -> withUser(r, user -> !"1".equals(user.realnameStatus) ? Backend.fail("0", "请先完成实名认证")
                : user.debitCard == null ? Backend.fail("0", "请先绑定一张储蓄卡") : Backend.ok("可以使用", null)));
        backend.route("Yb/trade", r -> collect(r, "yb", r.get("amount")));
        backend.route("Yb/edit_user_info", r -> withUser(r, user -> {
            String[] photos = {r.get("idCardPhoto"), r.get("idCardBackPhoto"), r.get("bankCardPhoto"), r.get("personPhoto")};
            for (String photo : photos) {
                if (!backend.files.containsKey(photo)) {
                    return Backend.fail("0", "请上传完整资料");
                }
            }
            user.ybPhotos = photos;
            return Backend.ok("资料已提交", null);
        }));
        backend.route("Xf/pay_info", r -> payInfo(r, "xf"));
        backend.route("Cj2/pay_info.html", r -> payInfo(r, "cj"));
        backend.route("Xf/apply", r -> collect(r, "xf", r.get("money")));
        backend.route("Cj2/apply.html", r -> collect(r, "cj", r.get("money")));
        backend.route("Xf/resend", r -> {
            Order order = order(r.get("merchantNo"));
            if (order == null || !order.userId.equals(r.get("user_id"))) {
                return Backend.fail("0", "订单不存在");
            }
            backend.sms(order.credit.phone);
            return Backend.ok("验证码已发送", null);
        });
        backend.route("Xf/confirm", r -> {
            Order order = order(r.get("merchantNo"));
            if (order == null) {
                return Backend.fail("0", "订单不存在");
            }
            if (!r.get("checkCode").equals(String.valueOf(backend.smsCodes.get(order.credit.phone)))) {
                return Backend.fail("0", "验证码错误");
            }
            backend.smsCodes.remove(order.credit.phone);
            return Backend.ok("收款申请已提交，请留意到账", MineApi.map("requestId", order.no));
        });
    }

    /** The cjmax product (PlanApi.CHANNELS) whose bank list (MineApi.CHANNELS) has the card's bank, or "". */
    static String cjCode(CardApi.Card card) {
        for (String[] c : PlanApi.CHANNELS) {
            for (String[] banks : MineApi.CHANNELS) {
                if ("cjmax".equals(c[1]) && banks[0].equals(c[3]) && Arrays.asList(banks[8].split(",")).contains(card.bankName)) {
                    return c[0];
                }
            }
        }
        return "";
    }

    /** Whether the credit card is bound to its cjmax product (PlanApi's Cj/confirmbindcard). */
    private boolean cjBound(User user, CardApi.Card card) {
        return backend.plans.done(user).contains(cjCode(card) + ":" + card.id);
    }

    /** The user's orders of the kind, newest first. */
    public List<Order> orders(User user, String kind) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId.equals(user.id) && order.kind.equals(kind)) {
                list.add(0, order);
            }
        }
        return list;
    }

    private Object recharge(Backend.Request r, String type) {
        return withUser(r, user -> {
            BigDecimal money = amount(r.get("money"));
            if (money == null || money.compareTo(BigDecimal.TEN) < 0 || money.compareTo(new BigDecimal(10000)) > 0) {
                return Backend.fail("0", "充值金额须在10元到10000元之间");
            }
            Order order = add(user, RECHARGE, type, money);
            if ("1".equals(type)) {
                // Alipay's app payment order string puts out_trade_no, total_amount and subject
                // inside a biz_content JSON and carries app_id, timestamp and an RSA sign. This
                // one has them as plain parameters and is unsigned.
                return Backend.ok("订单已生成", "method=alipay.trade.app.pay&out_trade_no=" + order.no
                        + "&total_amount=" + yuan(money) + "&subject=余额充值");
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is a name-based UUID of the order number, nonce and timestamp, not WeChat
            // Pay's signature over the parameters with the merchant key. The prepay id is built
            // locally from the order number rather than coming from WeChat Pay's ordering API. No
            // package field is sent, although WeChat Pay's app payment parameters include one.
            String sign = UUID.nameUUIDFromBytes((order.no + nonce + stamp).getBytes(StandardCharsets.UTF_8)).toString();
            return Backend.ok("订单已生成，正在打开微信", MineApi.map("appid", WECHAT_APP_ID, "partnerid", "1900000109",
                    "prepayid", "wx" + order.no, "noncestr", nonce, "timestamp", stamp, "sign", sign));
        });
    }

    private Object withdraw(Backend.Request r) {
        return withUser(r, user -> {
            CardApi.Card card = card(user, CardApi.DEBIT, r.get("cardid"));
            BigDecimal money = amount(r.get("money"));
            String refusal = card == null ? "请选择提现银行卡" : user.payPass == null ? "请先设置支付密码"
                    : !user.payPass.equals(r.get("pass")) ? "支付密码错误" : money == null ? "请输入正确的提现金额"
                    : money.compareTo(new BigDecimal(100)) < 0 ? "提现金额不能小于100元"
                    : money.compareTo(user.balance) > 0 ? "余额不足" : null;
            if (refusal != null) {
                return Backend.fail("0", refusal);
            }
            user.balance = user.balance.subtract(money);
            add(user, CASH, "", money).debit = card;
            return Backend.ok("提现申请已提交，请等待审核", null);
        });
    }

    /** A page of the user's orders of the kind, by status ("3" or none: all), date range and credit card. */
    private Object log(Backend.Request r, String kind) {
        return withUser(r, user -> {
            String status = r.get("status"), start = r.get("start_time"), end = r.get("end_time"), credit = r.get("crediteid");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Order o : orders(user, kind)) {
                String day = o.time.substring(0, 10);
                if ((status.isEmpty() || "3".equals(status) || status.equals(o.status)) && (start.isEmpty() || day.compareTo(start) >= 0)
                        && (end.isEmpty() || day.compareTo(end) <= 0) && (credit.isEmpty() || credit.equals(o.credit.id))) {
                    all.add(COLLECT.equals(kind) ? collection(o) : MineApi.map("order_no", o.no, "status", CASH.equals(kind)
                            ? (Object) Integer.valueOf(o.status) : o.status, "money", yuan(o.amount), "time", o.time, "type", o.type,
                            "bank_num", o.debit == null ? null : o.debit.number, "bank_name", o.debit == null ? null : o.debit.bankName));
                }
            }
            int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
            return Backend.ok("获取成功", MineApi.map("now_page", page, "all_page", (all.size() + 9) / 10, "list", MineApi.page(all, r)));
        });
    }

    private static Map<String, Object> collection(Order o) {
        return MineApi.map("id", o.no, "order_no", o.no, "type", o.type, "status", o.status, "time", o.time,
                "order_money", yuan(o.amount), "fee_money", yuan(o.fee), "money", yuan(o.amount.subtract(o.fee)),
                "cash_money", yuan(o.amount.subtract(o.fee)), "credite_name", o.credit.bankName, "credite_num", o.credit.number,
                "debit_name", o.debit.bankName, "debit_num", o.debit.number);
    }

    /** The user's cards of the type: all of them, or the page of ten the request names. */
    private Object cards(Backend.Request r, String type) {
        return withUser(r, user -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CardApi.Card card : backend.cards.cards(user, type)) {
                Map<String, Object> item = MineApi.map("id", card.id, "name", card.bankName, "logo", card.logo,
                        "bank_num", card.number, "color", card.color);
                if (CardApi.CREDIT.equals(type)) {
                    item.put("cjmax_code", cjCode(card));
                    item.put("is_cj_max", cjBound(user, card) ? "1" : "0");
                }
                list.add(item);
            }
            return Backend.ok("获取成功", MineApi.map("list", r.get("page").isEmpty() ? list : MineApi.page(list, r)));
        });
    }

    /** The cards and amount a collection request names, as {user, credit card, debit card} or a refusal. */
    private Object parties(Backend.Request r, String type, String amount) {
        User user = backend.user(r.params.containsKey("user_id") ? r.get("user_id") : r.get("userid"));
        String[] channel = channel(type);
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        CardApi.Card credit = card(user, CardApi.CREDIT, r.get("crediteid")), debit = card(user, CardApi.DEBIT, r.get("debitid"));
        BigDecimal money = amount(amount);
        if (credit == null || debit == null) {
            return Backend.fail("0", "请选择银行卡");
        }
        if (money == null || money.compareTo(new BigDecimal(channel[7])) < 0 || money.compareTo(new BigDecimal(channel[8])) > 0) {
            return Backend.fail("0", "单笔金额须在" + channel[7] + "-" + channel[8] + "元之间");
        }
        return new Object[]{user, credit, debit, money};
    }

    private Object payInfo(Backend.Request r, String type) {
        Object parties = parties(r, type, r.get("money"));
        if (!(parties instanceof Object[])) {
            return parties;
        }
        Object[] p = (Object[]) parties;
        User user = (User) p[0];
        CardApi.Card credit = (CardApi.Card) p[1], debit = (CardApi.Card) p[2];
        return Backend.ok("获取成功", MineApi.map("realname", user.realname, "idcard", user.idcard, "to_bank_name", debit.bankName,
                "to_bank_num", debit.number, "out_bank_name", credit.bankName, "out_bank_num", credit.number, "phone", credit.phone,
                "money", yuan((BigDecimal) p[3])));
    }

    /** Makes a collection order on the channel: xf sends the SMS code, cj needs the city and a bound card, yb the merchant photos. */
    private Object collect(Backend.Request r, String type, String amount) {
        Object parties = parties(r, type, amount);
        if (!(parties instanceof Object[])) {
            return parties;
        }
        Object[] p = (Object[]) parties;
        User user = (User) p[0];
        CardApi.Card credit = (CardApi.Card) p[1];
        if ("cj".equals(type) && r.get("city_name").isEmpty()) {
            return Backend.fail("0", "请先定位");
        }
        if ("cj".equals(type) && !cjBound(user, credit)) {
            return Backend.fail("0", "该信用卡未开通此通道");
        }
        if ("yb".equals(type) && user.ybPhotos == null) {
            return Backend.fail("1068", "请先上传商户资料");
        }
        String[] channel = channel(type);
        BigDecimal money = (BigDecimal) p[3];
        Order order = add(user, COLLECT, type, money);
        order.credit = credit;
        order.debit = (CardApi.Card) p[2];
        order.fee = money.multiply(new BigDecimal(channel[3])).divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)
                .add(new BigDecimal(channel[4]));
        if ("xf".equals(type)) {
            backend.sms(credit.phone);
            return Backend.ok("验证码已发送", MineApi.map("merchantNo", order.no));
        }
        if ("yb".equals(type)) {
            backend.files.put("cashier_" + order.no + ".html", ("<html><body><h3>收银台</h3><p>订单 " + order.no + "</p><p>金额 ￥"
                    + yuan(money) + "</p><p>付款卡 " + credit.bankName + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return Backend.ok("下单成功", MineApi.map("url", backend.url() + "files/cashier_" + order.no + ".html"));
        }
        return Backend.ok("收款申请已提交，请留意到账", null);
    }

    private Order add(User user, String kind, String type, BigDecimal amount) {
        Order order = new Order();
        order.no = kind.substring(0, 1).toUpperCase() + backend.newId();
        order.userId = user.id;
        order.kind = kind;
        order.type = type;
        order.amount = amount;
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(order);
        return order;
    }

    private Order order(String no) {
        for (Order order : orders) {
            if (order.no.equals(no) && COLLECT.equals(order.kind)) {
                return order;
            }
        }
        return null;
    }

    private CardApi.Card card(User user, String type, String id) {
        for (CardApi.Card card : backend.cards.cards(user, type)) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    private static String[] channel(String type) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(type)) {
                return c;
            }
        }
        return null;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String yuan(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Object withUser(Backend.Request r, java.util.function.Function<User, Object> answer) {
        return backend.mine.withUser(r, answer);
    }
}
