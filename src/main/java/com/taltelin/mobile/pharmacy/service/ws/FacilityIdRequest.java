/*
 * Request body holding one facility id, which Gson writes under the JSON key facilityId because
 * the field carries @SerializedName and @Expose. Equality and hashing depend only on that id, so
 * two requests with the same id, or with both ids null, are equal and share a hash.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacilityIdRequest {

    @SerializedName("facilityId")
    @Expose
    public final String facilityId;

    public FacilityIdRequest(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityId() {
        return facilityId;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a FacilityIdRequest.
        if ((obj == null) || (obj.getClass() != FacilityIdRequest.class))
            return false;
        // object must be FacilityIdRequest at this point
        FacilityIdRequest test = (FacilityIdRequest) obj;
        // The reference check covers the case where both ids are null; otherwise both must be
        // non-null and equal as strings.
        return (facilityId == test.facilityId ||
                (facilityId != null && test.facilityId != null && facilityId.equals(test.facilityId)));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // A null id hashes to 0, which keeps two equal null-id requests at the same hash.
        if (facilityId != null) {
            hashCode += facilityId.hashCode();
        }
        return hashCode;
    }
}
