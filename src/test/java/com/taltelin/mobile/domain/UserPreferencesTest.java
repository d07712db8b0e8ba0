package com.taltelin.mobile.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-out: the customer's stored values go at once, then the sign-out service ends their web
 * sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    private void signIn() throws Exception {
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(app)).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText("jane.doe@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText("Password1!");
        signIn.findViewById(R.id.signInButton).performClick();
        TextView error = signIn.findViewById(R.id.authentication_error);
        waitUntil(() -> signIn.isFinishing() || error.getText().length() > 0);
    }

    @Test
    public void signOutForgetsTheCustomerAndEndsTheirWebSessions() throws Exception {
        signIn();
        assertTrue(new TaltelinUserManagerComponent(app).isAuthenticated());
        new ProductSearchHistoryRepository(taltelinContext.getPreferencesManager()).addPreviousSearch("Milk");
        taltelinContext.getPreferencesManager().setString("shopperCard", "49000001");
        taltelinContext.getPreferencesManager().setString("userCredentials.BASIC_AUTH_TYPE", "jane");
        CookieManager.getInstance().setCookie("https://www.example.com", "session=jane");

        UserPreferences.signout(taltelinContext);

        assertFalse(new TaltelinUserManagerComponent(app).isAuthenticated());
        assertNull(taltelinContext.getPreferencesManager().getString("shopperCard"));
        assertNull(taltelinContext.getPreferencesManager().getString("userCredentials.BASIC_AUTH_TYPE"));
        assertTrue(new ProductSearchHistoryRepository(taltelinContext.getPreferencesManager())
                .getAllPreviousSearches().isEmpty());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(ApplicationActionService.class, started).create().handleIntent();
        assertNull(CookieManager.getInstance().getCookie("https://www.example.com"));
    }
}
