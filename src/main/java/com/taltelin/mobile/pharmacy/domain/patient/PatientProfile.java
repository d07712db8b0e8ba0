package com.taltelin.mobile.pharmacy.domain.patient;

/**
 * One patient the pharmacy account may act for: the account holder (primary) or a family member.
 */
public class PatientProfile {
    private String patientNumber;
    private String firstName;
    private String lastName;
    private boolean primary;
    private boolean enrolledForAutoRefill;
    /** How the patient relates to the account holder, e.g. "SELF", "SPOUSE", "CHILD". */
    private String relationship;
    /** The patient's mailing address, where mail orders go; null when none is kept. */
    private PPSRXAddress address;

    public PPSRXAddress getAddress() {
        return address;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** Whether the patient has joined auto refills, so their prescriptions can be refilled on their own. */
    public boolean isEnrolledForAutoRefill() {
        return enrolledForAutoRefill;
    }

    public void setEnrolledForAutoRefill(boolean enrolledForAutoRefill) {
        this.enrolledForAutoRefill = enrolledForAutoRefill;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getRelationship() {
        return relationship;
    }

    /**
     * Sorts the profiles in place: the primary profile first, then by relationship (self, spouse,
     * children, others), then by first name. A null list is left alone.
     */
    public static void sortThePatientProfiles(java.util.List<PatientProfile> profiles) {
        if (profiles == null) {
            return;
        }
        java.util.Collections.sort(profiles, (a, b) -> {
            if (a.isPrimary() != b.isPrimary()) {
                return a.isPrimary() ? -1 : 1;
            }
            int order = Integer.compare(
                    com.taltelin.mobile.pharmacy.util.ProfileRelationshipKt.profileRelationship(a).getSortOrder(),
                    com.taltelin.mobile.pharmacy.util.ProfileRelationshipKt.profileRelationship(b).getSortOrder());
            if (order != 0) {
                return order;
            }
            String first = a.getFirstName() == null ? "" : a.getFirstName();
            String second = b.getFirstName() == null ? "" : b.getFirstName();
            return first.compareToIgnoreCase(second);
        });
    }

    /**
     * The pharmacy service takes two-letter country codes: a JSON address's three-letter "USA"
     * country code is sent as "US".
     */
    public static String convertCountryCodes(String addressJson) {
        if (addressJson == null) {
            return null;
        }
        return addressJson.replaceAll("\"countryCode\"\\s*:\\s*\"USA\"", "\"countryCode\":\"US\"");
    }
}
