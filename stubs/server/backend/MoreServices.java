// Stands in for the app's backend: the More screen's services (feedback, help list) and its pages (help guide, web tabs, links, the APK).
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoreServices {
    /** The file offered as the new version: a small stand-in, served with its Content-Length. */
    public static final byte[] APK = "stand-in APK of the backend replacement\n".repeat(100).getBytes(StandardCharsets.UTF_8);

    private MoreServices() {
    }

    static void register(Backend b) {
        b.on("creatFeedBack", MoreServices::feedback);
        b.on("queryJackarooHelpList", c -> Backend.obj("jackaroohelpList", c.backend.seed.optJSONArray("help")));
        b.page("/helpGuide.dc", MoreServices::helpGuide);
        b.page("/app.apk", c -> c.reply(200, "application/vnd.android.package-archive", APK));
        page(b, "/", "官方网站", "<p>珠海机场快线：机场大巴查询、购票与出行服务。</p><p><a href=\"/app.html\">下载客户端</a></p>");
        page(b, "/app.html", "下载客户端", "<p>扫码或点击下载最新版客户端。</p><p><a href=\"/app.apk\">下载安装包</a></p>");
        page(b, "/autotraffic.html", "公交族", "<p>最靠谱的实时公交。</p><p><a href=\"/app.apk\">下载安装包</a></p>");
        page(b, "/community.html", "社区", "<a id=\"goback\" href=\"javascript:history.back()\">返回</a>"
                + "<ul><li><a href=\"/community/1.html\">机场大巴几点发车？</a></li><li><a href=\"/community/2.html\">晚班航班怎么回市区？</a></li></ul>");
        page(b, "/community/1.html", "机场大巴几点发车？", "<p>首班 06:30，末班 21:30，约每 30 分钟一班。</p><p><a href=\"/community.html\">社区首页</a></p>");
        page(b, "/community/2.html", "晚班航班怎么回市区？", "<p>末班车后可乘出租车，或在航站楼等候夜班车。</p><p><a href=\"/community.html\">社区首页</a></p>");
        page(b, "/recommend.html", "发现", "<ul><li><a href=\"/autotraffic.html\">公交族：最靠谱的实时公交</a></li><li><a href=\"/app.html\">分享客户端给朋友</a></li></ul>");
    }

    /** Keeps one feedback: a logged-in member's mobile, else the one sent ("guest" when none). */
    static Object feedback(Call c) {
        if (c.param("content").trim().isEmpty()) {
            throw new Backend.Fail("E2", "反馈内容为空");
        }
        JSONObject member = c.memberOrNull();
        String mobile = member != null ? member.optString("mobile") : c.param("mobile").isEmpty() ? "guest" : c.param("mobile");
        String id = c.backend.nextId();
        c.backend.table("feedback").put(id, Backend.obj("id", id, "mobile", mobile, "content", c.param("content"),
                "contact", c.param("contact"), "way", c.param("feedback_way"), "type", c.param("feedback_type"),
                "created", Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss")));
        c.message = "提交成功";
        return null;
    }

    /** The help entries as a page, its text sized for the width (px) the app sends. */
    static void helpGuide(Call c) throws IOException {
        int width = c.param("width").isEmpty() ? 480 : Integer.parseInt(c.param("width"));
        StringBuilder body = new StringBuilder("<div style=\"font-size:" + Math.max(14, width / 30) + "px\">");
        JSONArray help = c.backend.seed.optJSONArray("help");
        for (int i = 0; help != null && i < help.length(); i++) {
            JSONObject entry = help.optJSONObject(i);
            body.append("<h3>").append(i + 1).append(". ").append(entry.optString("title")).append("</h3><p>")
                    .append(entry.optString("content")).append("</p>");
        }
        c.reply(200, "text/html;charset=UTF-8", html("帮助指南", body.append("</div>").toString()));
    }

    private static void page(Backend b, String path, String title, String body) {
        b.page(path, c -> c.reply(200, "text/html;charset=UTF-8", html(title, body)));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
