/*
 * Integer identifiers for effects. Each effect class returns one TYPE_ or PARAM_ value from
 * effectId, and NONE (-1) stands for no effect.
 */
package app.player.effect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from compiled classes, but the int constants stay usable
 * wherever they are referenced.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EffectType {
    int NONE = -1;

    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_9 = 9;
    int TYPE_10 = 10;

    int PARAM_100 = 100;
    int PARAM_101 = 101;
    int PARAM_102 = 102;
    int PARAM_103 = 103;
    int PARAM_104 = 104;
    int PARAM_105 = 105;
    int PARAM_106 = 106;
}
