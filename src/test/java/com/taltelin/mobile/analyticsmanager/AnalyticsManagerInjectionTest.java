/*
 * Takes the AnalyticsManager registered on the application's context and reads its private
 * metadataProvider field by reflection. It checks that the provider is the default banner provider
 * and that its metadata names this app's banner, the production environment, an Android OS string
 * and a login that is not remembered.
 */
package com.taltelin.mobile.analyticsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.analytics.DefaultBannerMetadataProvider;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Metadata;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerInjectionTest {

    @Test
    public void theApplicationLoadsOneAnalyticsManagerWhoseMetadataDescribesThisApp() throws Exception {
        AnalyticsManager analyticsManager = ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                .getTaltelinContext().getComponent(AnalyticsManager.class);

        // getDeclaredField throws NoSuchFieldException if the field is renamed, and setAccessible
        // is required because the field is private.
        Field field = AnalyticsManager.class.getDeclaredField("metadataProvider");
        field.setAccessible(true);
        MetadataProvider metadataProvider = (MetadataProvider) field.get(analyticsManager);
        assertTrue(metadataProvider instanceof DefaultBannerMetadataProvider);

        Metadata metadata = metadataProvider.getMetadata();
        assertEquals("taltelin", metadata.getBanner());
        assertEquals(AnalyticsObject.Environment.Production.INSTANCE, metadata.getEnvironment());
        assertTrue(metadata.getDeviceOS().startsWith("Android "));
        assertFalse(metadata.isLoggedInRemember());
    }
}
