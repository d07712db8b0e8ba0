/*
 * Tests EspotController, which places banner ads among search results at fixed list positions.
 * filterInvalidEspots drops banners that cannot be placed, and a controller holding the remaining
 * banners maps list positions to banners or product indexes. It also adjusts those mappings when a
 * banner is removed.
 */
package com.taltelin.mobile.espot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.espot.viewmodel.EspotController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * E-spot banners placed among search results: where they go, which are dropped, and how product
 * positions shift around them.
 */
public class EspotControllerTest {

    /**
     * Only the id and the position vary. The id appears in the impression, image, link and title
     * fields so that each banner can be told apart.
     */
    private static Espot espot(String id, int position) {
        return new Espot("impression-" + id, null, "https://img.example/" + id, "https://example/" + id,
                position, id, "Banner " + id, false, null);
    }

    @Test
    public void banners_outsideTheListOrOnATakenPositionAreDropped() {
        // With 3 products, b is dropped because a already holds position 1, c because -1 lies
        // outside the list, and d because 9 lies beyond it. a and e remain.
        List<Espot> valid = EspotController.Companion.filterInvalidEspots(3,
                Arrays.asList(espot("a", 1), espot("b", 1), espot("c", -1), espot("d", 9), espot("e", 4)));

        // Three products and the banner at 1 make a list of 4, so position 4 is its end.
        assertEquals(Arrays.asList("a", "e"), Arrays.asList(valid.get(0).getEspotId(), valid.get(1).getEspotId()));
    }

    @Test
    public void productPositions_skipTheBannersBeforeThem() {
        EspotController controller = new EspotController();
        // The banners are given out of position order, and the mappings below come out the same as
        // if they had been sorted.
        controller.setESpots(new ArrayList<>(Arrays.asList(espot("b", 3), espot("a", 1))));

        assertTrue(controller.isEspotPosition(1));
        assertFalse(controller.isEspotPosition(2));
        // The list reads product 0, banner a, product 1, banner b, product 2, so list position 4
        // is product 2.
        assertEquals(0, controller.translateToProductPosition(0));
        assertEquals(1, controller.translateToProductPosition(2));
        assertEquals(2, controller.translateToProductPosition(4));
        assertEquals(2, controller.getEspotsCount());
    }

    @Test
    public void removingABanner_movesTheLaterOnesUp() {
        EspotController controller = new EspotController();
        Espot first = espot("a", 1);
        controller.setESpots(new ArrayList<>(Arrays.asList(first, espot("b", 3))));

        // Removing a banner shifts the later ones up by one slot.
        controller.removeEspot(first);

        assertNull(controller.eSpotForPosition(1));
        assertEquals("b", controller.eSpotForPosition(2).getEspotId());
        // After the removal the list reads product 0, product 1, banner b. Position 1 therefore
        // now holds product 1, and b sits at 2.
        assertEquals(1, controller.translateToProductPosition(1));
    }
}
