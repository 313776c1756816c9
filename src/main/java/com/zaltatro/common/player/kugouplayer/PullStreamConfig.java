/*
 * Plain holder of pull-stream settings as public mutable fields with defaults; preloadInfo starts
 * null, and the automatic low-rate switch is on with a ratio of 70.
 */
package com.zaltatro.common.player.kugouplayer;

import app.playback.shuffle.FocusScaleHelper;

/**
 * 拉流配置参数.
 */
public class PullStreamConfig implements FocusScaleHelper
{
    public PreloadInfo[] preloadInfo    = null;

    public int bgTimeOut                = 20000;

    public int pingInterval             = 5000;

    public boolean autoLowRateSwitch    = true;
    public int slowRatio                = 70;

    public int showThreshold            = 3000;
    public int life                     = 0;
}
