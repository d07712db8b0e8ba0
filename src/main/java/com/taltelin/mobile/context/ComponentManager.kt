package com.taltelin.mobile.context

import com.taltelin.mobile.core.application.ApplicationComponent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the app's loaded components and finds them by class or interface.
 */
class ComponentManager {

    private val components: MutableList<TaltelinComponent> = CopyOnWriteArrayList()

    /**
     * Takes in [loaded]: every one is registered first, then application components get onCreate
     * and afterwards onLoad, so each can reach the others (its dependencies) by then.
     */
    fun load(taltelinContext: TaltelinContext, loaded: Collection<TaltelinComponent>) {
        val added = loaded.filter { component -> components.none { it === component } }
        components.addAll(added)
        val applicationComponents = added.filterIsInstance<ApplicationComponent>()
        applicationComponents.forEach { it.onCreate(taltelinContext) }
        applicationComponents.forEach { it.onLoad(taltelinContext) }
    }

    /**
     * Whether a loaded component is a [cls].
     */
    fun isLoaded(cls: Class<*>): Boolean = components.any { cls.isInstance(it) }

    /**
     * Every loaded component that is a [cls], in load order.
     */
    fun <T> getComponentsForInterface(cls: Class<T>): List<T> =
        components.filter { cls.isInstance(it) }.map { cls.cast(it) }

    /**
     * The first loaded component that is a [cls], or null.
     */
    fun <T> find(cls: Class<T>): T? = components.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
}
