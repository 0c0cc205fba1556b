/*
 * Starts the app once for the class and checks its main menu: each of six buttons opened by touch
 * and keypad, keypad focus wrapping, the banner ad fetched while the menu shows, and the screens
 * behind About, Help, More Apps and Privacy Policy. Each test begins with the menu showing and
 * focus on 1.
 */
package com.torsato.general;

import com.torsato.Phone;
import com.torsato.ageeffect.CameraForm;
import com.torsato.ageeffect.TwistMidlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainMenuTest {

    private MainMenu menu;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void showMenu() throws Exception {
        if (!(Phone.current() instanceof MainMenu)) { // showing it again would hide it
            TwistMidlet.mMainMidlet.startMainMenu();
        }
        menu = Phone.waitFor(MainMenu.class);
        // Focus 1 is the first button, so button n needs n - 1 down presses and the focus
        // sequences below start from a known slot.
        menu.mCurrentButtonSelected = 1;
    }

    @Test
    public void buttonsOpenByTouchAfterTheirPressAndByKeypadSelect() throws Exception {
        // The press alone does not switch screens: the button is first drawn shifted to x 45, and
        // is back at x 40 once About opens.
        menu.pointerPressed(120, 85); // the About button, 40..200 x 65..105
        assertEquals(45, menu.mButtonArray[1].getX());
        assertSame(menu, Phone.current());
        Phone.waitFor(AboutORHelp.class);
        assertEquals(40, menu.mButtonArray[1].getX());

        // Indexed by button - 1; More Apps (4) leaves the menu current and Privacy Policy (5)
        // shows a Form.
        Class<?>[] opened = { CameraForm.class, AboutORHelp.class, AboutORHelp.class, MainMenu.class, Form.class,
                FBLikeCanvas.class };
        for (int button = 1; button <= 6; button++) {
            // The last selection left the menu, so it is shown again with focus reset to 1.
            showMenu();
            for (int down = 1; down < button; down++) {
                menu.keyPressed(GeneralInfo.KEY_DOWN);
            }
            menu.keyPressed(GeneralInfo.KEY_SELECT);
            Phone.waitFor(opened[button - 1]);
        }
    }

    @Test
    public void keypadFocusWrapsOverTheAdStrips() {
        int[] keys = { GeneralInfo.KEY_UP, GeneralInfo.KEY_UP, GeneralInfo.KEY_DOWN, GeneralInfo.KEY_DOWN };
        // From 1, up reaches 0, up again wraps to 7, and down wraps back to 0 and then 1.
        int[] focus = { 0, 7, 0, 1 };
        for (int i = 0; i < keys.length; i++) {
            menu.keyPressed(keys[i]);
            assertEquals(focus[i], menu.mCurrentButtonSelected);
        }
    }

    @Test
    public void bannerAdIsFetchedWhileTheMenuShowsAndOpensFromItsBandOrStrip() throws Exception {
        // mCallBack must also be the menu, so the ad is delivered to it; leaving for About clears
        // the status and returning sets it again.
        Phone.waitUntil(() -> adStatus() && TwistMidlet.mMainMidlet.mCallBack == menu);
        menu.buttonClicked(2);
        Phone.waitFor(AboutORHelp.class);
        Phone.waitUntil(() -> !adStatus());
        showMenu();
        Phone.waitUntil(() -> adStatus());

        Phone.CountingAd ad = new Phone.CountingAd();
        TwistMidlet.mMainMidlet.vservAdReceived(ad);
        assertEquals(0xFF00FF00, Phone.pixel(Phone.screen(menu::paint), 12, 0));
        // A touch low on the screen opens the ad once; up from focus 1 to slot 0 and select opens
        // it again, and neither leaves the menu.
        menu.pointerPressed(5, 300);
        assertEquals(1, ad.opened);
        menu.keyPressed(GeneralInfo.KEY_UP);
        menu.keyPressed(GeneralInfo.KEY_SELECT);
        assertEquals(2, ad.opened);
        assertSame(menu, Phone.current());
    }

    /**
     * A reflection failure becomes an AssertionError, failing the test.
     */
    private static boolean adStatus() {
        try {
            Field status = TwistMidlet.class.getDeclaredField("mAdStatus");
            status.setAccessible(true);
            return status.getBoolean(TwistMidlet.mMainMidlet);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    @Test
    public void aboutScrollsWithinItsBoundsAndReturnsBySelectBackKeyOrBackButton() throws Exception {
        AboutORHelp about = openAbout();
        // The icon top is 48 plus a scroll offset that starts at 0 and moves 20 per key, up adding
        // and down subtracting.
        assertEquals(48, iconTop(about));
        about.keyPressed(GeneralInfo.KEY_UP);
        assertEquals(68, iconTop(about));
        // The offset is 20 here, so 31 downs would give -600 and are held at -400; 20 ups then
        // return it to 0.
        press(about, GeneralInfo.KEY_DOWN, 31); // stops at -400
        press(about, GeneralInfo.KEY_UP, 20);
        assertEquals(48, iconTop(about));
        press(about, GeneralInfo.KEY_UP, 10); // stops at 160
        // Ten ups from 0 would give 200 but stop at 160, so the icon is at 48 + 160.
        assertEquals(208, iconTop(about));
        about.keyPressed(GeneralInfo.KEY_BACK);
        Phone.waitFor(MainMenu.class);

        about = openAbout();
        about.pointerPressed(5, 150);
        for (int i = 0; i < 20; i++) {
            about.pointerDragged(5, 250); // stops at 60
        }
        // Drags stop at 60, below the keys' limit of 160, so the icon is at 108.
        assertEquals(108, iconTop(about));
        about.keyPressed(GeneralInfo.KEY_SELECT);
        Phone.waitFor(MainMenu.class);

        about = openAbout();
        about.pointerPressed(5, 150);
        for (int i = 0; i < 70; i++) {
            about.pointerDragged(5, 50); // stops at -300
        }
        press(about, GeneralInfo.KEY_UP, 20);
        // From -300, twenty ups add 400, giving 100 and icon row 148.
        assertEquals(148, iconTop(about));
        about.pointerPressed(219, 299); // the back button, 203..235 x 283..315
        Phone.waitFor(MainMenu.class);
    }

    private AboutORHelp openAbout() throws Exception {
        showMenu();
        menu.buttonClicked(2);
        return Phone.waitFor(AboutORHelp.class);
    }

    private static void press(AboutORHelp about, int key, int times) {
        for (int i = 0; i < times; i++) {
            about.keyPressed(key);
        }
    }

    /** The app icon's top row, found down the middle column. */
    private static int iconTop(AboutORHelp about) {
        // Scans column 120 top down for the exact color 0xFFE08020; -1 when none of the 320 rows
        // matches.
        Image screen = Phone.screen(about::paint);
        for (int y = 0; y < 320; y++) {
            if (Phone.pixel(screen, 120, y) == 0xFFE08020) {
                return y;
            }
        }
        return -1;
    }

    @Test
    public void helpShowsTheHelpImageAndBackReturns() throws Exception {
        menu.buttonClicked(3);
        AboutORHelp help = Phone.waitFor(AboutORHelp.class);
        assertEquals(0xFFD0D0D0, Phone.pixel(Phone.screen(help::paint), 5, 200));
        help.keyPressed(GeneralInfo.KEY_BACK);
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void moreAppsAsksThePhoneToOpenTheStore() throws Exception {
        menu.buttonClicked(4);
        // More Apps only issues a platform request for the store page; no new screen is expected.
        Phone.waitUntil(() -> Phone.REQUESTS.contains("http://store.ovi.com/publisher/ExamplePublisher"));
    }

    @Test
    public void privacyPolicyShowsItsTextAndBackReturns() throws Exception {
        menu.buttonClicked(5);
        Form form = Phone.waitFor(Form.class);
        assertEquals("Privacy Policy", form.getTitle());
        String text = ((StringItem) form.get(0)).getText();
        assertTrue(text, text.startsWith("Privacy Policy") && text.contains("support@studio.example"));
        // Fires the form's command labelled Back.
        Phone.command(form, "Back");
        Phone.waitFor(MainMenu.class);
    }
}
