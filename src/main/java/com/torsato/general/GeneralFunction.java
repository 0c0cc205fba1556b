/*
 * Static helpers that load images from /res in the JAR and sleep the current thread; each prints
 * and absorbs its checked exception.
 */
package com.torsato.general;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class GeneralFunction {

     public static Image createImage(String path) {
        Image tempImage = null;
        try {
            // Returns null when the resource can't be read, so callers get a null Image instead of
            // an exception.
            tempImage = Image.createImage("/res/" + path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return tempImage;
    }

     public static void sleepThread(int millisecond){
            try {
                Thread.sleep(millisecond);
            } catch (java.lang.InterruptedException ex) {
                ex.printStackTrace();
            }
     }
}
