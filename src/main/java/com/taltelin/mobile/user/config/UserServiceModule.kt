/*
 * Binds UserApi by having the injected Retrofit instance generate an implementation of the
 * interface, with no scope.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.user.service.UserApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class UserServiceModule {

    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }
}
