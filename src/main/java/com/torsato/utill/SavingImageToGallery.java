/*
 * Encodes an Image as PNG and writes it to the device's photos directory, then confirms with an
 * alert and asks the platform to open the saved file. saveImage reads every pixel with getRGB,
 * hands them to PNG.toPNG and passes the bytes to writeToFile. writeToFile returns to the canvas
 * kept in the static mEffectCanvas once the alert closes.
 */
package com.torsato.utill;

import com.torsato.ageeffect.PNG;
import com.torsato.ageeffect.TwistCanvas;
import com.torsato.ageeffect.TwistMidlet;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

public class SavingImageToGallery 
{
    /**
     * Set by saveImage before writeToFile uses it as the screen shown after the alert.
     */
    static TwistCanvas mEffectCanvas;
    private static void writeToFile(byte[] rawImg, String imageName)
    {
        FileConnection fcFile = null;
        DataOutputStream os = null;
        try
        {
   // Get the device's photos directory
            String s = System.getProperty("fileconn.dir.photos");
            String photo = s + imageName + ".png";
    // open the image file inside that directory
            fcFile = (FileConnection)Connector.open(photo, Connector.READ_WRITE);
            // An existing file with the same name is deleted first, so a save overwrites it.
            if(fcFile.exists())
                {
                   fcFile.delete();
                }
            fcFile.create();
            os = fcFile.openDataOutputStream();
            os.write(rawImg);
            os.flush();
            os.close();
            fcFile.close();
            TwistMidlet.mDisplay.setCurrent(new Alert("", "Image saved to gallery", null, AlertType.INFO), mEffectCanvas);
            TwistMidlet.mMainMidlet.platformRequest(photo);
       }
       catch(Exception e)
       {
          // Write failures are only logged, after the stream and the file are closed; the caller
          // still gets the encoded bytes back.
          System.err.println("error "+e);
          try { if (os != null) os.close(); } catch (Exception ex) {}
          try { if (fcFile != null) fcFile.close(); } catch (Exception ex) {}
       }
    }		
    public static  byte[] saveImage(Image image, String imagename,TwistCanvas effectCanvas)
    {
    	byte bytesArray[]=null;
    	mEffectCanvas=effectCanvas;
    	System.out.println("  f "+image.getHeight());
    	// One int per pixel, row by row with a scan length equal to the width; e.g. a 240x320
    	// image needs 76800 entries.
    	int pixel[]=new int[image.getHeight()*image.getWidth()];
    	image.getRGB(pixel, 0, image.getWidth(), 0, 0,image.getWidth(), image.getHeight());
    	try
    	{
		bytesArray=PNG.toPNG(image.getWidth(), image.getHeight(),pixel);
    	writeToFile(bytesArray, imagename);
    	}
    	catch (Exception ex) 
    	{
    		// If encoding fails, null is returned and nothing is written.
    		System.out.println("Exception "+ex.getMessage());
		}
    	return bytesArray;
    }
   }
