/*
 * Checks the start-up screens that Phone.start recorded, the MIDlet details read from the JAD, and
 * a restart through the splash. It also checks, using Phone's CountingAd, how the ad is painted
 * and clicked in its top and bottom bands.
 */
package com.torsato.ageeffect;

import com.torsato.Phone;
import com.torsato.general.MainMenu;
import com.torsato.general.SplashScreen;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TwistMidletTest {

    private static final int GREEN = 0xFF00FF00;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsBothSplashImagesThenTheMenuAndResumeStartsFromTheSplash() throws Exception {
        // Each splash entry carries its first pixel, so this shows that both splash images ran
        // before the menu.
        assertEquals(Arrays.asList("SplashScreen ff306090", "SplashScreen ff903060", "MainMenu"), Phone.STARTUP);
        assertTrue(VservManager.startMainApp);
        assertEquals("Photo Effects", TwistMidlet.mGetMidletName);
        assertEquals("Acme Studio", TwistMidlet.mGetMidletVendor);
        assertEquals("1.0.0", TwistMidlet.mGetMidletVersion);

        // A second startApp begins again at the splash.
        TwistMidlet.mMainMidlet.startApp();
        Phone.waitFor(SplashScreen.class);
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void adIsPaintedAndClickedOnlyInItsBandsAndNothingAfterAFailure() {
        TwistMidlet midlet = TwistMidlet.mMainMidlet;
        Phone.CountingAd ad = new Phone.CountingAd();
        midlet.vservAdReceived(ad);

        // Each row holds the side, whether the top row y 0 shows the ad and whether the bottom row
        // y 319 does. The 216-wide ad is centred on 240, so it spans x 12 to 227 and leaves x 11
        // and 228 clear; it is 36 high, so y 36 and 283 lie outside it.
        int[][] rowsShown = { { TwistMidlet.UP, 1, 0 }, { TwistMidlet.DOWN, 0, 1 }, { TwistMidlet.BOTH, 1, 1 } };
        for (int[] side : rowsShown) {
            Image screen = Phone.screen(g -> midlet.adPaint(g, side[0]));
            assertEquals(side[1] == 1, Phone.pixel(screen, 12, 0) == GREEN);
            assertEquals(side[2] == 1, Phone.pixel(screen, 12, 319) == GREEN);
            assertTrue("centred", Phone.pixel(screen, 11, 0) != GREEN && Phone.pixel(screen, 228, 319) != GREEN);
            assertTrue(Phone.pixel(screen, 12, 36) != GREEN && Phone.pixel(screen, 12, 283) != GREEN);
        }

        // Each row holds the side, the tap's y and the expected opens. x 239 lies outside the
        // painted ad yet counts. The top click band reaches y 36, one row below the painted ad,
        // while the bottom one starts at 284 as painted; side 0 opens nothing.
        int[][] tapsOpened = { { TwistMidlet.UP, 36, 1 }, { TwistMidlet.UP, 37, 0 }, { TwistMidlet.DOWN, 284, 1 },
                { TwistMidlet.DOWN, 283, 0 }, { TwistMidlet.BOTH, 0, 1 }, { TwistMidlet.BOTH, 319, 1 },
                { TwistMidlet.BOTH, 160, 0 }, { 0, 0, 0 } };
        for (int[] tap : tapsOpened) {
            int before = ad.opened;
            midlet.adClicked(239, tap[1], tap[0]);
            assertEquals("side " + tap[0] + " y " + tap[1], tap[2], ad.opened - before);
        }
        midlet.adKeypadClicked();
        // The four opening taps above plus the keypad click.
        assertEquals(5, ad.opened);

        // After a failure the ad is dropped: clicks do nothing and the painted screen stays white.
        midlet.vservAdFailed(ad);
        assertNull(TwistMidlet.AD_IMAGE);
        midlet.adClicked(0, 0, TwistMidlet.BOTH);
        midlet.adKeypadClicked();
        assertEquals(5, ad.opened);
        assertEquals(0xFFFFFFFF, Phone.pixel(Phone.screen(g -> midlet.adPaint(g, TwistMidlet.BOTH)), 12, 0));
    }
}
