/* Stand-in backend (stubs/): accounts, SMS codes, areas, WeChat sign-in, the agreement. */
package com.belmenix.silvergarden.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountApi {
    /** Areas as {id, parent id, name}: provinces have parent 0. */
    static final Object[][] AREAS = {
            {1, 0, "广东省"}, {2, 1, "深圳市"}, {3, 2, "南山区"}, {4, 2, "福田区"}, {5, 1, "广州市"}, {6, 5, "天河区"},
            {7, 0, "北京市"}, {8, 7, "北京市"}, {9, 8, "朝阳区"}, {10, 8, "海淀区"},
            {11, 0, "浙江省"}, {12, 11, "杭州市"}, {13, 12, "西湖区"},
    };

    private final Backend backend;
    public String agreement = "<h3>用户注册协议</h3><p>请在注册前仔细阅读本协议。</p>";

    AccountApi(Backend backend) {
        this.backend = backend;
        backend.addUser("13800000001", "123456", null).nickName = "张三";
        backend.route("Login/dologin", this::login);
        backend.route("Login/wxlogin_auth_type", r -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", byUnionid(r.get("unionid")) == null ? "1" : "2");
            info.put("from_member_id", "");
            return Backend.ok("", info);
        });
        backend.route("Login/wxlogin2", r -> {
            User user = byUnionid(r.get("unionid"));
            if (user == null || r.get("unionid").isEmpty()) {
                return Backend.fail("0", "该微信未注册");
            }
            return loggedIn(user);
        });
        backend.route("my/info_my", r -> {
            User user = backend.caller(r);
            return user == null ? Backend.fail("0", "用户不存在") : Backend.ok("获取成功", user.info());
        });
        backend.route("Register/agreement", r -> Backend.ok("获取成功", agreement));
        backend.route("register/sms", r -> sms(r, false));
        backend.route("Password/sms", r -> sms(r, true));
        backend.route("register/area", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] area : AREAS) {
                if (String.valueOf(area[1]).equals(r.get("pid"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", area[0]);
                    item.put("name", area[2]);
                    list.add(item);
                }
            }
            return list.isEmpty() ? Backend.fail("1048", "没有下级地区") : Backend.ok("获取成功", list);
        });
        backend.route("register/doreg", this::register);
        backend.route("Password/back", r -> {
            User user = backend.userByPhone(r.get("phone"));
            if (user == null) {
                return Backend.fail("0", "该手机号未注册");
            }
            if (!backend.smsMatches(r.get("phone"), r.get("sms_code"))) {
                return Backend.fail("0", "验证码错误");
            }
            user.pass = r.get("pass");
            return Backend.ok("密码修改成功", null);
        });
    }

    private Object login(Backend.Request r) {
        User user = backend.userByPhone(r.get("phone"));
        if (user == null || !user.pass.equals(r.get("pass"))) {
            return Backend.fail("0", "手机号或密码错误");
        }
        return loggedIn(user);
    }

    private Object loggedIn(User user) {
        user.token = UUID.randomUUID().toString();
        user.loginTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("phone", user.phone);
        info.put("token", user.token);
        info.put("nick_name", user.nickName);
        info.put("headimgurl", user.avatar);
        return Backend.ok("登录成功", info);
    }

    private Object sms(Backend.Request r, boolean registered) {
        String phone = r.get("phone");
        if (phone.isEmpty()) {
            return Backend.fail("0", "请输入手机号");
        }
        if (registered != (backend.userByPhone(phone) != null)) {
            return Backend.fail("0", registered ? "该手机号未注册" : "该手机号已注册");
        }
        backend.sms(phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", phone);
        return Backend.ok("验证码已发送", info);
    }

    private Object register(Backend.Request r) {
        if (backend.userByPhone(r.get("phone")) != null) {
            return Backend.fail("0", "该手机号已注册");
        }
        if (!backend.smsMatches(r.get("phone"), r.get("sms_code"))) {
            return Backend.fail("0", "验证码错误");
        }
        String referrer = r.get("from_member_id");
        User user = backend.addUser(r.get("phone"), r.get("pass"), backend.user(referrer) == null ? null : referrer);
        user.areaId = r.params.get("area");
        if (!r.get("unionid").isEmpty()) {
            user.unionid = r.get("unionid");
            user.nickName = r.get("nick_name");
            user.avatar = r.get("headimgurl");
        }
        return Backend.ok("注册成功", null);
    }

    private User byUnionid(String unionid) {
        for (User user : backend.users) {
            if (unionid.equals(user.unionid)) {
                return user;
            }
        }
        return null;
    }
}
