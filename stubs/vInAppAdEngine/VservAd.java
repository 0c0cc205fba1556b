package vInAppAdEngine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad SDK's banner ad (an ad service, not rebuilt here). Every request hands the
 * listener this object as an image ad: a blank 216x36 placeholder. Opening it only reports the
 * click on standard output.
 */
public class VservAd {

    private final VservAdListener mListener;
    private Image mAdImage;

    public VservAd(VservAdListener listener) {
        mListener = listener;
    }

    public void requestAd() {
        if (mAdImage == null) {
            mAdImage = Image.createImage(216, 36);
            Graphics g = mAdImage.getGraphics();
            g.setColor(0xC0C0C0);
            g.fillRect(0, 0, 216, 36);
        }
        mListener.vservAdReceived(this);
    }

    public String getAdType() {
        return "image";
    }

    public Object getAd() {
        return mAdImage;
    }

    public void handleAdAction() {
        System.out.println("ad opened");
    }
}
