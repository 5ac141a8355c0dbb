/*
 * Stand-in backend (stubs/): the banks a card can be added under and the users' bank cards, credit
 * and debit (savings), added after an SMS code to the card's phone (checked here when the card is
 * added), listed and unbound.
 */
package com.belmenix.silvergarden.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


public class CardApi {
    public static final String CREDIT = "1", DEBIT = "2";
    /** Banks: {id, name, code, number (the bank's clearing number), colour}. */
    static final String[][] BANKS = {
            {"1", "工商银行", "ICBC", "102100099996", "#C7000B"},
            {"2", "农业银行", "ABC", "103100000026", "#009A61"},
            {"3", "中国银行", "BOC", "104100000004", "#B81C22"},
            {"4", "建设银行", "CCB", "105100000017", "#0066B3"},
            {"5", "交通银行", "BCOM", "301290000007", "#1D2088"},
            {"6", "招商银行", "CMB", "308584000013", "#D7000F"},
    };

    /** One card a user added: type CREDIT or DEBIT; validity ("YYMM") and cvn for credit cards, province and city for debit cards. */
    public static class Card {
        public String id, userId, type, number, bankId, bankName, bankNumber, color, logo, owner, phone, validity, cvn, province, city;
        /** A credit card's bill and repayment days ("1".."31"), null until set (PlanApi). */
        public String statementDay, repaymentDay;

        /** The card as my/info_my's debit_card_info (MineInfoData.Debit_card_info). */
        public Map<String, Object> info() {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", id);
            info.put("bank_name", bankName);
            info.put("bank_num", number);
            info.put("color", color);
            info.put("logo", logo);
            info.put("phone", phone);
            info.put("province", province);
            info.put("city", city);
            return info;
        }
    }

    private final Backend backend;
    public final List<Card> cards = new CopyOnWriteArrayList<>();

    CardApi(Backend backend) throws IOException {
        this.backend = backend;
        List<Map<String, Object>> banks = new ArrayList<>();
        for (String[] bank : BANKS) {
            backend.files.put("bank_" + bank[2] + ".png", Backend.png(48, 48, Integer.decode(bank[4]), true));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", bank[0]);
            item.put("name", bank[1]);
            item.put("code", bank[2]);
            item.put("number", bank[3]);
            item.put("color", bank[4]);
            item.put("logo", logo(bank));
            banks.add(item);
        }
        backend.route("card/list_bank", r -> Backend.ok("获取成功", banks));
        backend.route("creditcard/send_sms", this::sms);
        backend.route("Collect/sms_bind", this::sms);
        backend.route("creditcard/add_credit_card", r -> add(r, CREDIT));
        backend.route("Collect/debit_bind", r -> add(r, DEBIT));
        backend.route("card/list_debitcard", r -> {
            User user = backend.caller(r);
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card card : cards(user, DEBIT)) {
                list.add(card.info());
            }
            return Backend.ok("获取成功", MineApi.map("page", r.get("page"), "list", MineApi.page(list, r)));
        });
        backend.route("card/del_debit_card", r -> remove(r, DEBIT));
        backend.route("card/del_credit_card", r -> remove(r, CREDIT));
    }

    /** The user's cards of the type (CREDIT or DEBIT), in the order they were added. */
    public List<Card> cards(User user, String type) {
        List<Card> list = new ArrayList<>();
        for (Card card : cards) {
            if (card.userId.equals(user.id) && card.type.equals(type)) {
                list.add(card);
            }
        }
        return list;
    }

    /** Unbinds the user's card of the type named by cardid; the debit card my/info_my reports becomes the last one left. */
    private Object remove(Backend.Request r, String type) {
        User user = backend.caller(r);
        for (Card card : user == null ? List.<Card>of() : cards(user, type)) {
            if (card.id.equals(r.get("cardid"))) {
                cards.remove(card);
                if (user.debitCard == card) {
                    List<Card> left = cards(user, DEBIT);
                    user.debitCard = left.isEmpty() ? null : left.get(left.size() - 1);
                }
                return Backend.ok("解绑成功", null);
            }
        }
        return Backend.fail("0", "银行卡不存在");
    }

    private static String[] bank(String id) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(id)) {
                return bank;
            }
        }
        return null;
    }

    private String logo(String[] bank) {
        return backend.url() + "files/bank_" + bank[2] + ".png";
    }

    private Object sms(Backend.Request r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return Backend.fail("0", "请输入正确的手机号码");
        }
        backend.sms(phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", phone);
        return Backend.ok("验证码已发送", info);
    }

    /** Unbinds a debit card; when it was the user's bound card (my/info_my, Cash/money), the last one left takes its place. */

    private Object add(Backend.Request r, String type) {
        User user = backend.caller(r);
        if (user == null) {
            return Backend.fail("0", "用户不存在");
        }
        if (!"1".equals(user.realnameStatus)) {
            return Backend.fail("0", "请先完成实名认证");
        }
        String[] bank = bank(r.get("banksid"));
        boolean credit = CREDIT.equals(type);
        String missing = r.get("bank_num").isEmpty() ? "请输入银行卡号" : bank == null ? "请选择银行"
                : credit && r.get("validity").isEmpty() ? "请选择有效期" : credit && r.get("cvn").isEmpty() ? "请输入安全码" : null;
        if (missing != null) {
            return Backend.fail("0", missing);
        }
        for (Card card : cards(user, type)) {
            if (card.number.equals(r.get("bank_num"))) {
                return Backend.fail("0", "该银行卡已添加");
            }
        }
        if (!backend.smsMatches(r.get("phone"), r.get("sms_code"))) {
            return Backend.fail("0", "验证码错误");
        }
        Card card = new Card();
        card.id = backend.newId();
        card.userId = user.id;
        card.type = type;
        card.number = r.get("bank_num");
        card.bankId = bank[0];
        card.bankName = r.get("bank_name");
        card.bankNumber = r.get("bank_number");
        card.color = bank[4];
        card.logo = logo(bank);
        card.owner = user.realname;
        card.phone = r.get("phone");
        card.validity = r.params.get("validity");
        card.cvn = r.params.get("cvn");
        card.province = r.params.get("province");
        card.city = r.params.get("city");
        cards.add(card);
        if (!credit) {
            user.debitCard = card;
        }
        return Backend.ok(credit ? "信用卡添加成功" : "储蓄卡绑定成功", null);
    }
}
