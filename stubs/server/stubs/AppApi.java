package stubs;

import static stubs.SdkApi.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.Catalogue.User;
import stubs.StubServer.Req;

/**
 * The app's own servers: its backend under http://api.example/api/ (home tabs and pages, settings, the
 * app's QR logins, VIP choices and orders, the music service's calls it passes on, activities), background, time and
 * IP lookups, ads, upgrade, statistics, log upload and the network config. Backend answers are
 * {"retCode":"200","retMsg":"ok","error_code":0,"error_msg":"","data":...}.
 */
final class AppApi {

    private AppApi() {
    }

    static JsonObject fun(JsonElement data) {
        JsonObject o = obj("retCode", "200", "retMsg", "ok", "error_code", 0, "error_msg", "");
        o.add("data", data);
        return o;
    }

    static JsonObject funErr(String retCode, int errorCode, String msg) {
        return obj("retCode", retCode, "retMsg", msg, "error_code", errorCode, "error_msg", msg);
    }

    /**
     * A home item (MediaExtend) for a catalogue entry: {"type":"song|playlist|singer|album|top|mv|acc|acccat","id":..},
     * or {"type":"page","id":"","action_template":..,"name":..} for an entry to one of the app's own pages.
     */
    private static JsonObject item(Catalogue c, JsonObject ref) {
        String type = ref.get("type").getAsString();
        String id = ref.get("id").getAsString();
        JsonObject o;
        switch (type) {
            case "song": {
                JsonObject s = c.song(id, null);
                o = obj("name", s.get("song_name").getAsString(), "aword", s.get("singer_name").getAsString(),
                        "img", s.get("album_img_large").getAsString(), "action_template", "singlesong", "mvId", s.get("mv_id").getAsString());
                break;
            }
            case "playlist":
                o = obj("name", c.playlist(id).get("playlist_name").getAsString(), "aword", c.playlist(id).get("intro").getAsString(),
                        "img", Catalogue.img("playlist", id), "action_template", "playlist");
                break;
            case "singer":
                o = obj("name", c.singer(id).get("singer_name").getAsString(), "img", Catalogue.img("singer", id), "action_template", "singer");
                break;
            case "album":
                o = obj("name", c.album(id).get("album_name").getAsString(), "aword", c.album(id).get("singer_name").getAsString(),
                        "img", Catalogue.img("album", id), "action_template", "album");
                break;
            case "top":
                o = obj("name", c.tops.get(id).get("top_name").getAsString(), "img", Catalogue.img("top", id), "action_template", "toplist",
                        "list_id", id);
                break;
            case "mv":
                o = obj("name", c.mv(id).get("mv_name").getAsString(), "aword", c.mv(id).get("singer_name").getAsString(),
                        "img", Catalogue.img("mv", id), "action_template", "mvPlayer", "mvId", id);
                break;
            case "acc":
                o = obj("name", c.acc(id, null).get("song_name").getAsString(), "aword", c.acc(id, null).get("singer_name").getAsString(),
                        "img", Catalogue.img("album", c.songs.get(c.accs.get(id).get("song_id").getAsString()).get("album_id").getAsString()),
                        "action_template", "ktvFilter");
                break;
            case "acccat": {
                String name = null;
                for (JsonElement g : c.data.getAsJsonArray("accCategoryGroups")) {
                    for (JsonElement cat : g.getAsJsonObject().getAsJsonArray("categories")) {
                        if (cat.getAsJsonObject().get("category_id").getAsString().equals(id)) {
                            name = cat.getAsJsonObject().get("category_name").getAsString();
                        }
                    }
                }
                o = obj("name", name, "img", Catalogue.img("acccat", id), "action_template", "page_accompany_sort");
                break;
            }
            case "page":
                o = obj("name", ref.get("name").getAsString(), "img", Catalogue.img("page", ref.get("action_template").getAsString()));
                break;
            default:
                throw new IllegalArgumentException("unknown home item type " + type);
        }
        o.addProperty("kugou_id", id);
        o.addProperty("title", o.get("name").getAsString());
        o.addProperty("main_title", o.get("name").getAsString());
        o.addProperty("content_id", 0);
        ref.entrySet().stream().filter(e -> !e.getKey().equals("type") && !e.getKey().equals("id"))
                .forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonArray items(Catalogue c, JsonArray refs) {
        JsonArray a = new JsonArray();
        refs.forEach(r -> a.add(item(c, r.getAsJsonObject())));
        return a;
    }

    private static JsonObject tab(Catalogue c, String id) {
        for (JsonElement t : c.data.getAsJsonObject("home").getAsJsonArray("tabs")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller of an app call, by the SDK token it passes on; null for a token this server never gave out. */
    private static User caller(Catalogue c, Req r) {
        return c.user(r.str("token").isEmpty() ? r.str("kugouToken") : r.str("token"));
    }

    private static JsonObject songInfos(Catalogue c, Req r, User u) {
        JsonArray songs = new JsonArray();
        JsonElement ids = r.body.get("songs_id");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(id -> {
                JsonObject s = c.song(id.getAsString(), u);
                if (s != null) {
                    songs.add(s);
                }
            });
        }
        return obj("songs", songs);
    }

    static void register(StubServer s) {
        Catalogue c = s.catalogue;
        JsonObject home = c.data.getAsJsonObject("home");

        // home: the tab list, each tab's page (its url), the waterfall, settings, background, time
        s.app("homepage", r -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject();
                String id = t.get("id").getAsString();
                tabs.add(obj("id", id, "name", t.get("name").getAsString(), "type", t.get("type").getAsString(),
                        "url", t.has("rows") ? "http://api.example/api/home/tab?id=" + id : "", "sort", t.get("sort").getAsString(),
                        "is_default", t.has("default") ? 1 : 0, "is_default_tab", t.has("default") ? 1 : 0, "is_off", 0,
                        "content_id", Integer.parseInt(id), "icon", Catalogue.img("tab", id), "icon_focus", Catalogue.img("tabfocus", id),
                        "action_template", "", "bg_img", ""));
            }
            return obj("retCode", "200", "retMsg", "ok", "data", obj("config", obj("show_ad", false, "home_refresh_delay", 0,
                    "home_refresh_rand", 0, "opt_image", 0, "pop_times", 0, "pop_title", "", "pause_mode", "",
                    "autoplay_forbid_region", "", "need_pause_region", ""), "items", tabs));
        });
        s.app("home/tab", r -> {
            JsonObject t = tab(c, r.str("id"));
            if (t == null || !t.has("rows")) {
                return funErr("404", 0, "no such tab");
            }
            JsonArray rows = new JsonArray();
            int block = 1;
            for (JsonElement e : t.getAsJsonArray("rows")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("data", items(c, row.getAsJsonArray("data")));
                row.addProperty("block_id", block++);
                rows.add(row);
            }
            return obj("retCode", "200", "retMsg", "ok", "data", obj("config", obj("bg_img", ""), "rows", rows));
        });
        s.app("init", r -> fun(obj("mediaConfig", obj("recommend", items(c, home.getAsJsonArray("waterfall"))))));
        s.app("setting", r -> fun(obj("mediaSetting", c.data.getAsJsonObject("settings"))));
        s.app("tool/background", r -> fun(obj("bg_img", "")));
        s.app("config/timestamp/v1", r -> obj("time", String.valueOf(System.currentTimeMillis())));
        s.app("@geoloc.example/geoloc", r -> obj("return", "succ", "data", obj("ip", "127.0.0.1", "loc", "local", "isp", "local")));
        s.app("activity/info", r -> fun(c.data.getAsJsonArray("activities")));

        // the app's own QR login (login_url / is_login), its account binding
        s.app("login_url", r -> fun(obj("rcode", c.newTicket(), "interval", 2, "delay", 120,
                "loginUrl", "http://qrlogin.example/app-login")));
        s.app("is_login", r -> {
            User u = c.current;
            return u == null ? funErr("201", 0, "waiting for the scan")
                    : fun(obj("accountId", "acc-" + u.id, "token", u.token, "phone", ""));
        });
        s.app("is_bind", r -> fun(obj("accountId", c.current == null ? "" : "acc-" + c.current.id, "isBind", c.current != null)));
        s.app("bind", r -> fun(null));

        // VIP billing: choices, an order's pay QR code, its state (unpaid unless a test says paid)
        s.app("v6/pay/vip/choose", r -> {
            JsonObject vip = c.data.getAsJsonObject("vip");
            JsonArray packages = vip.getAsJsonArray("packages").deepCopy();
            packages.forEach(p -> {
                JsonObject o = p.getAsJsonObject();
                o.addProperty("icon", Catalogue.img("vip", o.get("packageName").getAsString()));
                o.addProperty("adImg", "");
                o.addProperty("defaultCommodityId", o.getAsJsonArray("commodities").get(0).getAsJsonObject().get("commodityId").getAsString());
            });
            int days = packages.get(0).getAsJsonObject().getAsJsonArray("commodities").get(0).getAsJsonObject().get("validTime").getAsInt();
            return fun(obj("bgImg", "", "defaultIndex", 0, "interval", 3, "orderCode", c.newOrder(days, r.str("kugouToken")),
                    "packages", packages, "servicePhone", vip.get("servicePhone").getAsString(), "template", ""));
        });
        s.app("v6/pay/vip/no_account/url", r -> {
            Catalogue.Order order = c.orders.get(r.str("orderCode"));
            if (order == null) {
                return funErr("404", SdkApi.UNKNOWN_ID, "no such order");
            }
            String price = r.str("realPrice");
            for (JsonElement p : c.data.getAsJsonObject("vip").getAsJsonArray("packages")) {
                for (JsonElement m : p.getAsJsonObject().getAsJsonArray("commodities")) {
                    if (m.getAsJsonObject().get("commodityId").getAsString().equals(r.str("commodityId"))) {
                        order.days = m.getAsJsonObject().get("validTime").getAsInt();
                        price = m.getAsJsonObject().get("realPrice").getAsString();
                    }
                }
            }
            String code = r.str("orderCode");
            return fun(obj("icon", "", "order_code", code, "pay_url", "http://qrlogin.example/pay?order=" + code, "price", price));
        });
        s.app("pay/order_status", r -> {
            String code = r.str("order_code");
            Catalogue.Order order = c.orders.get(code);
            if (order == null) {
                return funErr("404", SdkApi.UNKNOWN_ID, "no such order");
            }
            User u = c.user(order.token);
            return fun(obj("accountId", u == null ? "" : "acc-" + u.id, "bonusUrl", "", "orderCode", code, "payGatewayId", "",
                    "validEndTime", order.paid && u != null ? Catalogue.time(u.vipUntil) : "", "status", order.paid ? "success" : "unpaid"));
        });

        // the music service's calls the backend passes on (same users and tickets as the SDK's)
        s.app("v2/user/qrcode/get", r -> {
            String ticket = c.newTicket();
            return fun(obj("ticket", ticket, "qrcode", "http://qrlogin.example/login?ticket=" + ticket));
        });
        // the messenger login code comes as the image itself (Base64 PNG; a plain placeholder, nothing scans it)
        s.app("v2/wechat/qrcodeget", r -> fun(obj("ticket", c.newTicket(),
                "qrcode", java.util.Base64.getEncoder().encodeToString(Media.png(280, 280, 3)))));
        StubServer.Route auth = r -> {
            String token = c.tickets.get(r.str("ticket"));
            if (token == null) {
                return funErr("200", SdkApi.UNKNOWN_ID, "no such login code");
            }
            if (token.isEmpty()) {
                return funErr("200", SdkApi.QR_NOT_SCANNED, "not scanned yet");
            }
            if (c.user(token) == null) {
                return funErr("200", SdkApi.QR_EXPIRED, "login code used up");
            }
            return fun(obj("userid", c.user(token).id, "token", token, "expire", System.currentTimeMillis() / 1000 + 30 * 86400));
        };
        s.app("v2/user/qrcode/auth", auth);
        s.app("v2/wechat/qrcodeauth", auth);
        s.app("v2/user/info", r -> {
            User u = caller(c, r);
            if (u == null) {
                return funErr("200", SdkApi.STALE_TOKEN, "token expired");
            }
            return fun(obj("userid", u.id, "nick_name", c.data.getAsJsonObject("user").get("nick_name").getAsString(),
                    "img", Catalogue.img("user", u.id), "is_vip", u.vip() ? 1 : 0, "vip_end_time", u.vip() ? Catalogue.time(u.vipUntil) : "",
                    "car_vip_end_time", "", "svip_end_time", ""));
        });
        s.app("v2/vip/ksing/info", r -> {
            User u = caller(c, r);
            if (u == null) {
                return funErr("200", SdkApi.STALE_TOKEN, "token expired");
            }
            return fun(obj("userid", u.id, "nick_name", c.data.getAsJsonObject("user").get("nick_name").getAsString(),
                    "img", Catalogue.img("user", u.id), "is_vip", u.vip() ? 1 : 0, "vip_end_time", u.vip() ? Catalogue.time(u.vipUntil) : ""));
        });
        s.app("v2/user/logout", r -> {
            c.logout(caller(c, r));
            return fun(null);
        });
        s.app("v2/song/infos", r -> fun(songInfos(c, r, caller(c, r))));
        s.app("v2/mv/infos", r -> {
            JsonArray mvs = new JsonArray();
            JsonElement ids = r.body.get("mvs_id");
            if (ids != null && ids.isJsonArray()) {
                ids.getAsJsonArray().forEach(id -> {
                    JsonObject m = c.mv(id.getAsString());
                    if (m != null) {
                        m.add("tags", Catalogue.array(List.of(obj("tag_id", m.get("tag_id").getAsString(), "parent_id", "",
                                "tag_name", c.data.getAsJsonArray("mvCategories").asList().stream().map(JsonElement::getAsJsonObject)
                                        .filter(x -> x.get("category_id").getAsString().equals(m.get("tag_id").getAsString()))
                                        .map(x -> x.get("category_name").getAsString()).findFirst().orElse("")))));
                        mvs.add(m);
                    }
                });
            }
            return fun(obj("mvInfos", mvs));
        });
        s.app("v2/device/activation", r -> fun(obj("activation_date", Catalogue.time(System.currentTimeMillis()))));
        s.app("v2/song/url", r -> {
            JsonObject song = c.songs.get(r.str("song_id"));
            if (song == null) {
                return funErr("200", SdkApi.UNKNOWN_ID, "no such song");
            }
            boolean ok = Catalogue.playable(song, caller(c, r)) == 0;
            String id = r.str("song_id");
            String url = ok ? Catalogue.MEDIA + "audio/" + id + ".wav" : "";
            String size = ok ? String.valueOf(Media.wavSize(song.get("duration").getAsInt())) : "0";
            return fun(obj("song_id", id, "song_name", song.get("song_name").getAsString(),
                    "singer_name", c.song(id, null).get("singer_name").getAsString(), "song_url", url, "song_size", size,
                    "song_url_hq", url, "song_size_hq", size, "song_url_sq", "", "song_size_sq", "0",
                    "duration", song.get("duration").getAsInt(), "try_url", ok ? "" : Catalogue.MEDIA + "audio/" + id + "-try.wav",
                    "try_size", ok ? 0 : Media.wavSize(Math.min(10, song.get("duration").getAsInt())), "try_begin", 0,
                    "try_end", ok ? 0 : 10000, "playable_code", Catalogue.playable(song, caller(c, r))));
        });

        // ads: the config names the launch slot's deliver URL; the deliver list comes from the data file
        JsonObject ads = c.data.getAsJsonObject("ads");
        s.app("@conf.ads.example/interface/config", r -> ads.getAsJsonObject("config"));
        s.app("interface/deliver", r -> {
            String ap = r.str("ap");
            JsonArray list = ads.getAsJsonObject("deliver").getAsJsonArray(ap);
            JsonArray out = new JsonArray();
            if (list != null) {
                out.add(obj("ap", ap, "ad_list", list));
            }
            return out;
        });

        // upgrade (no newer version unless a test offers one); statistics; log upload; network config and backup addresses
        s.app("@conf.ads.example/interface/monitor", r -> new JsonObject());
        JsonObject upgrade = c.data.getAsJsonObject("upgrade");
        byte[] pkg = new byte[upgrade.get("size").getAsInt()];
        for (int i = 0; i < pkg.length; i++) {
            pkg[i] = (byte) (i * 31 + 7);
        }
        s.app("@ota.upgrade.example/ottauth-service/app/outgoing/update/index", r -> !c.upgradeOffered ? obj("retCode", "200", "retMsg", "ok")
                : obj("retCode", "200", "retMsg", "ok", "versionCode", upgrade.get("versionCode").getAsInt(),
                "versionName", upgrade.get("versionName").getAsString(),
                "url", "http://ota.upgrade.example/pkg/orange-" + upgrade.get("versionName").getAsString() + ".apk",
                "size", pkg.length, "md5", Media.md5(pkg), "force", false, "patch", false,
                "description", upgrade.get("description").getAsString()));
        s.app("@ota.upgrade.example/pkg/*", r -> c.upgradeOffered ? new StubServer.Reply(200, "application/vnd.android.package-archive", pkg)
                : new StubServer.Reply(404, "text/plain", new byte[0]));
        // the KTV mini-program's QR image (its channel, a websocket, has no stand-in)
        s.app("@wxapi.example/wxa/getwxacodeunlimit", r -> new StubServer.Reply(200, "image/png", Media.png(280, 280, 7)));
        s.app("@stat.example/*", r -> new JsonObject());
        s.app("api/v1/log-upload", r -> obj("retCode", 200));
        s.app("upload", r -> obj("retCode", 200));
        s.app("@config.example/tv/staticips", r -> obj("retcode", "200", "ips", new JsonObject()));
        s.app("@config.example/tv/netconfig", r -> obj("data", c.data.getAsJsonObject("netconfig")));
        s.app("tv/backupips", r -> obj("data", new JsonObject()));
    }
}
