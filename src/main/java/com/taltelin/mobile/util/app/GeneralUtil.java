package com.taltelin.mobile.util.app;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * General helpers: the build's release configuration and e-mail address checks.
 */
public final class GeneralUtil {

    private GeneralUtil() {
    }

    /**
     * Which environment the app runs against, and whether that is production.
     */
    public static final class ReleaseConfiguration {

        private final boolean production;
        private final String releaseDescription;

        ReleaseConfiguration(boolean production, String releaseDescription) {
            this.production = production;
            this.releaseDescription = releaseDescription;
        }

        public boolean isProduction() {
            return production;
        }

        /**
         * @return the name of the environment, e.g. "Production".
         */
        public String getReleaseDescription() {
            return releaseDescription;
        }
    }

    /**
     * @return the release configuration of the app the context belongs to.
     */
    public static ReleaseConfiguration getReleaseConfiguration(Context context) {
        ApplicationEnvironmentComponent environment =
                new ApplicationEnvironmentComponent(context.getApplicationContext());
        return new ReleaseConfiguration(environment.isProduction(),
                environment.getCurrentApplicationEnvironment().getName());
    }

    /**
     * @param email the text to check; null is not an address
     * @param flags the java.util.regex.Pattern flags to match with (0 for none)
     * @return true when the whole text, without surrounding blanks, is an e-mail address.
     */
    public static boolean validateEmailAddress(@Nullable CharSequence email, int flags) {
        if (email == null) {
            return false;
        }
        return Pattern.compile(Patterns.EMAIL_ADDRESS.pattern(), flags)
                .matcher(email.toString().trim())
                .matches();
    }
}
