package com.taltelin.mobile.context

import android.content.Context
import com.taltelin.mobile.R
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide context of this build: the application context and the banner the app is built for.
 */
@Singleton
class TaltelinContext @Inject constructor(private val context: Context) {

    val applicationContext: Context
        get() = context.applicationContext

    /**
     * The app's loaded components, e.g. the modality services.
     */
    private val components: MutableList<Any> = CopyOnWriteArrayList()

    /**
     * The loaded component that is a [cls]; throws when none is.
     */
    fun <T> getComponent(cls: Class<T>): T =
        cls.cast(components.firstOrNull { cls.isInstance(it) }
            ?: throw IllegalStateException("No component loaded for ${cls.name}"))

    /**
     * The banner of this build.
     */
    val banner: TaltelinBanner = BuildBanner

    /**
     * The banner this build is made for.
     */
    private object BuildBanner : TaltelinBanner {
        override val logoLaunchResourceId: Int = R.drawable.banner_logo_launch
    }
}
