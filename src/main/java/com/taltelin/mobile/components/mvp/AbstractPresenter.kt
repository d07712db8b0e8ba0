package com.taltelin.mobile.components.mvp

/**
 * The base of a presenter that drives a view of type [V]. The screen attaches its view when it
 * is ready and detaches it when it goes; between those the presenter may reach it through
 * [view] (null when detached) or [requireView].
 */
abstract class AbstractPresenter<V> {

    /**
     * The attached view; null while none is attached.
     */
    var view: V? = null
        private set

    /**
     * Attaches [view], then lets the presenter set it up in [onViewAttached].
     */
    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    /**
     * Detaches the view; the presenter no longer reaches it.
     */
    fun detachView() {
        view = null
    }

    /**
     * The attached view.
     *
     * @throws IllegalStateException when no view is attached
     */
    fun requireView(): V = view ?: throw IllegalStateException("No view is attached to ${javaClass.simpleName}")

    /** The attached view; throws when none is attached. */
    val viewOrThrow: V
        get() = requireView()

    /**
     * Called just after a view is attached.
     */
    protected open fun onViewAttached() {
    }
}
