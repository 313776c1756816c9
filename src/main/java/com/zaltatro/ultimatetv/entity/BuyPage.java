/*
 * Carries a purchase page reference and its attached promotion, parsed by Gson from a JSON object
 * with a "page" string and a "sale" object. The nested SaleInfo holds a description, a picture URL
 * and an integer goods-type id, each mapped from a key equal to its field name. Neither class
 * implements Serializable.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class BuyPage {

    /**
     * 商品页面ID
     */
    public String page;

    /**
     * 促销信息
     */
    @SerializedName("sale")
    public SaleInfo saleInfo;

    public String getPage() {
        return page;
    }

    public SaleInfo getSaleInfo() {
        return saleInfo;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSaleInfo(SaleInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    @Override
    public String toString() {
        return "BuyPage{" +
                "page='" + page + '\'' +
                ", saleInfo=" + saleInfo +
                '}';
    }

    public static class SaleInfo {
        /**
         * 描述信息
         */
        public String desc;

        /**
         * 对应商品图片的url
         */
        public String pic;

        /**
         * 对应商品类型ID
         */
        public int sale;

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public int getSale() {
            return sale;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSale(int sale) {
            this.sale = sale;
        }

        @Override
        public String toString() {
            return "SaleInfo{" +
                    "sale=" + sale +
                    ", pic='" + pic + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
