/*
 * Writes each Logger message to Android logcat under the tag ABACUS, at the matching debug,
 * warning or error level.
 */
package com.taltelin.mobile.abacus.configuration.logger

import android.util.Log
import com.taltelin.mobile.abacus.configuration.Logger

/***
 * Sends logs to logcat.
 */
class ConsoleLogger : Logger {
  override fun debug(message: String, metadata: Map<String, String>?) {
    Log.d("ABACUS", message)
  }
  override fun warning(message: String, metadata: Map<String, String>?) {
    Log.w("ABACUS", message)
  }
  override fun error(message: String, tr: Throwable?, metadata: Map<String, String>?) {
    // When a throwable is given, it is passed to logcat as well, so its stack trace is printed
    // with the message.
    tr?.apply {
      Log.e("ABACUS", message, tr)
    } ?: Log.e("ABACUS", message)
  }
}
