/*
 * Shows either a scrolling About page or a single help image on a full-screen canvas, chosen by
 * the constructor string, with a back button that returns to the main menu. Each paint recomputes
 * the layout. About lines sit at percentages of the canvas height plus a shared scroll offset,
 * mresetYcordinate, which key presses, key repeats and pointer drags move within fixed limits. The
 * title bar is drawn last, so scrolled content slides beneath it. Touch on the back button goes
 * through Button, and the select and back keys go through keyPressed; both end in buttonClicked.
 */
package com.torsato.general;

import com.torsato.ageeffect.TwistMidlet;
import com.torsato.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class AboutORHelp extends Canvas implements Button.ButtonCallback {

    Image mBackgroundImage = null;
    Image mHelp;
    public static boolean mDrawAboutImage = false;
    private Image mCompanyLogoImage = null;
    Button mExitButton = null;
    private int mButtonXCordi;
    private int mButtonYcordi;
    private String mSupportString = "support@studio.example";
    private String mComURL = "www.studio.example";
    private String mCopyRightStr = " @2013 Acme Studio";
    /**
     * Built when the canvas is created, so TwistMidlet.startMainApp must already have read the
     * version; otherwise string concatenation yields "Version null".
     */
    private String mVersion = "Version " + TwistMidlet.mGetMidletVersion;
    /**
     * ShowAboutData reads these by fixed index 0 to 12, so the order and count of 13 must stay as
     * they are.
     */
    private String[] mAbout = { "Developed And Published By", "Director", "John Doe", "Executive Producer", "Jane Roe", "Programmer", "Alex Smith", "Sam Brown", "Graphic Designer","Chris Green", "QA", "Pat White", "Lee Black" };
    private boolean mExecutedThread = true;
    private Thread mThread = null;
    private String mSelectHelpORAbout;
    /**
     * Scroll offset in pixels added to every About y position. It is 0 when unscrolled, and
     * negative values move the text up.
     */
    private int mresetYcordinate = 0;
    /**
     * y of the last pointer press, used as the reference for drag direction.
     */
    private int mGetYCordinate;
    Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font medFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    String about = "This software is provided without warranty of any kind." + "Acme Studio will not be liable for any con-sequential or incidental damages related to your use of this software." + "All use of this software is sub-ject to the terms and conditions at studio.example.";
    RecordStore mRecordStore;

    public AboutORHelp(String aSelectHelpORAbout) {
        setFullScreenMode(true);
        mCompanyLogoImage = GeneralFunction.createImage("appicon.png");
        mBackgroundImage = GeneralFunction.createImage("bg.png");
        mHelp = GeneralFunction.createImage("menu/helpimage.png");
        mSelectHelpORAbout = aSelectHelpORAbout;
        mExitButton = new Button(GeneralFunction.createImage("button/back1.png"), 0, 0, 1, this);
    }

    /**
     * Percentage of canvas height plus the scroll offset. On a 320-pixel canvas, Setheight(15) is
     * 48, or 8 after two down-key steps (offset -40). Values over 100 place lines below the screen
     * until the user scrolls.
     */
    private int Setheight(int aPercent) {
        return ((getHeight() * (aPercent)) / 100) + mresetYcordinate;
    }

    /**
     * Measures with smallFont, so the centering is exact only for lines drawn in the small font.
     */
    private int SetWidth(String text) {
        return (getWidth() - smallFont.stringWidth(text)) / 2;
    }

    /**
     * Splits the text into 35-character chunks drawn 20 pixels apart from y, at x = (width - 230)
     * / 2, which is 5 on a 240-pixel canvas. For 80 characters, loopcount is 3 and the chunks are
     * 35, 35 and 10. A length that is an exact multiple of 35, such as 70, ends with an empty
     * chunk.
     */
    private void drawWrappedText(Graphics g, String text, int x, int y) {
        int length = text.length();
        int w = smallFont.stringWidth(text);
        System.out.println("lenght " + length + " width " + w);
        int chlen = 35;
        int loopcount = length / chlen + 1;
        System.out.println("dds " + loopcount);

        for (int i = 0; i < loopcount; i++) {
            int startIndex = 35 * i;
            if (i == loopcount - 1) {
                // The last chunk takes whatever is left after the full 35-character chunks.
                chlen = length - (chlen) * (i);
            }
            System.out.println("chleb " + chlen);
            g.drawSubstring(text, startIndex, chlen, (getWidth() - 230) / 2, y + (i * 20), 0);
        }
    }

    private void ShowAboutData(Graphics g) {
        g.setFont(medFont);
        // The button is re-anchored on every paint 5 pixels in from the bottom-right corner, so it
        // follows the canvas size and does not scroll.
        mButtonXCordi = getWidth() - (mExitButton.getWidth() + 5);
        mButtonYcordi = getHeight() - (mExitButton.getHeight() + 5);
        mExitButton.SetCordinate(mButtonXCordi, mButtonYcordi);
        // A fresh off-screen title bar, 10 percent of the canvas height, is built on each paint.
        Image mTitle = Image.createImage(getWidth(), (getHeight() * 10) / 100);
        Graphics titleGraphics = mTitle.getGraphics();
        titleGraphics.setColor(9342606);
        titleGraphics.fillRect(0, 0, getWidth(), (getHeight() * 10) / 100);
        // Any string other than "About" shows the help image instead.
        if (mSelectHelpORAbout.equals("About")) {
            g.drawImage(mBackgroundImage, 0, 0, 0);
            g.setColor(255, 255, 255);
            g.drawImage(mCompanyLogoImage, (getWidth() - mCompanyLogoImage.getWidth()) / 2, Setheight(15), 0);
            g.drawString(TwistMidlet.mGetMidletName, (getWidth() - medFont.stringWidth(TwistMidlet.mGetMidletName)) / 2, Setheight(35), 0);
            g.setFont(smallFont);
            g.drawString(mAbout[0], SetWidth(mAbout[0]), Setheight(42), 0);
            g.setFont(medFont);
            g.drawString(TwistMidlet.mGetMidletVendor, (getWidth() - medFont.stringWidth(TwistMidlet.mGetMidletVendor)) / 2, Setheight(47), 0);
            g.setFont(smallFont);
            g.drawString(this.mSupportString, SetWidth(mSupportString), Setheight(52), 0);
            g.drawString(this.mComURL, SetWidth(mComURL), Setheight(56), 0);
            g.drawString(this.mCopyRightStr, SetWidth(mCopyRightStr), Setheight(60), 0);
            g.drawString(this.mVersion, SetWidth(mVersion), Setheight(64), 0);
            g.drawString(mAbout[1], SetWidth(mAbout[1]), Setheight(70), 0);
            g.drawString(mAbout[2], SetWidth(mAbout[2]), Setheight(74), 0);
            g.drawString(mAbout[3], SetWidth(mAbout[3]), Setheight(80), 0);
            g.drawString(mAbout[4], SetWidth(mAbout[4]), Setheight(84), 0);
            g.drawString(mAbout[5], SetWidth(mAbout[5]), Setheight(90), 0);
            g.drawString(mAbout[6], SetWidth(mAbout[6]), Setheight(94), 0);
            g.drawString(mAbout[7], SetWidth(mAbout[7]), Setheight(98), 0);
            g.drawString(mAbout[8], SetWidth(mAbout[8]), Setheight(104), 0);
            g.drawString(mAbout[9], SetWidth(mAbout[9]), Setheight(108), 0);
            g.drawString(this.mAbout[10], SetWidth(mAbout[10]), Setheight(114), 0);
            g.drawString(mAbout[11], SetWidth(mAbout[11]), Setheight(118), 0);
            g.drawString(mAbout[12], SetWidth(mAbout[12]), Setheight(122), 0);
            drawWrappedText(g, about, SetWidth(about), Setheight(129));
        } else {
            g.drawImage(mHelp, 0, 10, 0);
        }
        // On keypad devices an outline marks the back button, the only target.
        if (!TwistMidlet.mCheckPhone_KeyPadORTouch) {
            g.drawRect(mButtonXCordi, mButtonYcordi, mExitButton.getWidth(), mExitButton.getHeight());
        }
        this.mExitButton.paint(g);
        // Drawn after the content, so scrolled lines pass under the title bar.
        g.drawImage(mTitle, 0, 0, 0);
        g.setFont(medFont);
        // Centers the title vertically inside the 10 percent bar.
        g.drawString(mSelectHelpORAbout, (getWidth() - medFont.stringWidth(mSelectHelpORAbout)) / 2, (((getHeight() * 10) / 100) - medFont.getHeight()) / 2, 0);
    }

    private int getStringWidth(String text) {
        return smallFont.stringWidth(text);
    }

    @Override
    public void paint(Graphics g) {
        ShowAboutData(g);
    }

    @Override
    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        // Both select and back leave the screen.
        if (keyCode == GeneralInfo.KEY_SELECT || keyCode == GeneralInfo.KEY_BACK) {
            buttonClicked(1);
        }
        // Steps are 20 pixels and each limit is checked before moving. Starting from 0, down stops
        // at -400, and up stops at 160, because 140 < 150 still allows one more step.
        if (keyCode == GeneralInfo.KEY_DOWN && mresetYcordinate > -400) {
            mresetYcordinate -= 20;
        }
        if (keyCode == GeneralInfo.KEY_UP && mresetYcordinate < 150) {
            mresetYcordinate += 20;
        }
        repaint();
    }

    @Override
    protected void keyRepeated(int keyCode) {
        // Held keys scroll with the same steps and limits as single presses.
        super.keyRepeated(keyCode);
        if (keyCode == GeneralInfo.KEY_DOWN && mresetYcordinate > -400) {
            mresetYcordinate -= 20;
        }
        if (keyCode == GeneralInfo.KEY_UP && mresetYcordinate < 150) {
            mresetYcordinate += 20;
        }
        repaint();
    }

    /**
     * Passes the press to the back button for hit-testing and keeps y as the drag reference.
     */
    public void pointerPressed(int x, int y) {
        this.mExitButton.pointerPressed(x, y);
        mGetYCordinate = y;
    }

    protected void pointerDragged(int x, int y) {

        // Direction comes from comparing with the press point, not the previous drag event, so
        // each drag event moves 5 pixels. Dragging below the press point stops at 60 and dragging
        // above it stops at -300, counting from multiples of 5.
        if (mGetYCordinate < y && mresetYcordinate < 60) {
            mresetYcordinate += 5;
        }
        if (mGetYCordinate > y && mresetYcordinate > -300) {
            mresetYcordinate -= 5;
        }
        repaint();
    }

    /**
     * Button callback that repaints only the button's area.
     */
    public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi, ycordi, width, height);
    }

    public void buttonClicked(int aButtonClickId) {
        // Id 1 is the back button's id given in the constructor.
        if (aButtonClickId == 1) {
            TwistMidlet.mMainMidlet.startMainMenu();
        }
    }
}
