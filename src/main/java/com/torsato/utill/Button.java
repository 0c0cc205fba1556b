/*
 * Image button that draws itself at its coordinates and reports taps through ButtonCallback. A hit
 * nudges the image 5 pixels right, then a background thread waits 200 ms, moves it back and calls
 * buttonClicked with the id, so the press shows before the action runs.
 */
package com.torsato.utill;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button
{
	private Image mImageUnpressed;
	private Image mImageTemp;
	private int mButtonId;
	private ButtonCallback mCallBack;
	private int mButtonXCordi;
	private int mButtonYCordi;
	public Button(Image unpressImage, int xCordi, int ycordi, int buttonId, ButtonCallback callback)
	{
		mImageUnpressed=unpressImage;
		mButtonXCordi=xCordi;
		mButtonYCordi=ycordi;
		mButtonId=buttonId;
		mCallBack=callback;
		mImageTemp= mImageUnpressed;
	}

	public boolean pointerPressed(int xCordi, int yCordi)
	{
		// The hit test uses strict bounds, so a tap on the image's edge pixel misses; e.g. at x
		// 100 with width 80 only 101 to 179 hit. It returns at once, before the callback fires.
		if(xCordi>mButtonXCordi&&xCordi<(mButtonXCordi+mImageUnpressed.getWidth())
		&&yCordi>mButtonYCordi&&yCordi<(mButtonYCordi+mImageUnpressed.getHeight()))
		{
			mButtonXCordi=mButtonXCordi+5;
			mCallBack.areaToRepaint(mButtonXCordi,mButtonYCordi,mImageUnpressed.getWidth(), mImageUnpressed.getHeight());
			
			new Thread(new Runnable() {
				
				public void run()
				{
					try
					{
					Thread.sleep(200);
					mButtonXCordi=(mButtonXCordi-5);
					mCallBack.areaToRepaint(mButtonXCordi,mButtonYCordi,mImageUnpressed.getWidth(), mImageUnpressed.getHeight());
					// buttonClicked runs on this worker thread, not on the UI event thread.
					mCallBack.buttonClicked(mButtonId);
					
					}
			  catch (InterruptedException ex)
			  {
					ex.printStackTrace();
			  }
				}
			}).start();
			return true;
			
		}
		return false;
	}
	
	public void paint(Graphics g)
	{
		g.drawImage(mImageTemp, mButtonXCordi, mButtonYCordi, Graphics.TOP|Graphics.LEFT);
		
	}
	public interface ButtonCallback
	{
		void areaToRepaint(int xCordi, int yCordi, int width, int height);
		void buttonClicked(int buttonId);
		
	}
	public void SetCordinate(int aXCordi, int aYCordi)
	{
		mButtonXCordi=aXCordi;
		mButtonYCordi=aYCordi;
	}
	/**
	 * Replaces both the drawn image and the one used for size and hit tests.
	 */
	public void setImage(Image image)
	{
		mImageTemp=image;
		mImageUnpressed=image;
	}
	public int getWidth()
	{
		return mImageUnpressed.getWidth();	
	}
	public int getHeight()
	{
		return mImageUnpressed.getHeight();	
	}
	public int getX()
	{
		return mButtonXCordi;
	}
	public int getY()
	{
		return mButtonYCordi;
	}
	
}
