package com.taltelin.mobile.modality.api;

/**
 * A modality as a request header value.
 */
public abstract class ModalityHeader {

    /**
     * The header value, as JSON.
     */
    public abstract String getHeaderString();
}
