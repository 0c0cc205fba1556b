/*
 * Drives the exit screen opened by main menu button 6: a touch on the like area must request the
 * like URL without leaving the screen, up and down keys must toggle focus between buttons 0 and 1,
 * and select on button 1 must end the main MIDlet.
 */
package com.torsato.general;

import com.torsato.Phone;
import com.torsato.ageeffect.TwistMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class ExitScreenTest {

    @Test
    public void likeOpensThePageFocusWrapsAndExitEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.waitFor(MainMenu.class).buttonClicked(6);
        FBLikeCanvas exitScreen = Phone.waitFor(FBLikeCanvas.class);

        exitScreen.pointerPressed(120, 244); // like, 60..180 x 224..264
        Phone.waitUntil(() -> Phone.REQUESTS.contains(GeneralInfo.mLikeURL));
        assertEquals(exitScreen, Phone.current());

        int[] keys = { GeneralInfo.KEY_UP, GeneralInfo.KEY_UP, GeneralInfo.KEY_DOWN, GeneralInfo.KEY_DOWN };
        int[] focus = { 1, 0, 1, 0 };
        for (int i = 0; i < keys.length; i++) {
            exitScreen.keyPressed(keys[i]);
            assertEquals(focus[i], exitScreen.mCurrentButtonSelected);
        }
        // The loop ends with focus on 0, so this press moves it to 1 before select.
        exitScreen.keyPressed(GeneralInfo.KEY_DOWN);
        exitScreen.keyPressed(GeneralInfo.KEY_SELECT);
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != TwistMidlet.mMainMidlet);
    }
}
