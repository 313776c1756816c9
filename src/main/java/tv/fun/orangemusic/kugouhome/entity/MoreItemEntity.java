/*
 * Mutable holder of five strings for a more-item entry, built on BaseEntity. Every field stays
 * null until its setter runs, and nothing here checks or converts the values.
 */
package tv.fun.orangemusic.kugouhome.entity;

import tv.fun.orangemusic.kugoucommon.entity.waterfall.BaseEntity;

public class MoreItemEntity extends BaseEntity {
    private String name;
    private String info_name;
    private String poster;
    private String id;
    private String sort;

    public String getId() {
        return id;
    }

    public String getInfo_name() {
        return info_name;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public String getSort() {
        return sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo_name(String info_name) {
        this.info_name = info_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
