/*
 * Stand-in backend (stubs/): repayment channels and plans. The channels a credit card can be repaid
 * through (open or closed; each charges the rate of its bank list type in MineApi.CHANNELS for the
 * user's level), each user's onboarding with them, TL's area codes, the bill and repayment days of
 * each card, the preview computed from an amount, the chosen days and the channel, and the plans
 * confirmed from it: listed with each credit card, shown step by step, cancelled while they run.
 */
package com.belmenix.silvergarden.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

public class PlanApi {
    /** Repayment channels: {code, channel_type, name, bank list type (MineApi.CHANNELS), status ("1" open)}. */
    static final String[][] CHANNELS = {
            {"5001", "tl", "通联还款", "5", "1"},
            {"9001", "kb", "快捷还款", "9", "1"},
            {"1001", "cj", "畅付还款", "10", "1"},
            {"101001", "cjmax", "畅付大额还款", "11", "1"},
            {"7001", "xf", "小额还款", "7", "0"},
    };
    /** The channel_type of each channel name preview_money sends (CreatedPlanActivity's mapping). */
    private static final Map<String, String> PREVIEW_CHANNELS = Map.of("fifth", "tl", "changpaymin", "cj", "changpaymax", "cjmax", "kubao", "kb");
    /** TL's own areas: {id, parent id, name, area_code}; provinces have parent 0. */
    static final String[][] TL_AREAS = {
            {"1", "0", "广东", "440000"}, {"2", "1", "深圳", "440300"}, {"3", "1", "广州", "440100"},
            {"4", "0", "北京", "110000"}, {"5", "4", "北京", "110100"},
            {"6", "0", "浙江", "330000"}, {"7", "6", "杭州", "330100"},
    };

    /** One step of a plan: type "1" spends on the card, "2" repays it; status "0" not yet run. */
    public static class Step {
        public String type, money, fee_money, run_time, status = "0";
    }

    /** A card's preview, and once confirmed its plan: the steps by day ("yyyy-MM-dd"); status as card_plan's list. */
    public static class Plan {
        public String id, orderNo, userId, cardId, channel, cityCode, money, fee, serviceFee, reserve, addTime, status = "1";
        public final Map<String, List<Step>> days = new LinkedHashMap<>();
    }

    private final Backend backend;
    /**
     * Each user's onboarding done, by user id: "tl" (Tl/Addcus), "kb" (kubao/register), "cj"
     * (Cj/register.html), a channel code (its product, Cj/registproduct.html), "tl:<card id>"
     * (Tl/bindcardconfirm) and "<channel code>:<card id>" (Cj/confirmbindcard).
     */
    public final Map<String, Set<String>> onboarded = new ConcurrentHashMap<>();
    /** Cj bindings waiting for their SMS code: orderno to {user id, card id, channel code}. */
    private final Map<String, String[]> cjOrders = new ConcurrentHashMap<>();
    /** Each card's last preview, by card id, until it is confirmed. */
    private final Map<String, Plan> previews = new ConcurrentHashMap<>();
    public final List<Plan> plans = new CopyOnWriteArrayList<>();

    PlanApi(Backend backend) {
        this.backend = backend;
        backend.route("repayment/list_channel", r -> signedIn(r, (user, card) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : CHANNELS) {
                String[] bank = bankChannel(c);
                list.add(MineApi.map("name", c[2], "code", c[0], "channel_type", c[1], "status", c[4], "cost", bank[4],
                        "rate", new BigDecimal(rate(user, c)).movePointRight(2).toPlainString(),
                        "info", List.of("单笔限额" + bank[5] + "元", "单日限额" + bank[6] + "元", "交易时间" + bank[7])));
            }
            return Backend.ok("获取成功", MineApi.page(list, r));
        }));
        backend.route("Tl/area_code", r -> {
            List<Map<String, Object>> area = new ArrayList<>();
            String parent = "2".equals(r.get("type")) ? "0" : r.get("id");
            for (String[] a : TL_AREAS) {
                if (a[1].equals(parent)) {
                    area.add(MineApi.map("id", a[0], "name", a[2], "area_code", a[3]));
                }
            }
            return backend.user(r.get("memberId")) == null ? Backend.fail("0", "用户不存在") : Backend.ok("获取成功", MineApi.map("area", area));
        });
        backend.route("Tl/Addcus", r -> {
            User user = backend.user(r.get("memberId"));
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            for (String field : new String[]{"merprovice", "areacode", "acctid", "phone", "address"}) {
                if (r.get(field).isEmpty()) {
                    return Backend.fail("0", "进件信息不完整");
                }
            }
            if (!"1".equals(user.realnameStatus) || !user.realname.equals(r.get("acctname")) || !user.idcard.equals(r.get("idno"))) {
                return Backend.fail("0", "户名或身份证号与实名信息不符");
            }
            // A phone other than the bound debit card's (checked when it was bound) needs its SMS code.
            boolean debitPhone = user.debitCard != null && user.debitCard.phone.equals(r.get("phone"));
            if (!debitPhone && !backend.smsMatches(r.get("phone"), r.get("sms_code"))) {
                return Backend.fail("0", "验证码错误");
            }
            done(user).add("tl");
            return Backend.ok("进件成功", null);
        });
        backend.route("Tl/bindcard", r -> tlCard(r, (user, card) -> {
            if (!done(user).contains("tl")) {
                return Backend.fail("0", "请先进件");
            }
            if (done(user).contains("tl:" + card.id)) {
                return Backend.ok("已绑卡", null);
            }
            backend.sms(card.phone);
            return Backend.fail("1999", "验证码已发送至" + card.phone);
        }));
        backend.route("Tl/bindcardconfirm", r -> tlCard(r, (user, card) -> {
            if (!r.get("smscode").equals(String.valueOf(backend.smsCodes.get(card.phone)))) {
                return Backend.fail("0", "验证码错误");
            }
            done(user).add("tl:" + card.id);
            return Backend.ok("绑卡成功", null);
        }));
        backend.route("Tl/resendbindsms", r -> tlCard(r, (user, card) -> {
            backend.sms(card.phone);
            return Backend.ok("验证码已发送", null);
        }));
        backend.route("Cj/register.html", r -> {
            User user = backend.caller(r);
            if (user == null || user.debitCard == null || !user.debitCard.id.equals(r.get("cardId"))) {
                return Backend.fail("0", "请先绑定储蓄卡");
            }
            done(user).add("cj");
            return Backend.ok("授权成功", null);
        });
        backend.route("Cj/registproduct.html", r -> {
            User user = backend.caller(r);
            String[] c = channel(r.get("code"));
            if (user == null || c == null || !c[1].startsWith("cj")) {
                return Backend.fail("0", "产品不存在");
            }
            if (!done(user).contains("cj")) {
                return Backend.fail("0", "请先授权");
            }
            done(user).add(c[0]);
            return Backend.ok("产品开通成功", null);
        });
        backend.route("Cj/bindcard.html", r -> withCard(r, r.get("cardId"), (user, card) -> {
            String code = r.get("code");
            if (!done(user).contains(code) || !channel(code)[1].startsWith("cj")) {
                return Backend.fail("0", "请先开通产品");
            }
            if (done(user).contains(code + ":" + card.id)) {
                return Backend.ok("已绑卡", MineApi.map("signStatus", "2", "cardId", card.id));
            }
            String orderno = backend.newId();
            cjOrders.put(orderno, new String[]{user.id, card.id, code});
            backend.sms(card.phone);
            Map<String, Object> reply = Backend.ok("验证码已发送至" + card.phone, MineApi.map("orderno", orderno, "memberId", user.id, "phone", card.phone, "cardId", card.id));
            reply.put("status", "8888");
            return reply;
        }));
        backend.route("Cj/confirmbindcard", r -> withCard(r, r.get("cardId"), (user, card) -> {
            String[] order = cjOrders.get(r.get("orderno"));
            if (order == null || !order[0].equals(user.id) || !order[1].equals(card.id)) {
                return Backend.fail("0", "订单不存在");
            }
            if (!r.get("sms_code").equals(String.valueOf(backend.smsCodes.get(card.phone)))) {
                return Backend.fail("0", "验证码错误");
            }
            cjOrders.remove(r.get("orderno"));
            done(user).add(order[2] + ":" + card.id);
            return Backend.ok("绑卡成功", MineApi.map("signStatus", "2", "cardId", card.id));
        }));
        backend.route("kubao/register", r -> {
            User user = backend.caller(r);
            if (user == null || !"1".equals(user.realnameStatus)) {
                return Backend.fail("0", "请先完成实名认证");
            }
            done(user).add("kb");
            return Backend.ok("注册成功", null);
        });
        backend.route("repayment/card_plan", r -> withCard(r, r.get("cardid"), (user, card) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Plan plan : plans(card)) {
                list.add(0, MineApi.map("repId", plan.id, "repayment_money", plan.money, "add_time", plan.addTime, "status", plan.status));
            }
            return Backend.ok("获取成功", MineApi.map("cardinfo", List.of(card(card)), "list", list));
        }));
        backend.route("Repayment/credit_card_plan", r -> {
            User user = backend.caller(r);
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (CardApi.Card card : backend.cards.cards(user, CardApi.CREDIT)) {
                list.add(card(card));
            }
            return Backend.ok("获取成功", MineApi.map("list", MineApi.page(list, r)));
        });
        backend.route("Repayment/info_repayment", r -> withPlan(r, plan -> {
            List<Map<String, Object>> steps = new ArrayList<>();
            int done = 0;
            for (List<Step> day : plan.days.values()) {
                for (Step step : day) {
                    done += "2".equals(step.status) ? 1 : 0;
                    steps.add(MineApi.map("id", plan.id + "-" + steps.size(), "sort", String.valueOf(steps.size() + 1), "type", step.type,
                            "money", step.money, "fee_money", step.fee_money, "run_time", step.run_time, "status", step.status));
                }
            }
            return Backend.ok("获取成功", MineApi.map("info", MineApi.map("repId", plan.id, "orderNo", plan.orderNo, "repayment_money", plan.money,
                    "service_fee", plan.serviceFee, "fee_money", plan.fee, "status", plan.status,
                    "result_info", "共" + steps.size() + "笔，已成功" + done + "笔"), "plan", steps));
        }));
        backend.route("repayment/cancel_repayment", r -> withPlan(r, plan -> {
            if (!"1".equals(plan.status)) {
                return Backend.fail("0", "计划不在执行中");
            }
            plan.status = "0";
            return Backend.ok("计划已取消", null);
        }));
        backend.route("repayment/setstatement_date", r -> withCard(r, r.get("cardid"), (user, card) ->
                setDay(r.get("statement_date"), day -> card.statementDay = day, "账单日设置成功")));
        backend.route("repayment/setrepayment_date", r -> withCard(r, r.get("cardid"), (user, card) ->
                setDay(r.get("repayment_date"), day -> card.repaymentDay = day, "还款日设置成功")));
        backend.route("repayment/preview_money", r -> signedIn(r, (user, card) -> preview(r, user, card)));
        backend.route("repayment/preview_plan", r -> withCard(r, r.get("cardid"), (user, card) -> {
            Plan plan = previews.get(card.id);
            return plan == null ? Backend.fail("0", "请先生成计划") : Backend.ok("获取成功", preview(plan));
        }));
        backend.route("repayment/add_repayment", r -> withCard(r, r.get("cardid"), (user, card) -> {
            Plan plan = previews.get(card.id);
            if (plan == null || !plan.id.equals(r.get("preid"))) {
                return Backend.fail("0", "计划已失效，请重新生成");
            }
            for (Plan running : plans(card)) {
                if ("1".equals(running.status)) {
                    return Backend.fail("0", "有计划正在执行");
                }
            }
            previews.remove(card.id);
            plan.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + plan.id;
            plan.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            plans.add(plan);
            return Backend.ok("计划创建成功", null);
        }));
    }

    /** The onboarding the user has done (see onboarded). */
    public Set<String> done(User user) {
        return onboarded.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
    }

    /** The onboarding flags my/info_my reports for the user. */
    Map<String, Object> flags(User user) {
        Set<String> done = done(user);
        Map<String, Object> flags = MineApi.map("is_tl", flag(done.contains("tl")), "is_kubao", flag(done.contains("kb")),
                "is_cj_1500", flag(done.contains("cj")), "merchantCode", done.contains("cj") ? "CJ" + user.id : "", "is_cj_2_1500", "0");
        for (String[] c : CHANNELS) {
            if (c[1].equals("cj") && done.contains(c[0])) {
                flags.put("is_cj_2_1500", "1");
            } else if (c[1].equals("cjmax")) {
                flags.put("is_cjmax_" + c[0], flag(done.contains(c[0])));
            }
        }
        return flags;
    }

    /** The card's plans, oldest first. */
    public List<Plan> plans(CardApi.Card card) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.cardId.equals(card.id)) {
                list.add(plan);
            }
        }
        return list;
    }

    /** The credit card as a card list row (CreditCardData.ListData), with its latest plan and onboarding. */
    public Map<String, Object> card(CardApi.Card card) {
        Set<String> done = done(backend.user(card.userId));
        List<Plan> own = plans(card);
        Plan latest = own.isEmpty() ? null : own.get(own.size() - 1);
        BigDecimal left = BigDecimal.ZERO;
        for (List<Step> steps : latest == null ? List.<List<Step>>of() : latest.days.values()) {
            for (Step step : steps) {
                left = "2".equals(step.type) && !"2".equals(step.status) ? left.add(new BigDecimal(step.money)) : left;
            }
        }
        String cj = "0", cjMax = "0";
        for (String[] c : CHANNELS) {
            if (done.contains(c[0] + ":" + card.id)) {
                cj = c[1].equals("cj") ? "1" : cj;
                cjMax = c[1].equals("cjmax") ? "1" : cjMax;
            }
        }
        String deadDay = "未填写";
        if (card.repaymentDay != null) {
            LocalDate today = LocalDate.now(), due = today.withDayOfMonth(Math.min(Integer.parseInt(card.repaymentDay), today.lengthOfMonth()));
            deadDay = (due.isBefore(today) ? ChronoUnit.DAYS.between(today, due.plusMonths(1)) : ChronoUnit.DAYS.between(today, due)) + "天";
        }
        return MineApi.map("id", card.id, "realname", card.owner, "bank_name", card.bankName, "bank_num", card.number,
                "statement_date", card.statementDay == null ? "未填写" : card.statementDay,
                "repayment_date", card.repaymentDay == null ? "未填写" : card.repaymentDay,
                "repayment_money", latest == null ? "0.00" : latest.money, "shengyu_repayment_money", left.setScale(2).toPlainString(),
                "color", card.color, "logo", card.logo, "phone", card.phone, "agreeid", flag(done.contains("tl:" + card.id)),
                "status", latest == null ? "4" : latest.status, "is_cj", cj, "is_cj_max", cjMax, "signStatus", "1".equals(cj) || "1".equals(cjMax) ? "2" : "0",
                "dead_day", deadDay, "channel_type", latest == null ? "" : latest.channel, "repId", latest == null ? "" : latest.id);
    }

    /**
     * The plan for the amount over the chosen days ("M-D,M-D,…", this year, or next year for a month
     * already past): the amount is split evenly by the cent; each day spends on the card what repays
     * that day's share after the channel's rate (rounded up), in two spends when one would pass the
     * channel's single limit, then repays its share; the steps are spread over the channel's trading
     * hours. The card must keep the largest day's spending available (the reserve, yuliubenjin).
     */
    private Object preview(Backend.Request r, User user, CardApi.Card card) {
        String[] channel = null;
        for (String[] c : CHANNELS) {
            channel = channel == null && c[1].equals(PREVIEW_CHANNELS.get(r.get("channel"))) && "1".equals(c[4]) ? c : channel;
        }
        if (channel == null) {
            return Backend.fail("0", "通道不存在");
        }
        long cents;
        List<LocalDate> dates = new ArrayList<>();
        try {
            cents = new BigDecimal(r.get("money")).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
            LocalDate today = LocalDate.now();
            for (String day : r.get("day_str").split(",")) {
                String[] md = day.split("-");
                int month = Integer.parseInt(md[0].trim());
                dates.add(LocalDate.of(today.getYear() + (month < today.getMonthValue() ? 1 : 0), month, Integer.parseInt(md[1].trim())));
            }
        } catch (RuntimeException e) {
            return Backend.fail("0", "请输入还款金额并选择还款日期");
        }
        if (cents <= 0) {
            return Backend.fail("0", "请输入还款金额并选择还款日期");
        }
        String[] bank = bankChannel(channel);
        BigDecimal keep = BigDecimal.ONE.subtract(new BigDecimal(rate(user, channel)).movePointLeft(2));
        long single = Long.parseLong(bank[5]) * 100, dayLimit = Long.parseLong(bank[6]) * 100, fees = 0, reserve = 0;
        String[] hours = bank[7].split("-");
        int open = minutes(hours[0]), close = minutes(hours[1]);
        Plan plan = new Plan();
        for (int i = 0; i < dates.size(); i++) {
            long repay = cents / dates.size() + (i < cents % dates.size() ? 1 : 0);
            long spend = BigDecimal.valueOf(repay).divide(keep, 0, RoundingMode.CEILING).longValue();
            int spends = spend > single ? 2 : 1;
            if (spend > dayLimit || (spend + 1) / 2 > single) {
                return Backend.fail("0", "单笔或单日金额超过通道限额，请增加还款天数");
            }
            List<Step> steps = new ArrayList<>();
            for (int k = 0; k <= spends; k++) {
                Step step = new Step();
                boolean repays = k == spends;
                long part = spend / spends + (k == 0 ? spend % spends : 0), fee = (spend - repay) / spends + (k == 0 ? (spend - repay) % spends : 0);
                step.type = repays ? "2" : "1";
                step.money = BigDecimal.valueOf(repays ? repay : part, 2).toPlainString();
                step.fee_money = BigDecimal.valueOf(repays ? 0 : fee, 2).toPlainString();
                int at = open + (close - open) * (k + 1) / (spends + 2);
                step.run_time = dates.get(i) + String.format(" %02d:%02d", at / 60, at % 60);
                steps.add(step);
            }
            plan.days.computeIfAbsent(dates.get(i).toString(), d -> new ArrayList<>()).addAll(steps);
            fees += spend - repay;
            reserve = Math.max(reserve, spend);
        }
        BigDecimal serviceRate = bank[4].isEmpty() ? BigDecimal.ZERO : new BigDecimal(bank[4].replace("%", "")).movePointLeft(2);
        plan.id = backend.newId();
        plan.userId = user.id;
        plan.cardId = card.id;
        plan.channel = channel[1];
        plan.cityCode = r.get("city_code");
        plan.money = BigDecimal.valueOf(cents, 2).toPlainString();
        plan.fee = BigDecimal.valueOf(fees, 2).toPlainString();
        plan.serviceFee = BigDecimal.valueOf(cents, 2).multiply(serviceRate).setScale(2, RoundingMode.CEILING).toPlainString();
        plan.reserve = BigDecimal.valueOf(reserve, 2).toPlainString();
        previews.put(card.id, plan);
        return Backend.ok("计划生成成功", MineApi.map("yuliubenjin", plan.reserve));
    }

    private interface CardAnswer {
        Object answer(User user, CardApi.Card card) throws Exception;
    }

    /** Answers for the user's credit card, or refuses. */
    private Object withCard(User user, String cardId, CardAnswer answer) throws Exception {
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        for (CardApi.Card card : backend.cards.cards(user, CardApi.CREDIT)) {
            if (card.id.equals(cardId)) {
                return answer.answer(user, card);
            }
        }
        return Backend.fail("0", "信用卡不存在");
    }

    private Object withCard(Backend.Request r, String cardId, CardAnswer answer) throws Exception {
        return withCard(backend.caller(r), cardId, answer);
    }

    /** Answers for the confirmed plan the request names by repId, or refuses. */
    private Object withPlan(Backend.Request r, Function<Plan, Object> answer) {
        for (Plan plan : plans) {
            if (plan.id.equals(r.get("repId"))) {
                return answer.apply(plan);
            }
        }
        return Backend.fail("0", "计划不存在");
    }

    /** TL names the user memberId and the card credit_id. */
    private Object tlCard(Backend.Request r, CardAnswer answer) throws Exception {
        return withCard(backend.user(r.get("memberId")), r.get("credit_id"), answer);
    }

    /** As withCard for "cardid", once the request's token is the user's current one (else "9090"). */
    private Object signedIn(Backend.Request r, CardAnswer answer) throws Exception {
        User user = backend.caller(r);
        if (user != null && !user.token.equals(r.get("token"))) {
            return Backend.fail("9090", "登录已失效，请重新登录");
        }
        return withCard(user, r.get("cardid"), answer);
    }

    private static String[] channel(String code) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The MineApi.CHANNELS row of the channel's bank list type (its rate, fees, limits, hours, banks). */
    private static String[] bankChannel(String[] channel) {
        for (String[] c : MineApi.CHANNELS) {
            if (c[0].equals(channel[3])) {
                return c;
            }
        }
        return null;
    }

    /** The channel's rate in % for the user's level. */
    private static String rate(User user, String[] channel) {
        return MineApi.rate(bankChannel(channel), MineApi.level(user.level));
    }

    private static int minutes(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** Keeps a day of the month ("1".."31"). */
    private static Object setDay(String day, Consumer<String> keep, String message) {
        if (!day.matches("[1-9]|[12]\\d|3[01]")) {
            return Backend.fail("0", "请选择正确的日期");
        }
        keep.accept(day);
        return Backend.ok(message, null);
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /** The preview as PreviewPlanData.info. */
    private static Map<String, Object> preview(Plan plan) {
        List<Map<String, Object>> days = new ArrayList<>();
        plan.days.forEach((day, steps) -> {
            List<Map<String, Object>> listS = new ArrayList<>();
            for (Step step : steps) {
                listS.add(MineApi.map("run_time", step.run_time, "money", step.money, "fee_money", step.fee_money, "repayment_item_type", step.type));
            }
            days.add(MineApi.map("day", day, "list", List.of(MineApi.map("list_s", listS))));
        });
        return MineApi.map("preid", plan.id, "repayment_money", plan.money, "fee_money", plan.fee, "service_fee", plan.serviceFee,
                "min_money", plan.reserve, "plan", days);
    }
}
