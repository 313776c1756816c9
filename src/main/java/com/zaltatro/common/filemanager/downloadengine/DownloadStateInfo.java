/*
 * Holds the state of one download (its key, state code, error fields, retry limit, slice index and
 * optional statistics) behind plain getters and setters. setErrorDetail stores the text and then
 * parses an errno value out of it. setStatistics copies the current errno into the statistics
 * object. Because of this, statistics attached after setErrorDetail carry the parsed errno, while
 * statistics attached earlier keep the older value. createStatistics makes the statistics object
 * lazily, and isStatisticsReady treats a missing object as not ready.
 */
package com.zaltatro.common.filemanager.downloadengine;

import android.text.TextUtils;

import app.engine.ErrorLogger;
import app.engine.state.DownloadState;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;

public class DownloadStateInfo
{
  public int error;
  public String errorDetail;
  public int errno;
  public String extraInfo;
  public String hugeKey;
  public boolean lastDone;
  public String key;
  /**
   * Used until setRetryLimit replaces it.
   */
  public int retryLimit = 5;
  public int sliceIndex;
  public DownloadStatistics statistics;
  public int state;
  public String targetPath;
  
  // Reads the number following "errno=" up to the next ';' (or the end of the text).
  public void parseErrno(String text)
  {
    // Null or empty text returns at once, so errno keeps its previous value.
    if (!TextUtils.isEmpty(text)) {
      try
      {
        int i = text.indexOf("errno=");
        if (i < 0) {
          return;
        }
        // The ';' search starts at the marker, so separators before it are ignored; e.g.
        // "a;errno=28;b" gives j at the ';' after 28, and the substring is "28".
        int j = text.indexOf(";", i);
        if (j < 0) {
          j = text.length();
        }
        i += "errno=".length();
        // Text that is not an integer (e.g. "errno=abc" or "errno=") throws inside the try; it is
        // logged and errno stays unchanged.
        this.errno = Integer.parseInt(text.substring(i, j));
      }
      catch (Exception e)
      {
        ErrorLogger.log(e);
      }
    }
  }
  
  public int getError()
  {
    return this.error;
  }
  
  public int getErrno()
  {
    return this.errno;
  }
  
  /**
   * Creates the object only on the first call; later calls return the same instance, which is also
   * what getStatistics sees.
   */
  public Object createStatistics()
  {
    if (this.statistics == null) {
      this.statistics = new DownloadStatistics();
    }
    return this.statistics;
  }
  
  public int getRetryLimit()
  {
    return this.retryLimit;
  }
  
  public int getSliceIndex()
  {
    return this.sliceIndex;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public void setError(int error)
  {
    this.error = error;
  }
  
  public void setErrorDetail(String errorDetail)
  {
    this.errorDetail = errorDetail;
    // errno is overwritten only when the text holds a parsable "errno=" value; otherwise the old
    // errno remains.
    parseErrno(errorDetail);
  }
  
  public void setHugeKey(String hugeKey)
  {
    this.hugeKey = hugeKey;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public void setLastDone(boolean lastDone)
  {
    this.lastDone = lastDone;
  }
  
  public void setRetryLimit(int retryLimit)
  {
    this.retryLimit = retryLimit;
  }
  
  public void setSliceIndex(int sliceIndex)
  {
    this.sliceIndex = sliceIndex;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  public void setStatistics(DownloadStatistics statistics)
  {
    this.statistics = statistics;
    // The argument must not be null. This is a one-time copy, so a later setErrorDetail does not
    // update the statistics' errno.
    statistics.setErrno(this.errno);
  }
  
  public void setTargetPath(String targetPath)
  {
    this.targetPath = targetPath;
  }
  
  public String getErrorDetail()
  {
    return this.errorDetail;
  }
  
  public String getExtraInfo()
  {
    return this.extraInfo;
  }
  
  public String getHugeKey()
  {
    return this.hugeKey;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public DownloadState getStateType()
  {
    // The int state is converted on each call, not cached.
    return DownloadState.fromValue(this.state);
  }
  
  public DownloadStatistics getStatistics()
  {
    return this.statistics;
  }
  
  public String getTargetPath()
  {
    return this.targetPath;
  }
  
  public boolean isLastDone()
  {
    return this.lastDone;
  }
  
  public boolean isStatisticsReady()
  {
    // A null statistics object counts as not ready rather than failing.
    return (getStatistics() != null) && (getStatistics().isReady());
  }
  
  public void setExtraInfo(String extraInfo)
  {
    this.extraInfo = extraInfo;
  }
}
