package com.taltelin.mobile.espot

/**
 * The kind of an [Espot]. No kind is told apart anywhere yet, so none is listed; an e-spot of any
 * kind reads as a null type.
 */
enum class ESpotType
