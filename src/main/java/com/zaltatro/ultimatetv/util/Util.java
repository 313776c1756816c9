/*
 * Null-safe equality, and Cursor readers that fall back to a default instead of failing.
 */
package com.zaltatro.ultimatetv.util;

import android.database.Cursor;

public class Util {

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String getCursorStringValue(Cursor cursor, String column, String defaultValue) {
        // The cursor must already sit on a row; a column missing from the result (index -1) and
        // SQL NULL both give defaultValue.
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return defaultValue;
        }
        return cursor.getString(index);
    }

    public static int getCursorIntValue(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return defaultValue;
        }
        return cursor.getInt(index);
    }
}
