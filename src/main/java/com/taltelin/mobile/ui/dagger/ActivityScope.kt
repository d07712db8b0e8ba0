package com.taltelin.mobile.ui.dagger

import javax.inject.Scope

/**
 * Scope of an activity's component: one instance per activity.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
