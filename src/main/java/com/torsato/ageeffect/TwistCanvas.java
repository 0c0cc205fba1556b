/*
 * Runs a full-screen editor that shows the scaled camera photo with optional colour-effect and
 * frame overlays, a slider of option icons beneath it, a text overlay and a row of five buttons at
 * the bottom. A button fills the slider with the icons for its mode and records that mode in
 * mButtonSelect. A slider selection then goes through loadFrameAndNormalImage, which applies an
 * effect or loads a frame. In text mode it either acts at once or refills the slider with style,
 * size or colour icons, and a later pick from those is applied by drawSIZE_STYLE_COLOR. Touch
 * events go to the buttons, the slider and the text overlay together, while on keypad phones
 * keyPressed moves focus between the button row and the slider.
 */
package com.torsato.ageeffect;

import com.torsato.general.GeneralFunction;
import com.torsato.general.GeneralInfo;
import com.torsato.utill.Button;
import com.torsato.utill.ImageScaling;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TwistCanvas extends Canvas implements Button.ButtonCallback,
		SliderItemContainer.IsliderCallback, GetImageName.IdrawTextOnImage {

	Image mNewCaptureImage;
	Image mBackgroundImage;
	Image mColorEffectImage;
	Image mFrameLayerImage;
	Image mButtonStrip = GeneralFunction.createImage("button/strip.png");

	ImagesEffect mEffect;
	Graphics g1;
	Button[] mLowerButton = new Button[5];
	String[] mButtonstring = { "effect", "border", "text", "save", "home" };

	private final int IMAGE_EFFECT = 1;
	private final int FRAME_EFFECT = 2;
	static final int TEXT_EFFECT = 3;
	static final int SAVE_IMAGE = 4;
	private final int BACK_BUTTON = 5;
	private int mButtonMargin = 15;

	SliderItemContainer mSliderItemContainer;
	SliderItem[] mSliderItem = new SliderItem[10];

	SliderItem mSliderItem1;

	private String mimagePath = null;
	GetImageName mGetImageName = new GetImageName();

	private int mButtonSelect;
	private int mTotalSliderIcon;

	private final int WRITE_TEXT_ON_IMAGE = 30;
	private final int TEXT_STYLE = 31;
	private final int TEXT_SIZE = 32;
	private final int TEXT_SIZE_SMALL = 0;
	private final int TEXT_SIZE_MEDIUM = 1;
	private final int TEXT_SIZE_LARGE = 2;
	private final int TEXT_COLOR = 33;
	private final int CLEAR_TEXT = 34;
	
	/**
	 * Indexed by colour icon ID in drawSIZE_STYLE_COLOR.
	 */
	private int[] mTextColors = { 0x0, 0x172E, 0x290000, 0x290026, 0x8F0000,
			0xFFA800, 0x8AFF00, 0xA800FF, 0x170023,0xFF0000};

	public TwistCanvas() {

		setFullScreenMode(true);
		mBackgroundImage = GeneralFunction.createImage("button/strip.png");
		// CameraForm.mCaptureImage must already be set before this canvas is built.
		System.out.println(" w " + CameraForm.mCaptureImage.getWidth() + " h "
				+ CameraForm.mCaptureImage.getHeight());
		mNewCaptureImage = new ImageScaling().scaleImage(CameraForm.mCaptureImage, this
				.getWidth(), 240);
		mEffect = new ImagesEffect();
		mEffect.setImage(mNewCaptureImage);
		// Button IDs are i + 1, so the order of mButtonstring lines up with the constants 1 to 5
		// that buttonClicked switches on.
		for (int i = 0; i < mLowerButton.length; i++) {
			mLowerButton[i] = new Button(GeneralFunction
					.createImage("button/" + mButtonstring[i]
							+ ".png"), 10, 10, i + 1, this);
			// Centres the row. On a 240 px wide canvas with 30 px buttons the row is 5 × 30 + 4 ×
			// 15 = 210 wide, so it starts at 15 and button i sits at 15 + 45i.
			int xCordi = (getWidth() - ((mLowerButton[0].getWidth() * mLowerButton.length) + (mButtonMargin	* (mLowerButton.length - 1)))) / 2;
			int x = xCordi + mLowerButton[0].getWidth() * i + mButtonMargin * i;
			// mLowerButtonY is reused by paint to place the button strip 5 px above the buttons.
			mLowerButtonY = GeneralInfo.SCREEN_HEIGHT - mLowerButton[0].getHeight() - 5;
			mLowerButton[i].SetCordinate(x, mLowerButtonY);
		}

		// The slider origin at y 245 lies just under the 240-high photo area, where paint draws
		// the strip background.
		mSliderItemContainer = new SliderItemContainer(5, 245, this);

	}

	protected void showNotify() {
		super.showNotify();
	}

	protected void hideNotify() {
		super.hideNotify();
	}

	
	
	protected void paint(Graphics g) {

		// Layers are drawn bottom to top, so the effect and frame overlays cover the photo once
		// they are chosen.
		g.drawImage(mNewCaptureImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		if (mColorEffectImage != null) {
			g.drawImage(mColorEffectImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (mFrameLayerImage != null) {
			g.drawImage(mFrameLayerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		g.drawImage(mBackgroundImage, 0, 240, Graphics.TOP | Graphics.LEFT);
		
		mSliderItemContainer.paint(g);

		g.drawImage(mButtonStrip, 0, mLowerButtonY - 5, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < mLowerButton.length; i++) {
			mLowerButton[i].paint(g);
		
		}
		mGetImageName.paint(g);
		// On keypad phones the focused button is outlined only while the slider does not hold the
		// keys.
		if(TwistMidlet.mCheckPhone_KeyPadORTouch == false){
			if(TwistCanvas.callSliderKeypad == false){
			g.drawRect(mLowerButton[mCurrentButtonSelected].getX() - 2, mLowerButton[mCurrentButtonSelected].getY() - 2,
					mLowerButton[mCurrentButtonSelected].getWidth() + 4, mLowerButton[mCurrentButtonSelected].getHeight()+ 4);
			}
		}
	}
	
	protected void pointerPressed(int x, int y) {

		for (int i = 0; i < mLowerButton.length; i++) {
			mLowerButton[i].pointerPressed(x, y);
		}
		mSliderItemContainer.pointerPressed(x, y);
		mGetImageName.pointerPressed(x, y);
		repaint();
	}

	protected void pointerDragged(int x, int y) {

		super.pointerDragged(x, y);
		// Dragging only scrolls the slider when it holds more than six icons.
		if(mTotalSliderIcon > SliderItemContainer.SLIDER_MIN_ITEM){
			mSliderItemContainer.pointerDragged(x, y);
		}
		mGetImageName.pointerDragged(x, y);
		
	}

	protected void pointerReleased(int x, int y) {

		super.pointerReleased(x, y);
		mSliderItemContainer.pointerReleased(x, y);
		mGetImageName.pointerReleased(x, y);

		// A tap on an icon is applied to the current mode.
		if (SliderItemContainer.pointerReleased) {
			loadFrameAndNormalImage(mButtonSelect);
		}
		repaint();
	}

	 int mLowerButtonY;
	 
	 /**
	  * Index of the keypad-focused button.
	  */
	 int mCurrentButtonSelected = 0;
	public static boolean callSliderKeypad = false;
	/**
	 * While false, the arrow keys move between buttons. After select it becomes true, up then
	 * gives the slider the keys, and down returns focus to the buttons.
	 */
	boolean mButtonClick = false;

	protected void keyPressed(int keyCode) {

		System.out.println("key code "+ keyCode);
		// The button focus wraps at both ends.
		if (keyCode == GeneralInfo.KEY_LEFT && mButtonClick == false) {

			mCurrentButtonSelected--;
			if (mCurrentButtonSelected < 0) {
				mCurrentButtonSelected = mLowerButton.length - 1;
			}
		}

		if (keyCode == GeneralInfo.KEY_RIGHT && mButtonClick == false) {

			mCurrentButtonSelected++;
			if (mCurrentButtonSelected > mLowerButton.length - 1) {
				mCurrentButtonSelected = 0;
			}
			
		}
		if(keyCode == GeneralInfo.KEY_SELECT  && mButtonClick == false){
				buttonClicked(mCurrentButtonSelected + 1);
				mButtonClick = true;
		}
		if(keyCode == GeneralInfo.KEY_UP && mButtonClick == true){
			callSliderKeypad = true;
		}
		if(keyCode == GeneralInfo.KEY_DOWN && mButtonClick == true){
			callSliderKeypad = false;
			mButtonClick = false;
			SliderItemContainer.mCurrentIconSelected = 0;
		}
		
		// The select press that picks a button does not also pick an icon, because the slider only
		// acts once callSliderKeypad is true.
		mSliderItemContainer.keyPressed(keyCode);
		if (SliderItemContainer.pointerReleased) {
			System.out.println("current selected "+mCurrentButtonSelected);
			
				loadFrameAndNormalImage(mButtonSelect);
				// The flag is cleared so the next key does not apply the same selection again.
				SliderItemContainer.pointerReleased = false;
			
		}
		repaint();
	}

	protected void keyReleased(int keyCode) {

	}

	protected void keyRepeated(int keyCode) {

	}

	public void areaToRepaint(int xcordi, int ycordi, int width, int height) {
		repaint(xcordi, ycordi, width, height);
	}

	private Image returnSavingImage() {
		// Reuses paint on an offscreen image as wide as the canvas and as high as the photo, so
		// the saved picture matches the screen while rows below the photo's height are dropped.
		Image temp1 = Image.createImage(this.getWidth(), mNewCaptureImage
				.getHeight());
		Graphics g = temp1.getGraphics();
		paint(g);
		System.gc();
		return temp1;
	}

	private void setSliderIconButtonAndImagePath(int aButtonSelect,
			String iconImagePath, int aTotalSliderIcon) {
		
		this.mButtonSelect = aButtonSelect;
		mimagePath = iconImagePath;
		mTotalSliderIcon = aTotalSliderIcon;
		// Old icons are removed before the refill so positions restart at the slider origin. The
		// count must not exceed 10, the length of mSliderItem.
		mSliderItemContainer.removeAllElement();

		for (int i = 0; i < mTotalSliderIcon; i++) {
			// Icons load from path/i.png with ID i, so a selected ID equals the icon's position.
			mSliderItem[i] = new SliderItem(GeneralFunction.createImage(	mimagePath + "/" + i + ".png"), i);
			mSliderItemContainer.addElement(mSliderItem[i]);
			
		}
	}

	private void loadFrameAndNormalImage(int buttonSelect) {
		int imageID = SliderItemContainer.getreturnImageID();
		System.gc();
		System.out.println("image " + imageID + " button " + buttonSelect);
		// Switches on the stored mode, not on the argument. Both callers pass mButtonSelect, and
		// the text sub-modes 31 to 33 fall through to the default branch.
		switch (mButtonSelect) {

		case IMAGE_EFFECT:
			mColorEffectImage = normalImage(imageID);

			break;

		case FRAME_EFFECT:
			mFrameLayerImage = GeneralFunction.createImage(mimagePath
					+ "image/" + imageID + ".png");
			break;

		case TEXT_EFFECT:

			drawTextFeature(imageID);
			break;

		default:

			drawSIZE_STYLE_COLOR(buttonSelect, imageID);
			break;
		}

	}

	private Image normalImage(int iconid) {
		
		Image mimage = null;
		switch (iconid) {

		// ID 0 restores the plain photo and also removes the frame layer. IDs outside 0 to 9
		// return null, and paint then draws no colour overlay.
		case 0:
			mimage = mNewCaptureImage;
			mFrameLayerImage = null;
			break;
		case 1:
			mimage = mEffect.blackAndWhiteEffect();
			break;
		case 2: 
			mimage = mEffect.sepiaEffect();
			break;
		case 3:
			mimage = mEffect.negativeEffect();
			break;
		case 4:
			mimage = mEffect.contrastEffect();
			break;
		case 5:
			mimage = mEffect.whiteSketch();
			break;
		case 6:
			mimage = mEffect.whiteSketch2();
			break;
		case 7:
			mimage = mEffect.pinkEffect();
			break;
		case 8:
			mimage = mEffect.CommonEffect(0XFF, 0XFF, 0X5B);
			break;
		case 9:
			mimage = mEffect.CommonEffect(0X00, 0XB0, 0X50);
			break;
			
		}
		return mimage;
	}

	private void drawTextFeature(int aimageID) {
		// Adding 30 maps text icons 0 to 4 onto the constants 30 to 34, so icon 2 gives 32, which
		// is TEXT_SIZE.
		int id = aimageID + WRITE_TEXT_ON_IMAGE;
		System.out.println("Tesnf " + id);
		switch (id) {

		case WRITE_TEXT_ON_IMAGE:
			// Replacing mGetImageName sends this canvas's later paint and pointer calls to the new
			// instance.
			mGetImageName = new GetImageName(null, this,TEXT_EFFECT ,"Enter your text" , 50, this);
			break;

		case TEXT_STYLE:
			// Sets the mode to a text sub-mode, so the next selection goes to
			// drawSIZE_STYLE_COLOR.
			setSliderIconButtonAndImagePath(TEXT_STYLE, GeneralInfo.TEXT_STYLE_IMAGEICON_PATH,
					GeneralInfo.TEXT_STYLE_OR_SIZE);
			break;

		case TEXT_SIZE:
			setSliderIconButtonAndImagePath(TEXT_SIZE, GeneralInfo.TEXT_SIZE_IMAGEICON_PATH,
					GeneralInfo.TEXT_STYLE_OR_SIZE);
			break;

		case TEXT_COLOR:
			setSliderIconButtonAndImagePath(TEXT_COLOR, GeneralInfo.TEXT_COLOR_IMAGEICON_PATH, GeneralInfo.TEXT_COLOR);
			
			break;
		
		case CLEAR_TEXT:
			GetImageName.mTextString = "";
			break;
		
		}

	}

	private void drawSIZE_STYLE_COLOR(int BUTTONSELECT, int imageid) {
		switch (BUTTONSELECT) {
		case TEXT_STYLE:
			GetImageName.setTextStyle(imageid);
			break;

		case TEXT_SIZE:
			// IDs other than 0 to 2 leave the size unchanged.
			switch (imageid) {
			case 0:
				GetImageName
						.setTextSize(Font.SIZE_SMALL);

				break;

			case 1:
				GetImageName
						.setTextSize(Font.SIZE_MEDIUM);
				break;

			case 2:
				GetImageName.setTextSize(Font.SIZE_LARGE);
				break;
			}
			break;

		case TEXT_COLOR:
			// The ID must be below 10, the number of entries in mTextColors.
			GetImageName.setTextColor(mTextColors[imageid]);
			break;
		}
	}

	public void buttonClicked(int buttonId) {

		switch (buttonId) {

		case IMAGE_EFFECT:
			setSliderIconButtonAndImagePath(IMAGE_EFFECT, GeneralInfo.NORMAL_IMAGE_ICON_PATH,
					GeneralInfo.NORMAL_ICON);
			break;

		case FRAME_EFFECT:
			setSliderIconButtonAndImagePath(FRAME_EFFECT, GeneralInfo.FRAME_IMAGE_ICON_PATH,
					GeneralInfo.FRAME_ICON);
			break;

		case TEXT_EFFECT:
			setSliderIconButtonAndImagePath(TEXT_EFFECT, GeneralInfo.TEXT_IMAGEICON_PATH, GeneralInfo.TEXT_ICON);
			break;

		case SAVE_IMAGE:
			 // The snapshot is taken before the new prompt replaces the current text overlay.
			 mGetImageName = new GetImageName(returnSavingImage(),this,SAVE_IMAGE , "Enter image name" , 15,this);
			 
			break;

		case BACK_BUTTON:
			TwistMidlet.mMainMidlet.startMainMenu();
			break;

		}
		repaint();
	}

	
	public void sliderRepaint(int x, int y, int width, int height) {

		repaint(x, y, width, height);
	}

	public void drawStringRepaint(int x, int y, int width, int height) {
		// Repaints a box three times the given size that starts one width left of and one height
		// above the point. x 100, y 50, width 20, height 10 give the area 80, 40, 60, 30.
		repaint(x-width, y-height, width*3, height*3);
	}

}
