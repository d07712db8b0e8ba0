package com.taltelin.mobile.ui.dagger

import javax.inject.Scope

/**
 * Scope of a fragment's component: one instance per fragment.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
