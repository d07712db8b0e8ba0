package com.taltelin.mobile.pharmacy.domain.easyfill;

import com.taltelin.mobile.store.model.Address;

import java.util.List;

/**
 * The pharmacy that fills the prescriptions of a guest refill.
 */
public class EasyFillDetails {
    private Pharmacy pharmacy;

    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    /** A pharmacy with its legal name, address, phone number and schedule. */
    public static class Pharmacy {
        private String pharmacyLegalName;
        private Address address;
        private PhoneNumber phoneNumber;
        private PharmacySchedule pharmacySchedule;

        public String getPharmacyLegalName() {
            return pharmacyLegalName;
        }

        public Address getAddress() {
            return address;
        }

        public PhoneNumber getPhoneNumber() {
            return phoneNumber;
        }

        public PharmacySchedule getPharmacySchedule() {
            return pharmacySchedule;
        }
    }

    /** A phone number as it is shown, e.g. "(541) 555-0145". */
    public static class PhoneNumber {
        private String formattedPhoneNumber;

        public String getFormattedPhoneNumber() {
            return formattedPhoneNumber;
        }
    }

    /** The pharmacy's opening hours, a day each. */
    public static class PharmacySchedule {
        private List<PharmacyOperationHours> pharmacyOperationHours;

        public List<PharmacyOperationHours> getPharmacyOperationHours() {
            return pharmacyOperationHours;
        }
    }
}
