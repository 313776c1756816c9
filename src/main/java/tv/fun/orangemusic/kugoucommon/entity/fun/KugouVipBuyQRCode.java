/*
 * Response type whose Data payload carries an order code, a payment URL, a price and an icon. The
 * field names keep their underscores, which is why the accessors are named getOrder_code and
 * getPay_url.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

public class KugouVipBuyQRCode extends FunResponse<KugouVipBuyQRCode.Data> {
    public static class Data {
        public String icon;
        public String order_code;
        public String pay_url;
        /**
         * Price stays a String; any numeric use must parse it and cope with null or non-numeric
         * text.
         */
        public String price;

        public String getIcon() {
            return icon;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getPay_url() {
            return pay_url;
        }

        public String getPrice() {
            return price;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "order_code='" + order_code + '\'' +
                    ", pay_url='" + pay_url + '\'' +
                    ", price='" + price + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }
}
