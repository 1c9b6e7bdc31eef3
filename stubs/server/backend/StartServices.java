// Stands in for the app's backend: what the start asks for (server address, splash advert, version, cache sync) and images.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartServices {
    private StartServices() {
    }

    static void register(Backend b) {
        b.page("/ibybus2.html", StartServices::serverAddress);
        b.page("/image", StartServices::image);
        b.on("GuangGaoService", StartServices::advert);
        b.on("GuangGaoStartCount", StartServices::countClicks);
        b.on("checkVersion", StartServices::checkVersion);
        b.on("DataUpdateQueryService", c -> Backend.obj("latest_date",
                Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss"), "list", new JSONArray()));
    }

    /** "server,Wi-Fi portal,-,portal SSID": the app switches to the first field's host. */
    static void serverAddress(Call c) throws IOException {
        String base = c.backend.base();
        c.reply(200, "text/html;charset=UTF-8", (base + "," + base + "/yunmei,0,yunmei").getBytes(StandardCharsets.UTF_8));
    }

    /** A solid PNG, its colour from the id, width from the width param (320 by default), square. */
    static void image(Call c) throws IOException {
        int width = c.param("width").isEmpty() ? 320 : Integer.parseInt(c.param("width"));
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * width];
        Arrays.fill(pixels, 0x404040 | (c.param("id").hashCode() & 0x7f7f7f));
        image.setRGB(0, 0, width, width, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        c.reply(200, "image/png", png.toByteArray());
    }

    /** The first seeded advert; none leaves the Body empty and the app goes on to its main screen. */
    static Object advert(Call c) {
        for (JSONObject ad : Backend.list(c.backend.seed, "adverts")) {
            return Backend.obj("GuangGaoMap", Backend.obj("gg_id", ad.optString("id"),
                    "gg_img", c.backend.base() + "/image?id=" + ad.optString("image"),
                    "gg_link", c.backend.base() + ad.optString("link"),
                    "gg_linktype", ad.optString("linktype"), "gg_bfsc", ad.optString("seconds")));
        }
        return null;
    }

    /** gg_id = "adId,yyyy-MM-dd HH:mm:ss;adId,...": each click is kept once, so a resent batch counts once. */
    static Object countClicks(Call c) {
        for (String click : c.param("gg_id").split(";")) {
            String[] fields = click.split(",", 2);
            if (fields.length == 2) {
                c.backend.table("advertClicks").put(c.param("device_id") + ";" + click, Backend.obj("ad_id", fields[0],
                        "time", fields[1], "phone", c.param("phone"), "device_id", c.param("device_id")));
            }
        }
        return null;
    }

    /** "0000" with the release only when it is newer, or the app is below its minimum version. */
    static Object checkVersion(Call c) {
        JSONObject release = c.backend.seed.optJSONObject("release");
        String version = c.param("version");
        if (compare(release.optString("new_version"), version) <= 0
                && compare(version, release.optString("min_version")) >= 0) {
            throw new Backend.Fail("0001", "已是最新版本");
        }
        JSONObject answer = Backend.copy(release);
        Backend.put(answer, "market_url", c.backend.base() + release.optString("market_url"));
        return Backend.obj("version", answer);
    }

    /** Compares dotted versions ("1.5", "2.1.0") part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
