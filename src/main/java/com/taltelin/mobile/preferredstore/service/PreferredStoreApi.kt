package com.taltelin.mobile.preferredstore.service

/**
 * The preferred-store web service, made by Retrofit in PreferredStoreApiModule for the store
 * repository. No caller in the app makes a call on it yet, so it declares no endpoint.
 */
interface PreferredStoreApi
