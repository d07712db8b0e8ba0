package com.taltelin.mobile.settings.supportlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.dumplog.domain.DumpLogWrapper;
import com.taltelin.mobile.fragments.common.AbstractFragment;

import javax.inject.Inject;

/**
 * Lets the user send the app's log to support by email.
 */
public class SupportLogFragment extends AbstractFragment implements SupportLogContract.View {

    @Inject
    SupportLogContract.SupportLogPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.support_log;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        view.findViewById(R.id.send_support_log_button).setOnClickListener(v -> presenter.buildLogFile());
    }

    @Override
    public void onDestroyView() {
        // Detached here, so a log that arrives after the view is gone is not sent.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Opens the user's choice of email app with the log as the message.
     */
    @Override
    public void sendEmail(@NonNull DumpLogWrapper dumpLogWrapper) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_log_email_subject));
        email.putExtra(Intent.EXTRA_TEXT, dumpLogWrapper.toEmailBody());
        startActivity(Intent.createChooser(email, getString(R.string.support_log_send)));
    }
}
