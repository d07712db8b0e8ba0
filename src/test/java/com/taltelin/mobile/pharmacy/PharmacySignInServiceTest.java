/*
 * Drives the pharmacy authentication web-service adapter and the sign-in intent service against
 * the test backend. Each adapter gets its own OkHttp client whose interceptor reads the session
 * field at request time. A test can therefore set session after signing in, or to a made-up value,
 * and later calls send it as the X-Pharmacy-Session header; while it is null, no header is added.
 * The tests cover sign-in outcomes, security question retrieval and answer checks, 401 handling,
 * and the intent service's result codes and bundles.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestionAnswer;
import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class PharmacySignInServiceTest extends BackendTestSupport {

    /**
     * The interceptor reads this field on every request rather than capturing it when the adapter
     * is built. A change after adapter() still affects later calls. JUnit creates a new test
     * instance per test, so it starts null each time.
     */
    private String session;

    private PharmacyAuthenticationWebServiceAdapter adapter() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> session == null
                ? chain.proceed(chain.request())
                : chain.proceed(chain.request().newBuilder()
                        .header("X-Pharmacy-Session", session).build())).build();
        // Points Retrofit at the test backend's base URL with Gson JSON conversion, then wraps the
        // generated PharmacyApi in the adapter under test.
        PharmacyApi api = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(PharmacyApi.class);
        return new PharmacyAuthenticationWebServiceAdapter(api);
    }

    /**
     * Wraps one answer in the two layers the verify call takes: an AnswerRequest holding a list of
     * SecurityQuestionAnswer, set on an AnswerValidationRequest. The question's id and group
     * number are copied so the answer is tied to that question. getRequest() is added to directly,
     * so a new AnswerRequest must already hold a list.
     */
    private static AnswerValidationRequest answer(SecurityQuestion question, String text) {
        AnswerRequest answers = new AnswerRequest();
        answers.getRequest().add(new SecurityQuestionAnswer(question.getId(), text, question.getGroupNumber()));
        AnswerValidationRequest request = new AnswerValidationRequest();
        request.setAnswerValidationRequest(answers);
        return request;
    }

    @Test
    public void signInThenTheSecurityQuestionTakesOnlyItsAnswer() throws Exception {
        PharmacyAuthenticationWebServiceAdapter adapter = adapter();
        AuthenticationResponse response = adapter.getSessionToken("jane.doe@example.com", "Password1!");
        assertTrue(response.isLinked());
        assertNotNull(response.getSessionToken());
        // From here on the interceptor sends this token on the question and answer calls.
        session = response.getSessionToken();

        List<SecurityQuestion> questions = adapter.getSecurityQuestions();
        assertEquals(2, questions.size());
        assertEquals("What was the name of your first pet?", questions.get(0).getQuestion());
        // The answer text is sent exactly as written, including its leading space.
        assertTrue(adapter.verifySecurityQuestionAnswer(answer(questions.get(0), " buster")).isValid());
        assertFalse(adapter.verifySecurityQuestionAnswer(answer(questions.get(0), "Portland")).isValid());
    }

    @Test
    public void wrongPasswordLockedAndUnlinkedAccountsGetNoSession() throws Exception {
        PharmacyAuthenticationWebServiceAdapter adapter = adapter();
        // A wrong password returns a response instead of throwing. It reports invalid but not
        // locked, and its message comes from the backend.
        AuthenticationResponse wrong = adapter.getSessionToken("jane.doe@example.com", "nope");
        assertTrue(wrong.isInvalid());
        assertFalse(wrong.isLocked());
        assertEquals("The email or password you entered is incorrect.", wrong.getMessage());

        AuthenticationResponse locked = adapter.getSessionToken("lee.locked@example.com", "Locked123");
        assertTrue(locked.isInvalid() && locked.isLocked());

        // An account that authenticates but is not linked gets a response with isLinked false and
        // no token.
        AuthenticationResponse unlinked = adapter.getSessionToken("sam.rivera@example.com", "Secret123");
        assertFalse(unlinked.isLinked());
        assertNull(unlinked.getSessionToken());
    }

    @Test
    public void answeringWithoutASessionSaysTheSessionExpired() throws Exception {
        session = "not-a-session";
        try {
            adapter().verifySecurityQuestionAnswer(new AnswerValidationRequest());
            // fail() is reached only if the call returns normally. The expected path is the
            // WebServiceResponseException below, which carries the HTTP status and the backend's
            // message.
            fail();
        } catch (WebServiceResponseException e) {
            assertEquals(401, e.getWebServiceResponseError().getStatus());
            assertEquals("Your session has expired. Please sign in to continue.", e.getMessage());
        }
        // A new adapter is built, but it reads the same session field, so the made-up token is
        // sent again.
        try {
            adapter().getSecurityQuestions();
            fail();
        } catch (WebServiceResponseException e) {
            assertEquals(401, e.getWebServiceResponseError().getStatus());
        }
    }

    /** The pharmacy sign-in intent service: the session for the right password, the service's message for a wrong one. */
    @Test
    public void theSignInServiceAnswersWithTheSessionOrWhyNot() {
        // Results are recorded as code and bundle in arrival order. The ResultReceiver has a null
        // Handler, so onReceiveResult runs directly on the thread that sends the result.
        List<Object[]> answers = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answers.add(new Object[] {resultCode, resultData});
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        // handleIntent runs the service's work on the test thread before returning. By the time
        // the loop ends, the right password's result is at index 0 and the wrong one's at index 1.
        // Each pass creates a new service and destroys it afterwards.
        for (String password : new String[] {"Password1!", "nope"}) {
            Robolectric.buildIntentService(PharmacyAuthenticationIntentService.class,
                    PharmacyAuthenticationIntentService.buildSignInIntent(app, receiver, "jane.doe@example.com", password))
                    .create().handleIntent().destroy();
        }
        // Codes are compared as boxed Integers because answers holds them as Object. The success
        // bundle carries the token under SESSION_TOKEN, and the failure bundle carries the
        // backend's message under ERROR.
        assertEquals(PharmacyAuthenticationIntentService.RESULT_SIGNED_IN, answers.get(0)[0]);
        assertNotNull(((Bundle) answers.get(0)[1]).getString(PharmacyAuthenticationIntentService.SESSION_TOKEN));
        assertEquals(PharmacyAuthenticationIntentService.RESULT_SIGN_IN_FAILED, answers.get(1)[0]);
        assertEquals("The email or password you entered is incorrect.",
                ((Bundle) answers.get(1)[1]).getString(PharmacyAuthenticationIntentService.ERROR));
    }
}
