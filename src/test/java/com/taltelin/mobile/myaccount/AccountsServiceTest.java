/*
 * Calls AccountsService's suspending methods directly against the backend the test base provides,
 * blocking on each with runBlocking. Each test signs in through the base class, builds a fresh
 * service, and checks which Success or Failure result type comes back. The call order carries
 * meaning: the date-of-birth test first finds no date, then stores one and reads the derived age
 * facts back.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.myaccount.domain.AgeInformation;
import com.taltelin.mobile.myaccount.service.AccountsApi;
import com.taltelin.mobile.myaccount.service.AccountsService;
import com.taltelin.mobile.myaccount.service.AccountsService.AgeInformationResult;
import com.taltelin.mobile.myaccount.service.AccountsService.UpdateAccountResult;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The accounts API against the backend stand-in: the signed-in customer's date of birth, the age
 * facts drawn from it, and their verified mobile number.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsServiceTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private AccountsService service() {
        // The service gets the app's banner, an AccountsApi made on the base class's Retrofit
        // instance, and a customer profile repository; a new one is built in each test.
        return new AccountsService(app, ((TaltelinContextProvider) app).getTaltelinContext().getBanner(),
                appRetrofit().create(AccountsApi.class),
                new CustomerProfileRepository(app, new TaltelinUserManagerComponent(app)));
    }

    /** Runs one of the service's suspending calls to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function<Continuation, Object> call) throws InterruptedException {
        // A Kotlin suspend function takes a trailing Continuation and may return a suspended
        // marker instead of a value; passing the coroutine's own continuation inside runBlocking
        // blocks the test thread until the real result arrives, which is then cast unchecked to
        // the caller's type.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.apply(cont));
    }

    @Test
    public void theDateOfBirthGivesTheAgeInformation() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        AccountsService service = service();

        // The first read precedes any update, so the account starts with no date of birth and the
        // result is Failure.
        assertTrue("no date of birth yet", run(cont -> service.getAgeInformation(cont)) instanceof AgeInformationResult.Failure);
        assertTrue(run(cont -> service.updateDateOfBirth("1990-03-07", cont)) instanceof UpdateAccountResult.Success);

        // From 1990-03-07 the day and month come back as 7 and 3, and the age flags say over 21
        // but not over 65; the ISO form is accepted, while the day-first slash form below fails
        // with the generic error string.
        AgeInformation age = ((AgeInformationResult.Success) run(cont -> service.getAgeInformation(cont))).getAgeInformation();
        assertEquals(7, age.getDay());
        assertEquals(3, age.getMonth());
        assertTrue(age.isAbove21());
        assertFalse(age.isAbove65());
        assertEquals(app.getString(R.string.accounts_service_generic_error),
                ((UpdateAccountResult.Failure) run(cont -> service.updateDateOfBirth("07/03/1990", cont))).getMessage());
    }

    @Test
    public void onlyATenDigitMobileNumberIsTakenAndOnlyWhileSignedIn() throws Exception {
        AccountsService service = service();
        // Before sign-in the same ten-digit number fails, so that failure comes from the missing
        // session, not the number; after sign-in only the three-digit one fails.
        assertTrue(run(cont -> service.updateVerifiedMobileAndHomePhone("5135550199", cont)) instanceof UpdateAccountResult.Failure);

        signInAs("sam.rivera@example.com", "Secret123");
        assertTrue(run(cont -> service.updateVerifiedMobileAndHomePhone("5135550199", cont)) instanceof UpdateAccountResult.Success);
        assertTrue(run(cont -> service.updateVerifiedMobileAndHomePhone("555", cont)) instanceof UpdateAccountResult.Failure);
    }
}
