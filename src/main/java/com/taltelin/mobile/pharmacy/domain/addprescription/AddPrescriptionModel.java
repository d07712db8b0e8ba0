package com.taltelin.mobile.pharmacy.domain.addprescription;

/**
 * The prescription being added, as the add-prescription flow collects it.
 */
public class AddPrescriptionModel {

    private RelationType relationshipType;

    public RelationType getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(RelationType relationshipType) {
        this.relationshipType = relationshipType;
    }
}
