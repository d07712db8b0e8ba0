package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Metadata

/**
 * Designates a class that provides metadata.
 */
interface MetadataProvider {
    /**
     * The current metadata object.
     */
    val metadata: Metadata
}
