/*
 * Builds the object graph for the categories screen. The builder insists on a NetworkComponent and
 * supplies default modules. initialize links TaltelinContext, then the categories cache manager,
 * then the CategoriesViewModel factory, then a one-entry view model map, then a single cached
 * ProvidingViewModelFactory. Injecting the fragment gives it an Android injector and that view
 * model factory. Injecting the activity gives it an Android injector and an InStoreComponentUtils.
 * The dispatching injectors are built again from NetworkComponent's maps on every injection.
 */
package com.taltelin.mobile.search.category.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.instore.dagger.InStoreProviderModule;
import com.taltelin.mobile.instore.dagger.InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory;
import com.taltelin.mobile.search.category.ui.CategoriesActivity;
import com.taltelin.mobile.search.category.ui.CategoriesActivity_MembersInjector;
import com.taltelin.mobile.search.category.ui.CategoriesFragment;
import com.taltelin.mobile.search.category.ui.CategoriesFragment_MembersInjector;
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel;
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel_Factory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory_Factory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger component for the categories screen. It takes TaltelinContext and the fragment injector
 * maps from NetworkComponent, and supplies CategoriesViewModel through ProvidingViewModelFactory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSearchCategoryComponent implements SearchCategoryComponent {
  // Kept so that each activity injection can ask the module for InStoreComponentUtils.
  private InStoreProviderModule inStoreProviderModule;

  // Both the context and the injector maps are read through this reference when needed, not copied
  // at build time.
  private NetworkComponent networkComponent;

  private NetworkComponentTaltelinContextProvider taltelinContextProvider;

  // Nothing here wraps this in SingleCheck or DoubleCheck, so every view model creation asks the
  // module again.
  private SearchCategoryModule_ProvideCategoriesCacheManagerFactory provideCategoriesCacheManagerProvider;

  private CategoriesViewModel_Factory categoriesViewModelProvider;

  // Has exactly one key, CategoriesViewModel.class.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Wrapped in SingleCheck, so the first get creates the factory and later gets return that same
  // instance.
  private Provider<ProvidingViewModelFactory> providingViewModelFactoryProvider;

  private DaggerSearchCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static SearchCategoryComponent.Builder builder() {
    return new Builder();
  }

  // Both maps come from NetworkComponent for support fragments; if either is null, checkNotNull
  // throws a NullPointerException with the quoted message.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfFragment() {
    Map _injectorMap = networkComponent.fakeSupportFragmentInjectorMapProvider();
    Preconditions.checkNotNull(_injectorMap, "Cannot return null from a non-@Nullable component method");
    Map _fragmentInjectorMap = networkComponent.fakeSupportFragmentStringMapProvider();
    Preconditions.checkNotNull(_fragmentInjectorMap, "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newInstance(_injectorMap, _fragmentInjectorMap);
  }

  // Does the same as the method above, but with the maps for framework fragments.
  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfAndroidFragment(
      ) {
    Map _injectorMap = networkComponent.fakeFragmentInjectorMapProvider();
    Preconditions.checkNotNull(_injectorMap, "Cannot return null from a non-@Nullable component method");
    Map _fragmentInjectorMap = networkComponent.fakeFragmentStringMapProvider();
    Preconditions.checkNotNull(_fragmentInjectorMap, "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newInstance(_injectorMap, _fragmentInjectorMap);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The order matters because each provider takes the one assigned just before it; moving a line
    // up would pass a null field.
    this.networkComponent = builder.networkComponent;
    this.taltelinContextProvider = new NetworkComponentTaltelinContextProvider(builder.networkComponent);
    this.provideCategoriesCacheManagerProvider = SearchCategoryModule_ProvideCategoriesCacheManagerFactory.create(builder.searchCategoryModule, taltelinContextProvider);
    this.categoriesViewModelProvider = CategoriesViewModel_Factory.create(provideCategoriesCacheManagerProvider);
    // The raw cast stores the CategoriesViewModel provider under Provider<ViewModel>, which is the
    // value type the map expects.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(CategoriesViewModel.class, (Provider) categoriesViewModelProvider).build();
    this.providingViewModelFactoryProvider = SingleCheck.provider(ProvidingViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // This module is needed only when the activity is injected.
    this.inStoreProviderModule = builder.inStoreProviderModule;
  }

  @Override
  public void inject(CategoriesFragment fragment) {
    injectCategoriesFragment(fragment);
  }

  @Override
  public void inject(CategoriesActivity activity) {
    injectCategoriesActivity(activity);
  }

  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    // Every call builds a fresh dispatching injector, but the view model factory comes from the
    // cached SingleCheck provider.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
    CategoriesFragment_MembersInjector.injectViewModelFactory(instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private CategoriesActivity injectCategoriesActivity(CategoriesActivity instance) {
    // The activity also gets the injector built from the support fragment maps, not the one for
    // framework fragments.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The module is asked again on each activity injection; nothing here caches the result.
    CategoriesActivity_MembersInjector.injectInStoreComponentUtils(instance, InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory.proxyProvideInStoreComponentUtils$app_fredmeyerRelease(inStoreProviderModule));
    return instance;
  }

  private static final class Builder implements SearchCategoryComponent.Builder {
    private NetworkComponent networkComponent;

    private SearchCategoryModule searchCategoryModule;

    private InStoreProviderModule inStoreProviderModule;

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // A null argument is rejected here, not later in build.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    @Override
    public SearchCategoryComponent build() {
      // The two modules fall back to default instances, but the NetworkComponent has no default.
      if (searchCategoryModule == null) {
        this.searchCategoryModule = new SearchCategoryModule();
      }
      if (inStoreProviderModule == null) {
        this.inStoreProviderModule = new InStoreProviderModule();
      }
      if (networkComponent == null) {
        // The message names the type, as in "com.taltelin.mobile.http.NetworkComponent must be
        // set".
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchCategoryComponent(this);
    }
  }

  // TaltelinContext is read from networkComponent on every get(), not when the component is built. A
  // null result throws.
  private static class NetworkComponentTaltelinContextProvider implements Provider<TaltelinContext> {
    private final NetworkComponent networkComponent;

    NetworkComponentTaltelinContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinContext get() {
      TaltelinContext _taltelinContext = networkComponent.taltelinContext();
      Preconditions.checkNotNull(_taltelinContext, "Cannot return null from a non-@Nullable component method");
      return _taltelinContext;
    }
  }
}
