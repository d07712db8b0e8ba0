package com.taltelin.mobile.abacus.configuration

import com.taltelin.mobile.abacus.Experiment
import com.taltelin.mobile.abacus.ExperimentStatus
import java.io.IOException

/**
 * The interface for a toggle system. Used by ABACUS to get data around an [Experiment].
 * @see FirebaseToggleSystem
 */
interface ToggleSystem {
  /**
   * Get specific [Experiment] that's identified by [id].
   * @throws IOException
   * @return The [Experiment].
   */
  @Throws(IOException::class)
  fun getExperiment(id: String): Experiment

  /**
   * Get every [Experiment] from the toggle system and return those whose
   * [ExperimentStatus] is contained in [statuses].
   * @throws IOException
   * @return A list of [Experiment].
   */
  @Throws(IOException::class)
  fun getExperimentsByStatuses(statuses: List<ExperimentStatus>): List<Experiment>
}
