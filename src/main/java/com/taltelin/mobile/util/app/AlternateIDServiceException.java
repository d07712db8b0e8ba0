package com.taltelin.mobile.util.app;

import com.taltelin.mobile.util.log.Log;

/**
 * Alternate ID Service Exception
 */
public class AlternateIDServiceException extends Exception {

	/**
	 * the string constant for log tag.
	 */
	private static final String LOG_TAG = AlternateIDServiceException.class.getSimpleName();

	/**
	 * Default constructor; logs that the exception was received.
	 */
	public AlternateIDServiceException() {
		// Only this no-argument constructor logs. The message constructor stays silent and keeps
		// the message for getMessage().
		Log.v(LOG_TAG, "exception received");
	}

	/**
	 * Specific for Message exceptions.
	 * 
	 * @param message
	 *            additional message
	 */
	public AlternateIDServiceException(String message) {
		super(message);
	}
}
