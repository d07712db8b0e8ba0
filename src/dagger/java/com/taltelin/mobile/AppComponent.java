package com.taltelin.mobile;

import android.app.Application;
import android.content.Context;

import com.taltelin.mobile.authentication.ui.AuthenticationFeatureModule;
import com.taltelin.mobile.checkout.di.PaymentCardsModule;
import com.taltelin.mobile.modifyorder.di.OrderCompleteFeatureModule;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.configuration.ConfigurationModule;
import com.taltelin.mobile.context.TaltelinComponentsModule;
import com.taltelin.mobile.dagger.AppModule;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.krogerabacus.AbacusModule;
import com.taltelin.mobile.preferredstore.PreferredStoreFeatureModule;
import com.taltelin.mobile.registration.ui.RegistrationActivityFeatureModule;
import com.taltelin.mobile.registration.config.RegistrationFeatureModule_ContributeWelcomeActivity;
import com.taltelin.mobile.ui.viewmodel.ViewModelFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * The root component: installs the app-wide modules and every feature module, whose contributors
 * inject the activities, fragments and services.
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppComponent.ApplicationModule.class,
        AppModule.class,
        NetworkModule.class,
        TaltelinComponentsModule.class,
        ConfigurationModule.class,
        BootstrapModule.class,
        AbacusModule.class,
        BrandSelectionModule.class,
        CrashlyticsConfigModule.class,
        ViewModelFactoryModule.class,
        RegistrationFeatureModule_ContributeWelcomeActivity.class,
        AuthenticationFeatureModule.class,
        RegistrationActivityFeatureModule.class,
        PreferredStoreFeatureModule.class,
        // Cart, checkout, order changes and pay (issue 6)
        PaymentCardsModule.class,
        OrderCompleteFeatureModule.class,
})
public interface AppComponent extends AndroidInjector<TaltelinApplication> {

    @Component.Factory
    interface Factory extends AndroidInjector.Factory<TaltelinApplication> {
    }

    @Module
    abstract class ApplicationModule {
        @Binds
        abstract Application bindApplication(TaltelinApplication application);

        @Binds
        abstract Context bindContext(Application application);
    }
}
