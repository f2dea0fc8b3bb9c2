/*
 * Stand-in for the bracelet part's backend (com.melsadex.xuzhou): one PHP-style entry point,
 * /index.php?m=..&c=..&a=.., served on every host the part calls (api.example, api.backend.example,
 * app-server.example, health.example, api.steps.example, pay.example). The action is chosen by c and a;
 * form fields carry the parameters; every answer is {"status":"1"|"0","msg":..,"data":..}.
 * This class keeps the users (sign-in from the city-card app by its account name, phone registration with
 * SMS codes, profile, password, avatar, feedback); other areas add their actions with action(c, a, handler).
 */
package com.valvito.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BraceletApi {
    static final String[] HOSTS = {"api.example", "api.backend.example", "app-server.example", "health.example",
            "api.steps.example", "pay.example"};
    private static final Gson GSON = new Gson();
    private static final Map<String, StubServer.Handler> ACTIONS = new ConcurrentHashMap<>();
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** SMS codes: "reg:" or "pwd:" + phone -> code. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final List<String> FEEDBACK = new ArrayList<>();
    private static final Random RANDOM = new Random();

    /** One bracelet user: the account name (the city-card login or a registered phone) and the profile. */
    public static final class User {
        public String uid;
        public String phone;
        public String password;
        public String apikey;
        public String nickname;
        public String avater = "";
        public String sex = "";
        public String birthday = "";
        public String height = "";
        public String weight = "";
        public String step = "";
        public String isall = "0";
    }

    private BraceletApi() {
    }

    public static void register() {
        for (String host : HOSTS) {
            StubServer.route(host, "/index.php", BraceletApi::dispatch);
        }
        action("User", "xzlogin", BraceletApi::xzlogin);
        action("User", "getUserInfo", r -> ok("", info(user(r))));
        action("User", "sendRegCode", r -> sendCode(r, "reg"));
        action("User", "sendPwdCode", r -> sendCode(r, "pwd"));
        action("User", "checkRegCode", r -> checkCode(r, "reg"));
        action("User", "checkPwdCode", r -> checkCode(r, "pwd"));
        action("User", "register", r -> setPassword(r, "reg"));
        action("User", "findPwd", r -> setPassword(r, "pwd"));
        action("User", "updatePwd", BraceletApi::updatePwd);
        action("User", "updateAvater", BraceletApi::updateAvater);
        action("User", "updateNickname", r -> update(r, "nickname", "nickname"));
        action("User", "updateSex", r -> update(r, "sex", "sex"));
        action("User", "updateBirthday", r -> update(r, "birthday", "birthday"));
        action("Health", "healthUpdate_height", r -> update(r, "height", "value"));
        action("Health", "healthUpdate_weight", r -> update(r, "weight", "value"));
        action("Health", "healthUpdate_step", r -> update(r, "step", "value"));
        action("User", "registerbase", BraceletApi::registerbase);
        action("User", "feedback", BraceletApi::feedback);
    }

    /** Adds an action of /index.php: {@code c} and {@code a} as the URL names them. */
    public static void action(String c, String a, StubServer.Handler handler) {
        ACTIONS.put(c + "." + a, handler);
    }

    /** The user a request names by its uid field, or null. */
    public static User user(StubServer.Request r) {
        String uid = r.params().get("uid");
        return uid == null ? null : USERS.get(uid);
    }

    /** The SMS last "sent" to a phone ("reg" or "pwd" code), as the phone would show it. */
    public static String sms(String kind, String phone) {
        return CODES.get(kind + ":" + phone);
    }

    public static StubServer.Response ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("msg", msg);
        m.put("data", data == null ? "" : data);
        return StubServer.Response.json(GSON.toJson(m));
    }

    public static StubServer.Response fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("msg", msg);
        return StubServer.Response.json(GSON.toJson(m));
    }

    private static StubServer.Response dispatch(StubServer.Request r) throws Exception {
        StubServer.Handler h = ACTIONS.get(r.query.get("c") + "." + r.query.get("a"));
        if (h == null) {
            return StubServer.Response.text(404, "no action " + r.query.get("c") + "." + r.query.get("a"));
        }
        // every User and Health action but sign-in and registration is for a known user
        if (r.query.get("c").equals("User") || r.query.get("c").equals("Health")) {
            String uid = r.params().get("uid");
            boolean open = r.query.get("a").matches("xzlogin|sendRegCode|sendPwdCode|checkRegCode|checkPwdCode|register|findPwd");
            if (!open && (uid == null || !USERS.containsKey(uid))) {
                return fail("用户不存在，请重新登录");
            }
        }
        return h.handle(r);
    }

    private static User byPhone(String phone) {
        for (User u : USERS.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static User newUser(String phone, String nickname) {
        User u = new User();
        u.uid = String.valueOf(10000 + USERS.size() + 1);
        u.phone = phone;
        u.nickname = nickname;
        USERS.put(u.uid, u);
        return u;
    }

    private static Map<String, String> login(User u) {
        u.apikey = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("uid", u.uid);
        data.put("apikey", u.apikey);
        data.put("avatar", u.avater);
        data.put("isall", u.isall);
        data.put("step", u.step);
        return data;
    }

    private static Map<String, String> info(User u) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("nickname", u.nickname);
        data.put("avater", u.avater);
        data.put("phone", u.phone);
        data.put("sex", u.sex);
        data.put("birthday", u.birthday);
        data.put("height", u.height);
        data.put("weight", u.weight);
        data.put("step", u.step);
        return data;
    }

    /** Sign-in from the city-card app: its account name is the bracelet account, made on first sign-in. */
    private static StubServer.Response xzlogin(StubServer.Request r) {
        Map<String, String> p = r.params();
        String username = p.get("username");
        if (username == null || username.trim().isEmpty()) {
            return fail("用户名不能为空");
        }
        User u = byPhone(username);
        if (u == null) {
            u = newUser(username, p.get("nikeName"));
        }
        return ok("登录成功", login(u));
    }

    private static StubServer.Response sendCode(StubServer.Request r, String kind) {
        String phone = r.params().get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        User u = byPhone(phone);
        if (kind.equals("reg") && u != null && u.password != null) {
            return fail("该手机号已注册");
        }
        if (kind.equals("pwd") && u == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(kind + ":" + phone, code);
        System.out.println("[stub] SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", null);
    }

    private static StubServer.Response checkCode(StubServer.Request r, String kind) {
        Map<String, String> p = r.params();
        String code = CODES.get(kind + ":" + p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) {
            return fail("验证码错误");
        }
        return ok("验证成功", null);
    }

    /** register (kind "reg") or findPwd ("pwd"): the checked code sets the phone's password. */
    private static StubServer.Response setPassword(StubServer.Request r, String kind) {
        Map<String, String> p = r.params();
        String phone = p.get("phone");
        String code = CODES.get(kind + ":" + phone);
        if (code == null || !code.equals(p.get("code"))) {
            return fail("验证码错误");
        }
        String password = p.get("password");
        if (password == null || password.isEmpty() || !password.equals(p.get("repassword"))) {
            return fail("两次密码输入不一致");
        }
        CODES.remove(kind + ":" + phone);
        User u = byPhone(phone);
        if (u == null) {
            u = newUser(phone, phone);
        }
        u.password = password;
        if (kind.equals("pwd")) {
            return ok("密码已重置", null);
        }
        Map<String, String> data = login(u);
        return ok("注册成功", data);
    }

    private static StubServer.Response updatePwd(StubServer.Request r) {
        Map<String, String> p = r.params();
        User u = user(r);
        String password = p.get("password");
        if (password == null || password.isEmpty() || !password.equals(p.get("repassword"))) {
            return fail("两次密码输入不一致");
        }
        if (u.password != null && !u.password.equals(p.get("oldpassword"))) {
            return fail("原密码错误");
        }
        u.password = password;
        return ok("密码修改成功", null);
    }

    /** The avatar arrives as Base64 JPEG; it is served back at avatar.example under a new address. */
    private static StubServer.Response updateAvater(StubServer.Request r) {
        Map<String, String> p = r.params();
        User u = user(r);
        if (u.apikey == null || !u.apikey.equals(p.get("ukey"))) {
            return fail("登录已过期，请重新登录");
        }
        final byte[] image;
        try {
            image = Base64.getDecoder().decode(p.get("avater"));
        } catch (Exception e) {
            return fail("头像格式错误");
        }
        String path = "/papa/avatar/" + u.uid + "_" + System.nanoTime() + ".jpg";
        StubServer.route("avatar.example", path, q -> new StubServer.Response(200, "image/jpeg", image));
        u.avater = "http://avatar.example" + path;
        return ok("头像修改成功", null);
    }

    private static StubServer.Response update(StubServer.Request r, String field, String param) throws Exception {
        String value = r.params().get(param);
        if (value == null || value.trim().isEmpty()) {
            return fail("参数错误");
        }
        if (!field.equals("nickname") && !field.equals("birthday") && !value.matches("\\d+(\\.\\d+)?")) {
            return fail("参数错误");
        }
        User.class.getField(field).set(user(r), value.trim());
        return ok("修改成功", null);
    }

    /** The profile screens' answers, all at once; the profile is then complete (isall "1"). */
    private static StubServer.Response registerbase(StubServer.Request r) {
        Map<String, String> p = r.params();
        for (String key : new String[]{"birthday", "sex", "height", "weight", "step"}) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                return fail("请完善个人信息");
            }
        }
        User u = user(r);
        u.birthday = p.get("birthday");
        u.sex = p.get("sex");
        u.height = p.get("height");
        u.weight = p.get("weight");
        u.step = p.get("step");
        u.isall = "1";
        return ok("提交成功", null);
    }

    private static StubServer.Response feedback(StubServer.Request r) {
        String content = r.params().get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入反馈内容");
        }
        synchronized (FEEDBACK) {
            FEEDBACK.add(user(r).uid + ": " + content);
        }
        return ok("感谢您的反馈", null);
    }
}
