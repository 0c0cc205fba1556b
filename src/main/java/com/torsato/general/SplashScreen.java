package com.torsato.general;

import com.torsato.ageeffect.TwistMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class SplashScreen extends GameCanvas
{
	Image mSplash[]=new Image[2];
	private int mlongDelayTime;
    private Thread mSplashThread = null;
    private boolean mExecutedThread = true;	
    private short mSplashIndex=0;
	public SplashScreen(int alongtime)
	{
		// Passing true suppresses game key events for this canvas.
		super(true);
		setFullScreenMode(true);
		mlongDelayTime=alongtime;
		for (int i = 0; i < mSplash.length; i++) 
		{
			mSplash[i]=GeneralFunction.createImage("splashscreen/splash"+(i+1)+".jpg");
		}
	}
	public void paint(Graphics g)
	{
		for (int i = 0; i < mSplash.length; i++) 
		{
			g.drawImage(mSplash[mSplashIndex], 0, 0, 0);
		}
		
	}
	protected void showNotify()
	{
		mExecutedThread=true;
		SplashDelay();
	}
	protected void pointerPressed(int x, int y) 
	{
	}
	protected void hideNotify() 
	{
		// Stops the splash thread and rewinds to the first image; showNotify re-arms the flag.
		mExecutedThread=false;
		mSplashIndex=0;
	}
    //creating our own thread and assigning a task for this thread
    private void SplashDelay()
    {
    	// Runs once per showing: show the first image, wait, show the second, wait, then open the
    	// main menu; the total is twice the delay.
    	mSplashThread=new Thread(new Runnable() {
						
						public void run() 
						{
							while (mExecutedThread) 
							{
								GeneralFunction.sleepThread(mlongDelayTime);
								mSplashIndex++;
								repaint();
								GeneralFunction.sleepThread(mlongDelayTime);
								TwistMidlet.mMainMidlet.startMainMenu();
								System.out.println("hello thread");
								mExecutedThread=false;
							}
							
						}
					});
    	mSplashThread.start();
    }
}
