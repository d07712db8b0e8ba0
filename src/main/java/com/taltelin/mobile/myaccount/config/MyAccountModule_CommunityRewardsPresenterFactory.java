/*
 * Supplies CommunityRewardsContract.Presenter from MyAccountModule. get() goes through
 * provideInstance to communityRewardsPresenter, which calls the module and refuses a null result.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.community_rewards.CommunityRewardsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no cache, so each get() asks the module again, and any reuse has to come from a scoped
 * wrapper around this factory.
 */
public final class MyAccountModule_CommunityRewardsPresenterFactory implements Factory<CommunityRewardsContract.Presenter> {
  private final MyAccountModule module;

  public MyAccountModule_CommunityRewardsPresenterFactory(MyAccountModule module) {
    this.module = module;
  }

  @Override
  public CommunityRewardsContract.Presenter get() {
    return provideInstance(module);
  }

  public static CommunityRewardsContract.Presenter provideInstance(MyAccountModule module) {
    return communityRewardsPresenter(module);
  }

  public static MyAccountModule_CommunityRewardsPresenterFactory create(MyAccountModule module) {
    return new MyAccountModule_CommunityRewardsPresenterFactory(module);
  }

  public static CommunityRewardsContract.Presenter communityRewardsPresenter(
      MyAccountModule instance) {
    // A null from the module throws NullPointerException here with the given message, instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(instance.communityRewardsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
