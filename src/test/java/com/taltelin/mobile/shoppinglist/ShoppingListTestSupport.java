package com.taltelin.mobile.shoppinglist;

import android.content.Context;

import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapServiceRepository;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.store.model.StoreId;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;

/** The device's list store as the app builds it, for the list tests. */
public final class ShoppingListTestSupport {

    private ShoppingListTestSupport() {
    }

    /** Loads the stand-in's features for store 021/00345, as the app's start does, so the list toggles read them. */
    public static void primeFeatures(Context app, TaltelinContext taltelinContext, Retrofit retrofit) throws Exception {
        primeFeatures(app, taltelinContext, retrofit, new StoreId("021", "00345"));
    }

    /** Loads the stand-in's features for the store, as the app's start does. */
    public static void primeFeatures(Context app, TaltelinContext taltelinContext, Retrofit retrofit, StoreId store) throws Exception {
        new BootstrapServiceRepository(new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit), app, taltelinContext, taltelinContext.getBanner(),
                (ConfigurationClient) taltelinContext.getComponent(ConfigurationComponent.class))
                .getLegacyBootstrapResponse(BootstrapFeatureCache.getInstance(), store).get();
    }

    /** Shops for pickup at the first store the stand-in offers near 45203, as the store picker would. */
    public static void pickUpNear45203(TaltelinContext taltelinContext) throws Exception {
        pickUpNear(taltelinContext, "45203");
    }

    /** Shops for pickup at the first store the stand-in offers near the zip code, as the store picker would. */
    public static void pickUpNear(TaltelinContext taltelinContext, String zip) throws Exception {
        UserModalityManager modalities = taltelinContext.getComponent(UserModalityManager.class);
        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> modalities.getModalityOptionsByZipCode(zip, ModalityType.PICKUP, c));
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> modalities.setActiveModality(pickup, true, c));
    }

    public static ShoppingListRepositoryImpl repository(Context context) {
        TaltelinContext taltelinContext = new TaltelinContext(context);
        return new ShoppingListRepositoryImpl(taltelinContext, new ShoppingListDAO(taltelinContext),
                new ShoppingListItemDAO(taltelinContext), new CouponActionExecutor());
    }
}
