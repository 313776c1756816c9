/*
 * Carries a progress snapshot for one download: sizes, the start offset, several speed readings,
 * retry and thread counts, flags and a download mode. The mode is stored as an int index into
 * DownloadMode.values(). setDownloadMode keeps that index inside the array bounds, and
 * getDownloadModeType uses the index to look up the enum constant. The other members only store
 * and return their values.
 */
package com.zaltatro.common.filemanager.downloadengine;

import app.engine.DownloadMode;

public class DownloadStatusInfo
{
  /**
   * Index into DownloadMode.values(), so it matches a constant's ordinal; getDownloadModeType
   * expects it to be in range.
   */
  public int downloadMode;
  public long downloadSize;
  public long fileSize;
  public boolean flagged;
  public String key;
  public long peakSpeed;
  public int retryCount;
  public long speedAvg;
  public long speedNow;
  public long speedRecent;
  public long startOffset;
  public int state;
  public int threadCount;
  public boolean unhealthSpeed;
  public long validSize;
  
  public long getDownloadSize()
  {
    return this.downloadSize;
  }
  
  public DownloadMode getDownloadModeType()
  {
    // Looks the mode up by position, so reordering the DownloadMode constants changes which mode a
    // stored number means.
    return DownloadMode.values()[this.downloadMode];
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public long getPeakSpeed()
  {
    return this.peakSpeed;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public int getThreadCount()
  {
    return this.threadCount;
  }
  
  public boolean isFlagged()
  {
    return this.flagged;
  }
  
  public boolean isUnhealthSpeed()
  {
    return this.unhealthSpeed;
  }
  
  // Values without a matching DownloadMode fall back to mode 0.
  public void setDownloadMode(int downloadMode)
  {
    DownloadMode[] arrayOfDownloadMode = DownloadMode.values();
    // Any index outside 0 to length-1 is replaced. For example, with four constants, 4 or -1
    // becomes 0, while 3 is kept.
    if ((downloadMode < 0) || (downloadMode >= arrayOfDownloadMode.length)) {
      downloadMode = 0;
    }
    this.downloadMode = downloadMode;
  }
  
  public void setDownloadSize(long downloadSize)
  {
    this.downloadSize = downloadSize;
  }
  
  public void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
  }
  
  public void setFlagged(boolean flagged)
  {
    this.flagged = flagged;
  }
  
  /**
   * The setter name differs from the field and getter (isUnhealthSpeed), so callers must use this
   * exact name.
   */
  public void setIsUnhealthSpeed(boolean unhealthSpeed)
  {
    this.unhealthSpeed = unhealthSpeed;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public void setPeakSpeed(long peakSpeed)
  {
    this.peakSpeed = peakSpeed;
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
  
  public void setSpeedAvg(long speedAvg)
  {
    this.speedAvg = speedAvg;
  }
  
  public void setSpeedNow(long speedNow)
  {
    this.speedNow = speedNow;
  }
  
  public void setSpeedRecent(long speedRecent)
  {
    this.speedRecent = speedRecent;
  }
  
  public void setStartOffset(long startOffset)
  {
    this.startOffset = startOffset;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  public void setThreadCount(int threadCount)
  {
    this.threadCount = threadCount;
  }
  
  public void setValidSize(long validSize)
  {
    this.validSize = validSize;
  }
  
  public int getDownloadMode()
  {
    return this.downloadMode;
  }
  
  public long getFileSize()
  {
    return this.fileSize;
  }
  
  public long getSpeedAvg()
  {
    return this.speedAvg;
  }
  
  public long getSpeedNow()
  {
    return this.speedNow;
  }
  
  public long getSpeedRecent()
  {
    return this.speedRecent;
  }
  
  public long getStartOffset()
  {
    return this.startOffset;
  }
  
  public long getValidSize()
  {
    return this.validSize;
  }
}
