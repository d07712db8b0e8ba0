/*
 * Runs ProductValidationManager against the validation API that ProductValidationApiModule builds
 * from the BackendTestSupport.appRetrofit Retrofit. One in-store bag holding two items is checked.
 * The Success result's validations are then scanned for UPCs with a maximum-quantity error.
 */
package com.taltelin.mobile.commons.validation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Destination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import commons.dagger.ProductValidationApiModule;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class ProductValidationManagerTest extends BackendTestSupport {

    @Test
    public void itemsAboveTheInStoreLimitAreReportedByUpc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductValidationManager manager = new ProductValidationManager(
                ProductValidationApiModule.provideProductValidationApi(BackendTestSupport.appRetrofit()));
        // Eggs may be bought 6 at a time in store, milk 99.
        Validations bag = new Validations(
                Arrays.asList(new ValidationItem("0001111060933", 7, "0001111060933"),
                        new ValidationItem("0001111041700", 7, "0001111041700")),
                new ValidationModality(ModalityType.IN_STORE, new Destination("02100345", null, null)));

        // runBlocking lets Java call the suspending check and wait for its result.
        ProductValidationManager.ProductValidationResults results = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE,
                (scope, c) -> manager.checkProductValidation(Collections.singletonList(bag), c));

        // Any result other than Success fails the test here with a ClassCastException.
        ProductValidationManager.ProductValidationResults.Success success =
                (ProductValidationManager.ProductValidationResults.Success) results;
        // With 7 of each item, eggs exceed their in-store limit of 6 and are reported. Milk stays
        // under 99 and is not.
        assertEquals(Collections.singletonList("0001111060933"),
                manager.getUpcsContainingMaxQuantityError(success.getValidations()));
    }
}
