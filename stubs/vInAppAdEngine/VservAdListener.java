package vInAppAdEngine;

/**
 * Stand-in for the ad SDK's listener interface (an ad service, not rebuilt here): the app is told
 * when a banner ad arrives or fails.
 */
public interface VservAdListener {

    void vservAdReceived(Object ad);

    void vservAdFailed(Object ad);
}
