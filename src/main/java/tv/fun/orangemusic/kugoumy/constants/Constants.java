/*
 * Lists the settings tabs as enum constants, each pairing a display name with an integer type (1
 * or 2) that the adapters read for labels and view types.
 */
package tv.fun.orangemusic.kugoumy.constants;

public class Constants {

    public enum FragmentType {
        FRAGMENT_TYPE_PLAY_OPTIONS("播放选项", 1),
        FRAGMENT_TYPE_PLAYER_SETTING("播放器设置", 2);

        private String tabName;
        private int tabType;

        FragmentType(String tabName, int tabType) {
            this.tabName = tabName;
            this.tabType = tabType;
        }

        public String getTabName() {
            return tabName;
        }

        public int getTabType() {
            return tabType;
        }

        /**
         * Enum constants are single shared instances, so a setter changes the value for every user
         * in the process.
         */
        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }
    }
}
