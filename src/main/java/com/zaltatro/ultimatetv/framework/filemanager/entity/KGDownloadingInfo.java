/*
 * Declares an empty class with no fields or methods.
 */
package com.zaltatro.ultimatetv.framework.filemanager.entity;

public class KGDownloadingInfo {
}
