package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * Body of the security answer validation call: the answers, and whether this device is to be
 * trusted so later sign-ins skip the questions.
 */
public class AnswerValidationRequest {
    private AnswerRequest answerValidationRequest;
    private boolean trustedDevice;

    public AnswerRequest getAnswerValidationRequest() {
        return answerValidationRequest;
    }

    public void setAnswerValidationRequest(AnswerRequest answerValidationRequest) {
        this.answerValidationRequest = answerValidationRequest;
    }

    public boolean isTrustedDevice() {
        return trustedDevice;
    }

    public void setTrustedDevice(boolean trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
}
