package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * An analytics scenario: one user action that is reported, with the facts that describe it.
 */
interface Scenario
