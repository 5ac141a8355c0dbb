/*
 * Stand-in backend (stubs/): the credit checks, dishonesty ("faith") and online-loan overdue ("due").
 * Keeps their fees, the query orders paid from a user's balance or through WeChat (no WeChat pay
 * server here: such an order stays unpaid), and the records it holds per ID number
 * (credit-records.json), which a paid check matches against the person's name.
 */
package com.belmenix.silvergarden.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesApi {
    static final Path RECORDS = Path.of("stubs/backend/com/belmenix/silvergarden/stub/credit-records.json");

    /** One paid (or awaiting payment) check and how far it has gone. */
    public static class Order {
        public String no;
        public String type;
        public String realName;
        public String idcard;
        public String phone;
        public boolean paid;
        /** Who paid, when, the fee and whether through WeChat (the money log lists paid fees). */
        public String userId, time;
        public BigDecimal fee;
        public boolean wechat;
        /** Given when a faith check is submitted (services/faith1). */
        String token;
        /** Set once the check has run; result is what it found (null: no dishonesty records). */
        boolean done;
        Object result;
    }

    /** What the records file holds for one ID number. */
    static class Person {
        String name;
        List<Map<String, String>> dishonests = new ArrayList<>();
        List<Map<String, String>> overdue = new ArrayList<>();
    }

    public String dueFee = "10";
    public String faithFee = "5";
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    private final Backend backend;
    private final Map<String, Person> people;

    ServicesApi(Backend backend) throws java.io.IOException {
        this.backend = backend;
        people = new Gson().fromJson(Files.readString(RECORDS), new TypeToken<Map<String, Person>>() { }.getType());
        backend.route("services/sys_query_fee", r -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serviceDueFee", dueFee);
            info.put("serviceFailthFee", faithFee);
            return Backend.ok("获取成功", info);
        });
        backend.route("services/blance", r -> pay(r, true));
        backend.route("services/wechat", r -> pay(r, false));
        backend.route("services/faith_query", this::faithQuery);
        backend.route("services/faith1", this::faithSubmit);
        backend.route("services/faith3", this::faithResult);
        backend.route("services/due_query", this::dueQuery);
        backend.route("services/overdue", this::overdue);
    }

    /** Makes the order for a check; by balance it takes the fee and is paid at once. */
    private Object pay(Backend.Request r, boolean byBalance) throws Exception {
        User user = backend.caller(r);
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        if (!r.get("type").equals("due") && !r.get("type").equals("faith")) {
            return Backend.fail("0", "查询类型有误");
        }
        BigDecimal fee = new BigDecimal(r.get("type").equals("due") ? dueFee : faithFee);
        Order order = new Order();
        order.no = "Q" + System.currentTimeMillis() + backend.newId();
        order.type = r.get("type");
        order.realName = r.get("real_name");
        order.idcard = r.get("idcard");
        order.phone = r.get("phone");
        order.userId = user.id;
        order.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        order.fee = fee;
        order.wechat = !byBalance;
        Map<String, Object> info = new LinkedHashMap<>();
        if (byBalance) {
            if (user.balance.compareTo(fee) < 0) {
                return Backend.fail("1004", "余额不足");
            }
            user.balance = user.balance.subtract(fee);
            order.paid = true;
            info.put("out_trade_no", order.no);
        } else {
            Map<String, String> param = new java.util.TreeMap<>();
            param.put("appid", "YOUR_WX_APP_ID");
            param.put("partnerid", "YOUR_WX_MCH_ID");
            // The prepayid is built from the order number here, whereas in WeChat Pay a prepay id
            // is issued by WeChat's unified order API, so nothing on WeChat's side stands behind
            // this one.
            param.put("prepayid", "wx" + order.no);
            param.put("package", "Sign=WXPay");
            param.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Signed as WeChat signs: MD5 of the sorted fields and the merchant key (a placeholder).
            String signed = param.toString().replaceAll("[{}]", "").replace(", ", "&") + "&key=YOUR_WX_PAY_KEY";
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
            param.put("sign", String.format("%032X", new BigInteger(1, md5)));
            info.put("wechat_param", param);
        }
        orders.add(order);
        return Backend.ok("下单成功", info);
    }

    /** The person's latest paid order of that type (the overdue check also matches the phone). */
    private Order latest(Backend.Request r, String type) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.paid && o.type.equals(type) && o.realName.equals(r.get("real_name")) && o.idcard.equals(r.get("idcard"))
                    && (type.equals("faith") || o.phone.equals(r.get("phone")))) {
                return o;
            }
        }
        return null;
    }

    private Order paidOrder(String no, String type) {
        for (Order o : orders) {
            if (o.no.equals(no) && o.paid && o.type.equals(type)) {
                return o;
            }
        }
        return null;
    }

    /** The records held for the ID number, when the name matches it. */
    private List<Map<String, String>> records(Order order, boolean dishonests) {
        Person person = people.get(order.idcard);
        if (person == null || !person.name.equals(order.realName)) {
            return new ArrayList<>();
        }
        return dishonests ? person.dishonests : person.overdue;
    }

    /** An 18-digit mainland ID number whose last character is its check code. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Object faithQuery(Backend.Request r) {
        Order order = latest(r, "faith");
        if (order == null) {
            return Backend.fail("1001", "请先支付查询费用");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> qinfo = new LinkedHashMap<>();
        if (order.done) {
            info.put("type", "result");
            qinfo.put("data", order.result);
        } else if (order.token != null) {
            info.put("type", "step3");
            qinfo.put("token", order.token);
        } else {
            info.put("type", "step1");
            info.put("out_trade_no", order.no);
        }
        info.put("qinfo", qinfo);
        return Backend.ok("", info);
    }

    private Object faithSubmit(Backend.Request r) {
        Order order = paidOrder(r.get("out_trade_no"), "faith");
        if (order == null) {
            return Backend.fail("1005", "订单未支付");
        }
        if (order.token == null) {
            order.token = UUID.randomUUID().toString();
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", "0010");
        info.put("token", order.token);
        return Backend.ok("提交成功", info);
    }

    private Object faithResult(Backend.Request r) {
        Order order = null;
        for (Order o : orders) {
            if (r.get("token").equals(o.token)) {
                order = o;
            }
        }
        if (order == null) {
            return Backend.fail("1006", "查询凭证无效");
        }
        if (!validId(order.idcard)) {
            return Backend.fail("1002", "身份证号码有误，查询失败");
        }
        List<Map<String, String>> found = records(order, true);
        Map<String, Object> data = null;
        if (!found.isEmpty()) {
            data = new LinkedHashMap<>();
            data.put("dishonests", found);
        }
        order.done = true;
        order.result = data;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("data", data);
        return Backend.ok("查询成功", info);
    }

    private Object dueQuery(Backend.Request r) {
        Order order = latest(r, "due");
        if (order == null) {
            return Backend.fail("1001", "请先支付查询费用");
        }
        if (order.done) {
            return Backend.ok("查询成功", dueInfo("0", "查询成功", order.result));
        }
        Map<String, Object> reply = Backend.fail("8888", "已支付，待查询");
        reply.put("info", order.no);
        return reply;
    }

    private Object overdue(Backend.Request r) {
        Order order = paidOrder(r.get("out_trade_no"), "due");
        if (order == null) {
            return Backend.fail("1005", "订单未支付");
        }
        if (!validId(order.idcard)) {
            return Backend.ok("查询失败", dueInfo("1", "身份证号码有误，查询失败", null));
        }
        List<Map<String, String>> found = records(order, false);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("res", found.isEmpty() ? "0" : "1");
        result.put("name", order.realName);
        result.put("mobile", order.phone);
        result.put("idcard", order.idcard);
        result.put("overdue_info_list", found);
        order.done = true;
        order.result = result;
        return Backend.ok("查询成功", dueInfo("0", "查询成功", result));
    }

    private static Map<String, Object> dueInfo(String code, String message, Object result) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", code);
        info.put("message", message);
        info.put("result", result);
        return info;
    }
}
