/*
 * Response with a user profile: id, nickname, image, a VIP flag held as an int and three VIP
 * end-time strings. Fields are public and mirrored by getters and setters, while is_vip() gives
 * the flag as a boolean.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouUserInfo extends FunResponse<KugouUserInfo.Data> {

    public static class Data {
        public String userid;
        public String nick_name;
        public String img;
        /**
         * Kept as an int so the raw value survives; read it as true or false through is_vip().
         */
        public int is_vip;
        /**
         * End times are stored as received text and nothing here parses or compares them, so any
         * expiry check has to parse them first.
         */
        public String vip_end_time;
        public String car_vip_end_time;
        public String svip_end_time;

        public String getCar_vip_end_time() {
            return car_vip_end_time;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSvip_end_time() {
            return svip_end_time;
        }

        public String getUserid() {
            return userid;
        }

        public String getVip_end_time() {
            return vip_end_time;
        }
        /**
         * Any non-zero value counts as VIP: 1, 2 or -1 all give true, and only 0 gives false. The
         * method shares the field's name, which Java allows because methods and fields live in
         * separate namespaces.
         */
        public boolean is_vip() {
            return is_vip != 0;
        }

        public void setCar_vip_end_time(String car_vip_end_time) {
            this.car_vip_end_time = car_vip_end_time;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSvip_end_time(String svip_end_time) {
            this.svip_end_time = svip_end_time;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVip_end_time(String vip_end_time) {
            this.vip_end_time = vip_end_time;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "userid='" + userid + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", img='" + img + '\'' +
                    ", is_vip=" + is_vip +
                    ", vip_end_time='" + vip_end_time + '\'' +
                    ", car_vip_end_time='" + car_vip_end_time + '\'' +
                    ", svip_end_time='" + svip_end_time + '\'' +
                    '}';
        }
    }
}
