/*
 * Int type codes and code values held as constants. TYPE_1 to TYPE_5 each sit beside a string
 * label, and the label for TYPE_4 is named MV_LABEL. TYPE_6 and TYPE_7 have no label.
 */
package tv.fun.orangemusic.kugoulistpage.d;

public class ListTypeConstants {

    public static final int TYPE_1 = 1;
    public static final String TYPE_1_LABEL = "歌曲";
    public static final int TYPE_2 = 2;
    public static final String TYPE_2_LABEL = "歌单";
    public static final int TYPE_3 = 3;
    public static final String TYPE_3_LABEL = "专辑";
    public static final int TYPE_4 = 4;
    public static final String MV_LABEL = "MV";
    public static final int TYPE_5 = 5;
    public static final String TYPE_5_LABEL = "伴奏";
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;

    /**
     * The CODE_ values run consecutively from 100 to 106 and carry no label.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
}
