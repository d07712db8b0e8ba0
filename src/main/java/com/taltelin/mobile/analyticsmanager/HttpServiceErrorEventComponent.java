/*
 * Turns an HTTP failure into analytics. onHttpError derives a cleaned URL, an error category and a
 * service area. It queues a customer-facing error record on the AnalyticHolder under that area,
 * then sends a non-customer-facing error scenario through the AnalyticsManager. Both collaborators
 * come from the context passed in, so the component holds no state.
 */
package com.taltelin.mobile.analyticsmanager;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NonCustomerFacingServiceErrorScenario;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;

/**
 * Helper for receiving http error events from the device and
 * processing an error to be sent to analytics.
 */

public class HttpServiceErrorEventComponent implements HttpErrorHandlerComponent {


    @Inject
    public HttpServiceErrorEventComponent() {

    }


    @Override
    public void onHttpError(TaltelinContext kontext, int status, HttpUrl currentUrl, @Nullable String errBodyString) {

        // currentUrl must be non-null, because getServiceArea below always calls toString on it.
        String url = ErrorEventUtils.stripUrl(kontext, currentUrl);
        // a status of -1 means no response was received
        AnalyticsObject.ErrorCategory category = status == -1
                ? AnalyticsObject.ErrorCategory.NetworkConnection.INSTANCE
                : ErrorEventUtils.getErrorCategory(currentUrl.toString());

        // The service area is computed even when status is -1, so network failures are still filed
        // under an area.
        ErrorEventConstants serviceArea = ErrorEventUtils.getServiceArea(currentUrl.toString());
        CustomerFacingServiceErrorDataHolder dataHolder = new CustomerFacingServiceErrorDataHolder(
                serviceArea,
                url,
                errBodyString,
                Integer.toString(status));

        // The scenario takes a list, but only one error is added per failure. The status is sent
        // as text, so 404 becomes "404".
        List<ErrorObject.NonCustomerFacingError> errors = new ArrayList<>();
        errors.add(new ErrorObject.NonCustomerFacingError(category, url, Integer.toString(status)));

        // Queues the detailed record, including the raw error body, keyed by service area; the
        // summary scenario follows as a separate call.
        kontext.getComponent(AnalyticHolder.class)
                .addServiceErrorToQueue(serviceArea, dataHolder);

        kontext.getComponent(AnalyticsManager.class)
                .sendScenarioAnalytics(new NonCustomerFacingServiceErrorScenario(errors));

    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.singletonList(AnalyticsManager.class);
    }

    /**
     * Does nothing.
     * @param message description text
     */
    @Override
    public void sendToSupportLogs(String message) {

    }
}
