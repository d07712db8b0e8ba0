package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The reported facts about one product in a scenario. Each kind of scenario has its own builder.
 */
sealed class ProductValueBuilder
