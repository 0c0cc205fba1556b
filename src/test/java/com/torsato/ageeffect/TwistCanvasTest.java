/*
 * Drives the camera and the photo editor of the running MIDlet through key codes and pointer taps
 * on the Phone emulator, which every test in the JVM shares. openCamera and openEditor reach those
 * screens from the main menu. tapButton, pick and tap hit the lower buttons and slider icons by
 * coordinates, and screen paints the editor into an image so its pixels can be read. The MIDlet
 * and several static fields outlive each test, so openEditor resets them, and a test that changes
 * a global restores it.
 */
package com.torsato.ageeffect;

import com.torsato.Phone;
import com.torsato.general.GeneralFunction;
import com.torsato.general.MainMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TwistCanvasTest {

    /**
     * Key codes handed to keyPressed for the navigation keys and select.
     */
    private static final int LEFT = -3, RIGHT = -4, SELECT = -5, UP = -1, DOWN = -2;
    /**
     * The editor under test, set by openEditor and by the capture test; slider, tap, pick and
     * screen all act on it.
     */
    private TwistCanvas editor;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static CameraForm openCamera() throws Exception {
        // An earlier test may leave another screen showing, so the menu is started first.
        if (!(Phone.current() instanceof MainMenu)) {
            TwistMidlet.mMainMidlet.startMainMenu();
        }
        // Menu button 1 opens the camera.
        Phone.waitFor(MainMenu.class).buttonClicked(1);
        return Phone.waitFor(CameraForm.class);
    }

    private TwistCanvas openEditor() throws Exception {
        // The static text, keypad flag and selected icon would otherwise carry over from the
        // previous test.
        GetImageName.mTextString = "";
        TwistCanvas.callSliderKeypad = false;
        SliderItemContainer.mCurrentIconSelected = 0;
        openCamera().keyPressed(SELECT);
        return editor = Phone.waitFor(TwistCanvas.class);
    }

    /**
     * Vector of SliderItem, the icons currently built.
     */
    private Vector slider() {
        return editor.mSliderItemContainer.mSliderVector;
    }

    /** Taps lower button 0..4 and waits for its slider of that many icons to be built. */
    private void tapButton(int button, int icons) throws Exception {
        // Buttons 0 and 1 both build ten icons, so waiting on the size alone could pass on the old
        // slider; a changed first element shows a fresh one.
        Object first = slider().isEmpty() ? null : slider().elementAt(0);
        // Lower buttons sit 47 px apart from x 26 on y 299: button 3 is at 167 and button 4 at
        // 214.
        editor.pointerPressed(26 + 47 * button, 299);
        editor.pointerReleased(26 + 47 * button, 299);
        Phone.waitUntil(() -> slider().size() == icons && slider().elementAt(0) != first);
    }

    private void tap(int x, int y) {
        editor.pointerPressed(x, y);
        editor.pointerReleased(x, y);
    }

    private void pick(int icon) {
        // Icons are tapped 45 px apart from x 25 on y 260, so icon 3 is at 160.
        tap(25 + 45 * icon, 260);
    }

    private Image screen() {
        return Phone.screen(editor::paint);
    }

    @Test
    public void captureButtonTakesThePhotoScaledToTheEditorByTouchOrKeypad() throws Exception {
        CameraForm failed = openCamera();
        String picture = System.getProperty("camera.snapshot");
        // A missing snapshot file makes the first capture fail.
        System.setProperty("camera.snapshot", new File(Phone.home, "none.png").getPath());
        failed.keyPressed(SELECT);
        Phone.waitUntil(() -> !failed.mThread.isAlive()); // a failed snapshot ends the capture
        // The real picture is put back before the capture is tried again.
        System.setProperty("camera.snapshot", picture);
        for (int way = 0; way < 2; way++) {
            // The first pass reuses the failed form, showing that a capture can be retried on it.
            CameraForm camera = way == 0 ? failed : openCamera(); // the button tries again
            assertSame(camera, TwistMidlet.mMainMidlet.mCallBack);
            if (way == 0) {
                camera.pointerPressed(112, 293); // the capture button, 96..128 x 277..309
            } else {
                camera.keyPressed(SELECT);
            }
            editor = Phone.waitFor(TwistCanvas.class);
            // The player must be closed once the editor opens.
            assertEquals(Player.CLOSED, camera.mPlayer.getState());
            Image photo = editor.mNewCaptureImage;
            assertEquals(240, photo.getWidth());
            assertEquals(240, photo.getHeight());
            // Scaling 320x240 to 240x240 maps x 119 to 119 * 320 / 240 = 158, in the left half,
            // and x 120 to 160, the first right column.
            assertEquals(Phone.LEFT, Phone.pixel(photo, 119, 239));
            assertEquals(Phone.RIGHT, Phone.pixel(photo, 120, 0));
            assertEquals(Phone.LEFT, Phone.pixel(screen(), 0, 0));
        }
    }

    @Test
    public void cameraFocusWrapsAndSelectOnTheStripOpensTheAd() throws Exception {
        CameraForm camera = openCamera();
        // The focus toggles between the two buttons, wrapping in both directions.
        int[] keys = { UP, UP, DOWN, DOWN, DOWN };
        int[] focus = { 1, 0, 1, 0, 1 };
        for (int i = 0; i < keys.length; i++) {
            camera.keyPressed(keys[i]);
            assertEquals(focus[i], camera.mCurrentButtonSelected);
        }
        Phone.CountingAd ad = new Phone.CountingAd();
        TwistMidlet.mMainMidlet.vservAdReceived(ad);
        // With focus 1, on the ad strip, select opens the ad; a tap at (200, 10) does too, and
        // neither leaves the camera screen.
        camera.keyPressed(SELECT);
        assertEquals(1, ad.opened);
        camera.pointerPressed(200, 10);
        assertEquals(2, ad.opened);
        assertSame(camera, Phone.current());
    }

    @Test
    public void effectIconsEachGiveTheirOwnPictureAndTheFirstRestoresThePhoto() throws Exception {
        openEditor();
        tapButton(0, 10);
        pick(1);
        // Point (60, 100) lies in the photo's left half, and icon 1 turns it into its luminance
        // grey 102 = 0x66.
        assertEquals(0xFF666666, Phone.pixel(editor.mColorEffectImage, 60, 100)); // grey of 0xC04040

        // Select opens the effect slider, and UP moves the key focus into it.
        editor.keyPressed(SELECT); // the effect button has the focus
        editor.keyPressed(UP);
        Set<String> results = new HashSet<String>();
        for (int icon = 0; icon < 10; icon++) {
            editor.keyPressed(SELECT);
            Image shown = editor.mColorEffectImage;
            // Only icon 0 gives back the photo object itself.
            assertEquals(icon == 0, shown == editor.mNewCaptureImage);
            // A left-half point, the last left column and a right-half point.
            results.add(Phone.pixel(shown, 60, 100) + " " + Phone.pixel(shown, 119, 100) + " "
                    + Phone.pixel(shown, 180, 100));
            editor.keyPressed(RIGHT);
        }
        // Ten distinct triples mean no two icons give the same picture.
        assertEquals(10, results.size());
    }

    @Test
    public void borderIconLaysItsFrameOverThePhotoUntilEffectZero() throws Exception {
        openEditor();
        tapButton(1, 10);
        pick(2);
        // The frame image's top-left colour; it appears near two corners of the screen while the
        // photo's left colour still shows inside.
        int band = Phone.pixel(GeneralFunction.createImage("frameimage/2.png"), 0, 0);
        assertEquals(band, Phone.pixel(screen(), 2, 2));
        assertEquals(band, Phone.pixel(screen(), 237, 237));
        assertEquals(Phone.LEFT, Phone.pixel(screen(), 60, 100));

        tapButton(0, 10);
        // Effect icon 0 also removes the frame layer.
        pick(0);
        assertNull(editor.mFrameLayerImage);
        assertEquals(Phone.LEFT, Phone.pixel(screen(), 2, 2));
    }

    @Test
    public void textIsWrittenStyledSizedColouredDraggedAndCleared() throws Exception {
        openEditor();
        // The text button opens a five-icon slider, and icon 0 asks for the text in a Form.
        tapButton(2, 5);
        pick(0);
        Form form = Phone.waitFor(Form.class);
        // Ok on an empty field raises the alert, and Cancel then goes back to the editor.
        Phone.command(form, "Ok");
        assertEquals("text can't be blank! ", Phone.waitFor(Alert.class).getString());
        Phone.command(form, "Cancel");
        Phone.waitFor(TwistCanvas.class);
        pick(0);
        form = Phone.waitFor(Form.class);
        ((TextField) form.get(0)).setString(" Hello ");
        Phone.command(form, "Ok");
        Phone.waitFor(TwistCanvas.class);
        // The surrounding spaces are trimmed.
        assertEquals("Hello", GetImageName.mTextString);

        // Each row holds the menu icon, the size of the slider it opens and the icon picked there;
        // TEXT_EFFECT reopens the text menu before each row.
        int[][] menuAndPick = { { 1, 3, 2 }, { 2, 3, 2 }, { 3, 10, 4 } }; // style, size, colour
        for (int[] choice : menuAndPick) {
            editor.buttonClicked(TwistCanvas.TEXT_EFFECT);
            pick(choice[0]);
            assertEquals(choice[1], slider().size());
            pick(choice[2]);
        }
        screen();
        assertEquals(Font.STYLE_ITALIC, GetImageName.mFont.getStyle());
        assertEquals(Font.SIZE_LARGE, GetImageName.mFont.getSize());
        int height = GetImageName.mFont.getHeight();
        // The text starts near (50, 100), drawn in the colour of colour icon 4.
        assertTrue(textPixels(50, 100, height) > 0);

        // Presses inside the first line of text and drags to y 300; 70% of 320 is 224, so the text
        // lands at y 224.
        editor.pointerPressed(55, 100 + height / 2);
        editor.pointerDragged(120, 300); // kept above 70% of the screen
        assertEquals(0, textPixels(50, 100, height));
        assertTrue(textPixels(120, 224, height) > 0);
        // Drags back up to 150, where the text stays after release.
        editor.pointerDragged(120, 150);
        editor.pointerReleased(120, 150);
        assertTrue(textPixels(120, 150, height) > 0);

        editor.buttonClicked(TwistCanvas.TEXT_EFFECT);
        // Icon 4 of the text menu clears the text and removes it from the picture.
        pick(4);
        assertEquals("", GetImageName.mTextString);
        assertEquals(0, textPixels(120, 150, height));
    }

    /** Pixels in the text colour of icon 4 (0x8F0000) in a box where a line of text starts. */
    private int textPixels(int x, int y, int height) {
        // Scans a box 60 px wide and one font height tall.
        Image screen = screen();
        int found = 0;
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + 60; column++) {
                found += Phone.pixel(screen, column, row) == 0xFF8F0000 ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void saveWritesTheEditedPhotoToThePhotosFolderAsAPicture() throws Exception {
        openEditor();
        tapButton(0, 10);
        pick(3); // negative
        // Button 3 at x 167 asks for a file name; Ok on an empty name gives an alert first.
        editor.pointerPressed(167, 299);
        Form form = Phone.waitFor(Form.class);
        Phone.command(form, "Ok");
        Phone.waitFor(Alert.class);
        ((TextField) form.get(0)).setString("holiday");
        Phone.command(form, "Ok");
        Phone.waitUntil(() -> {
            Displayable shown = Phone.current();
            return shown instanceof Alert && "Image saved to gallery".equals(((Alert) shown).getString());
        });
        BufferedImage saved = ImageIO.read(new File(Phone.home, ".microemulator/filesystem/c/holiday.png"));
        assertEquals(240, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // The negative of the left colour 0xC04040 is 0x3FBFBF, and of the right 0x202080 it is
        // 0xDFDF7F.
        assertEquals(0xFF3FBFBF, saved.getRGB(20, 200));
        assertEquals(0xFFDFDF7F, saved.getRGB(220, 200));
        // The MIDlet then asks the phone to open the saved file.
        Phone.waitUntil(() -> Phone.REQUESTS.contains("file:///c/holiday.png"));
    }

    @Test
    public void homeButtonReturnsToTheMenu() throws Exception {
        openEditor();
        // Button 4 at x 214.
        editor.pointerPressed(214, 299);
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void editorKeysWrapOverTheButtonsAndSliderKeysStopAtTheEnds() throws Exception {
        openEditor();
        // Button focus wraps: LEFT from 0 gives 4, and two RIGHTs give 0 and then 1.
        editor.keyPressed(LEFT);
        assertEquals(4, editor.mCurrentButtonSelected);
        editor.keyPressed(RIGHT);
        editor.keyPressed(RIGHT);
        assertEquals(1, editor.mCurrentButtonSelected);
        editor.keyPressed(SELECT); // border
        // With the border slider open, RIGHT leaves the button focus on 1.
        editor.keyPressed(RIGHT);
        assertEquals(1, editor.mCurrentButtonSelected);
        editor.keyPressed(UP);
        // LEFT on the first icon stays on it.
        editor.keyPressed(LEFT);
        assertEquals(0, SliderItemContainer.mCurrentIconSelected);
        boolean touch = TwistMidlet.mCheckPhone_KeyPadORTouch;
        TwistMidlet.mCheckPhone_KeyPadORTouch = false; // a keypad phone scrolls the row
        // Twelve RIGHTs over ten icons stop at 9.
        for (int i = 0; i < 12; i++) {
            editor.keyPressed(RIGHT);
        }
        assertEquals(9, SliderItemContainer.mCurrentIconSelected);
        for (int paint = 0; paint < 2; paint++) { // the last icon stays in view, whole
            screen();
            // Painting twice checks that the scroll position holds from one paint to the next.
            assertEquals(185, ((SliderItem) slider().elementAt(9)).getXCordinate());
        }
        // Restores the shared flag for later tests.
        TwistMidlet.mCheckPhone_KeyPadORTouch = touch;
        // Select applies frame 9.
        editor.keyPressed(SELECT);
        assertEquals(Phone.pixel(GeneralFunction.createImage("frameimage/9.png"), 0, 0),
                Phone.pixel(editor.mFrameLayerImage, 0, 0));
        // DOWN leaves the slider and resets the selected icon, so RIGHT moves the buttons again.
        editor.keyPressed(DOWN);
        assertEquals(0, SliderItemContainer.mCurrentIconSelected);
        editor.keyPressed(RIGHT);
        assertEquals(2, editor.mCurrentButtonSelected);
    }

    @Test
    public void sliderTapsCountTheTrailingMarginAndDragsCancelOrScrollPastSixIcons() throws Exception {
        openEditor();
        tapButton(0, 10);
        pick(3);
        assertEquals(3, SliderItemContainer.getreturnImageID());
        // A tap at the very left edge does not register, while x 48, in the margin after the first
        // icon, picks icon 0 and so restores the photo.
        tap(5, 260); // the first icon's left edge
        assertFalse(SliderItemContainer.pointerReleased);
        tap(48, 260); // the margin after the first icon
        assertEquals(0, SliderItemContainer.getreturnImageID());
        assertSame(editor.mNewCaptureImage, editor.mColorEffectImage);

        // A 10 px drag between press and release cancels the pick and does not scroll.
        editor.pointerPressed(110, 260);
        editor.pointerDragged(100, 260);
        editor.pointerReleased(100, 260);
        assertEquals(0, SliderItemContainer.getreturnImageID());
        assertEquals(0, firstIconX());
        // -210 + 9 * 45 = 195, which matches the 45 px icon spacing that pick uses.
        drag(112, 102, 60); // stops when the last icon reaches 195
        assertEquals(-210, firstIconX());
        // Dragging right stops with the first icon back at 5.
        drag(102, 202, 60);
        assertEquals(5, firstIconX());

        tapButton(2, 5);
        // The five-icon text slider does not scroll.
        drag(100, 50, 5);
        assertEquals(5, firstIconX());
    }

    /**
     * Sends the same drag position many times, enough to reach the scroll limit.
     */
    private void drag(int from, int to, int events) {
        editor.pointerPressed(from, 260);
        for (int i = 0; i < events; i++) {
            editor.pointerDragged(to, 260);
        }
        editor.pointerReleased(to, 260);
    }

    /**
     * The x of the first slider icon.
     */
    private int firstIconX() {
        return ((SliderItem) slider().elementAt(0)).getXCordinate();
    }
}
