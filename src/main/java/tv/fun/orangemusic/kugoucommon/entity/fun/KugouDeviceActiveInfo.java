/*
 * Response whose data holds one activation date, kept as the raw string and exposed only through
 * its getter and setter.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouDeviceActiveInfo extends FunResponse<KugouDeviceActiveInfo.Data> {
    public static class Data{
        /** 激活时间 */
        private String activation_date;

        public String getActivation_date() {
            return activation_date;
        }

        public void setActivation_date(String activation_date) {
            this.activation_date = activation_date;
        }
    }
}
