/*
 * A single-method callback that takes a list of RecentSongLocal; @Keep keeps its name through code
 * shrinking.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import java.util.List;

/**
 * Receives the recent play records, local ones first and again once merged with the cloud.
 */
@Keep
public interface SyncRecentRecordCallback {

    void notify(List<RecentSongLocal> records);
}
