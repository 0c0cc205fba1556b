/*
 * Shows a live camera viewfinder on a full-screen canvas, with a capture button and an ad banner,
 * and takes a single snapshot when the button fires. ShowCamera opens the capture player and calls
 * VideoControl, which places the video on this canvas and makes the canvas current. A touch on the
 * button, or Select on a keypad phone, reaches buttonClicked, which starts CaptureImage's worker
 * thread. That thread decodes the snapshot into the static mCaptureImage, closes the player and
 * moves the display to a new TwistCanvas. mCurrentButtonSelected tracks keypad focus: 0 is the
 * camera button and 1 is the ad area.
 */
package com.torsato.ageeffect;

import com.torsato.general.GeneralFunction;
import com.torsato.general.GeneralInfo;
import com.torsato.utill.Button;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraForm extends Canvas implements Button.ButtonCallback, TwistMidlet.CallBack{
	Player mPlayer;
	VideoControl mVideoControl;
	/**
	 * Raw encoded snapshot bytes, written by the capture thread and decoded straight into
	 * mCaptureImage.
	 */
	byte []tempImage;
	Thread mThread;
	private boolean mExecutedThread;
	/**
	 * Public and static, so the captured picture stays reachable after this canvas is replaced.
	 */
	public static Image mCaptureImage;
	Button mCameraButton;
	final int CAMERA_BUTTON=1;
	Image mStripImage;

	int mCurrentButtonSelected=0;
	public CameraForm(){
		setFullScreenMode(true);
		mStripImage=GeneralFunction.createImage("button/strip.png");
		mCameraButton=new Button(GeneralFunction.createImage("button/camera.png"),10,10, CAMERA_BUTTON,this);
		// The horizontal position is 40% of the screen width, for example 96 on a 240-wide screen,
		// and the vertical position is fixed at 277.
		mCameraButton.SetCordinate(GeneralInfo.SCREEN_WIDTH*40/100,277);
	}
	protected void showNotify() {
		super.showNotify();
		System.out.println("yes ");
		TwistMidlet.mMainMidlet.fetchAd(this);
		System.out.println("no ");
	}
	protected void hideNotify() {
		super.hideNotify();
		TwistMidlet.mMainMidlet.stopAd();
	}
	/**
	 * Clearing the flag ends the capture loop, and closing the player releases the camera. mPlayer
	 * is dereferenced, so ShowCamera must have created it first.
	 */
	private void stopThread() {
        mExecutedThread = false;
        mPlayer.close();
        if (mVideoControl!=null) {
        	mVideoControl = null;
        }
	}

	protected void paint(Graphics g) {
		g.drawImage(mStripImage,0,250,0);
		mCameraButton.paint(g);
		TwistMidlet.mMainMidlet.adPaint(g,TwistMidlet.UP);
		// The focus rectangle is only drawn when mCheckPhone_KeyPadORTouch is false. It outlines
		// the camera button for focus 0, or the top 40-pixel ad band for focus 1.
		if(!TwistMidlet.mCheckPhone_KeyPadORTouch)
			if (mCurrentButtonSelected == 0) {
				g.drawRect(mCameraButton.getX()-5, mCameraButton.getY()-5, mCameraButton.getWidth()+10, mCameraButton.getHeight());
			} else {
				g.drawRect(0, 0, getWidth(), 40);
			}
	}
	protected void pointerPressed(int x, int y) {
		mCameraButton.pointerPressed(x, y);
		TwistMidlet.mMainMidlet.adClicked(x,y,TwistMidlet.UP);
	}
	protected void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		// Up and down cycle focus through 0 and 1 with wraparound. Select activates whichever target
		// has focus.
		if (keyCode == GeneralInfo.KEY_UP) {
			mCurrentButtonSelected++;
			if (mCurrentButtonSelected > 1) {
				mCurrentButtonSelected = 0;
			}
		} if (keyCode == GeneralInfo.KEY_DOWN) {
			mCurrentButtonSelected--;
			if (mCurrentButtonSelected < 0) {
				mCurrentButtonSelected = 1;
			}
		} if (keyCode == GeneralInfo.KEY_SELECT) {
			if (mCurrentButtonSelected == 0) {
				buttonClicked(CAMERA_BUTTON);
			} else {
				TwistMidlet.mMainMidlet.adKeypadClicked();
			}
		}
		repaint();
	}
	public void ShowCamera() 
	{
		try 
		{
			// realize must come before VideoControl, because getControl is not allowed on an
			// unrealized player. start then begins streaming into the placed video area.
			mPlayer=Manager.createPlayer("capture://image");
			mPlayer.realize();
			mPlayer.prefetch();
			VideoControl();        
			mPlayer.start();
		} catch (IOException ex) {
		} catch (MediaException ex) {
		}
		
	}
	/**
	 * Binds the viewfinder to this canvas as direct video covering y=40 to y=270, which leaves the
	 * top 40 pixels for the ad. It reads mPlayer, so it only works after ShowCamera has realized
	 * the player. A failure to place or size the video is printed, and the video is still made
	 * visible.
	 */
	public void VideoControl()
	{
		mVideoControl=(VideoControl)mPlayer.getControl("VideoControl");		 
		mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
		try 
		{
			mVideoControl.setDisplayLocation(0, 40);
			mVideoControl.setDisplaySize(getWidth(), 230);
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
		mVideoControl.setVisible(true);	
		TwistMidlet.mDisplay.setCurrent(this);
	}
   public void CaptureImage()
   {   
   			mExecutedThread = true;
        	// The snapshot runs off the event thread. After one success, stopThread clears the
        	// flag, so the loop ends. On any exception the flag is cleared too, and the capture
        	// button can try again.
        	mThread = new Thread(new Runnable() {
            public void run() {
                while (mExecutedThread)
                 
                    try {	
                        // getSnapshot(null) requests the default encoding, and the whole returned
                        // byte array is decoded as one image.
                        tempImage = mVideoControl.getSnapshot(null);
                        mCaptureImage=Image.createImage(tempImage, 0, tempImage.length);
                        System.out.println("capyure image "+mCaptureImage);
            			GeneralFunction.sleepThread(1000);
            			stopThread();
            			// Each successful capture hands the display to a fresh TwistCanvas, so
            			// this canvas stops being current.
            			TwistMidlet.mDisplay.setCurrent(new TwistCanvas());
            			System.out.println("tempimage "+mCaptureImage.getHeight());
                    } catch (Exception ex) {
                        mExecutedThread = false;
                    }
            }
        });
       mThread.start();
             
   }
	/**
	 * Redraws only the given rectangle, so a caller can limit the repaint to the area it changed.
	 */
	public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
		repaint(xcordi, ycordi, width, height);
	}
	public void buttonClicked(int buttonId) {
		switch (buttonId) {
		case CAMERA_BUTTON:
			CaptureImage();
			break;
		default:
			break;
		}
		// Refreshes a band from 20 pixels above the button down to its bottom edge, 50 pixels
		// wider than the button. For example, a 40x40 button at (96,277) repaints x 96..186 and y
		// 257..317.
		repaint(mCameraButton.getX(),mCameraButton.getY()-20,mCameraButton.getWidth()+50,mCameraButton.getHeight()+20);
	}
	/**
	 * Requests a full-canvas redraw, unlike areaToRepaint.
	 */
	public void callRepaint() {
		repaint();
	}
}
