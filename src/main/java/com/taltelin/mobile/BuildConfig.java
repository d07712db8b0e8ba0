package com.taltelin.mobile;

/**
 * Hand-written in place of the build's generated configuration: the application id the receipt
 * share builds its file provider authority from.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.taltelin.mobile";
}
