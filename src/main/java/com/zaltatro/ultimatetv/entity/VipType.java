/*
 * Defines the membership type strings that UserInfo.setVipAndEndTime compares against VipInfo.type
 * with case-sensitive equals.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StringDef with SOURCE retention only lets lint restrict annotated fields to these six values;
 * nothing is enforced at run time.
 */
@Keep
@StringDef({VipType.TYPE_CAR, VipType.TYPE_SVIP, VipType.TYPE_TV, VipType.TYPE_VOICEBOX, VipType.TYPE_BOOK, VipType.TYPE_KSING})
@Retention(RetentionPolicy.SOURCE)
public @interface VipType {
    /**
     * 会员类型，车载设备
     */
    String TYPE_CAR = "car";
    /**
     * 会员类型，svip
     */
    String TYPE_SVIP = "svip";
    /**
     * 会员类型，TV端(智能电视)
     */
    String TYPE_TV = "tv";
    /**
     * 会员类型，语音盒子
     */
    String TYPE_VOICEBOX = "voicebox";
    /**
     * 会员类型，k歌
     */
    String TYPE_KSING = "ksing";
    /**
     * 会员类型，有声书
     */
    String TYPE_BOOK = "book";
}
