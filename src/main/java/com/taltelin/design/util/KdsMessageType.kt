package com.taltelin.design.util

/**
 * Where a message stands: under an input (INPUT) or on its own across the screen (GLOBAL).
 */
enum class KdsMessageType {
    INPUT,
    GLOBAL
}
