/*
 * Gson reads the whole config into nested static classes: try_play gives anonymous and vip items,
 * each with a version and trial seconds, while mv and live each give a global rule plus per-id
 * rules that list quality and vip_type strings.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VIP rights config: trial play lengths and the mv / live qualities that need a VIP type.
 */
public class VipInterestsConfig {

    @SerializedName("try_play")
    public TryPlay tryPlay;
    /**
     * Inside this file, Mv names the nested class below, not the package's top-level Mv entity,
     * because a member class shadows it.
     */
    public Mv mv;
    public Live live;

    public static class TryPlay {
        public Item anonymous;
        public Item vip;

        public static class Item {
            public int version;
            /**
             * Seconds.
             */
            @SerializedName("try_time")
            public int tryTime;
        }
    }

    public static class Mv {
        public Global global;
        @SerializedName("mvs")
        public List<Mvs> mvsList;

        public static class Global {
            public int version;
            @SerializedName("quality")
            public List<String> qualityList;
            @SerializedName("vip_type")
            public List<String> vipTypeList;
        }

        public static class Mvs {
            /**
             * Unannotated, so Gson reads the key mv_id as written.
             */
            public String mv_id;
            @SerializedName("quality")
            public List<String> qualityList;
            @SerializedName("vip_type")
            public List<String> vipTypeList;
        }
    }

    public static class Live {
        public Global global;
        @SerializedName("lives")
        public List<Lives> livesList;

        public static class Global {
            public int version;
            /**
             * Reads the key quality directly, the same key that Mv.Global maps into qualityList.
             */
            public List<String> quality;
            @SerializedName("vip_type")
            public List<String> vipTypeList;
        }

        public static class Lives {
            @SerializedName("program_id")
            public String programId;
            public List<String> quality;
            @SerializedName("vip_type")
            public List<String> vipTypeList;
        }
    }
}
