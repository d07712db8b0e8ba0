package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillDetails;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.HoursUtils;

import java.util.Collections;

/**
 * A store pharmacy as the pharmacy service names it.
 */
public class PharmacyDTO {
    private String facilityId;
    private String pharmacyLegalName;
    private Address address;
    private EasyFillDetails.PhoneNumber phoneNumber;
    private EasyFillDetails.PharmacySchedule pharmacySchedule;
    private double latitude;
    private double longitude;

    public String getFacilityId() {
        return facilityId;
    }

    /** The legal name, which ends in a word that is not shown, e.g. "MAIN STREET PHARMACY 0045". */
    public String getPharmacyLegalName() {
        return pharmacyLegalName;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * The pharmacy as a store for the pickup screens: its legal name without the trailing word, address, position, phone and
     * its hours with days of the same hours joined (e.g. "Mon-Fri", "Sat", "Sun").
     */
    public TaltelinStore toTaltelinStore() {
        com.taltelin.mobile.store.model.Address storeAddress = new com.taltelin.mobile.store.model.Address(
                address.getStreetAddress(), null, address.getCity(), address.getState(), address.getPostalCode());
        return new TaltelinStore(shownName(pharmacyLegalName), storeAddress, "", facilityId, "", "", latitude, longitude,
                StoreType.BANNER_STORE, Collections.emptyList(), null,
                phoneNumber == null ? null : phoneNumber.getFormattedPhoneNumber(),
                HoursUtils.consolidateHourDays(TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(
                        pharmacySchedule == null ? null : pharmacySchedule.getPharmacyOperationHours())));
    }

    private static String shownName(String legalName) {
        if (legalName == null) {
            return null;
        }
        String trimmed = legalName.trim();
        int lastSpace = trimmed.lastIndexOf(' ');
        return lastSpace < 0 ? trimmed : trimmed.substring(0, lastSpace).trim();
    }

    /** The pharmacy's street address. */
    public static class Address {
        private String streetAddress;
        private String city;
        private String state;
        private String postalCode;

        public String getStreetAddress() {
            return streetAddress;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPostalCode() {
            return postalCode;
        }
    }
}
