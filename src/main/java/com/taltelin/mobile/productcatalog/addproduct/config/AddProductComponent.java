package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.Component;

/**
 * Component of the add-product use case, built from {@link AddProductModule}.
 */
@Component(modules = AddProductModule.class)
public interface AddProductComponent {

    void inject(ProductManager productManager);
}
