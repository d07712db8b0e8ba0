package com.taltelin.mobile.pharmacy.domain.patient;

import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * One patient the signed-in user may act for, with how the patient relates to the user; built
 * from the patient profiles at sign-in.
 */
public class UserRelationship {

    private final String patientNumber;
    private final String displayName;
    private final String relationship;

    public UserRelationship(String patientNumber, String displayName, String relationship) {
        this.patientNumber = patientNumber;
        this.displayName = displayName;
        this.relationship = relationship;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRelationship() {
        return relationship;
    }

    /**
     * Rebuilds the repository's relationships from its patient profiles, in the profiles' order;
     * the primary profile is the user ("SELF").
     */
    public static void populateUserRelationshipsFromPatientProfiles(PharmacyUserRepo repo) {
        List<UserRelationship> relationships = new ArrayList<>();
        if (repo.getPatientProfiles() != null) {
            for (PatientProfile profile : repo.getPatientProfiles()) {
                String name = (profile.getFirstName() == null ? "" : profile.getFirstName()) + " "
                        + (profile.getLastName() == null ? "" : profile.getLastName());
                relationships.add(new UserRelationship(profile.getPatientNumber(), name.trim(),
                        profile.isPrimary() ? "SELF" : profile.getRelationship()));
            }
        }
        repo.setUserRelationships(relationships);
    }
}
