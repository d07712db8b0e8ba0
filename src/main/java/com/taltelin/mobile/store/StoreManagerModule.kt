package com.taltelin.mobile.store

import dagger.Module

/**
 * Store manager bindings for the screens that include this module. StoreManagerComponent itself is
 * an app-wide singleton injected through its constructor, so no binding is needed here yet.
 */
@Module
abstract class StoreManagerModule
