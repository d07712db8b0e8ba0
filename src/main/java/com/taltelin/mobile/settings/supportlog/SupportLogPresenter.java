/*
 * Presenter for the support log screen that collects log dumps and turns them into an email for
 * the view. buildLogFile asks the dump-log component for dumps and passes this presenter as the
 * receiver. The results come back through update, which adds the signed-in customer's email and
 * loyalty card number when available. It then asks the view to send one DumpLogWrapper.
 */
package com.taltelin.mobile.settings.supportlog;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.dumplog.components.DumpLogComponent;
import com.taltelin.mobile.dumplog.domain.DumpLog;
import com.taltelin.mobile.dumplog.domain.DumpLogWrapper;
import com.taltelin.mobile.dumplog.interactor.DumpLogInteractor;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.Lce;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * This is the presenter for the Support Log Fragment
 *
 */

public class SupportLogPresenter extends SupportLogContract.SupportLogPresenter implements DumpLogInteractor.DumpLogReceiver {

    /**
     * Used as a service locator for the dump-log, user-manager and customer profile lookups.
     */
    private TaltelinContext taltelinContext;
    
    /**
     * Support Log Presenter constructor
     *
     * @param taltelinContext to retrieve components
     */
    @Inject
    public SupportLogPresenter(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void buildLogFile() {
        // The work is asynchronous from this presenter's side, and results arrive later in
        // update().
        taltelinContext.getComponent(DumpLogComponent.class).getLogDumps(this);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void update(@NotNull Lce<List<DumpLog>> data) {
        // Empty strings stay in the wrapper when the user is signed out or has no cached profile,
        // so the email is still sent without identity details.
        String customerEmail = "";
        String loyaltyCardNumber = "";

        TaltelinUserManagerComponent taltelinUserManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent.class);
        // The profile is looked up twice: once to test for null and once to use it.
        if(taltelinUserManagerComponent.isAuthenticated()
                && (CustomerProfileUtil.getCustomerProfile(taltelinContext) != null)) {
            CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
            customerEmail = customerProfile.getEmailAddress();
            loyaltyCardNumber = customerProfile.getLoyaltyCardNumber();
        }

        // Only a data-carrying result leads to an email, so loading or error states from the
        // interactor are silently dropped.
        if(data.hasData()) {
            getViewOrThrow().sendEmail(new DumpLogWrapper("26.3.1",
                    data.getData(), customerEmail, loyaltyCardNumber));
        }
    }
}
