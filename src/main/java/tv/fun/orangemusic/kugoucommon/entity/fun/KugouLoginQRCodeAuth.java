/*
 * Response to a QR authorisation, holding a user id, a token and a numeric expire value in private
 * fields behind getters and setters.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouLoginQRCodeAuth extends FunResponse<KugouLoginQRCodeAuth.Data> {

    public static class Data {
        private String userid;
        private String token;
        /**
         * A long with no unit stated here; it stays 0 when never set.
         */
        private long expire;

        public long getExpire() {
            return expire;
        }

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "userid='" + userid + '\'' +
                    ", token='" + token + '\'' +
                    ", expire=" + expire +
                    '}';
        }
    }
}
