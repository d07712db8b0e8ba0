package com.taltelin.mobile.fingerprint;

import java.io.Serializable;

/**
 * Texts a caller gives the fingerprint dialog in place of its own; each one left null or blank
 * shows the dialog's default.
 */
public class FingerprintDisplay implements Serializable {

    private String title;
    private String message;
    private String buttonText;
    private String lockoutMessage;

    public FingerprintDisplay() {
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLockoutMessage() {
        return lockoutMessage;
    }
}
