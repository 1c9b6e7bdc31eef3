// Stands in for the app's backend: the offline-map city list (itravel-queryApply), and the Wi-Fi portal
// at {server}/yunmei that the server address page names (its home page and the name of its video advert).
package backend;

import java.nio.charset.StandardCharsets;

final class MiscServices {
    private MiscServices() {
    }

    static void register(Backend b) {
        b.on("itravel-queryApply", c -> c.backend.seed.optJSONArray("offlineCities"));
        b.page("/yunmei", c -> c.reply(200, "text/html;charset=UTF-8", ("<html><body><h1>免费WIFI</h1><a href=\""
                + c.backend.base() + "/yunmei/player_jw.html?id=1\">观看视频</a></body></html>").getBytes(StandardCharsets.UTF_8)));
        b.page("/yunmei/playAdvert.php", c -> c.reply(200, "text/plain;charset=UTF-8", "advert.mp4".getBytes(StandardCharsets.UTF_8)));
    }
}
