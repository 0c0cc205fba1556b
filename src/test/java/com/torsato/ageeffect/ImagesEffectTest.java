/*
 * Runs every effect of ImagesEffect on tiny photos and compares each result pixel with values
 * worked out by hand. The emulator's Image is used, so createRGBImage and getRGB behave as on the
 * phone. apply also reads the photo back after the effect to show it was not touched.
 */
package com.torsato.ageeffect;

import com.torsato.Phone;

import java.util.function.Function;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class ImagesEffectTest {

    /** A colour whose grey is 98, mid-grey, transparent white and black. */
    private static final int[] PHOTO = { 0xFFC04020, 0xFF808080, 0x00FFFFFF, 0xFF000000 };

    @BeforeClass
    public static void start() throws Exception {
        // Phone.start brings up the emulator that the Image calls need.
        Phone.start();
    }

    /** Applies an effect to a photo, checking that the photo itself is left as it was. */
    private static int[] apply(int width, int[] photo, Function<ImagesEffect, Image> effect) {
        // The photo must be a whole number of rows; the four-pixel photos here are one row of
        // width 4.
        int height = photo.length / width;
        // The image gets a copy, so the final comparison checks the image's pixels against the
        // untouched array.
        Image image = Image.createRGBImage(photo.clone(), width, height, true);
        ImagesEffect effects = new ImagesEffect();
        effects.setImage(image);
        Image result = effect.apply(effects);
        int[] pixels = new int[photo.length];
        result.getRGB(pixels, 0, width, 0, 0, width, height);
        int[] after = new int[photo.length];
        image.getRGB(after, 0, width, 0, 0, width, height);
        assertArrayEquals(photo, after);
        return pixels;
    }

    @Test
    public void colourEffectsFollowTheirPixelRulesAndKeepAlpha() {
        // Grey of 0xC04020 is (192*299 + 64*587 + 32*114) / 1000 = 98 = 0x62, and the transparent
        // white keeps alpha 0 in every effect.
        assertArrayEquals(new int[] { 0xFF626262, 0xFF808080, 0x00FFFFFF, 0xFF000000 },
                apply(4, PHOTO, ImagesEffect::blackAndWhiteEffect));
        // Sepia red is 98 * 0xE0 / 255 = 86 = 0x56.
        assertArrayEquals(new int[] { 0xFF564331, 0xFF705840, 0x00E0B080, 0xFF000000 },
                apply(4, PHOTO, ImagesEffect::sepiaEffect));
        assertArrayEquals(new int[] { 0xFF623A4E, 0xFF804C66, 0x00FF99CC, 0xFF000000 },
                apply(4, PHOTO, ImagesEffect::pinkEffect));
        assertArrayEquals(new int[] { 0xFF00431E, 0xFF005828, 0x0000B050, 0xFF000000 },
                apply(4, PHOTO, e -> e.CommonEffect(0x00, 0xB0, 0x50)));
        assertArrayEquals(new int[] { 0xFF3FBFDF, 0xFF7F7F7F, 0x00000000, 0xFFFFFFFF },
                apply(4, PHOTO, ImagesEffect::negativeEffect));
        // Contrast on 0xC04020: red 128 + 64*3/2 = 224, green 128 - 96 = 32, blue 128 - 144 clamps
        // to 0.
        assertArrayEquals(new int[] { 0xFFE02000, 0xFF808080, 0x00FFFFFF, 0xFF000000 },
                apply(4, PHOTO, ImagesEffect::contrastEffect));
    }

    @Test
    public void sketchesDrawEdgesDarkOnWhiteAndTheSecondOnlyStrongOnesInBlack() {
        // strong edges black to white to 0x80, a faint one from 0x80 to 0x88, the last pixel flat
        int[] photo = { 0xFF000000, 0xFFFFFFFF, 0xFF808080, 0xFF888888 };
        // Greys are 0, 255, 128 and 136; the differences to the right are 255, 127 and 8, and 0
        // for the last pixel, which has no right neighbour and no row below. 255 - 4*edge gives 0,
        // 0, 223 = 0xDF and 255, and the second sketch blacks out only 255 and 127, which are
        // above 24.
        assertArrayEquals(new int[] { 0xFF000000, 0xFF000000, 0xFFDFDFDF, 0xFFFFFFFF },
                apply(4, photo, ImagesEffect::whiteSketch));
        assertArrayEquals(new int[] { 0xFF000000, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF },
                apply(4, photo, ImagesEffect::whiteSketch2));
    }
}
