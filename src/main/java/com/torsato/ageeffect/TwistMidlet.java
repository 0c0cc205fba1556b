/*
 * Drives the MIDlet in two phases. On the first startApp call it shows a start ad through
 * VservManager. Once VservManager.startMainApp is set, a later startApp call reads the JAD name,
 * vendor and version into static fields, registers the ad engine and shows the splash screen.
 * Screens reach the MIDlet through the static mMainMidlet and mDisplay, so constructorMainApp must
 * run before startMainApp. Banner ads go from requestAd on a background thread into
 * vservAdReceived, which stores the handler and image and asks the current CallBack to repaint.
 * Screens then draw with adPaint and pass taps or keys to adClicked or adKeypadClicked.
 */
package com.torsato.ageeffect;

import com.torsato.general.GeneralInfo;
import com.torsato.general.MainMenu;
import com.torsato.general.SplashScreen;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import vInAppAdEngine.VservAd;
import vInAppAdEngine.VservAdListener;

/**
 * MIDlet entry point that shows a start ad, then the app, and runs a background thread that
 * refreshes a banner ad drawn and clicked through adPaint, adClicked and adKeypadClicked.
 */
public class TwistMidlet extends MIDlet implements VservAdListener, Runnable{

    /**
     * Static so screens such as AboutORHelp and FBLikeCanvas can switch views without holding the
     * MIDlet; both are set in constructorMainApp.
     */
    public static Display mDisplay;
    public static TwistMidlet mMainMidlet;
    MainMenu mMainMenu;
    SplashScreen mSplashScreen;
    /**
     * Filled from JAD attributes in startMainApp and null before that.
     */
    public static String mGetMidletName = null;
    public static String mGetMidletVendor = null;
    public static String mGetMidletVersion = null;
    /**
     * True on touch devices; screens read it to decide whether to draw a keypad focus rectangle.
     */
    public static boolean mCheckPhone_KeyPadORTouch = false;
    private vInAppAdEngine.VservManager vservManager;
    private VservAd vservAd;
    /**
     * Last ad delivered to vservAdReceived, used for click actions; vservAdFailed sets it to null,
     * which turns off painting and clicks.
     */
    private VservAd vservActionHandler;
    
    /**
     * Requires constructorMainApp to have set mMainMenu, mSplashScreen and mDisplay first. The ad
     * engine is registered before the splash screen is shown.
     */
    public void startMainApp() {
        mGetMidletName = getAppProperty("MIDlet-Name");
        mGetMidletVendor = getAppProperty("MIDlet-Vendor");
        mGetMidletVersion = getAppProperty("MIDlet-Version");
        registerAd();
        startSplashScreen();
        // Asked of the main menu canvas, so the result describes the device rather than the screen
        // currently showing.
        mCheckPhone_KeyPadORTouch = mMainMenu.hasPointerEvents();

    }

    public void pauseMainApp() {
       
    }

    public void destroyMainApp(boolean unconditional) throws MIDletStateChangeException
    {

    }

    public void displayCamera() {
        CameraForm mCameraForm = new CameraForm();
        mCameraForm.ShowCamera();
        mDisplay.setCurrent(mCameraForm);
    }

    public void startMainMenu() {
        mDisplay.setCurrent(mMainMenu);
    }

    public void startSplashScreen() {
        mDisplay.setCurrent(mSplashScreen);
    }

    /**
     * The destroy hook runs first and any refusal is ignored. The shared configHashTable is then
     * replaced with the start-ad settings, changing only the template, and the end-of-session ad
     * is shown.
     */
    public void Close() {
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException ex) {
        }
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtEnd();
    }


    /**
     * Only entry in the table registerAd passes to the ad engine.
     */
    public static String appID = "YOUR_APP_ID";
    public CallBack mCallBack;
    private Thread mAdThread;
    /**
     * Side values for adPaint and adClicked: UP is the top edge, DOWN the bottom, BOTH draws and
     * hit-tests at both edges.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int BOTH = 3;
    /**
     * Volatile because fetchAd and stopAd write it on caller threads while the ad thread reads it.
     */
    private volatile boolean mAdStatus;
    /**
     * Shared image of the latest image ad; null until one arrives and again after any failure.
     */
    public static Image AD_IMAGE;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    /**
     * Must run before fetchAd, because run calls requestAd on the vservAd created here.
     */
    private void registerAd() {
	Hashtable vservConfigTable = new Hashtable();
		vservConfigTable.put("appId",appID );
		vservManager = new vInAppAdEngine.VservManager(this, vservConfigTable);
		vservAd = new VservAd(this);		
	}
    /**
     * Keeps at most one ad thread. A thread is started only when none exists or the previous one
     * has finished or left its loop. A live thread just picks up the new callback and the reset
     * flag.
     */
    public synchronized void fetchAd(CallBack callBack) {
        mCallBack = callBack;
        mAdStatus = true;
        System.out.println( " test1 ");
         if (mAdThread == null)
            {
            mAdThread = new Thread(this);
              mAdThread.start();
                System.out.println( " test2 ");
                return;
            }
        else if (!mAdThread.isAlive())
            {
            mAdThread = new Thread(this);
                mAdThread.start();
                System.out.println( "is thread"  );
           }
    }
public void stopAd()
{
    // Only clears the flag. The ad thread sees it at its next loop test, which can be up to 30
    // seconds later, once the current sleep ends.
    mAdStatus = false;
}
public void run() {
        // Requests an ad, then waits 30 seconds before asking adWanted again; an interrupt only
        // cuts the wait short.
        while (adWanted()) {
             vservAd.requestAd();
             try
                {
                    Thread.sleep(30000);
                }
                catch (InterruptedException ex)
                {}
        }
    }
/**
 * Under fetchAd's lock: a thread that leaves its loop here is forgotten before fetchAd looks, so
 * fetchAd starts a new one.
 */
private synchronized boolean adWanted() {
    if (!mAdStatus) {
        mAdThread = null;
    }
    return mAdStatus;
}
    /**
     * Any delivered ad becomes the click handler, but only image ads replace AD_IMAGE and trigger
     * a repaint. Text ads are only logged, so the previous image stays on screen under the new
     * handler. Relies on fetchAd having set mCallBack.
     */
    public void vservAdReceived(java.lang.Object ad) {
        System.out.println("add received");
		vservActionHandler = (VservAd) ad;
		if(((VservAd) ad).getAdType().equals("image")) {
			AD_IMAGE = (Image) ((VservAd) ad).getAd();
			 mCallBack.callRepaint();
		}else if(((VservAd) ad).getAdType().equals("text")) {
			String textAd = (String) ((VservAd) ad).getAd();
			System.out.println("text "+textAd);
		}

	
    }

    /**
     * Clearing both fields makes adPaint draw nothing and adClicked ignore taps until the next ad
     * arrives.
     */
    public void vservAdFailed(java.lang.Object o) {
     System.out.println("Ad failed");
		vservActionHandler = null;
		AD_IMAGE = null;
	
    }
    
    /**
     * Implemented by the screen showing the banner, so a newly received image gets drawn.
     */
    public interface CallBack {

        public void callRepaint();
    }

    /**
     * Centers the banner across GeneralInfo's fixed screen size. For example, a 216-pixel-wide
     * image on the 240-pixel width starts at x = 12, and for DOWN a 50-pixel-high image starts at
     * y = 320 - 50 = 270. Text ads and any other side value draw nothing.
     */
    public void adPaint(Graphics g, int side) {
         if (vservActionHandler != null && AD_IMAGE != null) {
            if (vservActionHandler.getAdType().equals("image")) {

                switch (side) {
                    case UP:
 
                        g.drawImage(AD_IMAGE,(GeneralInfo.SCREEN_WIDTH-AD_IMAGE.getWidth())/2,0,0);
                        break;
                    case DOWN:
                   g.drawImage(AD_IMAGE, (GeneralInfo.SCREEN_WIDTH-AD_IMAGE.getWidth()) / 2, GeneralInfo.SCREEN_HEIGHT - (AD_IMAGE.getHeight()), 0);
                       break;
                    case BOTH:
                        g.drawImage(AD_IMAGE, (GeneralInfo.SCREEN_WIDTH-AD_IMAGE.getWidth()) / 2, GeneralInfo.SCREEN_HEIGHT - (AD_IMAGE.getHeight()), 0);
                        g.drawImage(AD_IMAGE,(GeneralInfo.SCREEN_WIDTH-AD_IMAGE.getWidth())/2,0,0);
                        break;

                }

            } else if (vservActionHandler.getAdType().equals("text")) {
                System.out.println("textual Ads");
            }

        }

    }

    /**
     * Compares only y against the banner's band, so a tap at any x inside it counts. With a
     * 50-pixel image, BOTH acts on y <= 50 or y >= 270.
     */
    public void adClicked(int x, int y, int side)
    {
        if (vservActionHandler != null && AD_IMAGE != null)
            {
                switch (side)
                    {
                    case UP:
                        if (y <= AD_IMAGE.getHeight())
                            {
                                vservActionHandler.handleAdAction();
                            }
                        break;
                    case DOWN:
                        if (y >= GeneralInfo.SCREEN_HEIGHT - AD_IMAGE.getHeight()){
                                vservActionHandler.handleAdAction();
                         }
                        break;
                    case BOTH:
                        if (y <= AD_IMAGE.getHeight() || y >= GeneralInfo.SCREEN_HEIGHT - AD_IMAGE.getHeight())
                            {
                                vservActionHandler.handleAdAction();
                            }
                        break;
                    }
            }
        else{
        System.out.println("vservActionHandler = "+vservActionHandler);
        }
    }

        /**
         * A keypad has no position to test, so this acts on the loaded ad whenever both the
         * handler and an image are present.
         */
        public void adKeypadClicked() {
         if (vservActionHandler != null && AD_IMAGE != null) {
          vservActionHandler.handleAdAction();
        }
        else{
            System.out.println("vservActionHandler = "+vservActionHandler);
        }
    }

    /**
     * Until the start ad is done, the app's own pause hook is skipped.
     */
    public void pauseApp() {
        if (VservManager.startMainApp)
            {
                pauseMainApp();
            }
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        destroyMainApp(unconditional);
    }

    /**
     * Must run before startMainApp. It creates the menu and a splash screen given 2000, then
     * publishes the static references.
     */
    public void constructorMainApp() {
        mMainMenu = new MainMenu();
        mSplashScreen = new SplashScreen(2000);
        mMainMidlet = this;
        mDisplay = Display.getDisplay(this);
 
    }

    protected void startApp() {
        if (VservManager.startMainApp)
            {
                startMainApp(); // start ad is done, run the app itself
                return;
            }
        if (isStartInstanceRunning)
            {
                return; // show the start ad only once
            }
        // Set before the ad is shown, so a repeated startApp during the start ad returns early.
        isStartInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        // Nothing else runs here; the app itself starts only when a later startApp call finds
        // VservManager.startMainApp set.
        new VservManager(this, configHashTable).showAtStart();
    }
}
