package com.taltelin.mobile.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.annotation.ColorInt;

/**
 * Builds the intents that hand the user to another app: a browser, the dialer or a map.
 */
public final class IntentUtil {

    /**
     * Custom Tabs extras: the session extra marks a VIEW intent as a custom tab, the colour extra
     * tints its toolbar.
     */
    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";

    private static final String MAPS_DIRECTIONS_URL = "https://maps.google.com/maps?daddr=";

    private IntentUtil() {
    }

    /**
     * Opens the web page in a browser.
     */
    public static Intent buildIntentForOpeningWebpage(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Opens the web page in a custom tab whose toolbar has the given colour; a browser without
     * custom tabs opens it as a plain page.
     */
    public static Intent buildIntentForOpeningWebpage(String url, @ColorInt int toolbarColor) {
        Intent intent = buildIntentForOpeningWebpage(url);
        Bundle session = new Bundle();
        session.putBinder(EXTRA_CUSTOM_TABS_SESSION, null);
        intent.putExtras(session);
        intent.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, toolbarColor);
        return intent;
    }

    /**
     * Opens the dialer with the number on a device that can call; on one that can't, offers to
     * save the number as a contact instead.
     */
    public static Intent buildIntentForDialingPhoneNumber(boolean hasTelephony, String phoneNumber) {
        if (hasTelephony) {
            return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        }
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        return intent;
    }

    /**
     * Opens driving directions to the address, joined from its non-empty parts, as a maps web page
     * in a custom tab with the given toolbar colour (a maps app that handles the link opens it).
     */
    public static Intent buildIntentForDrivingDirectionsToLocation(String streetAddress, String addressLine2,
            String city, String state, String postalCode, @ColorInt int toolbarColor) {
        StringBuilder destination = new StringBuilder();
        for (String part : new String[] {streetAddress, addressLine2, city, state, postalCode}) {
            if (StringUtil.isNotEmpty(part)) {
                if (destination.length() > 0) {
                    destination.append(", ");
                }
                destination.append(part);
            }
        }
        return buildIntentForOpeningWebpage(
                MAPS_DIRECTIONS_URL + Uri.encode(destination.toString()), toolbarColor);
    }
}
