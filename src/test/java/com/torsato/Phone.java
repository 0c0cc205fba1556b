package com.torsato;

import com.torsato.ageeffect.TwistMidlet;
import com.torsato.general.MainMenu;
import com.torsato.general.SplashScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import vInAppAdEngine.VservAd;

import static org.junit.Assert.fail;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's headless mode, with the camera
 * stand-in pointed at a picture made here (left half reddish, right half dark blue) and the phone's file
 * system in a temporary home folder.
 */
public final class Phone {

    /** The camera picture's two halves. */
    public static final int LEFT = 0xFFC04040, RIGHT = 0xFF202080;
    /** URLs the MIDlet asked the phone to open. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    /** The screens seen while starting, splash images by their first pixel. */
    public static final List<String> STARTUP = new ArrayList<String>();
    public static File home;

    private Phone() {
    }

    public static synchronized void start() throws Exception {
        if (home != null) {
            return;
        }
        home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("fileconn.dir.photos", "file:///c/");
        BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                picture.setRGB(x, y, x < 160 ? LEFT : RIGHT);
            }
        }
        File snapshot = new File(home, "snapshot.png");
        ImageIO.write(picture, "png", snapshot);
        System.setProperty("camera.snapshot", snapshot.getPath());
        Message.addListener((level, title, text, error) -> {
            if (text.contains("URL: ")) {
                REQUESTS.add(text.substring(text.indexOf("URL: ") + 5));
            }
        });
        Headless.main(new String[] { "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--resizableDevice", "240", "320", "--propertiesjad", "src/main/jad/TwistMidlet.jad",
                TwistMidlet.class.getName() });
        waitUntil(() -> {
            Displayable shown = current();
            if (shown instanceof MainMenu) {
                return true;
            }
            String seen = shown == null ? null : shown.getClass().getSimpleName();
            if (shown instanceof SplashScreen) {
                seen += " " + Integer.toHexString(pixel(screen(((SplashScreen) shown)::paint), 0, 0));
            }
            if (seen != null && !STARTUP.contains(seen)) { // not the rewind that hideNotify does on leaving
                STARTUP.add(seen);
            }
            return false;
        });
        STARTUP.add(waitFor(MainMenu.class).getClass().getSimpleName());
    }

    public static Displayable current() {
        return TwistMidlet.mDisplay == null ? null : TwistMidlet.mDisplay.getCurrent();
    }

    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        waitUntil(() -> type.isInstance(current()) && current().isShown());
        return type.cast(current());
    }

    /** Presses a soft key as the phone does, for the command with this label on that screen. */
    public static void command(Displayable screen, String label) {
        MIDletBridge.getMIDletAccess(TwistMidlet.mMainMidlet).getDisplayAccess()
                .commandAction(new Command(label, Command.OK, 0), screen);
    }

    /** What a screen's paint draws on a 240x320 display. */
    public static Image screen(Consumer<Graphics> paint) {
        Image screen = Image.createImage(240, 320);
        paint.accept(screen.getGraphics());
        return screen;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited 15 s in vain; the phone shows " + current());
            }
            Thread.sleep(10);
        }
    }

    /** Plays the ad engine's part: an image ad, plain green, that counts how often it is opened. */
    public static class CountingAd extends VservAd {
        public int opened;
        private final Image mImage = Image.createImage(216, 36);

        public CountingAd() {
            super(TwistMidlet.mMainMidlet);
            Graphics g = mImage.getGraphics();
            g.setColor(0x00FF00);
            g.fillRect(0, 0, 216, 36);
        }

        public Object getAd() {
            return mImage;
        }

        public void handleAdAction() {
            opened++;
        }
    }

    public static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }
}
