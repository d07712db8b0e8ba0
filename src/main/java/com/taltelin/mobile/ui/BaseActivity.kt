package com.taltelin.mobile.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Base of the app's activities that show one layout, [contentViewId]. An activity built with
 * [injectable] false has no injector in the app's component and is not injected.
 */
abstract class BaseActivity(
    @LayoutRes private val contentViewId: Int,
    private val injectable: Boolean = true
) : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Injects the activity before its state is restored, so restored fragments can be injected
     * too, then sets the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (injectable) {
            AndroidInjection.inject(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(contentViewId)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
