package com.taltelin.mobile.fingerprint

import android.security.keystore.KeyProperties
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * What the fingerprint dialog needs: its presenter, the reader's model, and the device's key
 * store with a generator of keys kept in it.
 */
@Module
abstract class FingerprintModule {

    @Binds
    internal abstract fun bindPresenter(presenter: FingerprintSigninPresenter): FingerprintSigninContract.Presenter

    @Binds
    internal abstract fun bindModel(model: FingerprintSigninModel): FingerprintSigninContract.Model

    @Module
    companion object {
        /**
         * The device's key store, where keys that need a fingerprint to be used are kept.
         */
        @Provides
        @JvmStatic
        @JvmName("providesKeystore\$fingerprint_release")
        internal fun providesKeystore(): KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)

        /**
         * Makes AES keys in the device's key store.
         */
        @Provides
        @JvmStatic
        @JvmName("providesKeyGenerator\$fingerprint_release")
        internal fun providesKeyGenerator(): KeyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)

        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
