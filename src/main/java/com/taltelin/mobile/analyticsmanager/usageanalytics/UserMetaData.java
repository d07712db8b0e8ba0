/*
 * Builds a flat map of user and session attributes for usage analytics. getMetaData fills one
 * HashMap by calling three add methods in turn. The first adds store, modality, login and mode
 * flags, the second adds the user pid and profile guid, and the third adds the location permission
 * state. Nested values, such as the preferred store and the modality, are turned into JSON with
 * Gson and read back as plain maps. The add methods are public and accept any Map, so callers can
 * also fill a map of their own.
 */
package com.taltelin.mobile.analyticsmanager.usageanalytics;

import com.google.gson.Gson;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.DestinationUsageAnalytics;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.ModalityUsageAnalytic;
import com.taltelin.mobile.modality.domain.UserModalityComponent;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.PreferredStoreUsageAnalytics;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class UserMetaData {

    /**
     * One Gson instance, reused by every convertObjectToMap call.
     */
    Gson gson;

    public UserMetaData() {
        gson = new Gson();
    }

    public HashMap<String, Object> getMetaData(TaltelinContext context) {

        HashMap<String, Object> userInfoMap = new HashMap<String, Object>();

        addCommonMetaData(context, userInfoMap);

        addUserPIDContextData(context, userInfoMap);

        addUserLastKnownLocationContextData(context, userInfoMap);

        return userInfoMap;
    }

    /**
     * Expects the user manager, store manager and modality components to be available from the
     * context. Store code and division stay "-1" when there is no preferred store, and in that
     * case no "preferredStore" entry is added.
     */
    public void addCommonMetaData(TaltelinContext context, Map<String, Object> userInfoMap) {
        TaltelinUserManagerComponent taltelinUserManagerComponent = context.getComponent(TaltelinUserManagerComponent.class);
        boolean loginState = taltelinUserManagerComponent.isAuthenticated();
        StoreManagerComponent storeManagerComponent = context.getComponent(StoreManagerComponent.class);
        TaltelinStore taltelinStore = storeManagerComponent.getPreferredStore();

        // Both mode flags read false when the preference has never been stored.
        boolean inStoreMode = context.getPreferencesManager().getBoolean("IN_STORE_ACTIVE", false);
        boolean scanBagGo = context.getPreferencesManager().getBoolean("SBG_ACTIVE", false);

        String storeCode = "-1";
        String divisionID = "-1";
        if (taltelinStore != null) {
            storeCode = taltelinStore.getStoreNumber();
            divisionID = taltelinStore.getDivisionNumber();

            PreferredStoreUsageAnalytics preferredStoreUsageAnalytics = new PreferredStoreUsageAnalytics(divisionID, storeCode);
            userInfoMap.put("preferredStore", convertObjectToMap(preferredStoreUsageAnalytics));

        }

        UserModalityComponent userModalityComponent = context.getComponent(UserModalityComponent.class);
        Modality activeModality = userModalityComponent.getActiveModality();

        if (activeModality != null) {
            String modalityType = ModalityType.getAnalyticByValue(activeModality.getModalityType());

            DestinationUsageAnalytics destinationUsageAnalytics = null;
            // A destination id is recorded only for pickup and in-store modalities. For any other
            // type the destination is null, and Gson leaves null fields out of the map by default.
            if (activeModality.getModalityType().equals(ModalityType.PICKUP) ||
                    activeModality.getModalityType().equals(ModalityType.IN_STORE)) {
                destinationUsageAnalytics = new DestinationUsageAnalytics(activeModality.getDestination().getLocationId());
            }
            ModalityUsageAnalytic modalityUsageAnalytic =
                    new ModalityUsageAnalytic(modalityType, destinationUsageAnalytics);

            userInfoMap.put("modality", convertObjectToMap(modalityUsageAnalytic));
        }

        // These keys are written whether or not a store or modality exists.
        userInfoMap.put("StoreCode", storeCode);

        userInfoMap.put("divisionID", divisionID);
        userInfoMap.put("loginState", loginState);
        userInfoMap.put("inStoreMode", inStoreMode);
        userInfoMap.put("scanBagGo", scanBagGo);
    }

    /**
     * Round-trips the object through JSON, so its fields become map entries keyed by their
     * serialized names. Gson reads JSON numbers into a raw Map as Double.
     */
    private Map convertObjectToMap(Object object) {
        String analyticsString = gson.toJson(object);
        Map analyticsMap = gson.fromJson(analyticsString, Map.class);
        return analyticsMap;
    }

    /**
     * "guid" is added only when a customer profile exists. Braces are removed from the user id, so
     * "{ab-12}" becomes "ab-12".
     */
    public void addUserPIDContextData(TaltelinContext context, Map<String, Object> userInfoMap) {
        UserPidComponent userPidComponent = context.getComponent(UserPidComponent.class);

        userInfoMap.put("pid", userPidComponent.getPid());

        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(context);
        if (customerProfile != null) {
            String userGuid =  customerProfile.getUserId().replaceAll("[{}]", "");
            userInfoMap.put("guid", userGuid);
        }
    }

    public void addUserLastKnownLocationContextData(TaltelinContext context, Map<String, Object> userInfoMap) {
        // Writes "foreground" when location is enabled for the application context and "blocked"
        // otherwise. No other value is ever written.
        if (PermissionUtil.isLocationEnabled(context.getApplicationContext())) {
            userInfoMap.put("allowLocation","foreground");
        } else {
            userInfoMap.put("allowLocation","blocked");
        }
    }

}
