/*
 * Status values telling whether sound effects are on (0) or which output setting switched them
 * off.
 */
package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

@Keep
public interface SoundEffectStatusCode {
    // 音效已开启
    int OPENED = 0;
    // 当播放歌曲的声音格式设置成Hi-Res时，音效会被关闭
    int CLOSED_BY_HIRES = 100;
    // 当输出声道设置成多个声道时，音效会被关闭
    int CLOSED_BY_MULTI_CHANNEL = 200;
}
