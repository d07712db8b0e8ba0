/*
 * Sends OkHttp requests through ProvideMockResponseInterceptor, built from the app's configuration
 * component, the context and the repath file for recent items. It checks that a MOCK_URL query is
 * answered from an asset and that a URL with no asset reaches the test backend. It also checks the
 * date and time placeholder manipulators directly, without going through the interceptor.
 */
package com.taltelin.mobile.mockdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.mockdata.jsonmanipulators.LocalDateManipulator;
import com.taltelin.mobile.mockdata.jsonmanipulators.MilitaryTimeManipulator;
import com.taltelin.mobile.mockdata.jsonmanipulators.ZonedDateTimeManipulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The mock interceptor answers from the app's mock-data assets, following the data-repath file for
 * query URLs, and lets requests it has no file for through to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvideMockResponseInterceptorTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new client whose only interceptor is the mock one, and runs the request
     * synchronously.
     */
    private Response get(String url) throws Exception {
        ConfigurationComponent config = ((TaltelinContextProvider) app).getTaltelinContext()
                .getComponent(ConfigurationComponent.class);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProvideMockResponseInterceptor(
                        config, app, "mock-data/data-repath/recent-items.json"))
                .build();
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void aQueryUrlIsServedFromTheAssetItsRepathNames() throws Exception {
        // The query string "pageNo=2&pageSize=20" is part of the URL the repath file maps to an
        // asset; the asset's body marks this as the last page.
        Response response = get(ProvideMockResponseInterceptor.MOCK_URL
                + "mobileorderhistory/api/v1/recent-items?pageNo=2&pageSize=20");

        assertEquals(200, response.code());
        assertTrue(response.body().string().contains("\"isLastPage\": true"));
    }

    @Test
    public void aUrlWithoutAMockFileGoesToTheBackend() throws Exception {
        // backend.baseUrl() comes from BackendTestSupport, so a "pickup" body here can only come
        // from the backend's features answer.
        Response response = get(backend.baseUrl() + "mobile/features?banner=taltelin&division=021&store=00345");

        assertEquals(200, response.code());
        assertTrue(response.body().string().contains("pickup"));
    }

    @Test
    public void aLocalDatePlaceholderIsAdjustedByItsAmountDirectionAndMeasure() {
        // The placeholder's fields are amount, direction and unit. It is replaced by today plus 2
        // days in LocalDate's ISO text, and the JSON around it is kept.
        assertEquals("{\"date\": \"" + LocalDate.now().plusDays(2) + "\"}",
                LocalDateManipulator.INSTANCE.process("{\"date\": \"#[LOCALDATE#|2|FUTURE|DAY|#LOCALDATE]#\"}"));
    }

    @Test
    public void aDatePlaceholderIsAdjustedByItsAmountDirectionAndMeasure() {
        // processPattern takes only the inner "#|amount|direction|unit|#" part and returns text
        // that ZonedDateTime.parse accepts.
        String date = ZonedDateTimeManipulator.INSTANCE.processPattern("#|1|PAST|YEAR|#");

        // Only the year is compared: one year in the past gives the current year minus 1.
        assertEquals(ZonedDateTime.now().getYear() - 1, ZonedDateTime.parse(date).getYear());
    }

    @Test
    public void aMilitaryTimePlaceholderIsTheAdjustedTimeInTwentyFourHours() {
        // Thirteen hours ahead: for example, at 15:20 the result's hour is 4, because LocalTime
        // wraps at midnight.
        String time = MilitaryTimeManipulator.INSTANCE.processPattern("#|13|FUTURE|HOUR|#");

        assertEquals(LocalTime.now().plusHours(13).getHour(), LocalTime.parse(time).getHour());
    }
}
