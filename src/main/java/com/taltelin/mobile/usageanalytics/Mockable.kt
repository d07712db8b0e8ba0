package com.taltelin.mobile.usageanalytics

/**
 * Marks a class that tests may replace with a mock.
 */
@Target(AnnotationTarget.CLASS)
annotation class Mockable
