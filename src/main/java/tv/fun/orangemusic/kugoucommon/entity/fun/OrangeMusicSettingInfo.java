/*
 * Response type whose Data payload holds one MediaSetting with three MusicSetting lists: clarity,
 * eqMode and quality. The classes only store and print these values and do not choose or check any
 * entry. Empty or null lists pass through unchanged.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;

public class OrangeMusicSettingInfo extends FunResponse<OrangeMusicSettingInfo.Data> {
    public static class Data {
        /**
         * Not declared static, so a MediaSetting belongs to an enclosing Data; building one by
         * hand needs data.new MediaSetting().
         */
        public class MediaSetting {

            public List<MusicSetting> getClarity() {
                return clarity;
            }

            public List<MusicSetting> getEqMode() {
                return eqMode;
            }

            public List<MusicSetting> getQuality() {
                return quality;
            }

            public void setClarity(List<MusicSetting> clarity) {
                this.clarity = clarity;
            }

            public void setEqMode(List<MusicSetting> eqMode) {
                this.eqMode = eqMode;
            }

            public void setQuality(List<MusicSetting> quality) {
                this.quality = quality;
            }

            private List<MusicSetting> clarity;
            private List<MusicSetting> eqMode;
            private List<MusicSetting> quality;

            @Override
            public String toString() {
                // Each list prints through List.toString, which calls each MusicSetting's own
                // toString; a null list prints as null.
                return "MediaSetting{" +
                        "clarity=" + clarity +
                        ", eqMode=" + eqMode +
                        ", quality=" + quality +
                        '}';
            }
        }

        /**
         * Stays null until it is set, and toString then prints mediaSetting=null instead of
         * throwing.
         */
        public MediaSetting mediaSetting;

        public MediaSetting getMediaSetting() {
            return mediaSetting;
        }

        public void setMediaSetting(MediaSetting mediaSetting) {
            this.mediaSetting = mediaSetting;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "mediaSetting=" + mediaSetting +
                    '}';
        }
    }
}
