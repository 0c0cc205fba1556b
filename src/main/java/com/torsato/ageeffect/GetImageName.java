/*
 * Collects a line of text from the user and either keeps it as caption text or uses it as a file
 * name for saving an image; it also positions and draws that caption. The constructor builds a
 * form with a text field and Ok and Cancel commands, and makes the form current at once.
 * commandAction then branches on the button id given at construction. The caption and its style,
 * size, colour and font are static, so the setters and the entered text are shared by every
 * instance. pointerPressed, pointerDragged and pointerReleased move the caption, and paint draws
 * it.
 */
package com.torsato.ageeffect;

import com.torsato.general.GeneralInfo;
import com.torsato.utill.SavingImageToGallery;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class GetImageName implements CommandListener {

	Form mForm=new Form("");
	private Image mSaveImageOnGallery;
	 private TextField mTextField;
	 /**
	  * Static, so the caption outlives the form and is shared with later instances. It starts
	  * empty, and an empty caption disables dragging.
	  */
	 static String mTextString="";
	 private Command mOk;
	 private Command mCancel;
	 private int mButtonID;
	 TwistCanvas mEffectCanvas;
	 IdrawTextOnImage mIdrawTextOnImage;
	 private Alert mNameAlert;
	 
	 /**
	  * Top-left corner of the caption when it is drawn at its dragged position.
	  */
	 private int mCurrentXCordi = 50, mCurrentYCordi = 100;

		boolean mStringDrawCondition;
		static Font mFont;
		private static  int TEXT_STYLE=Font.STYLE_BOLD;
		private static  int TEXT_SIZE=Font.SIZE_SMALL;
		private static  int TEXT_COLOR=0x00000;
		private int TEXT_WIDTH, TEXT_HEIGHT;
	public GetImageName() {
	}
	
	/**
	 * textString becomes the label of the field, and textMaxSize caps how many characters the
	 * field accepts.
	 */
	public GetImageName(Image aSaveImageOnGallery,TwistCanvas effectCanvas,int buttonId,String textString,int textMaxSize,IdrawTextOnImage aIdrawTextOnImage) {
		mIdrawTextOnImage=aIdrawTextOnImage;
		mButtonID = buttonId;
		mSaveImageOnGallery=aSaveImageOnGallery;
		mEffectCanvas = effectCanvas;
		mTextField = new TextField(textString,"",textMaxSize,TextField.ANY);
		mOk = new Command("Ok", Command.OK, 0);
		mCancel=new Command("Cancel",Command.BACK, 0);
		mForm.append(mTextField);
		mForm.addCommand(mOk);
		mForm.addCommand(mCancel);
		mNameAlert=new Alert("", "text can't be blank! ", null, AlertType.INFO);
		mNameAlert.addCommand(mOk);
		mNameAlert.addCommand(mCancel);
		mForm.setCommandListener(this);
		TwistMidlet.mDisplay.setCurrent(mForm);
		
	}

	public void commandAction(Command command, Displayable dis) {
		// Commands are matched by their label text, so these labels must stay equal to the ones
		// built in the constructor.
		switch (mButtonID) {
		case TwistCanvas.TEXT_EFFECT:
			if(command.getLabel().equals("Ok")) {
				// Only trimmed text is kept, and a blank entry shows the alert instead. Cancel
				// returns to the canvas and leaves the previous caption unchanged.
				mTextString = mTextField.getString().trim();
				if (mTextString.length() != 0) {
					TwistMidlet.mDisplay.setCurrent(mEffectCanvas);
				} else {
					TwistMidlet.mDisplay.setCurrent(mNameAlert);
				}
			}
			if (command.getLabel().equals("Cancel")) {
				TwistMidlet.mDisplay.setCurrent(mEffectCanvas);
			}
			break;

		// Any command other than Ok, including Cancel, returns to the canvas without saving.
		case TwistCanvas.SAVE_IMAGE:
			if (command.getLabel().equals("Ok")) {
				String imageName = mTextField.getString().trim();
				if (imageName.length() != 0) {
					SavingImageToGallery.saveImage(mSaveImageOnGallery,imageName,mEffectCanvas);
				} else {
					TwistMidlet.mDisplay.setCurrent(mNameAlert);
				}
			} else {
				TwistMidlet.mDisplay.setCurrent(mEffectCanvas);
			}
			break;
		default:
			break;
		}
	}
	
	public void pointerPressed(int x, int y) {
		// The hit test uses strict bounds around the caption box. With the caption at (50,100) and
		// a width of 60 pixels, only x from 51 to 109 starts a drag.
		if (mTextString.trim().length() != 0) {
			if (x > mCurrentXCordi && x < mCurrentXCordi + getStringWidth()
					&& y > mCurrentYCordi
					&& y < mCurrentYCordi + getStringHeight()) {
				System.out.println("hello String ");
				mStringDrawCondition = true;
			}
		}
	}

	public void pointerDragged(int x, int y) {
		if (mStringDrawCondition) {
			// The stored y is clamped to 70% of the screen height, which is below the 75% gate.
			// For example, at height 320 a drag to y=260 stores 224, so later drags still pass the
			// 224<240 check.
			if (mCurrentYCordi < GeneralInfo.SCREEN_HEIGHT * 75 / 100) {
				mCurrentXCordi = x;
				mCurrentYCordi = y;
				if (mCurrentYCordi > GeneralInfo.SCREEN_HEIGHT * 70 / 100) {
					mCurrentYCordi = GeneralInfo.SCREEN_HEIGHT * 70 / 100;
				}
				// The redraw request receives the raw pointer point and the far corner of the
				// caption box at its stored position.
				mIdrawTextOnImage.drawStringRepaint(x,y,mCurrentXCordi+ getStringWidth(),mCurrentYCordi + getStringHeight());
			}
		}
	}

	public void pointerReleased(int x, int y) {
		mStringDrawCondition = false;
	}

	public void paint(Graphics g) {
		// The dragged position is used only when there is text and mCheckPhone_KeyPadORTouch is
		// true. Otherwise the text is centred at y=50; for example, a 60-pixel string on a
		// 240-wide screen starts at x=90.
		if (mTextString.trim().length() != 0 && TwistMidlet.mCheckPhone_KeyPadORTouch) {
			g.setFont(setFontinpaint());
			g.setColor(TEXT_COLOR);
			g.drawString(mTextString, mCurrentXCordi, mCurrentYCordi, 0);
		} else {
			g.setFont(setFontinpaint());
			g.setColor(TEXT_COLOR);
			g.drawString(mTextString,
					(GeneralInfo.SCREEN_WIDTH - getStringWidth()) / 2, 50, 0);
		}
	}
	
	/**
	 * The static setters take effect at the next paint, because setFontinpaint rebuilds the font
	 * from these values on every call.
	 */
	static void setTextStyle(int aTEXT_STYLE) {
		TEXT_STYLE = aTEXT_STYLE;

	}

	static void setTextSize(int aTEXT_SIZE) {
		TEXT_SIZE = aTEXT_SIZE;

	}

	static void setTextColor(int aTEXT_COLOR) {
		TEXT_COLOR = aTEXT_COLOR;
	}
	private Font setFontinpaint() {
		mFont = Font.getFont(Font.FACE_PROPORTIONAL, TEXT_STYLE, TEXT_SIZE);
		return mFont;
	}
	/**
	 * Needs mFont from an earlier setFontinpaint call, and also caches the width in TEXT_WIDTH.
	 */
	private int getStringWidth() {
		return (TEXT_WIDTH = mFont.stringWidth(mTextString));

	}

	private int getStringHeight() {
		return (TEXT_HEIGHT = mFont.getHeight());

	}

	interface IdrawTextOnImage{
		void drawStringRepaint(int x,int y,int endX,int endY);
	}
	
	
}
