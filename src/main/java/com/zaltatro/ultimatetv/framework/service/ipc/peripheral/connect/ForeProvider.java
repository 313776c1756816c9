/*
 * Registers a content provider under a fixed authority whose data operations all do nothing:
 * delete and update always report 0 affected rows, and insert, query and getType always return
 * null.
 */
package com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect;

import internal.sdk.core.framework.ipc.peripheral.base.IpcComponents;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForeProvider extends IpcComponents.BaseProvider {

    public static final String AUTHORITY = "com.zaltatro.ultimatetv.ipc.ForeProvider";

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
