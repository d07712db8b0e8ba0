package com.taltelin.mobile.common.util.response

/**
 * Handles the result of a piece of work, a [T], once it arrives.
 */
interface ResultProcessor<T>
