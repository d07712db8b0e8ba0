/*
 * Fills the injectable fields of a QuestionsFragment: the Android injector inherited from
 * AbstractFragment, and the banner that supplies the support phone number. Each injectMembers call
 * takes a fresh value from both providers and sets the base-class field first.
 */
package com.taltelin.mobile.modifyorder.view.completesubpages;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuestionsFragment_MembersInjector implements MembersInjector<QuestionsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public QuestionsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.bannerProvider = bannerProvider;
  }

  public static MembersInjector<QuestionsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new QuestionsFragment_MembersInjector(androidInjectorProvider, bannerProvider);
  }

  @Override
  public void injectMembers(QuestionsFragment instance) {
    // The banner must be in place before QuestionsFragment.onViewCreated, which calls
    // getSupportPhone on it.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectBanner(instance, bannerProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.completesubpages.QuestionsFragment.banner")
  public static void injectBanner(QuestionsFragment instance, TaltelinBanner banner) {
    // This writes the field directly, so banner must stay non-private and reachable from this
    // package.
    instance.banner = banner;
  }
}
