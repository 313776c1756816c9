package com.zaltatro.common.filemanager.downloadengine;

import app.engine.DownloadMode;

/**
 * Plain mutable holder of progress values. Only the mode is checked; every other setter stores its
 * value as given.
 */
public class DownloadStatusInfo
{
  /**
   * Stored as a DownloadMode ordinal, not as the enum itself.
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
    // Indexes values() directly, so downloadMode must be a valid ordinal. setDownloadMode keeps it
    // in range, but a direct write to the public field skips that check, and an out-of-range value
    // throws ArrayIndexOutOfBoundsException here.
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
  public void setDownloadMode(int paramInt)
  {
    DownloadMode[] arrayOfDownloadMode = DownloadMode.values();
    // Example: -1 or values().length both become 0, so after this setter getDownloadModeType never
    // indexes past the array.
    if ((paramInt < 0) || (paramInt >= arrayOfDownloadMode.length)) {
      paramInt = 0;
    }
    this.downloadMode = paramInt;
  }
  
  public void setDownloadSize(long paramLong)
  {
    this.downloadSize = paramLong;
  }
  
  public void setFileSize(long paramLong)
  {
    this.fileSize = paramLong;
  }
  
  public void setFlagged(boolean paramBoolean)
  {
    this.flagged = paramBoolean;
  }
  
  public void setIsUnhealthSpeed(boolean paramBoolean)
  {
    this.unhealthSpeed = paramBoolean;
  }
  
  public void setKey(String paramString)
  {
    this.key = paramString;
  }
  
  public void setPeakSpeed(long paramLong)
  {
    this.peakSpeed = paramLong;
  }
  
  public void setRetryCount(int paramInt)
  {
    this.retryCount = paramInt;
  }
  
  public void setSpeedAvg(long paramLong)
  {
    this.speedAvg = paramLong;
  }
  
  public void setSpeedNow(long paramLong)
  {
    this.speedNow = paramLong;
  }
  
  public void setSpeedRecent(long paramLong)
  {
    this.speedRecent = paramLong;
  }
  
  public void setStartOffset(long paramLong)
  {
    this.startOffset = paramLong;
  }
  
  public void setState(int paramInt)
  {
    this.state = paramInt;
  }
  
  public void setThreadCount(int paramInt)
  {
    this.threadCount = paramInt;
  }
  
  public void setValidSize(long paramLong)
  {
    this.validSize = paramLong;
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
