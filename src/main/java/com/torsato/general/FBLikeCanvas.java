/*
 * Full-screen prompt with a banner and two stacked buttons: one asks the platform to open
 * GeneralInfo.mLikeURL, the other ends the app through TwistMidlet.Close. Touch goes to each
 * Button's pointerPressed. Keypad users move a highlighted selection with up and down and confirm
 * with select. Both paths end in buttonClicked with the button's id.
 */
package com.torsato.general;

import com.torsato.ageeffect.TwistMidlet;
import com.torsato.utill.Button;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FBLikeCanvas extends Canvas implements Button.ButtonCallback {

    Image mImage = GeneralFunction.createImage("fbimage/banner.png");
    Button mLikeButton;
    Button mCancelButton;
    /**
     * The ids double as selection indices, so the wrap in keyPressed relies on LIKE_BUTTON being 0
     * and CANCEL_BUTTON being 1.
     */
    final int LIKE_BUTTON = 0;
    final int CANCEL_BUTTON = 1;
    int mCurrentButtonSelected = LIKE_BUTTON;

    public FBLikeCanvas() {
        setFullScreenMode(true);
        // The 10, 365 given here are replaced at once. The buttons are centered at 70 and 85
        // percent of the canvas height, for example 224 and 272 on a 320-pixel screen.
        mLikeButton = new Button(GeneralFunction.createImage("fbimage/like.png"), 10, 365, LIKE_BUTTON, this);
        mLikeButton.SetCordinate((getWidth() - mLikeButton.getWidth()) / 2, (getHeight() * 70) / 100);
        mCancelButton = new Button(GeneralFunction.createImage("fbimage/exit.png"), 10, 365, CANCEL_BUTTON, this);
        mCancelButton.SetCordinate((getWidth() - mCancelButton.getWidth()) / 2, (getHeight() * 85) / 100);
    }

    protected void paint(Graphics g) {
        g.drawImage(mImage, 0, 0, 0);
        mCancelButton.paint(g);
        mLikeButton.paint(g);
        // On keypad devices a rectangle 2 pixels outside the selected button shows focus.
        if (!TwistMidlet.mCheckPhone_KeyPadORTouch) {
            if (mCurrentButtonSelected == LIKE_BUTTON) {
                g.drawRect(mLikeButton.getX() - 2, mLikeButton.getY() - 2, mLikeButton.getWidth() + 4, mLikeButton.getHeight() + 4);
            } else {
                g.drawRect(mCancelButton.getX() - 2, mCancelButton.getY() - 2, mCancelButton.getWidth() + 4, mCancelButton.getHeight() + 4);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        mCancelButton.pointerPressed(x, y);
        mLikeButton.pointerPressed(x, y);
    }

    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        // Both keys wrap across the two buttons, so either one toggles the selection.
        if (keyCode == GeneralInfo.KEY_UP) {
            mCurrentButtonSelected--;
            if (mCurrentButtonSelected < LIKE_BUTTON) {
                mCurrentButtonSelected = CANCEL_BUTTON;
            }
        }
        if (keyCode == GeneralInfo.KEY_DOWN) {
            mCurrentButtonSelected++;
            if (mCurrentButtonSelected > CANCEL_BUTTON) {
                mCurrentButtonSelected = LIKE_BUTTON;
            }
        }
        if (keyCode == GeneralInfo.KEY_SELECT) {
            buttonClicked(mCurrentButtonSelected);
        }
        repaint();
    }

    public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi, ycordi, width, height);
    }

    public void buttonClicked(int buttonId) {
        switch (buttonId) {
            case LIKE_BUTTON:
                try {
                    // Asks the device to open the link; a failure is only printed and the canvas
                    // stays.
                    TwistMidlet.mMainMidlet.platformRequest(GeneralInfo.mLikeURL);
                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                }

                break;
            case CANCEL_BUTTON:
                // Close runs the destroy hook and then shows the end-of-session ad.
                TwistMidlet.mMainMidlet.Close();
                break;
        }
        repaint();
    }
}
