/*
 * Holds the configuration reply: a wrapper whose single data object carries a flat set of
 * settings, filled by a json parser through the field names and read only through getters. Nothing
 * here checks or converts a value. Each getter returns what was parsed, or the Java default when a
 * key was absent.
 */
package tv.fun.orange.common.config.bean;

/**
 * The app configuration the server pushes; CommonConfig.applyConfig reads its data.
 */
public class OrangeConfig {
    /**
     * Stays null when the reply has no data object, so callers of getData must check it before
     * reading any setting.
     */
    private DetailData data;

    public DetailData getData() {
        return data;
    }

    /**
     * Field names follow the server's json keys. Flags the server sends as text stay Strings.
     */
    public static class DetailData {
        /**
         * The only long setting. Every other numeric setting here is an int.
         */
        private long home_refresh_delay;
        private int pop_times;
        private String pop_title;
        /**
         * An int setting missing from the json reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        private int show_ad;
        /**
         * A String setting missing from the json reads as null, so compare from a literal or check
         * for null first.
         */
        private String autoplay_forbid_region;
        private String need_pause_region;
        private int brand_id;
        private String brand_name;
        private int brand_type;
        private String brand_identify;
        private int brand_sn;
        private int pause_mode;
        private int p2p_cache_mode;
        /**
         * Kept as text. Any numeric use must parse it and handle null or malformed text.
         */
        private String pause_time;
        private String bg_img;
        private String bg_color;
        private int view_path_enable;
        private String view_path_text;
        private String view_path_image;
        /**
         * Like ad_refresh_enable and logo_ad_enable, this on/off flag is text, while
         * view_path_enable, media_phone_enable, vip_receive_enable and media_vip_enable are ints.
         * Each flag must be tested in its own form.
         */
        private String qrcode_enable;
        private String qrcode_url;
        private String search_ad_img;
        private String home_ad_img;
        private int show_miniapp_ad;
        private String ad_refresh_enable;
        /**
         * Text like pause_time: parse it before any numeric use, and handle the null or bad-text
         * case.
         */
        private String ad_refresh_time;
        private String logo_ad_enable;
        private int ad_game_video;
        private int float_msg_time;
        private int vip_buy_type;
        private String media_phone_url;
        private int media_phone_enable;
        private int vip_receive_enable;
        private String vip_funshion_url;
        private int media_vip_enable;
        private int home_mode;
        private int auto_full_screen_time;
        /**
         * Comes from the server, unlike BuildFlags.isFirstPlayUseCdn, which always returns false
         * in this build.
         */
        private int first_play_use_cdn;
        private int preload_before_play;

        /**
         * There are no setters, so these fields get their values only from the parser matching
         * their names. Renaming a field silently leaves it at its default.
         */
        public long getHome_refresh_delay() {
            return home_refresh_delay;
        }

        public int getPop_times() {
            return pop_times;
        }

        public String getPop_title() {
            return pop_title;
        }

        public int getShow_ad() {
            return show_ad;
        }

        public String getAutoplay_forbid_region() {
            return autoplay_forbid_region;
        }

        public String getNeed_pause_region() {
            return need_pause_region;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getBrand_type() {
            return brand_type;
        }

        public String getBrand_identify() {
            return brand_identify;
        }

        public int getBrand_sn() {
            return brand_sn;
        }

        public int getPause_mode() {
            return pause_mode;
        }

        public int getP2p_cache_mode() {
            return p2p_cache_mode;
        }

        public String getPause_time() {
            return pause_time;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getBg_color() {
            return bg_color;
        }

        public int getView_path_enable() {
            return view_path_enable;
        }

        public String getView_path_text() {
            return view_path_text;
        }

        public String getView_path_image() {
            return view_path_image;
        }

        public String getQrcode_enable() {
            return qrcode_enable;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public String getSearch_ad_img() {
            return search_ad_img;
        }

        public String getHome_ad_img() {
            return home_ad_img;
        }

        public int getShow_miniapp_ad() {
            return show_miniapp_ad;
        }

        public String getAd_refresh_enable() {
            return ad_refresh_enable;
        }

        public String getAd_refresh_time() {
            return ad_refresh_time;
        }

        public String getLogo_ad_enable() {
            return logo_ad_enable;
        }

        public int getAd_game_video() {
            return ad_game_video;
        }

        public int getFloat_msg_time() {
            return float_msg_time;
        }

        public int getVip_buy_type() {
            return vip_buy_type;
        }

        public String getMedia_phone_url() {
            return media_phone_url;
        }

        public int getMedia_phone_enable() {
            return media_phone_enable;
        }

        public int getVip_receive_enable() {
            return vip_receive_enable;
        }

        public String getVip_funshion_url() {
            return vip_funshion_url;
        }

        public int getMedia_vip_enable() {
            return media_vip_enable;
        }

        public int getHome_mode() {
            return home_mode;
        }

        public int getAuto_full_screen_time() {
            return auto_full_screen_time;
        }

        public int getFirst_play_use_cdn() {
            return first_play_use_cdn;
        }

        public int getPreload_before_play() {
            return preload_before_play;
        }
    }
}
