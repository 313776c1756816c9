package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubs.Catalogue.User;
import stubs.StubServer.Req;

/**
 * The player SDK's API (app/net/api/*, ack, app/msg, app/upload): paths under https://HOST/v2/, POST
 * with the signed parameters as a JSON body; answers {"status":1,"error_code":0,"error_msg":"",
 * "data":...}, errors with the SDK's codes (200001 unknown id, 200003 stale token, 200006 not signed in,
 * 200300 QR code not confirmed yet, 200302 QR code used up).
 */
final class SdkApi {

    static final int UNKNOWN_ID = 200001;
    static final int STALE_TOKEN = 200003;
    static final int NOT_SIGNED_IN = 200006;
    static final int NO_RIGHT = 200007;
    static final int QR_NOT_SCANNED = 200300;
    static final int QR_EXPIRED = 200302;

    private final Catalogue c;

    private SdkApi(Catalogue c) {
        this.c = c;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("error_code", 0);
        o.addProperty("error_msg", "");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    /** The signed-in caller, from the body's userid and token; null for the anonymous one. */
    private User user(Req r) {
        return c.user(r.str("token"));
    }

    private static boolean anonymous(Req r) {
        return r.str("userid").isEmpty() || r.str("userid").equals("anonymous");
    }

    /** A route for signed-in callers only. */
    private StubServer.Route signedIn(Function2 f) {
        return r -> {
            User u = user(r);
            return u == null ? err(NOT_SIGNED_IN, "not signed in") : f.apply(r, u);
        };
    }

    interface Function2 {
        Object apply(Req r, User u) throws Exception;
    }

    /** A route that checks the token first: a token this server never gave out is stale. */
    private static void add(StubServer s, String path, StubServer.Route route, Catalogue c) {
        s.sdk(path, r -> !anonymous(r) && c.user(r.str("token")) == null ? err(STALE_TOKEN, "token expired") : route.answer(r));
    }

    private List<JsonObject> songs(List<String> ids, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject s = c.song(id, u);
            if (s != null) {
                l.add(s);
            }
        }
        return l;
    }

    private List<JsonObject> accs(List<String> ids, User u) {
        return ids.stream().map(id -> c.acc(id, u)).filter(x -> x != null).collect(Collectors.toList());
    }

    private List<JsonObject> mvs(List<String> ids) {
        return ids.stream().map(c::mv).filter(x -> x != null).collect(Collectors.toList());
    }

    private JsonObject songPage(Req r, List<String> ids, User u) {
        return Catalogue.page(songs(ids, u), r.num("page", 1), r.num("size", 20));
    }

    private JsonObject accPage(Req r, List<String> ids, User u) {
        return Catalogue.page(accs(ids, u), r.num("page", 1), r.num("size", 20));
    }

    private JsonObject mvPage(Req r, List<String> ids) {
        return Catalogue.page(mvs(ids), r.num("page", 1), r.num("size", 20));
    }

    private List<String> ids(Req r, String key) {
        JsonElement e = r.body.get(key);
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
        } else if (!r.str(key).isEmpty()) {
            for (String s : r.str(key).split(",")) {
                l.add(s.trim());
            }
        }
        return l;
    }

    /** Ids of what the catalogue's user has bought ("songs" or "albums"). */
    private List<String> bought(String kind) {
        return Catalogue.ids(c.data.getAsJsonObject("user").getAsJsonObject("purchased").getAsJsonArray(kind));
    }

    private static String likeList(User u) {
        return "like-" + u.id;
    }

    private static String ktvList(User u) {
        return "ktv-" + u.id;
    }

    private JsonObject ownList(User u) {
        return obj("playlist_id", likeList(u), "playlist_name", "我喜欢", "pic_img", Catalogue.img("playlist", "like"),
                "playlist_extra_id", likeList(u), "create_time", "2024-01-01 00:00:00", "update_time", "2024-01-01 00:00:00",
                "total", u.favSongs.size(), "intro", "", "play_count", 0, "author_name", u.id);
    }

    private List<String> accIdsOfSinger(String singerId) {
        return c.accs.keySet().stream().filter(a -> c.singerOf(c.songs.get(c.accs.get(a).get("song_id").getAsString()))
                .equals(singerId)).collect(Collectors.toList());
    }

    private List<String> accIdsIn(String category) {
        return c.accs.keySet().stream().filter(a -> Catalogue.has(c.accs.get(a).getAsJsonArray("categories"), category))
                .collect(Collectors.toList());
    }

    private List<String> accSearch(String keyword) {
        return c.accs.keySet().stream().filter(a -> c.songMatches(c.accs.get(a).get("song_id").getAsString(), keyword))
                .collect(Collectors.toList());
    }

    private JsonObject songUrl(JsonObject song, User u, boolean trialOnly) {
        String id = song.get("song_id").getAsString();
        int seconds = song.get("duration").getAsInt();
        int code = Catalogue.playable(song, u);
        boolean full = code == 0 && !trialOnly;
        String url = full ? Catalogue.MEDIA + "audio/" + id + ".wav" : "";
        int size = full ? Media.wavSize(seconds) : 0;
        JsonObject o = obj("song_id", id, "song_name", song.get("song_name").getAsString(),
                "singer_name", c.song(id, u).get("singer_name").getAsString(), "song_url", url, "song_size", size,
                "song_url_hq", url, "song_size_hq", size, "song_url_sq", url, "song_size_sq", size,
                "song_url_pq", "", "song_size_pq", 0, "song_url_vq", "", "song_size_vq", 0, "song_url_mq", "", "song_size_mq", 0,
                "duration", seconds, "playable_code", trialOnly ? 0 : code, "support_quality", "standard,hq,sq");
        boolean trial = code != 0 || trialOnly;
        o.addProperty("try_url", trial ? Catalogue.MEDIA + "audio/" + id + "-try.wav" : "");
        o.addProperty("try_size", trial ? Media.wavSize(Math.min(10, seconds)) : 0);
        o.addProperty("try_begin", 0);
        o.addProperty("try_end", trial ? Math.min(10, seconds) * 1000 : 0);
        return o;
    }

    private JsonObject accUrl(String accId) {
        JsonObject song = c.songs.get(c.accs.get(accId).get("song_id").getAsString());
        return obj("acc_id", accId, "url", Catalogue.MEDIA + "acc/" + accId + ".wav",
                "file_size", Media.wavSize(song.get("duration").getAsInt()), "bit_rate", 128, "has_original", true, "status", 0);
    }

    private JsonObject userInfo(User u) {
        String end = u.vip() ? Catalogue.time(u.vipUntil) : "";
        JsonObject info = obj("is_vip", u.vip(), "vip_end_time", end, "type", "tv");
        JsonArray vipInfo = new JsonArray();
        vipInfo.add(info);
        return obj("userid", u.id, "nick_name", c.data.getAsJsonObject("user").get("nick_name").getAsString(),
                "img", Catalogue.img("user", u.id), "is_vip", u.vip(), "vip_end_time", end, "car_vip_end_time", "",
                "svip_end_time", "", "vip_info", vipInfo);
    }

    /** The word-timed lyric of an accompaniment, packed as the SDK unpacks it. */
    private String packedLyric(String accId) {
        JsonObject song = c.song(c.accs.get(accId).get("song_id").getAsString(), null);
        return Media.packLyric(Media.lyricText(c.lyric(accId), song.get("song_name").getAsString(), song.get("singer_name").getAsString()),
                c.data.get("lyricKey").getAsString());
    }

    /**
     * A song's lyric: line-timed (LRC) for song/lyric (plain, its caller shows it as received) and for
     * song/krc of quality "standard" (what the song screen asks for), word-timed (KRC) for the others;
     * song/krc's is packed. A song without lyric lines answers an empty lyric.
     */
    private JsonObject songLyric(Req r, boolean packed) {
        JsonObject song = c.songs.get(r.str("song_id"));
        if (song == null) {
            return err(UNKNOWN_ID, "no such song");
        }
        String text = "";
        if (song.has("acc_id")) {
            JsonArray lines = c.lyric(song.get("acc_id").getAsString());
            JsonObject s = c.song(r.str("song_id"), null);
            String title = s.get("song_name").getAsString();
            String singer = s.get("singer_name").getAsString();
            text = !packed || r.str("quality").isEmpty() || r.str("quality").equals("standard")
                    ? Media.lrcText(lines, title, singer, song.get("duration").getAsInt()) : Media.lyricText(lines, title, singer);
        }
        String lyric = packed && !text.isEmpty() ? Media.packLyric(text, c.data.get("lyricKey").getAsString()) : text;
        return ok(obj("song_id", r.str("song_id"), "lyric", lyric, "offset", 0));
    }

    /** Looks the id up in the map, answering 200001 when it isn't there. */
    private Object known(java.util.Map<String, ?> m, String id, Function<String, Object> f) {
        return m.containsKey(id) ? f.apply(id) : err(UNKNOWN_ID, "no such id: " + id);
    }

    static void register(StubServer s) {
        Catalogue c = s.catalogue;
        SdkApi a = new SdkApi(c);
        StubServer.Route emptyList = r -> ok(obj("list", new JsonArray()));

        // songs, singers, albums, playlists, charts
        add(s, "song/infos", r -> ok(Catalogue.page(a.songs(a.ids(r, "songs_id"), a.user(r)), 1, 1000)), c);
        add(s, "song/url", r -> a.known(c.songs, r.str("song_id"), id -> ok(a.songUrl(c.songs.get(id), a.user(r), false))), c);
        add(s, "song/trialv2", r -> a.known(c.songs, r.str("song_id"), id -> ok(a.songUrl(c.songs.get(id), a.user(r), true))), c);
        add(s, "song/extra", r -> a.known(c.songs, r.str("song_id"), id -> ok(obj("album_id", c.songs.get(id).get("album_id").getAsString(),
                "album_audio_id", id, "song_id", id, "topic_url", "", "language", c.songs.get(id).get("language").getAsString()))), c);
        add(s, "hash/infos", r -> {
            JsonArray l = new JsonArray();
            for (String h : a.ids(r, "hashs")) {
                JsonObject song = c.song(h, a.user(r));
                if (song != null) {
                    l.add(obj("album_id", song.get("album_id").getAsString(), "album_img", song.get("album_img").getAsString(),
                            "album_name", song.get("album_name").getAsString(), "singer_name", song.get("singer_name").getAsString(),
                            "song_id", h, "song_name", song.get("song_name").getAsString(), "status", 1));
                }
            }
            return ok(obj("list", l));
        }, c);
        add(s, "song/lyric", r -> a.songLyric(r, false), c);
        add(s, "song/krc", r -> a.songLyric(r, true), c);
        add(s, "song/tolisten", r -> a.known(c.accs, r.str("accompany_id"), id ->
                ok(a.songPage(r, List.of(c.accs.get(id).get("song_id").getAsString()), a.user(r)))), c);
        add(s, "singer/info", r -> a.known(c.singers, r.str("singer_id"), id -> ok(c.singer(id))), c);
        add(s, "singer/song", r -> a.known(c.singers, r.str("singer_id"), id ->
                ok(a.songPage(r, c.songsOf(x -> c.singerOf(x).equals(id)), a.user(r)))), c);
        add(s, "singer/album", r -> a.known(c.singers, r.str("singer_id"), id -> ok(Catalogue.page(c.albums.keySet().stream()
                .filter(x -> c.albums.get(x).get("singer_id").getAsString().equals(id)).map(c::album).collect(Collectors.toList()),
                r.num("page", 1), r.num("size", 20)))), c);
        add(s, "singer/list", r -> ok(Catalogue.page(c.singers.keySet().stream().filter(id -> a.singerFilter(r, id))
                .map(c::singer).collect(Collectors.toList()), r.num("page", 1), r.num("size", 20))), c);
        add(s, "singer/image", r -> a.known(c.singers, r.str("singer_id"), id -> {
            JsonArray photos = new JsonArray();
            photos.add(obj("photo_id", id + "-1", "photo_urls", Catalogue.strings(List.of(Catalogue.img("singerphoto", id)))));
            return ok(obj("singer_id", id, "singer_name", c.singers.get(id).get("singer_name").getAsString(),
                    "singer_img", Catalogue.img("singer", id), "list", photos));
        }), c);
        add(s, "album/info", r -> a.known(c.albums, r.str("album_id"), id -> {
            JsonObject o = Catalogue.page(a.songs(c.songsOf(x -> x.get("album_id").getAsString().equals(id)), a.user(r)),
                    r.num("page", 1), r.num("size", 20));
            JsonObject album = c.album(id);
            for (String k : new String[] {"album_id", "album_name", "album_img", "singer_name", "intro"}) {
                o.add(k, album.get(k));
            }
            return ok(o);
        }), c);
        add(s, "playlist/info", r -> a.known(c.playlists, r.str("playlist_id"), id -> ok(c.playlist(id))), c);
        add(s, "playlist/song", r -> a.known(c.playlists, r.str("playlist_id"), id ->
                ok(a.songPage(r, Catalogue.ids(c.playlists.get(id).getAsJsonArray("songs")), a.user(r)))), c);
        StubServer.Route playlistsOf = r -> ok(a.playlistPage(r, r.str("category_id")));
        add(s, "playlist/awesome", r -> ok(Catalogue.page(a.playlistsIn(r.str("category_id")), r.num("page", 1), r.num("size", 20))), c);
        add(s, "playlist/classify", playlistsOf, c);
        add(s, "playlist/personality", playlistsOf, c);
        add(s, "playlist/common", playlistsOf, c);
        add(s, "playlist/top", r -> {
            JsonArray cats = new JsonArray();
            c.data.getAsJsonArray("playlistCategoryGroups").forEach(g -> g.getAsJsonObject().getAsJsonArray("categories").forEach(cats::add));
            return ok(obj("groups", cats));
        }, c);
        add(s, "playlist/category", r -> ok(obj("groups", c.data.getAsJsonArray("playlistCategoryGroups"))), c);
        add(s, "top/list", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : c.data.getAsJsonArray("topLists")) {
                JsonArray list = new JsonArray();
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                    String id = t.getAsJsonObject().get("top_id").getAsString();
                    list.add(obj("top_id", id, "top_name", t.getAsJsonObject().get("top_name").getAsString(), "top_img", Catalogue.img("top", id)));
                }
                groups.add(obj("group_name", g.getAsJsonObject().get("group_name").getAsString(), "list", list));
            }
            return ok(obj("list", groups));
        }, c);
        add(s, "top/song", r -> a.known(c.tops, r.str("top_id"), id -> ok(a.songPage(r, Catalogue.ids(c.tops.get(id).getAsJsonArray("songs")), a.user(r)))), c);
        add(s, "awesome/everyday", r -> ok(a.songPage(r, Catalogue.ids(c.data.getAsJsonArray("daily")), a.user(r))), c);
        add(s, "awesome/recommend", r -> ok(a.songPage(r, new ArrayList<>(c.songs.keySet()), a.user(r))), c);
        add(s, "awesome/newsong", r -> ok(a.songPage(r, Catalogue.ids(c.data.getAsJsonArray("newSongs")), a.user(r))), c);
        add(s, "awesome/similar", r -> a.known(c.songs, r.str("song_id"), id -> {
            String singer = c.singerOf(c.songs.get(id));
            String language = c.songs.get(id).get("language").getAsString();
            return ok(a.songPage(r, c.songsOf(x -> !x.get("song_id").getAsString().equals(id)
                    && (c.singerOf(x).equals(singer) || x.get("language").getAsString().equals(language))), a.user(r)));
        }), c);
        add(s, "radio/list", r -> ok(obj("list", Catalogue.array(c.playlists.keySet().stream().map(c::playlist).collect(Collectors.toList())))), c);
        add(s, "radio/song", r -> a.known(c.playlists, r.str("radio_id"), id ->
                ok(a.songPage(r, Catalogue.ids(c.playlists.get(id).getAsJsonArray("songs")), a.user(r)))), c);
        add(s, "region/vip_music_list", r -> "2".equals(r.str("type_id")) ? ok(a.playlistPage(r, ""))
                : ok(a.songPage(r, c.songsOf(x -> x.get("vip").getAsInt() == 1), a.user(r))), c);

        // search
        add(s, "search/song", r -> {
            JsonObject o = a.songPage(r, c.songsOf(x -> c.songMatches(x.get("song_id").getAsString(), r.str("keyword"))), a.user(r));
            o.addProperty("keyword", r.str("keyword"));
            return ok(o);
        }, c);
        add(s, "search/singer", r -> ok(Catalogue.page(c.singers.keySet().stream()
                .filter(id -> Catalogue.matches(r.str("keyword"), c.singers.get(id).get("singer_name").getAsString()))
                .map(c::singer).collect(Collectors.toList()), r.num("page", 1), r.num("size", 20))), c);
        add(s, "search/album", r -> ok(Catalogue.page(a.albumSearch(r.str("keyword")), r.num("page", 1), r.num("size", 20))), c);
        add(s, "search/playlist", r -> ok(Catalogue.page(a.playlistSearch(r.str("keyword")), r.num("page", 1), r.num("size", 20), "playlists")), c);
        add(s, "search/complex", r -> {
            String k = r.str("keyword");
            return ok(obj("songs", Catalogue.array(a.songs(c.songsOf(x -> c.songMatches(x.get("song_id").getAsString(), k)), a.user(r))),
                    "singers", Catalogue.array(c.singers.keySet().stream().filter(id -> Catalogue.matches(k,
                            c.singers.get(id).get("singer_name").getAsString())).map(c::singer).collect(Collectors.toList())),
                    "mvs", Catalogue.array(a.mvs(a.mvSearch(k))),
                    "playlists", Catalogue.array(a.playlistSearch(k)),
                    "albums", Catalogue.array(a.albumSearch(k))));
        }, c);
        add(s, "search/tips", r -> ok(obj("tips", Catalogue.strings(a.tips(r.str("keyword"), c.songs.keySet())))), c);
        add(s, "search/hot_tab", r -> ok(obj("list", c.data.getAsJsonArray("hotKeywords"))), c);
        add(s, "search/voice", r -> {
            JsonObject o = a.songPage(r, c.songsOf(x -> c.songMatches(x.get("song_id").getAsString(), r.str("query"))), a.user(r));
            o.addProperty("keyword", r.str("query"));
            o.addProperty("text", r.str("query"));
            return ok(o);
        }, c);
        add(s, "search/longaudio", r -> ok(new JsonArray()), c);

        // favourites and history (signed-in callers)
        add(s, "favorite/playlist/version", a.signedIn((r, u) -> {
            JsonArray l = new JsonArray();
            l.add(obj("playlist_extra_id", likeList(u), "version", u.favVersion, "type", "1", "is_del", 0));
            return ok(obj("version", u.favVersion, "playlists", l));
        }), c);
        add(s, "favorite/self/list", a.signedIn((r, u) -> ok(Catalogue.page(List.of(a.ownList(u)), 1, 100, "playlists"))), c);
        add(s, "favorite/selfv2/list", a.signedIn((r, u) -> ok(Catalogue.page(List.of(a.ownList(u)), r.num("page", 1), r.num("size", 20), "playlists"))), c);
        StubServer.Route collected = a.signedIn((r, u) -> ok(Catalogue.page(u.favPlaylists.stream().map(c::playlist)
                .collect(Collectors.toList()), r.num("page", 1), r.num("size", 100), "playlists")));
        add(s, "favorite/other/list", collected, c);
        add(s, "favorite/otherv2/list", collected, c);
        add(s, "favorite/song", r -> {
            User u = a.user(r);
            String id = r.str("playlist_id");
            if (u != null && id.equals(likeList(u))) {
                return ok(a.songPage(r, u.favSongs, u));
            }
            return a.known(c.playlists, id, p -> ok(a.songPage(r, Catalogue.ids(c.playlists.get(p).getAsJsonArray("songs")), u)));
        }, c);
        add(s, "favorite/oper/song", a.signedIn((r, u) -> {
            String song = r.str("song_id");
            if (!c.songs.containsKey(song)) {
                return err(UNKNOWN_ID, "no such song");
            }
            boolean ktv = r.str("playlist_id").equals(ktvList(u));
            List<String> list = ktv ? u.favAccs : u.favSongs;
            String item = ktv ? c.songs.get(song).has("acc_id") ? c.songs.get(song).get("acc_id").getAsString() : null : song;
            if (item == null) {
                return ok(obj("song_id", song, "song_extra_id", "0", "status", 0));
            }
            a.toggle(list, item, r.num("cmd", 1));
            u.favVersion++;
            return ok(obj("song_id", song, "song_extra_id", song, "status", 1));
        }), c);
        add(s, "favorite/oper/playlist", a.signedIn((r, u) -> {
            String id = r.str("playlist_id");
            if (!c.playlists.containsKey(id)) {
                return err(UNKNOWN_ID, "no such playlist");
            }
            a.toggle(u.favPlaylists, id, r.num("cmd", 1));
            return ok(obj("playlist_id", id, "playlist_extra_id", id, "status", 1));
        }), c);
        add(s, "favorite/mv/list", a.signedIn((r, u) -> ok(Catalogue.page(a.mvs(u.favMvs), r.num("page", 1), r.num("size", 20)))), c);
        add(s, "favorite/oper/mv", a.signedIn((r, u) -> {
            List<String> ids = a.ids(r, "mvs_id");
            for (String id : ids) {
                if (!c.mvs.containsKey(id)) {
                    return err(UNKNOWN_ID, "no such mv: " + id);
                }
            }
            ids.forEach(id -> a.toggle(u.favMvs, id, r.num("cmd", 1)));
            return ok(null);
        }), c);
        add(s, "favorite/mv/version", a.signedIn((r, u) -> ok(obj("playlist_id", "mv-" + u.id, "version", u.favMvs.size() + 1))), c);
        add(s, "accompany/favorite/list", a.signedIn((r, u) -> {
            JsonObject o = Catalogue.page(u.favAccs.stream().map(id -> c.favAcc(id, u)).collect(Collectors.toList()),
                    r.num("page", 1), r.num("size", 20));
            o.addProperty("playlist_id", ktvList(u));
            return ok(o);
        }), c);
        add(s, "playhistory/upload", a.signedIn((r, u) -> {
            JsonArray results = new JsonArray();
            JsonElement data = r.body.get("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    String id = d.get("song_id").getAsString();
                    boolean known = c.songs.containsKey(id);
                    if (known) {
                        u.history.remove(id);
                        u.history.put(id, d);
                    }
                    results.add(obj("song_id", id, "code", known ? 1 : 0));
                }
            }
            return ok(obj("list", results));
        }), c);
        add(s, "playhistory/get", a.signedIn((r, u) -> {
            List<JsonObject> l = new ArrayList<>();
            u.history.forEach((id, d) -> {
                JsonObject song = c.song(id, u);
                JsonObject o = obj("song_id", id, "song_name", song.get("song_name"), "album_name", song.get("album_name"),
                        "singer_name", song.get("singer_name"), "is_vip_song", song.get("is_vip_song"), "album_id", song.get("album_id"),
                        "playable_code", song.get("playable_code"));
                o.add("operate_time", d.get("op_time"));
                o.add("action_type", d.get("action_type"));
                o.add("play_count", d.get("play_count"));
                l.add(0, o);
            });
            return ok(obj("songs", Catalogue.array(l), "bp", String.valueOf(u.history.size())));
        }), c);

        // purchases (signed-in callers): made away from the TV, the catalogue user's songs and albums
        for (String p : new String[] {"asset/purchased/songs", "asset/purchased/songsv2"}) {
            add(s, p, a.signedIn((r, u) -> ok(a.songPage(r, a.bought("songs"), u))), c);
        }
        for (String p : new String[] {"asset/purchased/albums", "asset/purchased/albumsv2"}) {
            add(s, p, a.signedIn((r, u) -> ok(Catalogue.page(a.bought("albums").stream().map(c::album).collect(Collectors.toList()),
                    r.num("page", 1), r.num("size", 20)))), c);
        }
        for (String p : new String[] {"asset/purchased/mvs", "program/list", "longaudio/resource"}) {
            add(s, p, r -> ok(Catalogue.page(List.of(), r.num("page", 1), r.num("size", 20))), c);
        }
        add(s, "asset/purchased/summary", a.signedIn((r, u) -> {
            JsonObject none = obj("total", "0", "pic", "");
            return ok(obj("songs", obj("total", String.valueOf(a.bought("songs").size()), "pic", ""),
                    "albums", obj("total", String.valueOf(a.bought("albums").size()), "pic", ""), "mvs", none, "programs", none));
        }), c);

        // MVs
        add(s, "mv/info", r -> a.known(c.mvs, r.str("mv_id"), id -> ok(c.mv(id))), c);
        add(s, "mv/infos", r -> ok(Catalogue.page(a.mvs(a.ids(r, "mvs_id")), 1, 1000)), c);
        add(s, "mv/top", r -> ok(a.mvPage(r, new ArrayList<>(c.mvs.keySet()))), c);
        add(s, "mv/category/list", r -> ok(obj("list", c.data.getAsJsonArray("mvCategories"))), c);
        add(s, "mv/category/mv", r -> ok(a.mvPage(r, c.mvs.keySet().stream().filter(id -> r.str("category_id").isEmpty()
                || Catalogue.has(c.mvs.get(id).getAsJsonArray("categories"), r.str("category_id"))).collect(Collectors.toList()))), c);
        add(s, "mv/search", r -> ok(a.mvPage(r, a.mvSearch(r.str("keyword")))), c);
        add(s, "mv/live/tme", r -> ok(a.mvPage(r, c.mvs.keySet().stream().filter(id -> c.mvs.get(id).has("live")).collect(Collectors.toList()))), c);
        add(s, "mv/url", r -> a.known(c.mvs, r.str("mv_id"), id -> ok(a.mvUrl(id, a.user(r), false))), c);
        add(s, "mv/trialv2", r -> a.known(c.mvs, r.str("mv_id"), id -> ok(a.mvUrl(id, a.user(r), true))), c);
        // the SDK's MV player asks here by MV id too (then mv/url with the same id)
        add(s, "accompany/mv", r -> c.mvs.containsKey(r.str("accompany_id")) ? ok(c.mv(r.str("accompany_id"))) : a.known(c.accs, r.str("accompany_id"), id -> {
            String mv = c.songs.get(c.accs.get(id).get("song_id").getAsString()).has("mv_id")
                    ? c.songs.get(c.accs.get(id).get("song_id").getAsString()).get("mv_id").getAsString() : null;
            return mv == null ? err(UNKNOWN_ID, "no mv for this accompaniment") : ok(c.mv(mv));
        }), c);

        // accompaniments (KTV)
        add(s, "accompany/category/list", r -> ok(obj("groups", a.accGroups())), c);
        add(s, "accompany/category/info", r -> {
            for (JsonElement g : a.accGroups()) {
                for (JsonElement cat : g.getAsJsonObject().getAsJsonArray("categories")) {
                    if (cat.getAsJsonObject().get("category_id").getAsString().equals(r.str("category_id"))) {
                        return ok(cat);
                    }
                }
            }
            return err(UNKNOWN_ID, "no such category");
        }, c);
        add(s, "accompany/category/song", r -> ok(a.accPage(r, a.accIdsIn(r.str("category_id")), a.user(r))), c);
        add(s, "accompany/theme/list", r -> {
            JsonArray l = new JsonArray();
            c.data.getAsJsonArray("accThemes").forEach(t -> {
                JsonObject o = t.getAsJsonObject().deepCopy();
                o.addProperty("category_img", Catalogue.img("theme", o.get("category_id").getAsString()));
                l.add(o);
            });
            return ok(obj("list", l));
        }, c);
        add(s, "accompany/theme/song", r -> ok(a.accPage(r, a.accIdsIn(r.str("theme_id")), a.user(r))), c);
        add(s, "accompany/top/list", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : c.data.getAsJsonArray("accTopGroups")) {
                JsonArray cats = new JsonArray();
                g.getAsJsonObject().getAsJsonArray("list").forEach(t -> cats.add(obj("category_id", t.getAsJsonObject().get("top_id").getAsString(),
                        "category_name", t.getAsJsonObject().get("top_name").getAsString(),
                        "category_img", Catalogue.img("acctop", t.getAsJsonObject().get("top_id").getAsString()))));
                groups.add(obj("group_id", g.getAsJsonObject().get("group_id").getAsString(),
                        "group_name", g.getAsJsonObject().get("group_name").getAsString(), "categories", cats));
            }
            return ok(obj("list", groups));
        }, c);
        add(s, "accompany/top/song", r -> a.known(c.accTops, r.str("top_id"), id ->
                ok(a.accPage(r, Catalogue.ids(c.accTops.get(id).getAsJsonArray("songs")), a.user(r)))), c);
        StubServer.Route byHot = r -> ok(a.accPage(r, c.accs.keySet().stream()
                .sorted(Comparator.comparingInt((String id) -> -c.accs.get(id).get("hot").getAsInt())).collect(Collectors.toList()), a.user(r)));
        add(s, "accompany/awesome/top", byHot, c);
        add(s, "accompany/awesome/personal", byHot, c);
        add(s, "accompany/singer/list", r -> ok(Catalogue.page(c.singers.keySet().stream().filter(id -> !a.accIdsOfSinger(id).isEmpty()
                && a.singerFilter(r, id)).map(c::singer).collect(Collectors.toList()), r.num("page", 1), r.num("size", 100))), c);
        add(s, "accompany/singer/song", r -> a.known(c.singers, r.str("singer_id"), id -> ok(a.accPage(r, a.accIdsOfSinger(id), a.user(r)))), c);
        add(s, "accompany/info", r -> a.known(c.accs, r.str("accompany_id"), id -> ok(c.acc(id, a.user(r)))), c);
        add(s, "song/accompany", r -> a.known(c.songs, r.str("song_id"), id -> c.songs.get(id).has("acc_id")
                ? ok(obj("song_id", id, "accompaniment", c.acc(c.songs.get(id).get("acc_id").getAsString(), a.user(r))))
                : err(UNKNOWN_ID, "no accompaniment for this song")), c);
        add(s, "accompany/search/song", r -> ok(a.accPage(r, a.accSearch(r.str("keyword")), a.user(r))), c);
        add(s, "search/accompany", r -> ok(a.accPage(r, a.accSearch(r.str("keyword")), a.user(r))), c);
        add(s, "accompany/newsearch/song", r -> ok(a.accPage(r, a.accSearch(r.str("keyword")), a.user(r))), c);
        add(s, "accompany/search/tips", r -> ok(obj("tips", Catalogue.strings(a.tips(r.str("keyword"),
                c.accs.values().stream().map(x -> x.get("song_id").getAsString()).collect(Collectors.toList()))))), c);
        add(s, "search/hot_tab/accompany", r -> ok(obj("list", c.data.getAsJsonArray("hotKeywords"))), c);
        add(s, "accompany/free/top/list", r -> ok(obj("list", new JsonArray())), c);
        add(s, "accompany/free/top/song", r -> ok(Catalogue.page(List.of(), 1, 20)), c);
        add(s, "accompany/free/info", r -> ok(obj("acc_id", "", "free_token", "", "free_token_expire", "", "free_num", 0)), c);
        StubServer.Route accUrl = r -> a.known(c.accs, r.str("accompany_id"), id -> {
            JsonObject song = c.songs.get(c.accs.get(id).get("song_id").getAsString());
            User u = a.user(r);
            return Catalogue.playable(song, u) != 0 ? err(vipOnly(u), "VIP only") : ok(a.accUrl(id));
        });
        add(s, "accompany/url", accUrl, c);
        add(s, "accompany/hq/url", accUrl, c);
        add(s, "accompany/free/url", accUrl, c);
        add(s, "accompany/free/song/url", accUrl, c);
        add(s, "accompany/lyric", r -> a.known(c.accs, r.str("accompany_id"), id ->
                ok(obj("krc_id", Math.abs(id.hashCode()), "format", "krc", "lyric", a.packedLyric(id), "adjust", 0))), c);
        // every catalogue song is sung by one voice: no duet roles or segments
        add(s, "accompany/krc/segment", r -> a.known(c.accs, r.str("accompany_id"), id ->
                ok(obj("acc_id", id, "roles", new JsonArray(), "segments", new JsonArray()))), c);
        add(s, "accompany/songpitch", r -> a.known(c.accs, r.str("accompany_id"), id -> {
            String text = Media.pitchText(c.lyric(id));
            return ok(obj("md5", Integer.toHexString(text.hashCode()), "offset", 0, "type", 1, "pitch", Media.packPitch(text, c.data.get("pitchKey").getAsString())));
        }), c);

        // sung works: kept for the user who uploaded them; their audio is the accompaniment's tone
        add(s, "accompany/opus/upload", a.signedIn((r, u) -> {
            if (!c.accs.containsKey(r.str("accompany_id"))) {
                return err(UNKNOWN_ID, "no such accompaniment");
            }
            String id = "o" + (u.opus.size() + 1) + "-" + Long.toHexString(System.nanoTime());
            JsonObject acc = c.acc(r.str("accompany_id"), u);
            u.opus.put(id, obj("opus_id", id, "opus_name", r.str("opus_name").isEmpty() ? acc.get("song_name").getAsString() : r.str("opus_name"),
                    "opus_hash", r.str("opus_hash"), "accompany_id", r.str("accompany_id"), "album_img", acc.get("album_img").getAsString(),
                    "duration", r.num("duration", 0), "is_private", r.num("is_private", 0), "listen_num", 0,
                    "score", r.num("score", 0), "average_score", r.num("average_score", 0), "grade", r.str("grade"),
                    "create_time", Catalogue.time(System.currentTimeMillis()), "player_id", u.id,
                    "nick_name", c.data.getAsJsonObject("user").get("nick_name").getAsString()));
            return ok(obj("opus_id", id, "upload_token", "stub-upload", "key", id));
        }), c);
        add(s, "accompany/opus/list", a.signedIn((r, u) -> ok(Catalogue.page(new ArrayList<>(u.opus.values()), r.num("page", 1), r.num("size", 20)))), c);
        add(s, "accompany/opus/info", a.signedIn((r, u) -> a.known(u.opus, r.str("opus_id"), id -> ok(u.opus.get(id)))), c);
        add(s, "accompany/opus/url", a.signedIn((r, u) -> a.known(u.opus, r.str("opus_id"), id -> ok(obj("opus_id", id,
                "url", Catalogue.MEDIA + "acc/" + u.opus.get(id).get("accompany_id").getAsString() + ".wav")))), c);
        add(s, "accompany/opus/share", a.signedIn((r, u) -> a.known(u.opus, r.str("opus_id"), id -> ok(obj("opus_id", id,
                "qrcode", "http://share.example/opus?id=" + id)))), c);
        add(s, "accompany/opus/del", a.signedIn((r, u) -> a.known(u.opus, r.str("opus_id"), id -> {
            u.opus.remove(id);
            return ok(null);
        })), c);
        add(s, "accompany/opus/toplist", r -> ok(obj("page", r.num("page", 1), "pagesize", r.num("size", 20), "opuses", new JsonArray())), c);
        add(s, "accompany/opus/toplist/acc", r -> ok(obj("opuses", new JsonArray(), "index", "0", "page", 1, "pagesize", 20)), c);

        // sign-in, user, device
        s.sdk("user/qrcode/get", r -> {
            String ticket = c.newTicket();
            return ok(obj("qrcode", "http://qrlogin.example/login?ticket=" + ticket, "ticket", ticket));
        });
        s.sdk("wechat/qrcodeget", r -> {
            String ticket = c.newTicket();
            return ok(obj("qrcode", "http://qrlogin.example/wechat?ticket=" + ticket, "ticket", ticket));
        });
        StubServer.Route qrAuth = r -> {
            String token = c.tickets.get(r.str("ticket"));
            if (token == null) {
                return err(UNKNOWN_ID, "no such login code");
            }
            if (token.isEmpty()) {
                return err(QR_NOT_SCANNED, "not scanned yet");
            }
            if (c.user(token) == null) {
                return err(QR_EXPIRED, "login code used up");
            }
            return ok(obj("userid", c.user(token).id, "token", token, "expire_time", System.currentTimeMillis() / 1000 + 30 * 86400));
        };
        s.sdk("user/qrcode/auth", qrAuth);
        s.sdk("wechat/qrcodeauth", qrAuth);
        add(s, "user/info", a.signedIn((r, u) -> ok(a.userInfo(u))), c);
        add(s, "vip/client/ssov2/userinfo", a.signedIn((r, u) -> ok(a.userInfo(u))), c);
        add(s, "vip/ksing/info", a.signedIn((r, u) -> ok(obj("is_vip", u.vip(), "vip_end_time", u.vip() ? Catalogue.time(u.vipUntil) : ""))), c);
        s.sdk("user/logout", r -> {
            c.logout(a.user(r));
            return ok(null);
        });
        add(s, "user/refresh/tokenv2", a.signedIn((r, u) -> ok(obj("userid", u.id, "token", u.token,
                "expire_time", System.currentTimeMillis() / 1000 + 30 * 86400, "refresh", 1))), c);
        add(s, "user/ip", r -> ok(obj("kg_user_ip", "127.0.0.1", "area", "local")), c);
        add(s, "user/bind/info", r -> ok(obj("uuid", r.str("uuid"), "user_id", "", "bind", 0)), c);
        add(s, "user/bind/token", a.signedIn((r, u) -> ok(null)), c);
        add(s, "user/superktv/token", a.signedIn((r, u) -> ok(obj("kugou_user_id", u.id, "kugou_token", u.token))), c);
        add(s, "user/feedback/qrcode", r -> ok(obj("qrcode", "http://qrlogin.example/feedback")), c);
        add(s, "user/wechat/authorize", r -> err(QR_NOT_SCANNED, "not confirmed"), c);
        add(s, "user/exchange/userv2", r -> err(STALE_TOKEN, "no such user to exchange"), c);
        add(s, "user/exchange/token", r -> err(STALE_TOKEN, "no such user to exchange"), c);
        add(s, "wechat/tokenget", r -> ok(obj("access_token", "stub-wxa-token", "expire_time", System.currentTimeMillis() / 1000 + 7200)), c);
        add(s, "device/activation", r -> ok(null), c);
        add(s, "device/activation/report", r -> ok(obj("report_time", Catalogue.time(System.currentTimeMillis()))), c);
        add(s, "device/status", r -> ok(obj("status", 1, "allow_download", 1, "msg", "")), c);
        add(s, "device/renewuse", r -> ok(obj("expire_time", "", "use_date", "", "times", 0, "use_status", 0)), c);
        add(s, "sdk/auth", r -> ok(obj("status", 1, "msg", "")), c);
        add(s, "config/vip/interests", r -> {
            JsonObject item = obj("version", 1, "try_time", 10);
            JsonObject global = obj("version", 1, "quality", Catalogue.strings(List.of("ld", "sd")), "vip_type", new JsonArray());
            return ok(obj("try_play", obj("anonymous", item, "vip", item), "mv", obj("global", global, "mvs", new JsonArray()),
                    "live", obj("global", global, "lives", new JsonArray())));
        }, c);
        add(s, "monitor/listen", r -> ok(null), c);
        add(s, "monitor/delay", r -> ok(null), c);
        add(s, "give/common/code", r -> err(UNKNOWN_ID, "no such code"), c);

        // VIP billing seen by the SDK: the buy page and the latest order
        add(s, "vip/client/ssov2/getbuypage", r -> ok(obj("page", "http://qrlogin.example/buy", "sale",
                obj("desc", "", "pic", "", "sale", 0))), c);
        add(s, "vip/client/ssov2/getrecent", a.signedIn((r, u) -> err(UNKNOWN_ID, "no order")), c);

        // parts of the catalogue this one doesn't have: empty answers of the right shape
        for (String p : new String[] {"rigion/diyindex", "rigion/oldman/index", "region/vip_music_tag", "sound/effect"}) {
            add(s, p, emptyList, c);
        }
        for (String p : new String[] {"rigion/diymore", "child/home", "rigion/diyhome", "rigion/home", "live/program/list"}) {
            add(s, p, emptyList, c);
        }
        add(s, "child/resource", r -> ok(obj("type", 0, "total", 0, "page", 1, "pagesize", r.num("size", 20), "lists", new JsonArray())), c);
        add(s, "program/infos", r -> ok(Catalogue.page(List.of(), 1, 20)), c);
        add(s, "program/version", r -> ok(obj("program_id", "", "version", 0)), c);
        add(s, "program/collect", r -> ok(obj("program_id", "", "version", 0)), c);
        add(s, "program/cancel", r -> ok(obj("program_id", "", "version", 0)), c);
        add(s, "longaudio/free/home", r -> ok(obj("groups", new JsonArray())), c);
        add(s, "video/teaching", r -> ok(obj("page", r.num("page", 1), "pagesize", r.num("size", 20), "video_infos", new JsonArray())), c);
        for (String p : new String[] {"live/room/info", "live/room/status", "live/room/urlv2", "video/teaching/url"}) {
            add(s, p, r -> err(UNKNOWN_ID, "no such room or video"), c);
        }

        // outside /v2/: the ack gateway (keeps the built-in config), message detect, opus upload service
        s.app("@serveraddr.service.example/", r -> obj("status", 1, "error_code", 0, "isp", 0, "area", 0, "data", "", "url_host_map", ""));
        s.app("detect/app", r -> ok(obj("errcode", 0, "status", 1, "error", "")));
        // the upload service a sung work's file goes to (app/upload/UploadClient): takes the parts, keeps nothing
        s.app("@upload-service.example/v2/authorization", r -> ok(obj("authorization", "stub-upload")));
        s.app("multipart/initiate", r -> ok(obj("upload_id", "u" + System.nanoTime(), "external_host", r.hostHeader, "authorization", "stub-upload")));
        s.app("multipart/upload", r -> ok(obj("upload_id", r.str("upload_id"), "authorization", "stub-upload",
                "part_number", r.num("partnumber", 1), "etag", Integer.toHexString(java.util.Arrays.hashCode(r.raw)))));
        s.app("multipart/query/partnumber", r -> ok(obj("upload_id", r.str("upload_id"), "authorization", "stub-upload", "part_number", 0, "etag", "")));
        s.app("multipart/complete", r -> ok(obj("key", r.str("filename"), "hash", r.str("filename"), "url", "")));
        s.app("multipart/query", r -> ok(obj("key", r.str("filename"), "state", 0)));
    }

    /** 200006 when nobody is signed in, else 200007 (no right: needs VIP). */
    private static int vipOnly(User u) {
        return u == null ? NOT_SIGNED_IN : NO_RIGHT;
    }

    private void toggle(List<String> list, String id, int cmd) {
        list.remove(id);
        if (cmd == 1) {
            list.add(0, id);
        }
    }

    private boolean singerFilter(Req r, String id) {
        JsonObject s = c.singers.get(id);
        for (String k : new String[] {"area", "type", "initial"}) {
            String want = r.str(k);
            if (!want.isEmpty() && !want.equals("0") && !want.equalsIgnoreCase("all") && !want.equalsIgnoreCase(s.get(k).getAsString())) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> playlistsIn(String category) {
        return c.playlists.keySet().stream().filter(id -> category.isEmpty()
                || Catalogue.has(c.playlists.get(id).getAsJsonArray("categories"), category)).map(c::playlist).collect(Collectors.toList());
    }

    private JsonObject playlistPage(Req r, String category) {
        return Catalogue.page(playlistsIn(category), r.num("page", 1), r.num("size", 20), "playlists");
    }

    private List<JsonObject> albumSearch(String k) {
        return c.albums.keySet().stream().filter(id -> Catalogue.matches(k, c.albums.get(id).get("album_name").getAsString(),
                c.singers.get(c.albums.get(id).get("singer_id").getAsString()).get("singer_name").getAsString()))
                .map(c::album).collect(Collectors.toList());
    }

    private List<JsonObject> playlistSearch(String k) {
        return c.playlists.keySet().stream().filter(id -> Catalogue.matches(k, c.playlists.get(id).get("playlist_name").getAsString()))
                .map(c::playlist).collect(Collectors.toList());
    }

    private List<String> mvSearch(String k) {
        return c.mvs.keySet().stream().filter(id -> c.songMatches(c.mvs.get(id).get("song_id").getAsString(), k)).collect(Collectors.toList());
    }

    /** Names of the songs whose name starts with the keyword (any word of it), as typed so far. */
    private List<String> tips(String keyword, java.util.Collection<String> songIds) {
        String k = keyword.trim().toLowerCase(java.util.Locale.ROOT);
        List<String> l = new ArrayList<>();
        for (String id : songIds) {
            String name = c.songs.get(id).get("song_name").getAsString();
            if (!k.isEmpty() && name.toLowerCase(java.util.Locale.ROOT).contains(k) && !l.contains(name)) {
                l.add(name);
            }
        }
        return l;
    }

    private JsonArray accGroups() {
        JsonArray groups = c.data.getAsJsonArray("accCategoryGroups").deepCopy();
        groups.forEach(g -> g.getAsJsonObject().getAsJsonArray("categories").forEach(cat -> cat.getAsJsonObject()
                .addProperty("category_img", Catalogue.img("acccat", cat.getAsJsonObject().get("category_id").getAsString()))));
        return groups;
    }

    private JsonObject mvUrl(String id, User u, boolean trial) {
        JsonObject mv = c.mv(id);
        JsonObject song = c.songs.get(mv.get("song_id").getAsString());
        int code = trial ? 0 : Catalogue.playable(song, u);
        String url = code == 0 ? Catalogue.MEDIA + "mv/" + id + ".wav" : "";
        return obj("mv_id", id, "mv_name", mv.get("mv_name").getAsString(), "singer_name", mv.get("singer_name").getAsString(),
                "mv_img", mv.get("mv_img").getAsString(), "mv_url_ld", url, "mv_url_sd", url, "mv_url_hd", code == 0 && u != null && u.vip() ? url : "",
                "mv_url_fhd", "", "mv_url_q_hd", "", "playable_code", code);
    }
}
