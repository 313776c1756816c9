/*
 * Response returned after a QR login is confirmed, carrying the account id, phone and token as
 * plain strings in public fields that the getters and setters also expose.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class FunLoginQRCodeAuth extends FunResponse<FunLoginQRCodeAuth.Data> {
    public static class Data {
        public String accountId;
        public String phone;
        public String token;

        public String getAccountId() {
            return accountId;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * FunResponse.toString reaches this through its data field, so logging the response prints
         * all three values in full.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "accountId='" + accountId + '\'' +
                    ", phone='" + phone + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
