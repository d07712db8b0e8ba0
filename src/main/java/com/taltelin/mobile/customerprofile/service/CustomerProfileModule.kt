package com.taltelin.mobile.customerprofile.service

import dagger.Module

/**
 * Customer profile bindings for the screens that include this module. None is needed yet.
 */
@Module
abstract class CustomerProfileModule
