/*
 * Clears the signed-in user's stored state on sign out. signout first wipes local data through
 * resetStoredUserValues and then starts the service built by
 * ApplicationActionService.buildSignoutIntent, so the service starts only after the reset has
 * returned. The reset removes a few keys directly through the preferences manager. For everything
 * else it calls feature helpers for the profile, user manager, search history, bootstrap cache,
 * onboarding, coupon filters, stores, PID, credentials, checkout, current order, delivery address,
 * login guid and arrive events. The static repository field is replaced on every reset.
 */
package com.taltelin.mobile.domain;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.arrive.ArriveEventWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.checkout.create_order.CurrentOrderRepository;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.digitalcoupons.utils.CouponPreferences;
import com.taltelin.mobile.home.search.repository.PreferencesPreviousSearchesRepository;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.shoppinglist.single_list.utils.ShoppingListOnboardingUtil;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.preferences.PreferencesManager;

/**
 * Manages preferences associated with the user.
 */
public class UserPreferences {
    private static final String LOG_TAG = "USER_PREFERENCES";
    /**
     * These preference keys are removed by resetStoredUserValues. If a value were renamed, an
     * entry already stored under the old name would stay behind after sign out.
     */
    private static final String PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN =
            "loginLastSuccessfulSignin";

    private static final String PREFERENCE_PASSWORD_CHANGE_ATTEMPTS =
            "passwordChangeAttempts";

    private static final String PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD
                = "authenticatedAndHasShopperCard";

    private static final String PREFERENCE_SHOPPER_CARD = "shopperCard";

    /**
     * Holds the search repository built by the latest reset. It is reassigned on every reset and
     * read only inside that method.
     */
    private static PreviousSearchesRepository repository;

    /**
     * Signs the user out of the application, deleting all of their persistent information.
     * @param taltelinContext the context for the current running user flow
     */
    public static void signout(TaltelinContext taltelinContext) {
        UserPreferences.resetStoredUserValues(taltelinContext);
        Intent intent = ApplicationActionService.buildSignoutIntent(
            taltelinContext.getApplicationContext());
        // The service is started on the application context rather than the context of the current
        // flow.
        taltelinContext.getApplicationContext().startService(intent);
    }

    /**
     * Public so tests can clear stored state without also starting the signout service, which only
     * signout starts.
     */
    @VisibleForTesting
    public static void resetStoredUserValues(TaltelinContext taltelinContext) {
        // Delete any user preferences
        CustomerProfileUtil.setCustomerProfile(taltelinContext, null);
        taltelinContext.getComponent(TaltelinUserManagerComponent.class).updateUser(null);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_LOGIN_LAST_SUCCESSFUL_SIGNIN);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PASSWORD_CHANGE_ATTEMPTS);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_AUTHENTICATED_AND_HAS_SHOPPER_CARD);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SHOPPER_CARD);
        // This key is removed by its literal name rather than through a constant.
        taltelinContext.getPreferencesManager().remove("alternateIDs");

        // Clear previous search history
        SearchCategoryCacheManager categoryCacheManager = new SearchCategoryCacheManager(
            taltelinContext);
        // A new repository with a new category cache manager is built on each reset before history
        // is cleared, so the reset does not depend on any repository held from earlier.
        repository = new PreferencesPreviousSearchesRepository(taltelinContext, categoryCacheManager);
        repository.clearPreviousSearches();

        //Clear boostrap cache
        BootstrapFeatureCache.getInstance().expireCache(taltelinContext);

        //Clear Onboarding flags
        new ShoppingListOnboardingUtil(taltelinContext).resetSeenFlag();
        StartOnboardingHelper.resetShownPreference(taltelinContext, 3);

        //Clear all coupon filter flags.
        CouponPreferences.setShouldFilterByAll(taltelinContext, true);
        // Coupon filter state is written back to fixed values instead of being removed, so later
        // reads get these values rather than missing keys.
        CouponPreferences.setSortPreference(taltelinContext, 0);
        CouponPreferences.setPreferenceCouponFilterCategories(taltelinContext, "");
        CouponPreferences.saveClickListFilterToggle(taltelinContext, true);

        //Clear saved Store ids
        taltelinContext.getComponent(StoreManagerComponent.class).clearNearestHomeshopStore();
        taltelinContext.getComponent(StoreManagerComponent.class).clearPreferredClickListStore();
        taltelinContext.getComponent(StoreManagerComponent.class).clearShoppingContextForLogout();
        // The PID is reset only when the component reports it linked; for an unlinked user this
        // step does nothing.
        if (taltelinContext.getComponent(UserPidComponent.class).isPidLinked()) {
            taltelinContext.getComponent(UserPidComponent.class).resetUserPid();
        }
        // Clear user credentials
        for (String preference : PreferencesManager.getKeysContain(taltelinContext,
            ApplicationUser.getCredentialPrefix())) {

            // Runs once for each key that contains the credential prefix from
            // ApplicationUser.getCredentialPrefix. This drops credentials saved under any
            // user-specific key, and removes nothing if no key matches.
            taltelinContext.getPreferencesManager().remove(preference);
        }

        // Clear what user has selected in checkout screen
        CheckoutPreferences.removeCheckoutPreferences(taltelinContext);

        // Remove the guid that is for the current user and order
        new CurrentOrderRepository(taltelinContext).clearOrder();

        // Clear off any selected delivery options
        DeliveryAddressPreferences.clearPreferences(taltelinContext);

        // Clear the user guid off of persistance
        new UserScopeIds(taltelinContext).clearUserLoginGuid();

        // Clear the weekly delivery flag in Shared Preferences
        taltelinContext.getPreferencesManager().remove("is__any_weeklyItem_selected");

        // Unregistering the arrive user is the last step, after every stored value above has been
        // cleared.
        ArriveEventWrapper.getInstance(taltelinContext).unregisterUser();
    }
}
