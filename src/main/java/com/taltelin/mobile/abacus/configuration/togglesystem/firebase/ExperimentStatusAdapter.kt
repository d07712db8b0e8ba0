/*
 * Moshi converter that reads a JSON string into an ExperimentStatus by upper-casing it with the US
 * locale and matching the enum name, so "running" becomes RUNNING.
 */
package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import android.content.Context
import com.taltelin.mobile.abacus.ExperimentStatus
import com.taltelin.mobile.abacus.R
import com.taltelin.mobile.abacus.configuration.Logger
import com.squareup.moshi.FromJson
import java.util.Locale

class ExperimentStatusAdapter(
  private val context: Context,
  private val logger: Logger
) {
  @FromJson
  fun fromJson(json: String): ExperimentStatus {
    return runCatching {
      ExperimentStatus.valueOf(json.toUpperCase(Locale.US))
    }.getOrElse { tr ->
      val errorMessage = context.getString(
        R.string.unknown_experiment_status,
        json.toUpperCase(Locale.US)
      )
      // An unknown name is logged with its exception and falls back to NOT_STARTED rather than
      // failing the whole parse.
      logger.error(errorMessage, tr)
      ExperimentStatus.NOT_STARTED
    }
  }
}
