package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * The token the pharmacy service hands out for a device once a security question has been
 * answered; a trusted device keeps it to skip the questions at its next sign-in.
 */
public class MachineToken {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
