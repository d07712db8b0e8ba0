/*
 * Provides the app-wide telemeter, the banner and the build's version name through static
 * @Provides methods. These sit in a nested module that the abstract outer module pulls in with
 * includes.
 */
package com.taltelin.mobile.dagger;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinVersion;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide bindings: the telemeter, the banner and the version of this build.
 */
@Module(includes = AppModule.Companion.class)
public abstract class AppModule {

    @Module
    public static final class Companion {

        private Companion() {
        }

        @Provides
        static Telemeter providesTelemeter$core_release() {
            return Telemeter.Companion.getDefault();
        }

        @Provides
        static TaltelinBanner providerBanner$core_release(TaltelinContext kontext) {
            // The method is unscoped, so the banner is read from the context again each time it is
            // provided.
            return kontext.getBanner();
        }

        @Provides
        static TaltelinVersion provideVersion$core_release(TaltelinContext kontext) {
            // The version name comes from the package manager's record of this app's own package.
            // A missing record and a null versionName both give TaltelinVersion("").
            Context context = kontext.getApplicationContext();
            String versionName = null;
            try {
                versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
                // Without package info the version is empty.
            }
            return new TaltelinVersion(versionName == null ? "" : versionName);
        }
    }
}
