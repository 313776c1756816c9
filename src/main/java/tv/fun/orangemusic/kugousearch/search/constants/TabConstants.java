/*
 * Defines the search result tabs as enum constants, each with a display name and a numeric type.
 */
package tv.fun.orangemusic.kugousearch.search.constants;

public class TabConstants {
    /**
     * 搜索 歌曲 资源相关tab定义
     */
    public enum FragmentType {
        FRAGMENT_TYPE_SONG("歌曲",1),
        FRAGMENT_TYPE_MV("MV",2)
        ;

        private String tabName;
        private  int tabType;

        FragmentType(String name,int type){
            this.tabName = name;
            this.tabType = type;
        }


        public String getTabName() {
            return tabName;
        }

        public int getTabType() {
            return tabType;
        }

        /**
         * These setters change the enum constant itself, so the new value is seen everywhere that
         * constant is used.
         */
        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }
    }
}
