package com.taltelin.mobile.context

import android.content.Context
import com.taltelin.mobile.banner.Banners
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide context of this build: the application context, the banner the app is built for, the
 * app's preferences and its loaded components.
 */
@Singleton
class TaltelinContext @Inject constructor(private val context: Context) {

    val applicationContext: Context
        get() = context.applicationContext

    /**
     * The app's loaded components, e.g. configuration or the modality services.
     */
    val componentManager: ComponentManager = ComponentManager()

    /**
     * The app's preferences.
     */
    val preferencesManager: TaltelinPreferencesManager by lazy { TaltelinPreferencesManager(context) }

    /**
     * The loaded component that is a [cls]; throws when none is.
     */
    fun <T> getComponent(cls: Class<T>): T =
        componentManager.find(cls)
            ?: throw IllegalStateException("No component loaded for ${cls.name}")

    /**
     * The banner of this build.
     */
    val banner: TaltelinBanner = Banners.TALTELIN
}
