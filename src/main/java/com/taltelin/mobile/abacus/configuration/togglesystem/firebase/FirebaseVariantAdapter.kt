/*
 * Moshi converter that turns a JSON string value into a Variant through toVariant, which receives
 * this adapter's context and logger.
 */
package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import android.content.Context
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.abacus.configuration.Logger
import com.taltelin.mobile.abacus.toVariant
import com.squareup.moshi.FromJson

class FirebaseVariantAdapter(
  private val context: Context,
  private val logger: Logger
) {
  @FromJson
  fun fromJson(json: String): Variant = json.toVariant(context, logger)
}
