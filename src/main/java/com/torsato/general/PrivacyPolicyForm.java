/*
 * Shows the bundled privacy policy text in a form whose Back command returns to the main menu
 * through TwistMidlet.mMainMidlet.startMainMenu.
 */
package com.torsato.general;

import com.torsato.ageeffect.TwistMidlet;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class PrivacyPolicyForm
{
	
	public void displayPrivacyPolicyForm()
	{
	Form form=new Form("Privacy Policy");
	form.append(ReturnString());

	Command mback=new Command("Back",Command.BACK,1);
	form.addCommand(mback);
	form.setCommandListener(new CommandListener() {
		
		public void commandAction(Command c, Displayable d)
		{
			TwistMidlet.mMainMidlet.startMainMenu();
		}
	});
	TwistMidlet.mDisplay.setCurrent(form);
	
	}
	private String ReturnString()
	{
		String mPPString=null;
		System.err.println("yes" );
		// Each byte read becomes one char, so only single-byte text shows as written. If the
		// resource is missing or a read fails, the exception is swallowed and null is returned,
		// since mPPString is set only after the whole stream is read.
		InputStream mInputStream=getClass().getResourceAsStream("/res/ThinkInk Privacy Policy.txt");
		  try
		  {
	           StringBuffer sb=new StringBuffer();
	           int chr;
	           while((chr=mInputStream.read())!=-1)
	               sb.append((char)chr);
	           mPPString=sb.toString();
	         }
	         catch(Exception ex){}
	         finally
	         {
	           try { if (mInputStream != null) mInputStream.close(); } catch (Exception ex) {}
	         }
		return mPPString;
	}
}
