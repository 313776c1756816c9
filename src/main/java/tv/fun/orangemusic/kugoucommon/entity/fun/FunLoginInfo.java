/*
 * Response whose data describes a QR-code login: the code id, its login address and two
 * whole-number timing values. The getters and setters only read and write the public fields, so
 * direct field access and the accessors see the same state.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class FunLoginInfo extends FunResponse<FunLoginInfo.Data> {

    public static class Data {
        //二维码id
        public String rcode;
        /**
         * No unit is given for this value here, unlike delay below, so callers must not assume
         * seconds.
         */
        public int interval;
        //二维码过期时间 单位：秒
        public int delay;
        //二维码登录地址
        public String loginUrl;


        public int getDelay() {
            return delay;
        }

        public int getInterval() {
            return interval;
        }

        public String getLoginUrl() {
            return loginUrl;
        }

        public String getRcode() {
            return rcode;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }

        public void setRcode(String rcode) {
            this.rcode = rcode;
        }

        /**
         * Prints all four fields, including the login address, so logging this object shows it.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "rcode='" + rcode + '\'' +
                    ", interval=" + interval +
                    ", delay=" + delay +
                    ", loginUrl='" + loginUrl + '\'' +
                    '}';
        }
    }
}
