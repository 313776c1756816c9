/*
 * Response type whose Data payload describes a purchase screen: a background image, a default
 * index, an interval, an order code, a service phone, a template and a list of packages. Each
 * package holds display text and images, a privilege type, a list of KugouCommodityData entries
 * and the id of the default commodity. Data and its package class only store values through plain
 * getters and setters and do no checks. An empty or absent list stays exactly as it was assigned,
 * null included.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.io.Serializable;
import java.util.List;

public class KugouVipBuyInfo extends FunResponse<KugouVipBuyInfo.Data> {
    public static class Data {
        /**
         * Not declared static, so each instance is tied to an enclosing Data; creating one by hand
         * needs an existing Data, as in data.new KugouVipPackageData().
         */
        public class KugouVipPackageData implements Serializable {
            public String adImg;
            public List<KugouCommodityData> commodities;
            public String defaultCommodityId;
            public String icon;
            public String packageName;
            /**
             * Private, unlike the other fields here, so code outside this class reaches it only
             * through getPrivilegeType and setPrivilegeType.
             */
            private String privilegeType;
            public String subtitle;

            public String getAdImg() {
                return adImg;
            }

            public List<KugouCommodityData> getCommodities() {
                return commodities;
            }

            public String getDefaultCommodityId() {
                return defaultCommodityId;
            }

            public String getIcon() {
                return icon;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getPrivilegeType() {
                return privilegeType;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public void setCommodities(List<KugouCommodityData> commodities) {
                this.commodities = commodities;
            }

            public void setDefaultCommodityId(String defaultCommodityId) {
                this.defaultCommodityId = defaultCommodityId;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setPrivilegeType(String privilegeType) {
                this.privilegeType = privilegeType;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }
        }

        public String bgImg;
        /**
         * Primitive int, so it reads 0 rather than null when it is never set; the same holds for
         * interval.
         */
        public int defaultIndex;
        public int interval;
        public String orderCode;
        public List<KugouVipPackageData> packages;
        public String servicePhone;
        public String template;

        public String getBgImg() {
            return bgImg;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getInterval() {
            return interval;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public List<KugouVipPackageData> getPackages() {
            return packages;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getTemplate() {
            return template;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setPackages(List<KugouVipPackageData> packages) {
            this.packages = packages;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        @Override
        public String toString() {
            // Packages print through List.toString, and KugouVipPackageData does not override
            // toString, so each package shows only its class name and hash code.
            return "Data{" +
                    "bgImg='" + bgImg + '\'' +
                    ", defaultIndex=" + defaultIndex +
                    ", interval=" + interval +
                    ", orderCode='" + orderCode + '\'' +
                    ", packages=" + packages +
                    ", servicePhone='" + servicePhone + '\'' +
                    ", template='" + template + '\'' +
                    '}';
        }
    }
}
