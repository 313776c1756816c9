/*
 * Response type whose Data payload reports the state of a purchase order: account id, bonus URL,
 * order code, payment gateway id, valid end time and a status string. All of these are private
 * fields reached only through getters and setters. The two constants give the status values
 * callers can compare getStatus() against.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouVipBuyOrderState extends FunResponse<KugouVipBuyOrderState.Data> {
    public static class Data {

        /**
         * Writing PAY_SUCCESS.equals(getStatus()) gives false rather than throwing when status is
         * null; any status other than these two values passes through unchanged.
         */
        public static final String PAY_SUCCESS = "success";
        public static final String PAY_PEND = "pend";

        private String accountId;
        private String bonusUrl;

        public String getAccountId() {
            return accountId;
        }

        public String getBonusUrl() {
            return bonusUrl;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPayGatewayId() {
            return payGatewayId;
        }

        public String getStatus() {
            return status;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        private String orderCode;
        private String payGatewayId;
        /**
         * Kept as text; nothing here parses it, so a caller that needs a time must parse it and
         * handle null.
         */
        private String validEndTime;
        private String status;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setBonusUrl(String bonusUrl) {
            this.bonusUrl = bonusUrl;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setPayGatewayId(String payGatewayId) {
            this.payGatewayId = payGatewayId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "accountId='" + accountId + '\'' +
                    ", bonusUrl='" + bonusUrl + '\'' +
                    ", orderCode='" + orderCode + '\'' +
                    ", validEndTime='" + validEndTime + '\'' +
                    ", status='" + status + '\'' +
                    ", payGatewayId='" + payGatewayId + '\'' +
                    '}';
        }
    }
}
