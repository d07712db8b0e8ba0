/*
 * Component implementation that holds no bindings: its inject method leaves the ProductManager
 * untouched, and the builder keeps no state. The builder's addProductModule only null-checks its
 * argument and then discards it, so build and create both return an empty component.
 */
package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.internal.Preconditions;

public final class DaggerAddProductComponent implements AddProductComponent {
  private DaggerAddProductComponent() {

  }

  public static Builder builder() {
    return new Builder();
  }

  public static AddProductComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(ProductManager productManager) {
  }

  public static final class Builder {
    private Builder() {
    }

    @Deprecated
    public Builder addProductModule(AddProductModule addProductModule) {
      Preconditions.checkNotNull(addProductModule);
      return this;
    }

    public AddProductComponent build() {
      return new DaggerAddProductComponent();
    }
  }
}
