package com.taltelin.mobile.banner

import com.taltelin.mobile.context.TaltelinBanner
import javax.inject.Inject

/**
 * The banner the app runs as, for classes that take it by injection: it answers every banner
 * question (key, names, support contacts, web domain) with the app's banner.
 */
class ConfigurableBanner @Inject constructor(banner: TaltelinBanner) : TaltelinBanner by banner
