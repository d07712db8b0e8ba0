package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.content.UriMatcher
import android.net.Uri

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.deeplink.DeepLinkRouter
import com.taltelin.mobile.ui.navigation.Navigation

import java.util.Locale

/**
 * Base class for deep link router, provides utility functions
 */
public abstract class TaltelinDeepLinkRouter(
    private val customerProfileRepository: CustomerProfileRepository?,
    protected val configurationComponent: ConfigurationComponent,
    private val navigation: Navigation,
    protected val taltelinContext: TaltelinContext,
    banner: TaltelinBanner
) : DeepLinkRouter {

    /**
     * These secondary constructors leave the profile repository null, so loyaltyCardNumber is
     * always null for routers built through them; this one fetches ConfigurationComponent from the
     * context.
     */
    public constructor(
        taltelinContext: TaltelinContext,
        navigation: Navigation
        ) : this(
            null,
            taltelinContext.getComponent(ConfigurationComponent::class.java),
            navigation,
            taltelinContext,
            taltelinContext.banner)

    public constructor(
        taltelinContext: TaltelinContext,
        navigation: Navigation,
        configuration: ConfigurationComponent
        ) : this(
            null,
            configuration,
            navigation,
            taltelinContext,
            taltelinContext.banner)

    public open val deepLinkAuthority: String = banner.bannerUrl

    private val bannerAuthority: String = banner.bannerUrl

    /**
     * The root code NO_MATCH makes any unregistered authority or path return -1 from match.
     */
    protected var sURIMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /** The same matcher, for the routers that spell it so. */
    @get:JvmName("getUriMatcher")
    protected val SURIMatcher: UriMatcher
        get() = sURIMatcher

    protected abstract val isFeatureVisible: Boolean

    /**
     * Runs before subclass constructors and before mTaltelinContext is assigned, so loadMatcher may
     * use only constants and the base fields declared above this block. Moving this block above
     * them breaks addWebUriToLoader.
     */
    init {
        loadMatcher()
    }

    /**
     * Assigned after the init block, so it is still null while loadMatcher runs.
     */
    protected val mTaltelinContext: TaltelinContext = taltelinContext

    protected abstract fun loadMatcher()

    abstract override fun getRoute(intent: Intent): Intent

    /**
     * Null when the repository is absent or it has no active profile.
     */
    protected val loyaltyCardNumber: String?
        get() = customerProfileRepository?.getActiveProfile()?.loyaltyCardNumber

    private fun getWebAuthorityWithPrefix(): String {
        return WEB_AUTHORITY_PREFIX + deepLinkAuthority
    }

    private fun getWebAuthorityTestWithPrefix(): String {
        return WEB_TEST_AUTHORITY_PREFIX + deepLinkAuthority
    }

    protected fun checkFeatureVisibility(id: Int): Boolean {
        val feature = navigation.itemById(id)
        return feature != null && feature.visibilityPolicy.visible
    }

    /**
     * A null dataString yields false. The inner return exits handlesIntent directly, and
     * isFeatureVisible is read only when the URI matches.
     */
    override fun handlesIntent(intent: Intent): Boolean {
        val data = intent.dataString
        return data?.lowercase(Locale.getDefault())?.let { uri ->
            return sURIMatcher.match(Uri.parse(uri)) != UriMatcher.NO_MATCH && isFeatureVisible
        } ?: false
    }

    // Registers the banner host, its "www." host and, when the test URL toggle is on, its "www-test." host
    protected fun addWebUriToLoader(path: String?, index: Int) {
        sURIMatcher.addURI(bannerAuthority, path, index)
        sURIMatcher.addURI(getWebAuthorityWithPrefix(), path, index)
        // The toggle is read once, while loadMatcher runs during construction; turning it on later
        // does not add the test host to an existing router.
        if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_DEEP_LINK_TEST_URL)) {
            sURIMatcher.addURI(getWebAuthorityTestWithPrefix(), path, index)
        }
    }

    // Expected format: <scheme>://<authority>/<path>
    protected fun addAppUriToLoader(authority: String, path: String?, index: Int) {
        sURIMatcher.addURI(authority, path, index)
    }

    public companion object {
        private const val WEB_AUTHORITY_PREFIX = "www."
        private const val WEB_TEST_AUTHORITY_PREFIX = "www-test."
    }
}
