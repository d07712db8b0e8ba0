/*
 * Keeps the pharmacy screens' choices as key-value pairs in one private SharedPreferences file,
 * reached only through static setters, getters and clear methods that hold no state of their own.
 * Each call looks the file up again from the application context. Every write goes through apply,
 * so it returns before the value reaches disk, while later reads in the same process already see
 * the new value. Getters fall back to 0 or false when a key was never written or has been removed.
 */
package com.taltelin.mobile.pharmacy.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The pharmacy screens' saved choices: the patient and order type selected, whether the session
 * came from the app's home, the guest patient, the billing and shipping details, the hidden and
 * filter choices of the history and the easy-fill request. Kept in their own preferences file.
 */
public final class PharmacyPreferences {

    /**
     * The file name; changing it leaves every earlier saved choice behind in the old file, so all
     * getters would fall back to their defaults.
     */
    private static final String PREFERENCES = "pharmacy_preferences";

    private static final String PATIENT_SELECTED = "pharmacy_patient_selected";
    private static final String PATIENT_ORDER_TYPE_SELECTED = "pharmacy_patient_order_type_selected";
    private static final String SESSION_FROM_APP_HOME = "pharmacy_session_from_app_home";
    private static final String HIDDEN_CHECKED = "pharmacy_hidden_checked";
    private static final String IS_GUEST_PATIENT = "pharmacy_is_guest_patient";
    private static final String GUEST_PATIENT_DETAILS = "pharmacy_guest_patient_details";
    private static final String BILLING_DETAILS = "pharmacy_patient_billing_details";
    private static final String SHIPPING_DETAILS = "pharmacy_patient_shipping_details";
    private static final String FILTER_PATIENT = "pharmacy_filter_patient";
    private static final String FILTER_STATUS = "pharmacy_filter_status";
    private static final String EASY_FILL_REQUEST = "pharmacy_easy_fill_request";

    private PharmacyPreferences() { }

    /**
     * The application context makes the lookup independent of which screen's context was passed,
     * and MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences preferences(TaltelinContext taltelinContext) {
        return taltelinContext.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setPharmacyPatientSelected(TaltelinContext taltelinContext, int index) {
        preferences(taltelinContext).edit().putInt(PATIENT_SELECTED, index).apply();
    }

    /**
     * Returns 0 both when nothing was saved and when index 0 was saved, so callers cannot tell the
     * two cases apart.
     */
    public static int getPharmacyPatientSelected(TaltelinContext taltelinContext) {
        return preferences(taltelinContext).getInt(PATIENT_SELECTED, 0);
    }

    public static void setPharmacyPatientOrderTypeSelected(TaltelinContext taltelinContext, int orderType) {
        preferences(taltelinContext).edit().putInt(PATIENT_ORDER_TYPE_SELECTED, orderType).apply();
    }

    public static int getPharmacyPatientOrderTypeSelected(TaltelinContext taltelinContext) {
        // Same default as the patient index: 0 for never saved or cleared.
        return preferences(taltelinContext).getInt(PATIENT_ORDER_TYPE_SELECTED, 0);
    }

    public static void setPharmacyIsSessionFromAppHome(TaltelinContext taltelinContext, boolean fromAppHome) {
        preferences(taltelinContext).edit().putBoolean(SESSION_FROM_APP_HOME, fromAppHome).apply();
    }

    public static boolean getPharmacyIsSessionFromAppHome(TaltelinContext taltelinContext) {
        // False until a caller records that the session started from the app's home.
        return preferences(taltelinContext).getBoolean(SESSION_FROM_APP_HOME, false);
    }

    /** Whether the prescription being added is for a guest patient, named by hand. */
    public static void setPharmacyIsGuestPatient(TaltelinContext taltelinContext, boolean guestPatient) {
        preferences(taltelinContext).edit().putBoolean(IS_GUEST_PATIENT, guestPatient).apply();
    }

    public static boolean getPharmacyIsGuestPatient(TaltelinContext taltelinContext) {
        return preferences(taltelinContext).getBoolean(IS_GUEST_PATIENT, false);
    }

    public static void clearPharmacyHiddenCheckedSharedPreference(TaltelinContext taltelinContext) {
        preferences(taltelinContext).edit().remove(HIDDEN_CHECKED).apply();
    }

    /**
     * The flag and the guest details go in one edit, so once it is applied the getter reads false
     * at the same moment the details are gone.
     */
    public static void clearPharmacyIsGuestPatientDetails(TaltelinContext taltelinContext) {
        preferences(taltelinContext).edit().remove(IS_GUEST_PATIENT).remove(GUEST_PATIENT_DETAILS).apply();
    }

    public static void clearPatientBillingAndShippingDetails(TaltelinContext taltelinContext) {
        preferences(taltelinContext).edit().remove(BILLING_DETAILS).remove(SHIPPING_DETAILS).apply();
    }

    /**
     * Both filter keys are removed in one edit, so patient and status filters are always cleared
     * together.
     */
    public static void clearPharmacyFilterSharedPreferences(TaltelinContext taltelinContext) {
        preferences(taltelinContext).edit().remove(FILTER_PATIENT).remove(FILTER_STATUS).apply();
    }

    public static void clearEasyFillRequestData(TaltelinContext taltelinContext) {
        preferences(taltelinContext).edit().remove(EASY_FILL_REQUEST).apply();
    }
}
