package com.taltelin.mobile.util.app;

/**
 * The error body of the product search services.
 */
public class SearchErrorResponse extends ErrorResponse {
}
