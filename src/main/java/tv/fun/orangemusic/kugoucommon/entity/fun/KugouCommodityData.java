/*
 * One product entry with display texts, image references, prices and validity, all held as public
 * fields that getters and setters mirror. Nothing is computed and no field is checked. It
 * implements Serializable, so an instance can be written and read whole by Java serialization.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding or
 * removing a field changes it, and copies serialized before the change no longer read back.
 */
public class KugouCommodityData implements Serializable {
    /**
     * Unlike most fields here it carries no note; it is only stored, returned and printed.
     */
    public String background;
    //商品id
    public String commodityId;
    /**
     * Free text, stored exactly as received.
     */
    public String description;
    //推荐背景图
    public String adImg;
    //商品名称
    public String displayName;
    //标签图标
    public String icon;
    //价格图标
    public String priceIcon;
    //商品名称
    public String name;
    //支付方式
    public String payDesc;
    //商品原价
    public String price;
    //商品现价
    public String realPrice;
    //展示模板
    public String template;
    //商品类型
    public String type;
    //有效时间
    public int validTime;
    /**
     * Kept as text, while validTime beside it is an int, so the two cannot be compared without
     * parsing this one first.
     */
    public String validAmount;
    //商品折扣
    public String vipDiscount;

    /**
     * The getters and setters below read and write the same public fields, so callers may use
     * either path with identical results.
     */
    public String getAdImg() {
        return adImg;
    }

    public String getBackground() {
        return background;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceIcon() {
        return priceIcon;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getTemplate() {
        return template;
    }

    public String getType() {
        return type;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public int getValidTime() {
        return validTime;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceIcon(String priceIcon) {
        this.priceIcon = priceIcon;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    /**
     * Lists all sixteen fields in declaration order, each string quoted; an unset field prints as
     * null.
     */
    @Override
    public String toString() {
        return "KugouCommodityData{" +
                "background='" + background + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", description='" + description + '\'' +
                ", adImg='" + adImg + '\'' +
                ", displayName='" + displayName + '\'' +
                ", icon='" + icon + '\'' +
                ", priceIcon='" + priceIcon + '\'' +
                ", name='" + name + '\'' +
                ", payDesc='" + payDesc + '\'' +
                ", price='" + price + '\'' +
                ", realPrice='" + realPrice + '\'' +
                ", template='" + template + '\'' +
                ", type='" + type + '\'' +
                ", validTime=" + validTime +
                ", validAmount='" + validAmount + '\'' +
                ", vipDiscount='" + vipDiscount + '\'' +
                '}';
    }
}
