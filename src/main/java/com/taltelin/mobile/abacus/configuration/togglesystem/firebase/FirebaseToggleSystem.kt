package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taltelin.mobile.abacus.Experiment
import com.taltelin.mobile.abacus.ExperimentStatus
import com.taltelin.mobile.abacus.R
import com.taltelin.mobile.abacus.configuration.JsonParser
import com.taltelin.mobile.abacus.configuration.Logger
import com.taltelin.mobile.abacus.configuration.ToggleSystem
import java.io.IOException

/**
 * The [ToggleSystem] implementation using Firebase Remote Config
 *
 * Here is an example Firebase Remote Config JSON value for a single experiment:
 *
 * ```json
 *   {
 *     "origin": "bb3575b5",
 *     "status": "RUNNING",
 *     "banners": [
 *       "You Are Saving $3",
 *       "You Are Saving $3 2"
 *     ],
 *     "winningVariant": null,
 *     "variants": [
 *       {
 *         "id": "control",
 *         "data": "control data"
 *       },
 *       {
 *         "id": "variant1",
 *         "data": {
 *           "variant1_data": {
 *             "incremental_amount": 0.5,
 *             "minimum_saving": 2
 *           }
 *         }
 *       }
 *     ]
 *   }
 * ```
 *
 * @see ToggleSystem
 */
class FirebaseToggleSystem(
  private val context: Context,
  firebaseProvider: FirebaseProvider,
  private val logger: Logger,
  private val jsonParser: JsonParser = MoshiParser(context, logger)
) : ToggleSystem {

  /**
   * Stays null if the provider failed; lookups then report DOES_NOT_EXIST or return an empty list.
   */
  var firebaseRemoteConfig: FirebaseRemoteConfig? = null

  init {
    // Failure is logged instead of thrown, so construction always succeeds.
    runCatching {
      firebaseRemoteConfig = firebaseProvider.get()
    }.onFailure { tr ->
      logger.error(
        context.getString(R.string.error_initializing_FirebaseToggleSystem),
        tr
      )
    }
  }

  /**
   * Get an experiment.
   * @param id The ID of the experiment to fetch.
   * @return An [Experiment]
   */
  @Throws(IOException::class)
  override fun getExperiment(id: String): Experiment {
    // A missing key and an unavailable config both yield a blank string.
    val jsonString = firebaseRemoteConfig?.getString(id).orEmpty()
    return if (jsonString.isBlank()) {
      logger.warning(context.getString(R.string.experiment_does_not_exist, id))
      Experiment(
        id = id,
        status = ExperimentStatus.DOES_NOT_EXIST
      )
    } else {
      // The Remote Config key becomes the id, replacing any id inside the JSON.
      jsonParser.fromJson(jsonString, FirebaseExperiment::class.java)
        .copy(id = id).toExperiment()
    }
  }

  /**
   * Get a list of [Experiment]
   * @param statuses The experiment statuses to filter the list of experiments by
   * @return A list of [Experiment]
   */
  @Throws(IOException::class)
  override fun getExperimentsByStatuses(statuses: List<ExperimentStatus>): List<Experiment> {
    val response =
      firebaseRemoteConfig?.all ?: return emptyList()

    // Every Remote Config entry is parsed as an experiment, with its key as the id, before
    // filtering by status.
    return response.entries.map { entry ->
      jsonParser.fromJson(entry.value.asString(), FirebaseExperiment::class.java)
        .copy(id = entry.key).toExperiment()
    }.filter { it.status in statuses }
  }
}
