/*
 * Persists typed settings (int, long, float, boolean, String) in one named SharedPreferences file
 * and puts a per-file in-memory cache in front of it, held in TaskStore under the file name.
 * Writes go to the cache first and then to the file through putValue, which commits synchronously.
 * Reads ask the cache through getCacheValue; when it yields null, they read the file through a
 * typed readX helper and readValue, then store the result back into the cache. Removal clears the
 * cache entry before the file entry. SharedPreferences instances are opened lazily and memoized
 * per file name in getPreferences, and the resource-id overloads only resolve the key string and
 * delegate.
 */
package app.cache3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSettingsStore implements SettingsStore {
  public static final String logTag = "kga";
  /**
   * MODE_MULTI_PROCESS is passed to every getSharedPreferences call here, both through
   * getPreferences and in the Direct methods.
   */
  public static final int preferenceMode = Context.MODE_MULTI_PROCESS;
  /**
   * Memo of opened preference files, filled by getPreferences; insertions happen while holding a
   * lock on this map itself.
   */
  public final Map<String, SharedPreferences> preferencesByFile = new HashMap<>();
  /**
   * When false, putCacheValue, getCacheValue and removeFromCache do nothing, so every read goes to
   * the file (getCacheValue returns null) and writes touch only the file; the constructor sets it
   * true.
   */
  public boolean cacheEnabled;
  public Context context;
  public String fileName;

  /**
   * The context is captured once here and used to resolve resource-id keys, while getPreferences
   * fetches its context from ContextProvider when it first opens a file.
   */
  public BaseSettingsStore(String fileName) {
    this.context = ContextProvider.get().getContext();
    this.fileName = fileName;
    this.cacheEnabled = true;
  }

  /**
   * Writes straight to the file without touching the cache or the memo map, so while caching is
   * on, a later getInt2 for the same key may still be served the previously cached value.
   */
  public boolean putIntDirect(String key, int value) {
    SharedPreferences sp =
        ContextProvider.get().getContext().getSharedPreferences(fileName, preferenceMode);
    return sp.edit().putInt(key, value).commit();
  }

  /**
   * Reads the file directly, skipping both the cache and readValue's type dispatch.
   */
  public int getIntDirect(String key, int defValue) {
    SharedPreferences sp =
        ContextProvider.get().getContext().getSharedPreferences(fileName, preferenceMode);
    return sp.getInt(key, defValue);
  }

  @Override
  public boolean putBoolean2(String key, boolean value) {
    // The cache is updated before the commit, so it holds the new value even when the commit
    // returns false.
    this.putCacheValue(4, key, value);
    return this.putValue(this.context, this.fileName, key, value);
  }

  public boolean putBooleanByResId(int keyResId, boolean value) {
    return this.putBoolean2(this.context.getString(keyResId), value);
  }

  // data type: 1 int, 2 long, 3 float, 4 boolean, 5 String
  private void putCacheValue(int dataType, String key, Object value) {
    if (this.cacheEnabled) {
      if (KGLog.DEBUG) {
        KGLog.d(logTag,
            String.format("putCacheValue;data =[%s], key=[%s]; value=[%s]", dataType, key, value));
      }

      // The boxed value must match the code, e.g. code 1 with a Long would throw
      // ClassCastException; a code outside 1..5 stores nothing.
      switch (dataType) {
        case 1:
          TaskStore.putInt(this.fileName, key, ((Integer) value).intValue());
          break;
        case 2:
          TaskStore.putLong(this.fileName, key, ((Long) value).longValue());
          break;
        case 3:
          TaskStore.putFloat(this.fileName, key, ((Float) value).floatValue());
          break;
        case 4:
          TaskStore.putBoolean(this.fileName, key, ((Boolean) value).booleanValue());
          break;
        case 5:
          TaskStore.putString(this.fileName, key, (String) value);
      }
    }
  }

  /**
   * The cast is unchecked, so the caller's declared type must match the code, as getInt2 pairs
   * code 1 with Integer; the method returns null when caching is off or the code is outside 1..5,
   * and callers treat that as a miss.
   */
  private <T> T getCacheValue(int dataType, String key) {
    if (this.cacheEnabled) {
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getCacheValue;data =[%s], key=[%s]", dataType, key));
      }

      if (dataType == 1) {
        return (T) TaskStore.getInt(this.fileName, key);
      }
      if (dataType == 2) {
        return (T) TaskStore.getLong(this.fileName, key);
      }
      if (dataType == 3) {
        return (T) TaskStore.getFloat(this.fileName, key);
      }
      if (dataType == 4) {
        return (T) TaskStore.getBoolean(this.fileName, key);
      }
      if (dataType == 5) {
        return (T) TaskStore.getString(this.fileName, key);
      }
    }
    return null;
  }

  @Override
  public boolean remove2(String key) {
    // The cache is cleared first so a following read falls through to the file; only the file
    // removal's result is returned.
    this.removeFromCache(key);
    return this.removeFromFile(this.context, this.fileName, key);
  }

  private boolean removeFromFile(Context context, String file, String key) {
    if (KGLog.DEBUG) {
      KGLog.d(logTag, String.format("remove; file=[%s] key=[%s]", file, key));
    }

    // Any exception while opening or committing is swallowed and reported as false.
    try {
      return this.getPreferences(file, preferenceMode).edit().remove(key).commit();
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean putInt2(String key, int value) {
    this.putCacheValue(1, key, value);
    return this.putValue(this.context, this.fileName, key, value);
  }

  @Override
  public boolean putLong2(String key, long value) {
    this.putCacheValue(2, key, value);
    return this.putValue(this.context, this.fileName, key, value);
  }

  @Override
  public boolean putFloat2(String key, float value) {
    this.putCacheValue(3, key, value);
    return this.putValue(this.context, this.fileName, key, value);
  }

  @Override
  public boolean putString2(String key, String value) {
    this.putCacheValue(5, key, value);
    return this.putValue(this.context, this.fileName, key, value);
  }

  @Override
  public boolean contains2(String key) {
    return this.containsKey(this.context, this.fileName, key);
  }

  @Override
  public int getInt2(String key, int defaultValue) {
    // Trace: with nothing cached and the file holding 12, getInt2(key, 5) reads "12" through
    // readInt, caches 12 and returns it; with the key absent it returns 5 and also caches 5, so a
    // later call passing another default may get 5 back.
    Integer cacheValue = this.getCacheValue(1, key);
    if (cacheValue == null) {
      cacheValue = Integer
          .valueOf(this.readInt(this.context, this.fileName, key, defaultValue));
      this.putCacheValue(1, key, cacheValue);
    }
    return cacheValue.intValue();
  }

  @Override
  public long getLong(String key, long defaultValue) {
    Long cacheValue = this.getCacheValue(2, key);
    if (cacheValue == null) {
      cacheValue = Long.valueOf(
          this.readLong(this.context, this.fileName, key, defaultValue));
      this.putCacheValue(2, key, cacheValue);
    }
    return cacheValue.longValue();
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    Boolean cacheValue = this.getCacheValue(4, key);
    if (cacheValue == null) {
      cacheValue = Boolean
          .valueOf(this.readBoolean(this.context, this.fileName, key, defaultValue));
      this.putCacheValue(4, key, cacheValue);
    }
    return cacheValue.booleanValue();
  }

  @Override
  public float getFloat(String key, float defaultValue) {
    Float cacheValue = this.getCacheValue(3, key);
    if (cacheValue == null) {
      cacheValue = Float.valueOf(
          this.readFloat(this.context, this.fileName, key, defaultValue));
      this.putCacheValue(3, key, cacheValue);
    }

    return cacheValue.floatValue();
  }

  @Override
  public String getString(String key, String defaultValue) {
    String cacheValue = this.getCacheValue(5, key);
    // Unlike the other getters, an empty cached string also counts as a miss, so an empty value is
    // re-read from the file on every call; a null result from the file is returned as is and
    // written to the cache.
    if (TextUtils.isEmpty(cacheValue)) {
      cacheValue = this.readString(this.context, this.fileName, key, defaultValue);
      this.putCacheValue(5, key, cacheValue);
    }

    return cacheValue;
  }

  /**
   * These overloads resolve the key through the context captured in the constructor, then follow
   * the same cache-then-file path as the string-key methods.
   */
  public String getStringByResId(int keyResId, String defaultValue) {
    return this.getString(this.context.getString(keyResId), defaultValue);
  }

  public int getIntByResId(int keyResId, int defaultValue) {
    return this.getInt2(this.context.getString(keyResId), defaultValue);
  }

  public float getFloatByResId(int keyResId, float defaultValue) {
    return this.getFloat(this.context.getString(keyResId), defaultValue);
  }

  public boolean getBooleanByResId(int keyResId, boolean defaultValue) {
    return this.getBoolean(this.context.getString(keyResId), defaultValue);
  }

  public long getLongByResId(int keyResId, long defaultValue) {
    return this.getLong(this.context.getString(keyResId), defaultValue);
  }

  public boolean putIntByResId(int keyResId, int value) {
    return this.putInt2(this.context.getString(keyResId), value);
  }

  public boolean putFloatByResId(int keyResId, float value) {
    return this.putFloat2(this.context.getString(keyResId), value);
  }

  public boolean putStringByResId(int keyResId, String value) {
    return this.putString2(this.context.getString(keyResId), value);
  }

  public boolean putLongByResId(int keyResId, long value) {
    return this.putLong2(this.context.getString(keyResId), value);
  }

  private boolean putValue(Context context, String file, String key, Object value) {
    if (KGLog.DEBUG) {
      KGLog.d(logTag, String.format("put; file=[%s] key=[%s] value=[%s]", file, key, value));
    }

    try {
      SharedPreferences se = this.getPreferences(file, preferenceMode);
      // Types are matched by comparing Class.toString() text, e.g. "class java.lang.Integer" for a
      // boxed int; a null value becomes "NULL" and matches no branch.
      String aClass = null != value ? value.getClass().toString() : "NULL";
      if (aClass.equals(String.valueOf(Integer.class))) {
        return se.edit().putInt(key, ((Integer) value).intValue()).commit();
      } else if (aClass.equals(String.valueOf(Long.class))) {
        return se.edit().putLong(key, ((Long) value).longValue()).commit();
      } else if (aClass.equals(String.valueOf(String.class))) {
        return se.edit().putString(key, ((String)value)).commit();
      } else if (aClass.equals(String.valueOf(Float.class))) {
        return se.edit().putFloat(key, ((Float) value).floatValue()).commit();
      } else if (aClass.equals(String.valueOf(Boolean.class))) {
        return se.edit()
            .putBoolean(key, ((Boolean) value).booleanValue()).commit();

      } else {
        // A value of any other class, including null, is not written but still reports success.
        return true;
      }
    } catch (Exception e) {
      // Any failure to open, cast or commit ends at the return false below.
      e.printStackTrace();
    }
    return false;
  }

  private int typeCode(Object type) {
    return type instanceof Integer ? 1 : (type instanceof Long ? 2 : (type instanceof Float ? 3 :
        (type instanceof Boolean ? 4 : 5)));
  }

  /**
   * The default travels into readValue as text and the result comes back as text, so both are
   * parsed; a read or parse failure is logged with the key and file, and the default is returned.
   */
  private int readInt(Context context, String file, String key, int defaultValue) {
    try {
      String value = this
          .readValue(context, file, key, String.valueOf(defaultValue),
              String.valueOf(Integer.class));
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getInt; value=[%s]", value));
      }
      // readValue returns null when the stored entry has another type, e.g. a String under this
      // key, and then the default is used.
      return value != null ? Integer.parseInt(value) : defaultValue;
    } catch (Exception e) {

      KGLog.e(logTag,
          "KGSettingUtil--" + e.getMessage() + key + " ; " + file);
    }

    return defaultValue;
  }

  private long readLong(Context context, String file, String key, long defaultValue) {
    try {
      String value = this
          .readValue(context, file, key, String.valueOf(defaultValue),
              String.valueOf(Long.class));
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getLong; value=[%s]", value));
      }
      return value != null ? Long.parseLong(value) : defaultValue;
    } catch (Exception e) {
      KGLog.e(logTag, "KGSettingUtil--" + e.getMessage());
    }
    return defaultValue;
  }

  private boolean readBoolean(Context context, String file, String key, boolean defaultValue) {
    try {
      String value = this
          .readValue(context, file, key, String.valueOf(defaultValue),
              String.valueOf(Boolean.class));
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getBoolean; value=[%s]", value));
      }
      // Boolean.parseBoolean gives true only for "true" in any letter case; here the text always
      // comes from a stored Boolean or the default.
      return value != null ? Boolean.parseBoolean(value) : defaultValue;
    } catch (Exception e) {
      KGLog.e(logTag, "KGSettingUtil--" + e.getMessage());
      e.printStackTrace();
    }
    return defaultValue;
  }

  private String readString(Context context, String file, String key, String defaultValue) {
    try {
      String value = this
          .readValue(context, file, key, defaultValue, String.valueOf(String.class));
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getString; value=[%s]", value));
      }
      return value != null ? value : defaultValue;
    } catch (Exception e) {
      KGLog.e(logTag, "KGSettingUtil--" + e.getMessage());
    }
    return defaultValue;
  }

  private float readFloat(Context context, String file, String key, float defaultValue) {
    try {
      String value = this
          .readValue(context, file, key, String.valueOf(defaultValue),
              String.valueOf(Float.class));
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("getFloat; value=[%s]", value));
      }
      return value != null ? Float.parseFloat(value) : defaultValue;
    } catch (Exception e) {
      KGLog.e(logTag, "KGSettingUtil--" + e.getMessage());
    }
    return defaultValue;
  }

  /**
   * Reads the entry with the getter that matches the type text and turns it into a String, so the
   * typed readers share one path; the default is first parsed back to the requested type, e.g. "5"
   * becomes int 5 for getInt.
   */
  private String readValue(Context context, String file, String key, String defaultValue,
      String type) {
    if (KGLog.DEBUG) {
      KGLog.d(logTag,
          String.format("get; file=[%s] key=[%s] default=[%s] type=[%s]", new Object[]{file, key,
              defaultValue, type}));
    }

    String mResult = null;
    Object result;

    try {
      SharedPreferences sp = this.getPreferences(file, preferenceMode);
      if (sp != null) {
        if (type.equals(String.valueOf(Integer.class))) {
          result = Integer.valueOf(sp
              .getInt(key, Integer.parseInt(defaultValue)));
        } else if (type.equals(String.valueOf(Long.class))) {
          result = Long
              .valueOf(sp.getLong(key, Long.parseLong(defaultValue)));
        } else if (type.equals(String.valueOf(String.class))) {
          result = sp.getString(key, defaultValue);
        } else if (type.equals(String.valueOf(Float.class))) {
          result = Float.valueOf(sp
              .getFloat(key, Float.parseFloat(defaultValue)));
        } else {
          if (type.equals(String.valueOf(Boolean.class))) {
            result = Boolean.valueOf(sp
                .getBoolean(key, Boolean.parseBoolean(defaultValue)));
          } else {
            // Type text naming none of the five supported classes reads nothing and yields null.
            result = null;
          }
        }
      } else {
        result = mResult;
      }
    } catch (ClassCastException e) {
      e.printStackTrace();
      result = mResult;
    }

    return result != null ? String.valueOf(result) : mResult;
  }

  /**
   * Consults the file only, never the cache.
   */
  private boolean containsKey(Context context, String file, String key) {
    if (KGLog.DEBUG) {
      KGLog.d(logTag, String.format("contains; file=[%s] key=[%s]", file, key));
    }

    SharedPreferences se = this.getPreferences(file, preferenceMode);
    return se.contains(key);
  }

  /**
   * Does nothing when caching is off; otherwise drops the key from this file's namespace in
   * TaskStore.
   */
  private void removeFromCache(String key) {
    if (this.cacheEnabled) {
      if (KGLog.DEBUG) {
        KGLog.d(logTag, String.format("removeFromCache;key=[%s]", key));
      }
      TaskStore.remove(this.fileName, key);
    }
  }

  /**
   * The first lookup runs without the lock so an already opened file returns at once; the second
   * lookup under the lock keeps two threads racing on one name from each opening and inserting it.
   * The mode only matters on first open, and the context comes from ContextProvider rather than
   * the context field.
   */
  private SharedPreferences getPreferences(String fileName, int mode) {
    SharedPreferences result = preferencesByFile.get(fileName);
    if (result == null) {
      synchronized (preferencesByFile) {
        result = preferencesByFile.get(fileName);
        if (result == null) {
          result = ContextProvider.get().getContext().getSharedPreferences(fileName, mode);
          preferencesByFile.put(fileName, result);
        }
      }
    }
    return result;
  }
}
