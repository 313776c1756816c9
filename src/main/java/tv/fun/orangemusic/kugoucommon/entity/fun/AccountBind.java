/*
 * Response type whose data payload carries an account id and whether that account is bound, with
 * success checks inherited from FunResponse.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class AccountBind extends FunResponse<AccountBind.Data> {
    public static class Data {
        public String accountId;
        public boolean isBind;

        @Override
        public String toString() {
            return "Data{" +
                    "accountId='" + accountId + '\'' +
                    ", isBind=" + isBind +
                    '}';
        }
    }
}
