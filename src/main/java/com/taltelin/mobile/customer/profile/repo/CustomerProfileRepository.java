package com.taltelin.mobile.customer.profile.repo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.taltelin.mobile.authentication.service.AuthenticationResponse;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.store.model.Address;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in customer's profile: who signed in, plus what the app has since learned about them
 * (mobile number, loyalty card). The learned parts are kept per customer in SharedPreferences.
 */
@Singleton
public class CustomerProfileRepository {

    private static final String PREFERENCES_NAME = "customer_profile";

    private static final String KEY_MOBILE_PHONE = "mobile_phone_";

    private static final String KEY_MOBILE_PHONE_VERIFIED = "mobile_phone_verified_";

    private static final String KEY_LOYALTY_CARD = "loyalty_card_";

    private static final String KEY_ALTERNATE_ID = "alternate_id_";

    private static final String KEY_RELEVANT_ADS = "relevant_ads_opt_in_";

    private static final String KEY_PREFERRED_DIVISION = "preferred_division_";

    /** The customer's address book, as JSON. */
    private static final String KEY_ADDRESSES = "addresses_";

    private final TaltelinUserManagerComponent userManager;

    private final SharedPreferences preferences;

    @Inject
    public CustomerProfileRepository(Context context, TaltelinUserManagerComponent userManager) {
        this.userManager = userManager;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the signed-in customer's profile; null while signed out
     */
    @Nullable
    public CustomerProfile getActiveProfile() {
        AuthenticationResponse user = userManager.getAuthenticatedUser();
        if (user == null) {
            return null;
        }
        String email = user.getEmail();
        long verified = preferences.getLong(KEY_MOBILE_PHONE_VERIFIED + email, -1L);
        return new CustomerProfile(
                user.getCustomerId(),
                email,
                user.getFirstName(),
                user.getLastName(),
                preferences.getString(KEY_MOBILE_PHONE + email, null),
                verified < 0 ? null : new Date(verified),
                preferences.getString(KEY_LOYALTY_CARD + email, null),
                preferences.getString(KEY_ALTERNATE_ID + email, null),
                preferences.getString(KEY_PREFERRED_DIVISION + email, null),
                null,
                null,
                readAddresses(email),
                preferences.getBoolean(KEY_RELEVANT_ADS + email, false));
    }

    /**
     * The same as {@link #getActiveProfile()}, for callers that wait for it on their own thread.
     */
    @Nullable
    public CustomerProfile getActiveProfileBlocking() {
        return getActiveProfile();
    }

    /**
     * @return the signed-in customer's id; null while signed out
     */
    @Nullable
    public String getProfileId() {
        CustomerProfile profile = getActiveProfile();
        return profile == null ? null : profile.getProfileId();
    }

    /**
     * Records the signed-in customer's loyalty card and alternate id; a null alternate id
     * forgets the one recorded. Nothing is recorded while signed out.
     */
    public void updateLoyaltyInformation(String cardNumber, @Nullable String alternateId) {
        CustomerProfile profile = getActiveProfile();
        if (profile == null) {
            return;
        }
        String email = profile.getEmailAddress();
        preferences.edit()
                .putString(KEY_LOYALTY_CARD + email, cardNumber)
                .putString(KEY_ALTERNATE_ID + email, alternateId)
                .apply();
    }

    /**
     * Records {@code phoneNumber} as the mobile number of the customer with {@code emailAddress}.
     */
    public void updatePhoneNumbers(String emailAddress, String phoneNumber) {
        preferences.edit().putString(KEY_MOBILE_PHONE + emailAddress, phoneNumber).apply();
    }

    /**
     * Records that the mobile number of the customer with {@code emailAddress} was verified at
     * {@code date}.
     */
    public void updateMobilePhoneVerifiedDate(String emailAddress, Date date) {
        preferences.edit().putLong(KEY_MOBILE_PHONE_VERIFIED + emailAddress, date.getTime()).apply();
    }

    /**
     * Records what {@code profile} says about its customer (mobile number and when it was
     * verified, loyalty card, alternate id, preferred division, address book, advertising choice), keyed by its email address; a null part (but the address book) forgets the
     * one recorded.
     */
    public void saveProfile(CustomerProfile profile) {
        String email = profile.getEmailAddress();
        SharedPreferences.Editor editor = preferences.edit()
                .putString(KEY_MOBILE_PHONE + email, profile.getMobilePhoneNumber())
                .putString(KEY_LOYALTY_CARD + email, profile.getLoyaltyCardNumber())
                .putString(KEY_ALTERNATE_ID + email, profile.getAlternateId())
                .putString(KEY_PREFERRED_DIVISION + email, profile.getPreferredDivisionNumber())
                .putBoolean(KEY_RELEVANT_ADS + email, profile.isRelevantAdsOptIn());
        List<Address> addresses = profile.getAddresses();
        if (addresses != null) {
            editor.putString(KEY_ADDRESSES + email, new Gson().toJson(addresses));
        }
        Date verified = profile.getMobilePhoneVerifiedDate();
        if (verified == null) {
            editor.remove(KEY_MOBILE_PHONE_VERIFIED + email);
        } else {
            editor.putLong(KEY_MOBILE_PHONE_VERIFIED + email, verified.getTime());
        }
        editor.apply();
    }

    /**
     * Forgets everything recorded about every customer.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    @Nullable
    private List<Address> readAddresses(String email) {
        String json = preferences.getString(KEY_ADDRESSES + email, null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<Address>>() { }.getType());
    }
}
