package com.taltelin.mobile.pharmacy.domain.easyfill;

/**
 * A message the pharmacy service gives about a prescription, with its kind ("alert", "error" or
 * "info").
 */
public class HumanReadableMessage {
    private String alertType;
    private String messageText;

    public HumanReadableMessage(String alertType, String messageText) {
        this.alertType = alertType;
        this.messageText = messageText;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getMessageText() {
        return messageText;
    }
}
