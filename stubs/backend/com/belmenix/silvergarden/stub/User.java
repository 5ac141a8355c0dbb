/* Stand-in backend (stubs/): one account as the backend keeps it. */
package com.belmenix.silvergarden.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class User {
    /** The backend that holds this account (set by Backend.addUser). */
    Backend backend;
    public String id;
    public String phone;
    public String pass;
    public String token;
    /** WeChat unionid bound to this account, or null. */
    public String unionid;
    public String nickName = "";
    public String avatar = "";
    public String areaId;
    /** The user who invited this one, or null. */
    public String referrerId;
    /** The wallet balance (use_money) that balance payments take from. */
    public BigDecimal balance = BigDecimal.ZERO;
    /** The member level's type (MineApi.LEVELS); new users start at the lowest. */
    public String level = "third";
    public String regTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** When the user last logged in (Login/dologin), or "". */
    public String loginTime = "";
    /** Real-name authentication: "1" once setting/realname recorded the name and ID number. */
    public String realnameStatus = "0";
    public String realname = "";
    public String idcard = "";
    /** The uploaded photos (names under /files/) of the ID card's two sides. */
    public String idcardFront;
    public String idcardBack;
    /** The debit card last bound by Collect/debit_bind (my/info_my's debit_card_info), or null. */
    public CardApi.Card debitCard;
    /** The pay password (withdrawals check it), or null while none is set. */
    public String payPass;
    /** Yb merchant photos {ID front, ID back, bank card, person} (Yb/edit_user_info), or null. */
    public String[] ybPhotos;

    /** The profile that my/info_my answers (MineInfoData.InfoBean). */
    public Map<String, Object> info() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("phone", phone);
        info.put("regTime", regTime);
        info.put("loginTime", loginTime);
        info.put("bind_wechat", unionid == null ? "0" : "1");
        info.put("nickName", nickName);
        info.put("avatar", avatar);
        info.put("use_money", balance.toPlainString());
        info.put("level_name", MineApi.levelName(level));
        info.put("realnameStatus", realnameStatus);
        info.put("realname", realname);
        info.put("idcard", idcard);
        info.put("msg", backend.mine.unread(this) ? "1" : "0");
        info.put("is_debit_card", debitCard == null ? "0" : "1");
        info.put("debit_card_info", debitCard == null ? null : debitCard.info());
        info.putAll(backend.plans.flags(this));
        info.put("is_paypass", payPass == null ? "0" : "1");
        return info;
    }
}
