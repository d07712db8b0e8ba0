package com.taltelin.mobile.pharmacy.domain.repos;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Gives the one pharmacy user repository of the application: screens, view models and services
 * all see the same signed-in user and patient profiles.
 */
public final class PharmacyUserUtil {

    private static PharmacyUserRepo repo;

    private PharmacyUserUtil() { }

    /**
     * @return the repository of this application's context; a new application context gets a new
     * repository.
     */
    public static synchronized PharmacyUserRepo getPharmacyUserRepo(TaltelinContext taltelinContext) {
        if (repo == null || repo.getTaltelinContext() != taltelinContext) {
            repo = new PharmacyUserRepo(taltelinContext);
        }
        return repo;
    }
}
