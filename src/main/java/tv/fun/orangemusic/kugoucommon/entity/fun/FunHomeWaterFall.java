/*
 * The parsed shape of the home waterfall reply: FunResponse's payload is Data, which nests the
 * media config that holds the recommended MediaExtend items.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Response of the home waterfall init call: the media config whose recommend list fills a floor.
 */
public class FunHomeWaterFall extends FunResponse<FunHomeWaterFall.Data> {

    public static class Data {
        /**
         * There is no setter; the value comes from the parsed reply and can be null, so callers
         * check it before reading recommend.
         */
        private MediaConfigEntity mediaConfig;

        public MediaConfigEntity getMediaConfig() {
            return mediaConfig;
        }

        public static class MediaConfigEntity {
            private List<MediaExtend> recommend;

            public List<MediaExtend> getRecommend() {
                return recommend;
            }
        }
    }
}
