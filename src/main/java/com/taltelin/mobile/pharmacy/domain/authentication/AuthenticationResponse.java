package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * The pharmacy sign-in service's answer to an email and password: a session token when the
 * account is linked to a pharmacy profile, otherwise the flags that say why not and a message for
 * the customer.
 */
public class AuthenticationResponse {
    private String sessionToken;
    private boolean linked;
    private boolean invalid;
    private boolean locked;
    private boolean accountLocked;
    private boolean accountTemporarilyUnlocked;
    private String message;

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isLinked() {
        return linked;
    }

    /** The email or password did not match. */
    public boolean isInvalid() {
        return invalid;
    }

    /** The banner account is locked after too many failed sign-ins. */
    public boolean isLocked() {
        return locked;
    }

    /** The pharmacy account is locked after wrong security question answers. */
    public boolean isAccountLocked() {
        return accountLocked;
    }

    /** Customer support has unlocked the pharmacy account for a while. */
    public boolean isAccountTemporarilyUnlocked() {
        return accountTemporarilyUnlocked;
    }

    public String getMessage() {
        return message;
    }
}
