/*
 * Response carrying a login ticket and a QR code value as strings; FunResponse.toString prints
 * this Data through the toString below.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouLoginQRCode extends FunResponse<KugouLoginQRCode.Data>{

    public static class Data {
        public String ticket;
        public String qrcode;

        public String getQrcode() {
            return qrcode;
        }

        public String getTicket() {
            return ticket;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "ticket='" + ticket + '\'' +
                    ", qrcode='" + qrcode + '\'' +
                    '}';
        }
    }
}
