/*
 * Supplies a ProductCouponListContract.Presenter for dependency injection by calling the module's
 * getProductCouponListPresenter, which takes no dependencies. The factory only stores the module,
 * and the static method can be used without an instance.
 */
package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCouponListModule_GetProductCouponListPresenterFactory implements Factory<ProductCouponListContract.Presenter> {
  private final ProductCouponListModule module;

  public ProductCouponListModule_GetProductCouponListPresenterFactory(ProductCouponListModule module) {
    this.module = module;
  }

  @Override
  public ProductCouponListContract.Presenter get() {
    // Asks the module on every call and keeps no instance here.
    return getProductCouponListPresenter(module);
  }

  public static ProductCouponListModule_GetProductCouponListPresenterFactory create(
      ProductCouponListModule module) {
    return new ProductCouponListModule_GetProductCouponListPresenterFactory(module);
  }

  public static ProductCouponListContract.Presenter getProductCouponListPresenter(
      ProductCouponListModule instance) {
    // If the module returns null, a NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.getProductCouponListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
