package com.taltelin.mobile.customer.profile.util;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

/**
 * Reads and records the signed-in customer's profile for code that has only a
 * {@link TaltelinContext}.
 */
public final class CustomerProfileUtil {

    private CustomerProfileUtil() {
    }

    private static CustomerProfileRepository repository(TaltelinContext taltelinContext) {
        return new CustomerProfileRepository(taltelinContext.getApplicationContext(),
                taltelinContext.getComponent(TaltelinUserManagerComponent.class));
    }

    /**
     * @return the signed-in customer's profile; null while signed out
     */
    @Nullable
    public static CustomerProfile getCustomerProfile(TaltelinContext taltelinContext) {
        return repository(taltelinContext).getActiveProfile();
    }

    /**
     * Records {@code customerProfile}; null forgets every recorded profile (e.g. on sign-out).
     */
    public static void setCustomerProfile(TaltelinContext taltelinContext, @Nullable CustomerProfile customerProfile) {
        CustomerProfileRepository repository = repository(taltelinContext);
        if (customerProfile == null) {
            repository.clear();
        } else {
            repository.saveProfile(customerProfile);
        }
    }

    /**
     * @return whether a customer is signed in and has a loyalty (shopper) card linked
     */
    public static boolean isAuthenticatedWithShopperCard(TaltelinContext taltelinContext) {
        CustomerProfile profile = getCustomerProfile(taltelinContext);
        return profile != null && profile.getAuthenticatedWithShopperCard();
    }
}
