/*
 * Lets Dagger obtain the product validation API. Each get() takes a Retrofit from the held
 * provider and passes it to the static provide method, which delegates to the module and rejects a
 * null result.
 */
package commons.dagger;

import com.taltelin.mobile.commons.validation.ProductValidationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that makes the ProductValidationApi from the provided Retrofit on every get().
 */
public final class ProductValidationApiModule_ProvideProductValidationApiFactory implements Factory<ProductValidationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ProductValidationApiModule_ProvideProductValidationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductValidationApi get() {
    return provideProductValidationApi(retrofitProvider.get());
  }

  public static ProductValidationApiModule_ProvideProductValidationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProductValidationApiModule_ProvideProductValidationApiFactory(retrofitProvider);
  }

  public static ProductValidationApi provideProductValidationApi(Retrofit retrofit) {
    // A null from the module stops here with a NullPointerException carrying this message, so it
    // never reaches an injection site.
    return Preconditions.checkNotNull(ProductValidationApiModule.provideProductValidationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
