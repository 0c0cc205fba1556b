/*
 * Draws a full-screen menu of six image buttons stacked in the centre over a background image,
 * with ads fetched, painted and clicked through TwistMidlet.mMainMidlet. Touch input goes to every
 * Button, which tests the hit and later calls back buttonClicked with its id. Keypad input moves
 * mCurrentButtonSelected through 0 to 7, where 1 to 6 are the buttons and 0 and 7 are the top and
 * bottom ad strips. buttonClicked maps ids 1 to 6 onto the camera, About, Help, a store link, the
 * privacy form and another canvas.
 */
package com.torsato.general;

import com.torsato.ageeffect.TwistMidlet;
import com.torsato.utill.Button;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends Canvas implements Button.ButtonCallback,TwistMidlet.CallBack
{
	
	Image mImage=null;
	Button mFirstButton=null;
	Button mButtonArray[]=new Button[6];
	/**
	 * Image names in button order; the index plus one becomes each button's id, which
	 * buttonClicked switches on.
	 */
	private String mButtonString[]={"camera","about","help","moreapps","privacy","exit"};
	private int mButtonMargin=10;
	private AboutORHelp mAboutORHelp=null;
	/**
	 * Keypad selection: 0 is the top ad strip, 1 to 6 the buttons in order, 7 the bottom ad strip;
	 * it starts on the first button.
	 */
	int mCurrentButtonSelected=1;
	public  MainMenu()
	{
		setFullScreenMode(true);
		mImage=GeneralFunction.createImage("bg.png");
		for (int i = 0; i <mButtonArray.length; i++) 
		{
			// The 10,10 position is only a placeholder until SetCordinate below.
			mButtonArray[i]=new Button(GeneralFunction.createImage("menu/"+mButtonString[i]+".png"), 10, 10, (i+1), this);
			// Buttons are centred using the first button's size, so all images are taken as the
			// same size. Example: screen height 320, button height 40 and margin 10 give a stack
			// of 6*40+5*10=290, a top y of (320-290)/2=15, and button i at 15+50*i.
			int XCordi= (getWidth()-mButtonArray[0].getWidth())/2;
			int yCordi=(getHeight()-(mButtonArray[0].getHeight()*mButtonArray.length+mButtonMargin*(mButtonArray.length-1)))/2;
			int temp=yCordi+(mButtonArray[0].getHeight()*i)+mButtonMargin*i;
			mButtonArray[i].SetCordinate(XCordi, temp);
		}
	
		
	}
	protected void showNotify() 
	{
		super.showNotify();
		System.out.println("yes ");
		// Ads are fetched while the menu shows and stopped again in hideNotify.
		TwistMidlet.mMainMidlet.fetchAd(this);
			System.out.println("no ");
	}
    protected void hideNotify() 
    {
        super.hideNotify();
        TwistMidlet.mMainMidlet.stopAd();
    }
	protected void paint(Graphics g)
	{
		g.drawImage(mImage, 0,0, 0);
		for (int i = 0; i < mButtonArray.length; i++) 
		{
			mButtonArray[i].paint(g);
		}
		TwistMidlet.mMainMidlet.adPaint(g, TwistMidlet.BOTH);
		// The red focus frame is drawn only when TwistMidlet.mCheckPhone_KeyPadORTouch is false.
		if(!TwistMidlet.mCheckPhone_KeyPadORTouch)
		{
			if(mCurrentButtonSelected==7)
			{
				g.setColor(255,0,0);
				g.drawRect(0, getHeight()-40,getWidth()-2, 40);
				
			}
			else
			{
				if(mCurrentButtonSelected==0)
				{
					g.setColor(255,0,0);
					g.drawRect(0, 0,getWidth()-2, 40);
					
				}
				else
				{
			g.setColor(255,0,0);
			// Selection n frames button n-1, two pixels larger on each side.
			g.drawRect(mButtonArray[mCurrentButtonSelected-1].getX()-2, mButtonArray[mCurrentButtonSelected-1].getY()-2, mButtonArray[mCurrentButtonSelected-1].getWidth()+4, mButtonArray[mCurrentButtonSelected-1].getHeight()+4);
				}
			}
		}
	}
	protected void keyPressed(int keyCode) 
	{
		super.keyPressed(keyCode);
		System.out.println("key code "+keyCode);
		if(keyCode==GeneralInfo.KEY_UP)
		{
			// Up and down wrap around the eight positions 0 to 7, e.g. down from 7 goes to 0.
			mCurrentButtonSelected--;
			if(mCurrentButtonSelected<0)
			{
				mCurrentButtonSelected=7;
			}
		}
		if(keyCode==GeneralInfo.KEY_DOWN)
		{
			mCurrentButtonSelected++;
			
			System.out.println("current "+mCurrentButtonSelected);
			if(mCurrentButtonSelected>7)
			{
				mCurrentButtonSelected=0;
			}
		}
		if(keyCode==GeneralInfo.KEY_SELECT)
		{
			// Select on a button runs the same action as tapping it; on 0 or 7 it passes the click
			// to the ad.
			if((mCurrentButtonSelected<7)&&mCurrentButtonSelected>0)
			{
				buttonClicked(mCurrentButtonSelected);
			}
			else
			{
				TwistMidlet.mMainMidlet.adKeypadClicked();
			}
		}
		repaint();
	}
protected void pointerPressed(int x, int y) 
{
	for (int i = 0; i < mButtonArray.length; i++)
	{
		mButtonArray[i].pointerPressed(x, y);
	}
	// Every tap is also offered to the ad area, whether or not a button was hit.
	TwistMidlet.mMainMidlet.adClicked(x, y, TwistMidlet.BOTH);

}
/**
 * Button press and release both call this; the whole canvas is repainted, not only the given area.
 */
public void areaToRepaint(int xcordi, int ycordi, int width, int height)
{
	repaint();
}



/**
 * Called from a Button's worker thread about 200 ms after a tap, or directly from keyPressed on
 * select.
 */
public void buttonClicked(int aButtonId)
{
	switch (aButtonId)
	{
	case 1:
	{
 TwistMidlet.mMainMidlet.displayCamera();
		break;
	}
	case 2:
	{
		mAboutORHelp=new AboutORHelp("About");
		TwistMidlet.mDisplay.setCurrent(mAboutORHelp);
        break;
	}
	case 3:
	{
		mAboutORHelp=new AboutORHelp("Help");
		TwistMidlet.mDisplay.setCurrent(mAboutORHelp);
        break;
	}
	case 4:
	{
	String url="http://store.ovi.com/publisher/ExamplePublisher";
	try {
		// Opens the store page through the platform; if no handler exists the exception is only
		// logged.
		TwistMidlet.mMainMidlet.platformRequest(url);
	} catch (ConnectionNotFoundException e) {
		e.printStackTrace();
	}
        break;
	}
	case 5:
	{
		PrivacyPolicyForm pf=new PrivacyPolicyForm();
		pf.displayPrivacyPolicyForm();
        break;
	}
	
	case 6:
	{
		TwistMidlet.mDisplay.setCurrent(new FBLikeCanvas());
	}
	default:
		break;
	}
	
}
public void callRepaint(Image mCurrentAdImage)
{
repaint();
	
}
public void callRepaint() 
{
	repaint();
}

}
