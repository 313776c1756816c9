package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in's data: the catalogue file joined into the objects the answers carry (a song with its
 * singer's and album's names and images ...), and what callers change: logins, orders, favourites and
 * history, kept in memory for the server's life.
 */
final class Catalogue {

    static final String MEDIA = "http://media.example/";
    static final long DAY = 24L * 3600 * 1000;

    final JsonObject data;
    final Map<String, JsonObject> singers;
    final Map<String, JsonObject> albums;
    final Map<String, JsonObject> songs;
    final Map<String, JsonObject> accs;
    final Map<String, JsonObject> playlists;
    final Map<String, JsonObject> mvs;
    final Map<String, JsonObject> tops = new LinkedHashMap<>();
    final Map<String, JsonObject> accTops = new LinkedHashMap<>();

    /** A signed-in user: who, with which token, VIP until when (ms), and what they keep. */
    static final class User {
        final String id;
        final String token;
        long vipUntil;
        final List<String> favSongs = new ArrayList<>();
        final List<String> favPlaylists = new ArrayList<>();
        final List<String> favMvs = new ArrayList<>();
        final List<String> favAccs = new ArrayList<>();
        final Map<String, JsonObject> history = new LinkedHashMap<>();
        final Map<String, JsonObject> opus = new LinkedHashMap<>();
        int favVersion = 1;

        User(String id, String token) {
            this.id = id;
            this.token = token;
        }

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** ticket -> token once confirmed ("" while waiting). */
    final Map<String, String> tickets = new LinkedHashMap<>();
    /** A VIP order: for how many days, for whom (their token), paid or not. */
    static final class Order {
        int days;
        final String token;
        boolean paid;

        Order(int days, String token) {
            this.days = days;
            this.token = token;
        }
    }

    final Map<String, Order> orders = new LinkedHashMap<>();
    private String lastTicket;
    private String lastOrder;
    /** The user signed in last (the one a paid order without a known token makes VIP). */
    User current;
    /** Whether the upgrade call offers the catalogue's newer version (a test's switch). */
    volatile boolean upgradeOffered;

    Catalogue(JsonObject data) {
        this.data = data;
        singers = index("singers", "singer_id");
        albums = index("albums", "album_id");
        songs = index("songs", "song_id");
        accs = index("accompaniments", "acc_id");
        playlists = index("playlists", "playlist_id");
        mvs = index("mvs", "mv_id");
        this.singers.values().forEach(s -> s.addProperty("song_count",
                songs.values().stream().filter(x -> singerOf(x).equals(s.get("singer_id").getAsString())).count()));
        for (JsonElement g : data.getAsJsonArray("topLists")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                tops.put(t.getAsJsonObject().get("top_id").getAsString(), t.getAsJsonObject());
            }
        }
        for (JsonElement g : data.getAsJsonArray("accTopGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                accTops.put(t.getAsJsonObject().get("top_id").getAsString(), t.getAsJsonObject());
            }
        }
    }

    private Map<String, JsonObject> index(String array, String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray(array)) {
            m.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
        }
        return m;
    }

    // ---- users, logins, orders

    synchronized String newTicket() {
        lastTicket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(lastTicket, "");
        return lastTicket;
    }

    synchronized String confirmLogin(String ticket) {
        String t = ticket == null ? lastTicket : ticket;
        if (t == null || !tickets.containsKey(t)) {
            throw new IllegalArgumentException("no such login code: " + t);
        }
        User u = new User(data.getAsJsonObject("user").get("userid").getAsString(), UUID.randomUUID().toString());
        User before = users.values().stream().filter(x -> x.id.equals(u.id)).findFirst().orElse(null);
        if (before != null) {
            // the same account on a new token keeps what it had
            u.vipUntil = before.vipUntil;
            u.favSongs.addAll(before.favSongs);
            u.favPlaylists.addAll(before.favPlaylists);
            u.favMvs.addAll(before.favMvs);
            u.favAccs.addAll(before.favAccs);
            u.history.putAll(before.history);
            u.opus.putAll(before.opus);
        }
        users.put(u.token, u);
        tickets.put(t, u.token);
        current = u;
        return t;
    }

    synchronized String newOrder(int days, String token) {
        lastOrder = "order" + (orders.size() + 1) + "-" + Long.toHexString(System.nanoTime());
        orders.put(lastOrder, new Order(days, token));
        return lastOrder;
    }

    /** Pays the order: its user (or else the one signed in last) is VIP for its days more. */
    synchronized String setOrderPaid(String order) {
        String o = order == null ? lastOrder : order;
        Order it = o == null ? null : orders.get(o);
        if (it == null) {
            throw new IllegalArgumentException("no such order: " + o);
        }
        User u = users.containsKey(it.token) ? users.get(it.token) : current;
        if (!it.paid && u != null) {
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + it.days * DAY;
        }
        it.paid = true;
        return o;
    }

    synchronized User user(String token) {
        return token == null ? null : users.get(token);
    }

    synchronized void logout(User u) {
        if (u != null) {
            users.remove(u.token);
            if (current == u) {
                current = null;
            }
        }
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    // ---- the joined objects

    static String img(String kind, String id) {
        return MEDIA + "img/" + kind + "-" + id + ".png";
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String singerOf(JsonObject song) {
        return s(albums.get(s(song, "album_id")), "singer_id");
    }

    JsonObject singer(String id) {
        JsonObject s = singers.get(id);
        if (s == null) {
            return null;
        }
        JsonObject o = s.deepCopy();
        o.addProperty("singer_img", img("singer", id));
        o.addProperty("singer_img_sizable", img("singer", id));
        o.addProperty("translate_name", s(s, "singer_name"));
        return o;
    }

    JsonObject album(String id) {
        JsonObject a = albums.get(id);
        if (a == null) {
            return null;
        }
        JsonObject o = a.deepCopy();
        o.addProperty("album_translate_name", s(a, "album_name"));
        o.addProperty("singer_name", s(singers.get(s(a, "singer_id")), "singer_name"));
        images(o, id);
        o.addProperty("total", songsOf(x -> s(x, "album_id").equals(id)).size());
        return o;
    }

    private static void images(JsonObject o, String albumId) {
        for (String k : new String[] {"album_img", "album_img_mini", "album_img_small", "album_img_medium",
                "album_img_large", "album_sizable_img"}) {
            o.addProperty(k, img("album", albumId));
        }
    }

    /** A song as the song lists, infos and search carry it; playable for this user or not. */
    JsonObject song(String id, User u) {
        JsonObject s = songs.get(id);
        if (s == null) {
            return null;
        }
        JsonObject album = albums.get(s(s, "album_id"));
        String singerId = s(album, "singer_id");
        boolean vipSong = s.get("vip").getAsInt() == 1;
        JsonObject o = new JsonObject();
        o.addProperty("song_id", id);
        o.addProperty("song_name", s(s, "song_name"));
        o.addProperty("singer_id", singerId);
        o.addProperty("singer_name", s(singers.get(singerId), "singer_name"));
        o.addProperty("singer_img", img("singer", singerId));
        o.addProperty("album_id", s(album, "album_id"));
        o.addProperty("album_name", s(album, "album_name"));
        images(o, s(album, "album_id"));
        o.addProperty("song_extra_id", id);
        o.addProperty("mv_id", s(s, "mv_id"));
        o.addProperty("has_accompany", s.has("acc_id") ? 1 : 0);
        o.addProperty("playable_code", playable(s, u));
        o.addProperty("is_vip_song", vipSong ? 1 : 0);
        o.addProperty("try_playable", vipSong ? 1 : 0);
        o.addProperty("language", s(s, "language"));
        o.addProperty("duration", s.get("duration").getAsInt());
        o.addProperty("topic_url", "");
        o.addProperty("highest_quality", "sq");
        o.addProperty("support_quality", "standard,hq,sq");
        return o;
    }

    /** 0 playable, 3 needs VIP (SongInfo.PLAYABLE_CODE_NEED_VIP). */
    static int playable(JsonObject song, User u) {
        return song.get("vip").getAsInt() == 1 && (u == null || !u.vip()) ? 3 : 0;
    }

    JsonObject playlist(String id) {
        JsonObject p = playlists.get(id);
        if (p == null) {
            return null;
        }
        JsonObject o = p.deepCopy();
        o.remove("songs");
        o.remove("categories");
        o.addProperty("pic_img", img("playlist", id));
        o.addProperty("playlist_extra_id", id);
        o.addProperty("create_time", "2024-01-01 00:00:00");
        o.addProperty("update_time", "2024-01-01 00:00:00");
        o.addProperty("total", p.getAsJsonArray("songs").size());
        return o;
    }

    JsonObject mv(String id) {
        JsonObject m = mvs.get(id);
        if (m == null) {
            return null;
        }
        JsonObject song = songs.get(s(m, "song_id"));
        String singerId = singerOf(song);
        JsonObject o = new JsonObject();
        o.addProperty("mv_id", id);
        o.addProperty("mv_name", s(song, "song_name"));
        o.addProperty("mv_img", img("mv", id));
        o.addProperty("song_id", s(m, "song_id"));
        o.addProperty("singer_id", singerId);
        o.addProperty("singer_name", s(singers.get(singerId), "singer_name"));
        o.addProperty("author_name", s(singers.get(singerId), "singer_name"));
        o.addProperty("accompany_id", s(song, "acc_id"));
        o.addProperty("intro", s(m, "intro"));
        o.addProperty("offset", 0);
        o.addProperty("tag_id", ids(m.getAsJsonArray("categories")).get(ids(m.getAsJsonArray("categories")).size() - 1));
        o.addProperty("collect_time", "2024-01-01 00:00:00");
        return o;
    }

    /** The lyric lines of an accompaniment: its own, else those of its song's main accompaniment. */
    JsonArray lyric(String accId) {
        JsonObject a = accs.get(accId);
        return a.has("lyric") ? a.getAsJsonArray("lyric") : accs.get(s(songs.get(s(a, "song_id")), "acc_id")).getAsJsonArray("lyric");
    }

    /** An accompaniment as the KTV lists carry it (booleans); a version's name says which. */
    JsonObject acc(String id, User u) {
        JsonObject a = accs.get(id);
        if (a == null) {
            return null;
        }
        JsonObject song = songs.get(s(a, "song_id"));
        String singerId = singerOf(song);
        JsonObject o = new JsonObject();
        o.addProperty("acc_id", id);
        o.addProperty("accompany_id", id);
        o.addProperty("song_id", s(a, "song_id"));
        o.addProperty("song_name", a.has("version") ? s(song, "song_name") + " (" + s(a, "version") + ")" : s(song, "song_name"));
        o.addProperty("singer_id", singerId);
        o.addProperty("singer_name", s(singers.get(singerId), "singer_name"));
        o.addProperty("album_img", img("album", s(song, "album_id")));
        o.addProperty("album_img_large", img("album", s(song, "album_id")));
        o.addProperty("duration", song.get("duration").getAsInt());
        o.addProperty("bit_rate", 128);
        o.addProperty("has_origin", true);
        o.addProperty("has_pitch", true);
        o.addProperty("is_hq", false);
        o.addProperty("has_mv", song.has("mv_id"));
        o.addProperty("mv_id", s(song, "mv_id"));
        o.addProperty("original_mv_id", s(song, "mv_id"));
        o.addProperty("weight", a.get("hot").getAsLong());
        o.addProperty("song_hot", a.get("hot").getAsInt());
        o.addProperty("playable_code", playable(song, u));
        o.addProperty("adjust", 0);
        return o;
    }

    /** An accompaniment as the favourites list carries it (ints where the lists have booleans). */
    JsonObject favAcc(String id, User u) {
        JsonObject o = acc(id, u);
        for (String k : new String[] {"has_origin", "has_pitch", "is_hq", "has_mv", "weight", "song_hot",
                "playable_code", "adjust", "mv_id", "original_mv_id"}) {
            o.remove(k);
        }
        o.addProperty("is_ktv", 1);
        o.addProperty("has_original", 1);
        o.addProperty("has_pitch", 1);
        o.addProperty("is_hq", 0);
        o.addProperty("song_extra_id", s(o, "song_id"));
        return o;
    }

    // ---- lists

    List<String> songsOf(Predicate<JsonObject> p) {
        List<String> ids = new ArrayList<>();
        songs.forEach((id, s) -> {
            if (p.test(s)) {
                ids.add(id);
            }
        });
        return ids;
    }

    static List<String> ids(JsonArray a) {
        List<String> ids = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    static boolean has(JsonArray a, String id) {
        return ids(a).contains(id);
    }

    /** Case-insensitive: every word of the keyword is in one of the texts. */
    static boolean matches(String keyword, String... texts) {
        String all = String.join(" ", texts).toLowerCase(Locale.ROOT);
        for (String w : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!all.contains(w)) {
                return false;
            }
        }
        return true;
    }

    boolean songMatches(String id, String keyword) {
        JsonObject s = songs.get(id);
        JsonObject album = albums.get(s(s, "album_id"));
        return matches(keyword, s(s, "song_name"), s(album, "album_name"),
                s(singers.get(s(album, "singer_id")), "singer_name"));
    }

    /** One page (1-based; 0 counts as the first) of the list as {page, pagesize, total, list}. */
    static JsonObject page(Collection<JsonObject> all, int page, int size) {
        return page(all, page, size, "list");
    }

    static JsonObject page(Collection<JsonObject> all, int page, int size, String key) {
        int p = Math.max(page, 1);
        int n = size <= 0 ? 20 : size;
        List<JsonObject> list = new ArrayList<>(all);
        JsonArray a = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(list.size(), p * n); i++) {
            a.add(list.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", p);
        o.addProperty("pagesize", n);
        o.addProperty("total", list.size());
        o.add(key, a);
        return o;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
