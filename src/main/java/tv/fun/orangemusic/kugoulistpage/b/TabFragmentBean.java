/*
 * Pairs a tab name and an int tab type with an optional Bundle of arguments. The public
 * constructor sets all three. The package-private two-argument constructor leaves args null until
 * setArgs is called, and setArgs returns the same object so it can be chained onto construction.
 */
package tv.fun.orangemusic.kugoulistpage.b;

import android.os.Bundle;

public class TabFragmentBean {

    public TabFragmentBean(String tabName, int tabType, Bundle args) {
        this.tabName = tabName;
        this.tabType = tabType;
        this.args = args;
    }
    /**
     * Stores the Bundle reference exactly as given, including null, and returns this so calls can
     * be chained.
     */
    public TabFragmentBean setArgs(Bundle args) {
        this.args = args;
        return this;
    }
    public Bundle getArgs() {
        return args;
    }
    private Bundle args;
    private String tabName;
    private int tabType;

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    TabFragmentBean(String tabName, int tabType) {
        this.tabName = tabName;
        this.tabType = tabType;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public String toString() {
        return "TabFragmentBean{" +
                "tabName='" + tabName + '\'' +
                ", tabType=" + tabType +
                ", args=" + args +
                '}';
    }
}
