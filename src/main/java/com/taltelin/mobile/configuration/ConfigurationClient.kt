package com.taltelin.mobile.configuration

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mobileserviceselector.client.FeatureContract
import com.taltelin.mobile.mobileserviceselector.client.dto.Feature
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads bootstrap features from the bootstrap cache (filled by the bootstrap service for the
 * preferred store) and developer feature toggles from the service selector's features provider.
 */
@Singleton
class ConfigurationClient @Inject constructor(
    private val taltelinContext: TaltelinContext
) : ConfigurationComponent {

    override fun isBootstrapFeatureEnabled(bootstrapKey: ConfigurationComponent.BootstrapKey): Boolean =
        isBootstrapFeatureEnabled(bootstrapKey.bootstrapKey)

    override fun isBootstrapFeatureEnabled(bootstrapKey: String): Boolean =
        findBootstrapFeature(bootstrapKey)?.enabled ?: false

    override fun getBootstrapFeatureValue(bootstrapKey: ConfigurationComponent.BootstrapKey): String? =
        findBootstrapFeature(bootstrapKey.bootstrapKey)?.value

    override fun isFeatureToggleEnabled(featureToggle: FeatureSet.FeatureToggle): Boolean =
        findFeatureToggle(featureToggle)?.isSelected ?: false

    override fun getFeatureToggleValue(featureToggle: FeatureSet.FeatureToggle): String? =
        findFeatureToggle(featureToggle)?.value

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    private fun findBootstrapFeature(key: String): BootstrapFeatureWrapper? =
        BootstrapFeatureCache.getInstance().getCachedData(taltelinContext)
            ?.features
            ?.firstOrNull { it.key == key }

    /**
     * The toggle's row in the service selector's provider; null when the selector is not
     * installed or has no row for it.
     */
    private fun findFeatureToggle(featureToggle: FeatureSet.FeatureToggle): Feature? =
        taltelinContext.applicationContext.contentResolver.query(
            FeatureContract.FEATURES_ROOT_URI,
            null,
            "${FeatureContract.COLUMN_NAME} = ?",
            arrayOf(featureToggle.featureToggleKey),
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val valueIndex = cursor.getColumnIndex(FeatureContract.COLUMN_VALUE)
            Feature(
                name = featureToggle.featureToggleKey,
                isSelected = cursor.getInt(cursor.getColumnIndexOrThrow(FeatureContract.COLUMN_SELECTED)) != 0,
                value = if (valueIndex < 0 || cursor.isNull(valueIndex)) null else cursor.getString(valueIndex),
                type = featureToggle.featureType
            )
        }

    companion object {

        /**
         * Whether the bootstrap feature is on, read through the context's configuration component.
         */
        @JvmStatic
        fun isBootstrapFeatureEnabled(
            taltelinContext: TaltelinContext,
            bootstrapKey: ConfigurationComponent.BootstrapKey
        ): Boolean = taltelinContext.getComponent(ConfigurationComponent::class.java)
            .isBootstrapFeatureEnabled(bootstrapKey)

        /**
         * Whether the developer feature toggle is on, read through the context's configuration
         * component.
         */
        @JvmStatic
        fun isFeatureToggleEnabled(
            taltelinContext: TaltelinContext,
            featureToggle: FeatureSet.FeatureToggle
        ): Boolean = taltelinContext.getComponent(ConfigurationComponent::class.java)
            .isFeatureToggleEnabled(featureToggle)
    }
}
