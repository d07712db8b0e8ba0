package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;

import java.util.List;

/**
 * Shows a prescription's messages in the row's messages layout, one line each, an alert or error
 * marked as such.
 */
public class PrescriptionMessagesView {

    private final ViewGroup messagesLayout;

    public PrescriptionMessagesView(ViewGroup messagesLayout) {
        this.messagesLayout = messagesLayout;
    }

    /** Puts the auto-refill messages in place of those shown. */
    public void bindAutoRefillErrorPrescriptionMessages(List<HumanReadableMessage> messages) {
        messagesLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(messagesLayout.getContext());
        for (HumanReadableMessage message : messages) {
            View line = inflater.inflate(R.layout.pharmacy_prescription_message, messagesLayout, false);
            TextView text = line.findViewById(R.id.pharmacy_prescription_message_text);
            text.setText(message.getMessageText());
            boolean problem = "alert".equalsIgnoreCase(message.getAlertType())
                    || "error".equalsIgnoreCase(message.getAlertType());
            text.setTextColor(problem ? 0xFFB00020 : 0xFF37474F);
            messagesLayout.addView(line);
        }
    }
}
