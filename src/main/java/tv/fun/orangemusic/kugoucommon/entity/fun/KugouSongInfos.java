/*
 * Response whose data is a list of songs. Each SongInfo carries album, singer and song ids, four
 * album image references, names, language and a topic link as strings, plus four int codes.
 * SongInfo is an inner class, not static, so each instance keeps a reference to the KugouSongInfos
 * it came from and can only be built by hand with outer.new SongInfo(). The accessors only copy
 * values in and out; nothing is parsed or checked.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.util.List;

public class KugouSongInfos extends FunResponse<KugouSongInfos.Data> {

    public static class Data {
        /**
         * Null until set; getSongs hands back this same list, so edits a caller makes change the
         * stored data.
         */
        private List<SongInfo> songs;

        public List<SongInfo> getSongs() {
            return songs;
        }

        public void setSongs(List<SongInfo> songs) {
            this.songs = songs;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "songs=" + songs +
                    '}';
        }
    }

    /**
     * Not static, unlike Data, so it cannot be created without an enclosing KugouSongInfos.
     */
    public class SongInfo {
        /**
         * album_id, mv_id, singer_id and song_id are strings, so leading zeros and non-numeric
         * forms are kept and comparison is by text.
         */
        private String album_id;
        private String album_img;
        /**
         * Four album image fields sit side by side (plain, medium, mini and small); the class
         * picks none of them, so callers choose which one to show.
         */
        private String album_img_medium;
        private String album_img_mini;
        private String album_img_small;
        private String album_name;
        /**
         * has_accompany, is_vip_song, playable_code and try_playable stay raw ints. Unlike the
         * is_vip() helper in the user info types, there is no boolean view here, so callers decide
         * which values count as true.
         */
        private int has_accompany;
        private int is_vip_song;
        private String language;
        private String mv_id;
        private int playable_code;
        private String singer_id;
        private String singer_img;
        private String song_id;
        private String song_name;
        private String topic_url;
        private int try_playable;

        /**
         * The getters below return values exactly as stored; string getters return null for fields
         * the response lacked.
         */
        public String getAlbum_id() {
            return album_id;
        }

        public String getAlbum_img() {
            return album_img;
        }

        public String getAlbum_img_medium() {
            return album_img_medium;
        }

        public String getAlbum_img_mini() {
            return album_img_mini;
        }

        public String getAlbum_img_small() {
            return album_img_small;
        }

        public String getAlbum_name() {
            return album_name;
        }

        /**
         * Returns the raw int, which is 0 when unset.
         */
        public int getHas_accompany() {
            return has_accompany;
        }

        public int getIs_vip_song() {
            return is_vip_song;
        }

        public String getLanguage() {
            return language;
        }

        public String getMv_id() {
            return mv_id;
        }

        public int getPlayable_code() {
            return playable_code;
        }

        public String getSinger_id() {
            return singer_id;
        }

        public String getSinger_img() {
            return singer_img;
        }

        public String getSong_id() {
            return song_id;
        }

        public String getSong_name() {
            return song_name;
        }

        public String getTopic_url() {
            return topic_url;
        }

        public int getTry_playable() {
            return try_playable;
        }

        /**
         * The setters only assign; none of them validates or trims its input.
         */
        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public void setAlbum_img(String album_img) {
            this.album_img = album_img;
        }

        public void setAlbum_img_medium(String album_img_medium) {
            this.album_img_medium = album_img_medium;
        }

        public void setAlbum_img_mini(String album_img_mini) {
            this.album_img_mini = album_img_mini;
        }

        public void setAlbum_img_small(String album_img_small) {
            this.album_img_small = album_img_small;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public void setHas_accompany(int has_accompany) {
            this.has_accompany = has_accompany;
        }

        public void setIs_vip_song(int is_vip_song) {
            this.is_vip_song = is_vip_song;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMv_id(String mv_id) {
            this.mv_id = mv_id;
        }

        public void setPlayable_code(int playable_code) {
            this.playable_code = playable_code;
        }

        public void setSinger_id(String singer_id) {
            this.singer_id = singer_id;
        }

        public void setSinger_img(String singer_img) {
            this.singer_img = singer_img;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public void setTopic_url(String topic_url) {
            this.topic_url = topic_url;
        }

        public void setTry_playable(int try_playable) {
            this.try_playable = try_playable;
        }

        /**
         * Prints all seventeen fields, but in a different order from their declarations, starting
         * with singer_img, so a log line does not follow the field list.
         */
        @Override
        public String toString() {
            return "SongInfo{" +
                    "singer_img='" + singer_img + '\'' +
                    ", album_img='" + album_img + '\'' +
                    ", album_img_mini='" + album_img_mini + '\'' +
                    ", album_img_small='" + album_img_small + '\'' +
                    ", album_img_medium='" + album_img_medium + '\'' +
                    ", language='" + language + '\'' +
                    ", is_vip_song=" + is_vip_song +
                    ", mv_id='" + mv_id + '\'' +
                    ", has_accompany=" + has_accompany +
                    ", song_id='" + song_id + '\'' +
                    ", song_name='" + song_name + '\'' +
                    ", singer_id='" + singer_id + '\'' +
                    ", album_id='" + album_id + '\'' +
                    ", album_name='" + album_name + '\'' +
                    ", playable_code=" + playable_code +
                    ", try_playable=" + try_playable +
                    ", topic_url='" + topic_url + '\'' +
                    '}';
        }
    }
}
