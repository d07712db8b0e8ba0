/*
 * Supplies the product validation API to Dagger by having the injected Retrofit build an
 * implementation of that interface.
 */
package commons.dagger

import com.taltelin.mobile.commons.validation.ProductValidationApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the product validation service.
 */
@Module
object ProductValidationApiModule {

    @Provides
    @JvmStatic
    fun provideProductValidationApi(retrofit: Retrofit): ProductValidationApi =
        retrofit.create(ProductValidationApi::class.java)
}
