/*
 * Response whose data is a list of MV entries, each with ids, names, an image, an intro and a list
 * of tags. MvInfo and MvTag are inner classes, not static ones, so every MvInfo is tied to a
 * KugouMvInfos instance and every MvTag to an MvInfo. Built by hand, they need outer.new MvInfo()
 * and info.new MvTag(). Calling toString on the response walks Data, then each MvInfo, then each
 * tag.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.util.List;

public class KugouMvInfos extends FunResponse<KugouMvInfos.Data> {
    public static class Data {
        /**
         * Null until set; getMvInfos returns the stored list itself, so changes a caller makes
         * show up here.
         */
        private List<MvInfo> mvInfos;

        public List<MvInfo> getMvInfos() {
            return mvInfos;
        }

        public void setMvInfos(List<MvInfo> mvInfos) {
            this.mvInfos = mvInfos;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "mvInfos=" + mvInfos +
                    '}';
        }
    }

    /**
     * Not static, so each instance keeps a hidden reference to the KugouMvInfos it was created
     * from.
     */
    public class MvInfo {
        /**
         * song_id, mv_id, singer_id and accompany_id are ids kept as strings, so they compare as
         * text, not as numbers.
         */
        private String song_id;
        private String mv_id;
        private String mv_img;
        private String mv_name;
        private String singer_id;
        private String singer_name;
        private String author_name;
        private String accompany_id;
        private String intro;
        /**
         * Null when never set; toString then prints "tags=null".
         */
        private List<MvTag> tags;

        public String getAccompany_id() {
            return accompany_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getIntro() {
            return intro;
        }

        public String getMv_id() {
            return mv_id;
        }

        public String getMv_img() {
            return mv_img;
        }

        public String getMv_name() {
            return mv_name;
        }

        public String getSinger_id() {
            return singer_id;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getSong_id() {
            return song_id;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<MvTag> getTags() {
            return tags;
        }

        public void setAccompany_id(String accompany_id) {
            this.accompany_id = accompany_id;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMv_id(String mv_id) {
            this.mv_id = mv_id;
        }

        public void setMv_img(String mv_img) {
            this.mv_img = mv_img;
        }

        public void setMv_name(String mv_name) {
            this.mv_name = mv_name;
        }

        public void setSinger_id(String singer_id) {
            this.singer_id = singer_id;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public void setTags(List<MvTag> tags) {
            this.tags = tags;
        }

        /**
         * Prints every field, expanding tags through MvTag.toString.
         */
        @Override
        public String toString() {
            return "MvInfo{" +
                    "song_id='" + song_id + '\'' +
                    ", mv_id='" + mv_id + '\'' +
                    ", mv_img='" + mv_img + '\'' +
                    ", mv_name='" + mv_name + '\'' +
                    ", singer_id='" + singer_id + '\'' +
                    ", singer_name='" + singer_name + '\'' +
                    ", author_name='" + author_name + '\'' +
                    ", accompany_id='" + accompany_id + '\'' +
                    ", intro='" + intro + '\'' +
                    ", tags=" + tags +
                    '}';
        }

        /**
         * Nested inside MvInfo and also not static, so creating one needs an MvInfo instance.
         */
        public class MvTag {
            private String tag_id;
            private String parent_id;
            private String tag_name;

            public String getParent_id() {
                return parent_id;
            }

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            /**
             * Prints the three tag strings; parent_id is shown as stored and is never resolved to
             * another tag.
             */
            @Override
            public String toString() {
                return "MvTag{" +
                        "tag_id='" + tag_id + '\'' +
                        ", parent_id='" + parent_id + '\'' +
                        ", tag_name='" + tag_name + '\'' +
                        '}';
            }
        }
    }
}
