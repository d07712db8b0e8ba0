/*
 * Provides the experiment client and what it is built from. The environment comes from the app's
 * production flag, the logger is a console logger, and the toggle system reads flag values through
 * Firebase Remote Config. The client gets a coordinator configuration built from the context,
 * banner, environment, toggle system and logger, plus the app's configuration client. The helper
 * gets only the context, banner and environment.
 */
package com.taltelin.mobile.krogerabacus

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.abacus.CoordinatorConfiguration
import com.taltelin.mobile.abacus.Environment
import com.taltelin.mobile.abacus.configuration.Logger
import com.taltelin.mobile.abacus.configuration.logger.ConsoleLogger
import com.taltelin.mobile.abacus.configuration.togglesystem.firebase.FirebaseProvider
import com.taltelin.mobile.abacus.configuration.togglesystem.firebase.FirebaseToggleSystem
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import dagger.Module
import dagger.Provides

/**
 * Provides the A/B experiment client, which reads experiments from Firebase Remote Config, and the
 * helper that reports the user's experiments.
 */
@Module
class AbacusModule {
    /**
     * The providers sit in the companion, so Dagger calls them through AbacusModule.Companion
     * without creating the module.
     */
    companion object {
        @Provides
        fun provideAbacusClient(
            context: Context,
            banner: TaltelinBanner,
            environment: Environment,
            configurationClient: ConfigurationClient,
            logger: Logger
        ): AbacusClient {
            // The Remote Config instance is passed as a FirebaseProvider lambda, so it is fetched
            // when the toggle system asks for it rather than here.
            val toggleSystem = FirebaseToggleSystem(
                context,
                FirebaseProvider { FirebaseRemoteConfig.getInstance() },
                logger
            )
            // The toggle system and the logger reach the client only through this coordinator
            // configuration.
            return AbacusClient(
                CoordinatorConfiguration(context, banner, environment, toggleSystem, logger),
                configurationClient
            )
        }

        @Provides
        fun provideAbacusHelper(
            context: Context,
            banner: TaltelinBanner,
            environment: Environment
        ): AbacusHelper = AbacusHelper(context, banner, environment)

        /**
         * Experiments in production are kept apart from those in every other environment.
         */
        @Provides
        fun provideEnvironment(applicationEnvironmentComponent: ApplicationEnvironmentComponent): Environment =
            if (applicationEnvironmentComponent.isProduction) Environment.PRODUCTION else Environment.TEST

        /**
         * A new ConsoleLogger on each injection, since the provider has no scope. Within one
         * provideAbacusClient call, the toggle system and the configuration still share the same
         * logger.
         */
        @Provides
        fun provideLogger(): Logger = ConsoleLogger()
    }
}
