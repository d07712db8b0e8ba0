package com.taltelin.mobile.pharmacy.domain.repos;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacy sign-in state. Kept in preferences: the last user id, whether the user is signed
 * in, the session and machine tokens, and the users that trust this device. Kept in memory: the
 * user being signed in, the patient profiles of the account, the patient in use, and the choices
 * the menu hands to the next screen.
 */
public class PharmacyUserRepo {

    private static final String PREFERENCES = "pharmacy_user";
    private static final String USER_ID = "pharmacy_user_id";
    private static final String SIGN_IN_STATUS = "pharmacy_sign_in_status";
    private static final String SESSION_TOKEN = "pharmacy_session_token";
    private static final String MACHINE_TOKEN = "pharmacy_machine_token";
    private static final String TRUSTED_USERS = "pharmacy_trusted_users";
    private static final String MENU_OPTION_SELECTED = "pharmacy_menu_option_selected";

    private final TaltelinContext taltelinContext;
    private final Gson gson = new Gson();

    private PharmacyUser pharmacyUser;
    private List<PatientProfile> patientProfiles;
    private List<UserRelationship> userRelationships = new ArrayList<>();
    private int patientProfileIndexBeingUsed;
    private boolean patientSelectorInCustomerTypeMode;
    private boolean patientSelectorCustomerIsRetail;
    private List<PrescriptionRefill> refillCart;
    private RefillsOrderModel refillsOrderModel;

    public PharmacyUserRepo(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }

    private SharedPreferences preferences() {
        return taltelinContext.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // ---- the user ----

    /** The user being signed in or signed in; null before the first sign-in of this process. */
    public PharmacyUser getPharmacyUser() {
        return pharmacyUser;
    }

    public void setPharmacyUser(PharmacyUser pharmacyUser) {
        this.pharmacyUser = pharmacyUser;
    }

    public boolean isUserPharmacySignedIn() {
        return preferences().getBoolean(SIGN_IN_STATUS, false);
    }

    public void setPreferenceUserPharmacySignInStatus(boolean signedIn) {
        preferences().edit().putBoolean(SIGN_IN_STATUS, signedIn).apply();
    }

    public String getPreferenceUserId() {
        return preferences().getString(USER_ID, null);
    }

    public void setPreferenceUserId(String userId) {
        preferences().edit().putString(USER_ID, userId).apply();
    }

    /** The session token of the signed-in user, sent with every pharmacy call after sign-in. */
    public String getPreferenceSessionTokenValue() {
        return preferences().getString(SESSION_TOKEN, null);
    }

    public void setPreferenceSessionTokenValue(String token) {
        preferences().edit().putString(SESSION_TOKEN, token).apply();
    }

    public String getPreferenceMachineTokenValue() {
        return preferences().getString(MACHINE_TOKEN, null);
    }

    public void setPreferenceMachineTokenValue(String token) {
        preferences().edit().putString(MACHINE_TOKEN, token).apply();
    }

    /**
     * Signs out: the status, the session token and the profiles go; the user id stays to fill the
     * next sign-in form, and the trusted users stay.
     */
    public void signOutOfPharmacy() {
        preferences().edit()
                .putBoolean(SIGN_IN_STATUS, false)
                .remove(SESSION_TOKEN)
                .apply();
        if (pharmacyUser != null) {
            pharmacyUser.setSessionToken(null);
        }
        patientProfiles = null;
        userRelationships = new ArrayList<>();
        patientProfileIndexBeingUsed = 0;
        refillCart = null;
        refillsOrderModel = null;
    }

    // ---- trusted users ----

    /** The users this device trusts, each with its machine token. */
    public List<PharmacyUser> getListOfTrustedUsers() {
        return getTrustedUsers();
    }

    private List<PharmacyUser> getTrustedUsers() {
        String json = preferences().getString(TRUSTED_USERS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<PharmacyUser> users = gson.fromJson(json, new TypeToken<List<PharmacyUser>>() { }.getType());
        return users != null ? users : new ArrayList<>();
    }

    private void saveTrustedUsers(List<PharmacyUser> users) {
        preferences().edit().putString(TRUSTED_USERS, gson.toJson(users)).apply();
    }

    /**
     * @return the trusted entry of the user id (case ignored), or null when this device does not
     * trust it. The entry keeps the user's machine token, never the password or session.
     */
    public PharmacyUser checkIfUserIsAlreadyInTrustedList(String userId) {
        if (userId == null) {
            return null;
        }
        for (PharmacyUser user : getTrustedUsers()) {
            if (userId.equalsIgnoreCase(user.getUserId())) {
                return user;
            }
        }
        return null;
    }

    public void addUserToListOfTrustedUsers(PharmacyUser user) {
        List<PharmacyUser> users = getTrustedUsers();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getUserId() != null && users.get(i).getUserId().equalsIgnoreCase(user.getUserId())) {
                users.remove(i);
            }
        }
        PharmacyUser trusted = new PharmacyUser();
        trusted.setUserId(user.getUserId());
        trusted.setTrustedDevice(true);
        MachineToken machineToken = user.getMachineToken();
        trusted.setMachineToken(machineToken);
        users.add(trusted);
        saveTrustedUsers(users);
    }

    public void removeUserFromListOfTrustedUsers(String userId) {
        if (userId == null) {
            return;
        }
        List<PharmacyUser> users = getTrustedUsers();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (userId.equalsIgnoreCase(users.get(i).getUserId())) {
                users.remove(i);
            }
        }
        saveTrustedUsers(users);
    }

    // ---- patient profiles ----

    /** The account's patient profiles, the primary one first; null when not signed in. */
    public List<PatientProfile> getPatientProfiles() {
        return patientProfiles;
    }

    public void setPatientProfiles(List<PatientProfile> patientProfiles) {
        this.patientProfiles = patientProfiles;
    }

    /** @return the account holder's profile (the primary one, else the first), or null. */
    public PatientProfile getDefaultProfile() {
        if (patientProfiles == null || patientProfiles.isEmpty()) {
            return null;
        }
        for (PatientProfile profile : patientProfiles) {
            if (profile.isPrimary()) {
                return profile;
            }
        }
        return patientProfiles.get(0);
    }

    public List<UserRelationship> getUserRelationships() {
        return userRelationships;
    }

    public void setUserRelationships(List<UserRelationship> userRelationships) {
        this.userRelationships = userRelationships;
    }

    public int getPatientProfileIndexBeingUsed() {
        return patientProfileIndexBeingUsed;
    }

    public void setPatientProfileIndexBeingUsed(int index) {
        this.patientProfileIndexBeingUsed = index;
    }

    /** @return the patient profile being used (by its index), or null when there is none. */
    public PatientProfile getPatientProfileCacheBeingUsed() {
        if (patientProfiles == null || patientProfileIndexBeingUsed >= patientProfiles.size()) {
            return null;
        }
        return patientProfiles.get(patientProfileIndexBeingUsed);
    }

    // ---- what the menu hands to the next screen ----

    public void setPreferenceMenuOptionSelected(String option) {
        preferences().edit().putString(MENU_OPTION_SELECTED, option).apply();
    }

    public String getPreferenceMenuOptionSelected() {
        return preferences().getString(MENU_OPTION_SELECTED, null);
    }

    public boolean isPatientSelectorInCustomerTypeMode() {
        return patientSelectorInCustomerTypeMode;
    }

    public void setPatientSelectorInCustomerTypeMode(boolean customerTypeMode) {
        this.patientSelectorInCustomerTypeMode = customerTypeMode;
    }

    public boolean isPatientSelectorCustomerIsRetail() {
        return patientSelectorCustomerIsRetail;
    }

    public void setPatientSelectorCustomerIsRetail(boolean retail) {
        this.patientSelectorCustomerIsRetail = retail;
    }

    /** Starts an empty refill cart for the refills list. */
    public void initializeRefillCart() {
        refillCart = new ArrayList<>();
    }

    public List<PrescriptionRefill> getRefillCart() {
        return refillCart;
    }

    /** Starts a new refill order. */
    public void clearRefillsOrderModel() {
        refillsOrderModel = new RefillsOrderModel();
    }

    public RefillsOrderModel getRefillsOrderModel() {
        return refillsOrderModel;
    }
}
