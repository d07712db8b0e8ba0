package com.taltelin.mobile.util.app;

/**
 * An error body whose "details" hold the service's {@link DetailItem}.
 */
public class DetailErrorResponse {

    private DetailItem details;

    public DetailItem getDetails() {
        return details;
    }

    /**
     * @return the message for the user from the details, or defaultMessage when there is none.
     */
    public String getDetailMessage(String defaultMessage) {
        if (details == null || details.getUserFacingMessage() == null
                || details.getUserFacingMessage().trim().isEmpty()) {
            return defaultMessage;
        }
        return details.getUserFacingMessage();
    }
}
