package com.taltelin.mobile.pharmacy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;

import java.util.List;

/** Sign-in state and features the pharmacy screen tests start from. */
final class PharmacyTestData {

    private PharmacyTestData() { }

    /** Jane's two patients as the stand-in's patient-profiles call gives them, child first; Jane's with her address. */
    static List<PatientProfile> janesProfiles() {
        return new Gson().fromJson("[{\"patientNumber\":\"p-2\",\"firstName\":\"MAX\",\"lastName\":\"DOE\","
                        + "\"primary\":false,\"relationship\":\"CHILD\"},{\"patientNumber\":\"p-1\","
                        + "\"firstName\":\"JANE\",\"lastName\":\"DOE\",\"primary\":true,\"relationship\":\"SELF\",\"address\":{"
                        + "\"addressLine1\":\"12 ELM ST\",\"city\":\"SPRINGFIELD\",\"state\":\"OR\",\"zipCode\":\"97477\"}}]",
                new TypeToken<List<PatientProfile>>() { }.getType());
    }

    /** Signs Jane in as the sign-in screen leaves her: status, session token and profiles. */
    static PharmacyUserRepo signIn(TaltelinContext taltelinContext, String sessionToken) {
        PharmacyUserRepo repo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);
        repo.setPreferenceUserId("jane.doe@example.com");
        repo.setPreferenceUserPharmacySignInStatus(true);
        repo.setPreferenceSessionTokenValue(sessionToken);
        List<PatientProfile> profiles = janesProfiles();
        PatientProfile.sortThePatientProfiles(profiles);
        repo.setPatientProfiles(profiles);
        return repo;
    }

    /** Turns the Rx tracker's bootstrap feature on or off. */
    static void rxTrackerFeature(TaltelinContext taltelinContext, boolean enabled) {
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new Gson().fromJson(
                "{\"features\":[{\"key\":\"pharmacyRxTrackerV2\",\"enabled\":" + enabled + "}]}",
                BootstrapFeaturesResponse.class));
    }
}
