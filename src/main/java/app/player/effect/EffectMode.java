/*
 * Source-only int constants for effect modes, used both as registry keys and as effect ids.
 */
package app.player.effect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 音效模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EffectMode {

    int NONE = 0;
    int STEP1 = 1;
    int STEP2 = 2;
    int STEP3 = 3;
    int LARGE = 100;

}
