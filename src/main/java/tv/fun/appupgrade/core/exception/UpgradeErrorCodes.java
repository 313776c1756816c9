/*
 * Holds the shared integer error codes 11 to 19 for upgrade failures as interface constants, so
 * other upgrade classes can refer to them by name.
 */
package tv.fun.appupgrade.core.exception;

public interface UpgradeErrorCodes {
  public static final int ERROR_CODE_11 = 11;
  public static final int ERROR_CODE_12 = 12;
  public static final int ERROR_CODE_13 = 13;
  public static final int ERROR_CODE_14 = 14;
  public static final int ERROR_CODE_15 = 15;
  public static final int ERROR_CODE_16 = 16;
  public static final int ERROR_CODE_17 = 17;
  public static final int ERROR_CODE_18 = 18;
  public static final int ERROR_CODE_19 = 19;
}
