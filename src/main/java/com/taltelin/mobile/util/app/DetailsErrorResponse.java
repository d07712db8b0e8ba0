package com.taltelin.mobile.util.app;

/**
 * The error body of the rewards services; callers read only the call's status, not its fields.
 */
public class DetailsErrorResponse {
}
