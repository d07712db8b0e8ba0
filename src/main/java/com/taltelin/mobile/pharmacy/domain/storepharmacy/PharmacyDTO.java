package com.taltelin.mobile.pharmacy.domain.storepharmacy;

/**
 * A store pharmacy as the pharmacy service names it.
 */
public class PharmacyDTO {
    private String facilityId;
    private String pharmacyLegalName;
    private Address address;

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
