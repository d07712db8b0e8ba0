/*
 * Drives CommunityRewardsServiceManager's suspending calls from plain Java by passing each one to
 * run, which blocks until the coroutine finishes and hands back its result object. Each test
 * builds a new manager from the application's banner and a CommunityRewardsApi made from
 * appRetrofit(). One test covers the search, enroll, read and unenroll round trip for a signed-in
 * customer. One covers how the search filters combine, and one shows that enrollment calls fail
 * without a sign-in. Results are cast straight to their Success type, so an unexpected Failure
 * ends the test with a ClassCastException rather than an assertion message.
 */
package com.taltelin.mobile.communityrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsApi;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager.EnrollmentDetailsResult;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager.NpoSearchResult;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager.OrgTypesResult;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager.UnEnrollmentResult;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Community Rewards against the backend stand-in: the organizations a customer can support, and
 * the signed-in customer's enrollment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRewardsServiceManagerTest extends BackendTestSupport {

    /**
     * manager() casts this application to TaltelinContextProvider, so the test application must
     * implement that interface or every test fails at construction.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private CommunityRewardsServiceManager manager() {
        return new CommunityRewardsServiceManager(app,
                ((TaltelinContextProvider) app).getTaltelinContext().getBanner(),
                appRetrofit().create(CommunityRewardsApi.class));
    }

    /** Runs one of the manager's suspending calls to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function<Continuation, Object> call) throws InterruptedException {
        // A Kotlin suspend function compiles to a method that takes a Continuation as its last
        // argument and returns Object. The lambda passes runBlocking's own continuation through,
        // so the call runs inside the blocking coroutine, and its final value is cast unchecked to
        // whatever T the caller assigns it to.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.apply(cont));
    }

    @Test
    public void aSignedInCustomerEnrollsWithAnOrganizationFoundBySearchAndLeavesIt() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        CommunityRewardsServiceManager manager = manager();

        // Arguments are the division "021", the organization type "FB" and no name filter; the
        // first match must be the food bank that is enrolled with next.
        NpoSearchResult found = run(cont -> manager.npoSearch("021", "FB", null, cont));
        assertEquals("Riverside Food Bank",
                ((NpoSearchResult.Success) found).getNpoList().get(0).getNpoName());
        assertTrue(run(cont -> manager.enrollInOrganization("Riverside Food Bank", "NPO-1002", cont))
                instanceof CommunityRewardsServiceManager.EnrollResult.Success);

        EnrollmentDetailsResult details = run(cont -> manager.getEnrollmentDetails(cont));
        CommunityRewardsEnrollment enrollment = ((EnrollmentDetailsResult.Success) details).getEnrollments().get(0);
        assertEquals("NPO-1002", enrollment.getNpoNumber());
        assertTrue(enrollment.isCurrentlyEnrolled());

        // Unenrolling keeps the enrollment record but clears its current flag. A second unenroll
        // then has nothing current to leave, so it comes back as Failure.
        assertTrue(run(cont -> manager.unEnrollFromOrganization(cont)) instanceof UnEnrollmentResult.Success);
        EnrollmentDetailsResult after = run(cont -> manager.getEnrollmentDetails(cont));
        assertFalse(((EnrollmentDetailsResult.Success) after).getEnrollments().get(0).isCurrentlyEnrolled());
        assertTrue("not enrolled any more", run(cont -> manager.unEnrollFromOrganization(cont)) instanceof UnEnrollmentResult.Failure);
    }

    @Test
    public void searchFiltersByDivisionTypeAndName() throws Exception {
        CommunityRewardsServiceManager manager = manager();

        // The division alone yields three organizations, and adding the name "animal" narrows them
        // to NPO-1003. Type "FB" in division "702" finds none, so division and type filter
        // together.
        assertEquals(3, ((OrgTypesResult.Success) run(cont -> manager.getOrgTypes(cont))).getOrgTypes().size());
        assertEquals(3, ((NpoSearchResult.Success) run(cont -> manager.npoSearch("021", null, null, cont))).getNpoList().size());
        assertEquals("NPO-1003", ((NpoSearchResult.Success) run(cont -> manager.npoSearch("021", null, "animal", cont)))
                .getNpoList().get(0).getNpoNumber());
        assertTrue(((NpoSearchResult.Success) run(cont -> manager.npoSearch("702", "FB", null, cont))).getNpoList().isEmpty());
    }

    @Test
    public void enrollmentNeedsASignedInCustomer() throws Exception {
        CommunityRewardsServiceManager manager = manager();

        // No signInAs here, so reading and enrolling both fail while search needs no customer.
        assertTrue(run(cont -> manager.getEnrollmentDetails(cont)) instanceof EnrollmentDetailsResult.Failure);
        assertTrue(run(cont -> manager.enrollInOrganization("Riverside Food Bank", "NPO-1002", cont))
                instanceof CommunityRewardsServiceManager.EnrollResult.Failure);
    }
}
