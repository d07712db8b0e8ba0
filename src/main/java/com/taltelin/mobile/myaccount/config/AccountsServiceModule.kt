/*
 * Binds AccountsApi to an implementation generated by Retrofit.
 */
package com.taltelin.mobile.myaccount.config

import com.taltelin.mobile.myaccount.service.AccountsApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class AccountsServiceModule {

    /**
     * This is unscoped, so every injection calls retrofit.create anew.
     */
    @Provides
    fun provideAccountsApi(retrofit: Retrofit): AccountsApi = retrofit.create(AccountsApi::class.java)
}
