package com.taltelin.bedrock.telemetry.facets

/**
 * A recorded value that is reported under its name, with its text as the value.
 */
interface HasName
