/*
 * Same profile shape as KugouUserInfo without the car and super VIP end times: id, nickname,
 * image, an int VIP flag and one end-time string.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouUserKSongInfo extends FunResponse<KugouUserKSongInfo.Data> {
    public static class Data {
        public String userid;
        public String nick_name;
        public String img;
        public int is_vip;
        /**
         * Stored as received text and never parsed here.
         */
        public String vip_end_time;

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUserid() {
            return userid;
        }

        public String getVip_end_time() {
            return vip_end_time;
        }
        /**
         * True for any non-zero is_vip, such as 1 or 5, and false only for 0; an unset field reads
         * 0 and so gives false.
         */
        public boolean is_vip() {
            return is_vip != 0;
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

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVip_end_time(String vip_end_time) {
            this.vip_end_time = vip_end_time;
        }

        /**
         * Prints all five fields, with is_vip as its raw int rather than the boolean from
         * is_vip().
         */
        @Override
        public String toString() {
            return "Data{" +
                    "userid='" + userid + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", img='" + img + '\'' +
                    ", is_vip=" + is_vip +
                    ", vip_end_time='" + vip_end_time + '\'' +
                    '}';
        }
    }
}
