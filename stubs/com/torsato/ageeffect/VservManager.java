package com.torsato.ageeffect;

import java.util.Hashtable;

/**
 * Stand-in for the ad SDK's start and end ad manager (an ad service, not rebuilt here). It shows
 * no ad: at the start it runs the app at once, at the end it ends the MIDlet.
 */
public class VservManager {

    /** Set once the start ad is over and the app itself has been started. */
    public static boolean startMainApp;

    private final TwistMidlet mMidlet;

    /** The ad settings are not used: no ad is shown. */
    public VservManager(TwistMidlet midlet, Hashtable config) {
        mMidlet = midlet;
    }

    public void showAtStart() {
        mMidlet.constructorMainApp();
        startMainApp = true;
        mMidlet.startMainApp();
    }

    public void showAtEnd() {
        mMidlet.notifyDestroyed();
    }
}
