// Stands in for the app's backend: members, login (also by QQ/Sina), registration and passwords with SMS
// codes, profiles and avatars, messages, the session heartbeat and the account tab's counters.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountServices {
    /** States of a paid order (the "paid" list); current ones still have an unused ticket before departure. */
    static final List<String> PAID = Arrays.asList("1", "3", "4", "6", "8");

    /** An SMS code stays valid this long. */
    static final long CODE_TIME = 10 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    private AccountServices() {
    }

    static void register(Backend b) {
        b.on("member_login", AccountServices::login);
        b.on("member_is_login", AccountServices::isLogin);
        b.on("member_userinfo", c -> profile(c.member()));
        b.on("member_userinfo_count", AccountServices::counts);
        b.on("member_CodeApplication", c -> sendCode(c, "register"));
        b.on("member_forgotPassword", c -> sendCode(c, "reset"));
        b.on("member_register", c -> {
            register(c);
            return null;
        });
        b.on("member_resetPassword", AccountServices::resetPassword);
        b.on("member_modifyPassword", AccountServices::modifyPassword);
        b.on("member_update", AccountServices::update);
        b.on("member_messageList", AccountServices::messages);
        b.on("member_messageInfo", AccountServices::message);
        b.on("AuthorizeLoginService", AccountServices::oauthLogin);
        b.on("LoginRegisterMember", AccountServices::oauthRegister);
        b.page("/avatar", AccountServices::avatar);
    }

    /** mobile + plain password; the Body is the profile and the session id, also sent as a cookie. */
    static Object login(Call c) {
        JSONObject member = c.backend.table("members").get(c.param("mobile"));
        if (member == null || !Backend.digest("SHA-256", c.param("password")).equals(member.optString("password"))) {
            throw new Backend.Fail("E1", "手机号或密码错误");
        }
        return loggedIn(c, member);
    }

    /** A new session for the member: the Body is the profile and the session id, also sent as a cookie. */
    static JSONObject loggedIn(Call c, JSONObject member) {
        return Backend.put(profile(member), "sessionId", c.login(member));
    }

    /**
     * A 6-digit code for the mobile, kept (one per mobile) for registering a new member or for
     * resetting a member's password; Backend.smsCode reads it as the phone's owner would.
     */
    static Object sendCode(Call c, String purpose) {
        String mobile = c.param("mobile");
        boolean member = c.backend.table("members").containsKey(mobile);
        if ("register".equals(purpose) && member) {
            throw new Backend.Fail("E3", "该手机号已注册");
        } else if ("reset".equals(purpose) && !member) {
            throw new Backend.Fail("E2", "该手机号未注册");
        }
        c.backend.table("smsCodes").put(mobile, Backend.obj("code", String.format("%06d", RANDOM.nextInt(1000000)),
                "purpose", purpose, "time", c.backend.now()));
        c.message = "验证码已发送";
        return null;
    }

    /** Uses up the mobile's code, or refuses a code that is wrong, expired or sent for another purpose. */
    static void useCode(Call c, String mobile, String purpose) {
        JSONObject sms = c.backend.table("smsCodes").get(mobile);
        if (sms == null || !purpose.equals(sms.optString("purpose")) || !sms.optString("code").equals(c.param("code"))
                || c.backend.now() - sms.optLong("time") > CODE_TIME) {
            throw new Backend.Fail("E1", "验证码错误或已过期");
        }
        c.backend.table("smsCodes").remove(mobile);
    }

    /** mobile, password and the registration code: a new member. */
    static JSONObject register(Call c) {
        String mobile = c.param("mobile");
        useCode(c, mobile, "register");
        if (c.param("password").isEmpty()) {
            throw new Backend.Fail("E1", "请输入密码");
        }
        JSONObject member = Backend.obj("userid", c.backend.nextId(), "mobile", mobile,
                "password", Backend.digest("SHA-256", c.param("password")), "realname", "", "sex", "1",
                "email", "", "integral", "0");
        c.backend.table("members").put(mobile, member);
        c.message = "注册成功";
        return member;
    }

    /** mobile, new_password and the reset code. */
    static Object resetPassword(Call c) {
        useCode(c, c.param("mobile"), "reset");
        Backend.put(c.backend.table("members").get(c.param("mobile")), "password",
                Backend.digest("SHA-256", c.param("new_password")));
        c.message = "密码重置成功";
        return null;
    }

    /** The session's member changes the password, giving the old one. */
    static Object modifyPassword(Call c) {
        JSONObject member = c.member();
        if (!Backend.digest("SHA-256", c.param("old_password")).equals(member.optString("password"))) {
            throw new Backend.Fail("E1", "原密码错误");
        }
        Backend.put(member, "password", Backend.digest("SHA-256", c.param("new_password")));
        c.message = "密码修改成功";
        return null;
    }

    /**
     * sex, realname and email of the session's member; with CLIENT_IMG_UPLOAD=YES the request's
     * body is the new avatar, served at a new photoUrl.
     */
    static Object update(Call c) {
        JSONObject member = c.member();
        Backend.put(member, "sex", c.param("sex"));
        Backend.put(member, "realname", c.param("realname"));
        Backend.put(member, "email", c.param("email"));
        if ("YES".equals(c.param("CLIENT_IMG_UPLOAD")) && c.body.length > 0) {
            String id = c.backend.nextId();
            c.backend.table("avatars").put(id, Backend.obj("image", Base64.getEncoder().encodeToString(c.body)));
            Backend.put(member, "photoUrl", c.backend.base() + "/avatar?id=" + id);
        }
        c.message = "个人资料修改成功";
        return null;
    }

    /** An uploaded avatar as it was sent. */
    static void avatar(Call c) throws java.io.IOException {
        JSONObject avatar = c.backend.table("avatars").get(c.param("id"));
        if (avatar == null) {
            c.reply(404, "text/plain", new byte[0]);
        } else {
            c.reply(200, "image/jpeg", Base64.getDecoder().decode(avatar.optString("image")));
        }
    }

    /** The session member's messages and everyone's (no userid), newest first; a guest gets everyone's. */
    static Object messages(Call c) {
        JSONObject member = c.memberOrNull();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : c.backend.table("messages").values()) {
            if (visible(message, member)) {
                found.add(message);
            }
        }
        found.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        JSONArray list = new JSONArray();
        for (JSONObject message : found) {
            list.put(Backend.put(Backend.copy(message, "content", "userid"), "msg_id", message.optString("id")));
        }
        return list;
    }

    /** msg_id: the message, now read. */
    static Object message(Call c) {
        JSONObject member = c.memberOrNull();
        JSONObject message = c.backend.table("messages").get(c.param("msg_id"));
        if (message == null || !visible(message, member)) {
            throw new Backend.Fail("E2", "消息不存在");
        }
        return Backend.copy(Backend.put(message, "read_status", "1"), "userid");
    }

    /** Everyone's message (no userid), or the member's own; a guest (null) sees everyone's only. */
    static boolean visible(JSONObject message, JSONObject member) {
        return message.optString("userid").isEmpty()
                || member != null && member.optString("userid").equals(message.optString("userid"));
    }

    /** openid and appname (qq or sina) of a bound member: logged in as by member_login; else A1. */
    static Object oauthLogin(Call c) {
        JSONObject binding = c.backend.table("oauth").get(c.param("appname") + ":" + c.param("openid"));
        if (binding == null) {
            throw new Backend.Fail("A1", "未绑定手机号");
        }
        return loggedIn(c, c.backend.table("members").get(binding.optString("mobile")));
    }

    /** Registers the mobile (code and password as member_register), binds the QQ or Sina account and logs in. */
    static Object oauthRegister(Call c) {
        JSONObject member = register(c);
        c.backend.table("oauth").put(c.param("appname") + ":" + c.param("openid"),
                Backend.obj("mobile", member.optString("mobile"), "token", c.param("token")));
        return loggedIn(c, member);
    }

    static Object isLogin(Call c) {
        if (c.memberOrNull() == null) {
            throw new Backend.Fail("C111", "用户未登录");
        }
        return null;
    }

    /** The member as the app reads it: everything but the password hash. */
    static JSONObject profile(JSONObject member) {
        return Backend.copy(member, "password");
    }

    /** orderCount "unpaid,ended,current", taxiOrderCount and msgCount (unread) of the session's member. */
    static Object counts(Call c) {
        String now = Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss");
        int unpaid = 0;
        int ended = 0;
        int current = 0;
        for (JSONObject order : OrderQueryServices.own(c)) {
            String status = order.optString("order_status");
            if ("2".equals(status)) {
                unpaid++;
            } else if (PAID.contains(status) && order.optString("start_time").compareTo(now) > 0 && hasUnused(order)) {
                current++;
            } else if (PAID.contains(status)) {
                ended++;
            }
        }
        int unread = 0;
        for (JSONObject message : c.own("messages")) {
            unread += "0".equals(message.optString("read_status")) ? 1 : 0;
        }
        return Backend.obj("orderCount", unpaid + "," + ended + "," + current,
                "taxiOrderCount", String.valueOf(c.own("taxiOrders").size()), "msgCount", String.valueOf(unread));
    }

    static boolean hasUnused(JSONObject order) {
        for (JSONObject ticket : Backend.list(order, "ticketList")) {
            if ("0".equals(ticket.optString("ticket_status"))) {
                return true;
            }
        }
        return false;
    }
}
