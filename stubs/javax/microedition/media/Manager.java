/*
 * Hands the app a camera player that steps through JSR-135's player states with no device behind
 * it.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

/**
 * Stand-in for JSR-135's Manager (a camera device, not rebuilt here); it takes the place of the
 * emulator's, which has no video capture. createPlayer("capture://image") gives a camera player
 * whose VideoControl snapshot is the bytes of the image file named by the system property
 * camera.snapshot.
 */
public final class Manager {

    private static final String SNAPSHOT_PROPERTY = "camera.snapshot";

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!locator.startsWith("capture://")) {
            throw new MediaException("Only the camera is available: " + locator);
        }
        return new CameraPlayer();
    }

    private static final class CameraPlayer implements Player, VideoControl {

        private int mState = UNREALIZED;

        public void realize() {
            if (mState == UNREALIZED) {
                mState = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (mState == REALIZED) {
                mState = PREFETCHED;
            }
        }

        /**
         * Start on a closed player sets STARTED here, unlike JSR-135, which throws
         * IllegalStateException.
         */
        public void start() {
            prefetch();
            mState = STARTED;
        }

        public void stop() {
            if (mState == STARTED) {
                mState = PREFETCHED;
            }
        }

        public void deallocate() {
        }

        public void close() {
            mState = CLOSED;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public int getState() {
            return mState;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "image/png";
        }

        public void setLoopCount(int count) {
        }

        /**
         * The listener is dropped, so no player events arrive, unlike JSR-135, which delivers
         * them.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public Control getControl(String type) {
            if (mState == UNREALIZED || mState == CLOSED) {
                throw new IllegalStateException("player not realized");
            }
            return type.endsWith("VideoControl") ? this : null;
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setDisplaySize(int width, int height) {
        }

        public void setVisible(boolean visible) {
        }

        public byte[] getSnapshot(String imageType) throws MediaException {
            String path = System.getProperty(SNAPSHOT_PROPERTY);
            if (mState == CLOSED || path == null) {
                throw new MediaException("No camera picture: set -D" + SNAPSHOT_PROPERTY);
            }
            try {
                return Files.readAllBytes(Paths.get(path));
            } catch (IOException ex) {
                throw new MediaException(ex.toString());
            }
        }
    }
}
