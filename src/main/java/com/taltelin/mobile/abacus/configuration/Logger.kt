package com.taltelin.mobile.abacus.configuration

/**
 * The interface for the error logging module. Used by ABACUS to log any errors.
 */
interface Logger {
  /**
   * Log an debug message.
   * @param message The message to log
   * @param metadata Extra metadata to help in debugging
   */
  fun debug(message: String, metadata: Map<String, String>? = null)

  /**
   * Log a warning message.
   * @param message The message to log
   * @param metadata Any extra metadata to help in debugging
   */
  fun warning(message: String, metadata: Map<String, String>? = null)

  /**
   * Log an error message.
   * @param message The message to log
   * @param tr Any exceptions or other throwables thrown that are associated with the error
   * @param metadata Any extra metadata to help in debugging
   */
  fun error(message: String, tr: Throwable? = null, metadata: Map<String, String>? = null)
}
