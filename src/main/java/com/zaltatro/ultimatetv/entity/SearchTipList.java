/*
 * Wraps the strings read from the JSON key tips; the field is null when the key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class SearchTipList {

    public List<String> tips;

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "SearchTipList{tips=" + tips +
                '}';
    }
}
