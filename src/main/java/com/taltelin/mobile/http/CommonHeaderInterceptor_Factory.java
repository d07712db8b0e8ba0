/*
 * Builds CommonHeaderInterceptor instances for Dagger from four providers: user scope ids, an
 * Android Context, the app version and the banner. get() resolves all four and hands them to
 * newInstance, which calls the injectable constructor with the same argument order.
 */
package com.taltelin.mobile.http;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.user.domain.UserScopeIds;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonHeaderInterceptor_Factory implements Factory<CommonHeaderInterceptor> {
  private final Provider<UserScopeIds> userScopeIdsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TaltelinVersion> versionProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public CommonHeaderInterceptor_Factory(Provider<UserScopeIds> userScopeIdsProvider,
      Provider<Context> contextProvider, Provider<TaltelinVersion> versionProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.userScopeIdsProvider = userScopeIdsProvider;
    this.contextProvider = contextProvider;
    this.versionProvider = versionProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public CommonHeaderInterceptor get() {
    // The providers are read in constructor order on every call, so each get() returns a new
    // interceptor; none of the four values is cached in this factory.
    return newInstance(userScopeIdsProvider.get(), contextProvider.get(), versionProvider.get(), bannerProvider.get());
  }

  public static CommonHeaderInterceptor_Factory create(
      Provider<UserScopeIds> userScopeIdsProvider, Provider<Context> contextProvider,
      Provider<TaltelinVersion> versionProvider, Provider<TaltelinBanner> bannerProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new CommonHeaderInterceptor_Factory(userScopeIdsProvider, contextProvider, versionProvider, bannerProvider);
  }

  public static CommonHeaderInterceptor newInstance(UserScopeIds userScopeIds, Context context,
      TaltelinVersion version, TaltelinBanner banner) {
    return new CommonHeaderInterceptor(userScopeIds, context, version, banner);
  }
}
