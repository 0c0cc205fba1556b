package vInAppAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's registration object (an ad service, not rebuilt here): it only keeps
 * the configuration table it is given.
 */
public class VservManager {

    private final Hashtable mConfig;

    public VservManager(MIDlet midlet, Hashtable config) {
        mConfig = config;
    }
}
