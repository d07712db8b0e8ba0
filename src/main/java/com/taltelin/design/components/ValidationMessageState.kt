package com.taltelin.design.components

/**
 * The kind of a validation or inline message, which sets the colour it is shown in.
 */
enum class ValidationMessageState {
    INFO,
    SUCCESS,
    ALERT,
    ERROR
}
