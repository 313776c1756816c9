/*
 * Response giving play addresses for one song at three quality tiers, each as a URL and size pair.
 * It also holds a trial clip with its own URL, size and bounds, the length in seconds and a status
 * code. Fields are public and there are no accessors.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouSongPlayUrl extends FunResponse<KugouSongPlayUrl.Data>{

    /**
     * Full-song sizes are strings while try_size, try_begin and try_end are ints, so any
     * comparison across them needs parsing first; unset ints read as 0.
     */
    public static class Data{
        /** 歌曲id */
        public String song_id;
        /** 歌曲名称 */
        public String song_name;
        /** 歌手名称 */
        public String singer_name;
        /** 标准音质-播放地址 */
        public String song_url;
        /** 标准音质-大小 */
        public String song_size;
        /** 高品音质-播放地址 */
        public String song_url_hq;
        /** 高品音质-大小 */
        public String song_size_hq;
        /** 无损音质-播放地址 */
        public String song_url_sq;
        /** 无损音质-大小 */
        public String song_size_sq;
        /** 歌曲时长，单位秒 */
        public int duration;
        /** 标准试唱播放地址 */
        public String try_url;
        /** 标准试唱播放大小 */
        public int try_size;
        /** 标准试唱开始位置 */
        public int try_begin;
        /** 标准试唱结束位置 */
        public int try_end;
        /** 歌曲可播放状态码 */
        public int playable_code;

        /**
         * Prints every field, including all four play addresses.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "song_id='" + song_id + '\'' +
                    ", song_name='" + song_name + '\'' +
                    ", singer_name='" + singer_name + '\'' +
                    ", song_url='" + song_url + '\'' +
                    ", song_size='" + song_size + '\'' +
                    ", song_url_hq='" + song_url_hq + '\'' +
                    ", song_size_hq='" + song_size_hq + '\'' +
                    ", song_url_sq='" + song_url_sq + '\'' +
                    ", song_size_sq='" + song_size_sq + '\'' +
                    ", duration=" + duration +
                    ", try_url='" + try_url + '\'' +
                    ", try_size=" + try_size +
                    ", try_begin=" + try_begin +
                    ", try_end=" + try_end +
                    ", playable_code=" + playable_code +
                    '}';
        }
    }
}
