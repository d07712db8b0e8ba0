package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * The service's verdict on a security answer.
 */
public class AnswerValidationResponse {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    /** Handed out for a valid answer; kept by a trusted device. */
    private MachineToken machineToken;
    /** Too many wrong answers: the pharmacy account is locked. */
    private boolean accountIsLocked;

    public MachineToken getMachineToken() {
        return machineToken;
    }

    public boolean isAccountIsLocked() {
        return accountIsLocked;
    }
}
