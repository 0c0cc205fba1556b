/*
 * Lays out a horizontal row of icons from a fixed origin, draws them, and turns touch and key
 * input into scrolling and selection. Each added item sits one image width plus a 5 px margin to
 * the right of the one before. Touch drags and keypad moves then shift the x of every item
 * together. A selection comes from a tap (a press and a release on an item with no drag between
 * them) or from the select key. It stores the chosen ID in a static field and raises the static
 * pointerReleased flag, which TwistCanvas reads and then applies. After a drag, the
 * IsliderCallback asks the owner to repaint the row.
 */
package com.torsato.ageeffect;

import com.torsato.general.GeneralFunction;
import com.torsato.general.GeneralInfo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SliderItemContainer {

	/**
	 * Items are kept in insertion order, and their position in this vector is the index used by
	 * the keypad selection and the focus overlay.
	 */
	Vector mSliderVector = new Vector();
	Vector[][] mVector = new Vector[2][2];
	SliderItem mSliderItem;

	private int mXCordi;
	private int mYCordi;
	
	
	private int mTotalItem;
	private int mLastElementXCordinate;
	/**
	 * Holds the x of the last press. setXCordinate compares each drag position with it to choose a
	 * scroll direction, and keyPressed reuses it for the keypad scroll.
	 */
	private int pointerPressxValue;
	
	private final int SLIDER_SPEED = 5;
	static final int SLIDER_MIN_ITEM = 6;
	private final int mImageMargin = 5;
	
	IsliderCallback mSIsliderCallback;
	/**
	 * A press that lands on an item clears this, and any drag over an item sets it again, so a
	 * release only counts as a selection when no drag happened since the press.
	 */
	private  boolean mcheckpointerdragged = true;
	
	private boolean checkSliderFocus;
	
	/**
	 * Keypad selection index, shared statically with TwistCanvas, which resets it to 0 when keypad
	 * focus leaves the slider.
	 */
	public static int mCurrentIconSelected;

	public SliderItemContainer(int xCordi, int yCordi,
			IsliderCallback aSIsliderCallback) {
		mGetImageName = new GetImageName();
		mXCordi = xCordi;
		mYCordi = yCordi;
		this.mSIsliderCallback = aSIsliderCallback;
	}

	/**
	 * Positions come from the item count, not from the previous item, so all icons are assumed to
	 * share one width. With origin x 5, width 40 and two items already added, the third goes to 5
	 * + 80 + 10 = 95.
	 */
	public void addElement(SliderItem aSliderItem) {
		this.mSliderVector.addElement(aSliderItem);
		aSliderItem.setXCordinate(mXCordi + aSliderItem.getImage().getWidth()
				* mTotalItem + (mImageMargin * mTotalItem));
		aSliderItem.setYCordinate(mYCordi);
		mTotalItem++;
	}

	public void removeAllElement() {
		this.mSliderVector.removeAllElements();
		// Resetting the count makes the next addElement start again at the origin x.
		mTotalItem = 0;
	}

	// Scrolls the slider by one item so the keypad-selected icon stays visible
	private void setXCordinateForKeypad(int xValue) {
		// With five or fewer items nothing moves. On a 240-wide screen with 40 px icons, lastx is
		// 195. A selected icon at x above 200 moves every item left by 45, which is one slot. An x
		// below 195 moves them right one slot while the last item's x is under size × width + 10.
		for (int i = 0; i < mSliderVector.size() && mSliderVector.size() > 5 ; i++) {
			SliderItem temp = (SliderItem) mSliderVector.elementAt(i);
			SliderItem last = (SliderItem) mSliderVector.elementAt(mSliderVector
					.size() - 1);
			mLastElementXCordinate = last.getXCordinate();
			int lastx = GeneralInfo.SCREEN_WIDTH - (temp.getImage().getWidth() + mImageMargin);

			if((xValue > (lastx + mImageMargin))) {
				temp.setXCordinate(temp.getXCordinate() - (temp.getWidth()+ mImageMargin));
			}
			if (xValue < lastx
					&& last.getXCordinate() < (mSliderVector.size() * temp.getImage().getWidth() + 10)) {
				temp.setXCordinate(temp.getXCordinate() + (temp.getWidth() + mImageMargin));
			}
		}
	}

	public void paint(Graphics g) {

		for (int i = 0; i < mSliderVector.size(); i++) {
			SliderItem mSliderItem = (SliderItem) mSliderVector.elementAt(i);
			
			g.drawImage(mSliderItem.getImage(), mSliderItem.getXCordinate()
					, mSliderItem.getYCordinate(), Graphics.TOP | Graphics.LEFT);
		// SliderIconId is used as a vector index. TwistCanvas creates each item with its position
		// as its ID, so the ID and the index agree.
		if (checkSliderFocus) {
				SliderItem mSliderItem1 = (SliderItem) mSliderVector
						.elementAt(SliderIconId);
				g.drawImage(GeneralFunction
						.createImage("default_image.png"), mSliderItem1
						.getXCordinate(), mSliderItem1.getYCordinate(), Graphics.TOP | Graphics.LEFT);

			}
		
			
		}
		// On keypad-only devices the selected icon is outlined, but only while the slider has
		// keypad focus. keyPressed has already scrolled it into view.
		if (TwistMidlet.mCheckPhone_KeyPadORTouch == false) {
			if (TwistCanvas.callSliderKeypad) {

				SliderItem mSliderItem = (SliderItem) mSliderVector
						.elementAt(mCurrentIconSelected);
				System.out.println("poin " + pointerPressxValue + " x " + mSliderItem.getXCordinate());
				g.drawRect(mSliderItem.getXCordinate(), mSliderItem.getYCordinate(), mSliderItem.getWidth(), mSliderItem.getHeight());
			}

		}

	}

	/**
	 * Last selected item ID, kept static so TwistCanvas can read it through getreturnImageID
	 * without a reference to this container.
	 */
	static int mID;

	public void setreturnImageID(int id) {
		mID = id;
	}

	public static int getreturnImageID() {
		return mID;
	}

	/**
	 * Each call moves all items 5 px. They move left when the drag is left of the press point and
	 * the last item still lies past lastx. They move right when the drag is right of it and the
	 * last item's x is below size × width + 10. The press x is not updated while dragging, so
	 * after a press at 100, drag events at 90 and 85 give two 5 px steps left.
	 */
	private void setXCordinate(int mXDraggedVal) {
		for (int i = 0; i < mSliderVector.size(); i++) {
			SliderItem temp = (SliderItem) mSliderVector.elementAt(i);
			SliderItem last = (SliderItem) mSliderVector.elementAt(mSliderVector
					.size() - 1);
			mLastElementXCordinate = last.getXCordinate();
			int lastx = GeneralInfo.SCREEN_WIDTH - (temp.getImage().getWidth() + mImageMargin);

			if (pointerPressxValue > mXDraggedVal
					&& mLastElementXCordinate > lastx) {
				temp.setXCordinate(temp.getXCordinate() - SLIDER_SPEED);
			}

			if (pointerPressxValue < mXDraggedVal
					&& last.getXCordinate() < ( mSliderVector.size() *temp.getImage().getWidth() + 10)) {
				temp.setXCordinate(temp.getXCordinate() + SLIDER_SPEED);
			}
		}
	}

	
	public void pointerPressed(int x, int y) {
		pointerPressxValue = x;
		for (int i = 0; i < mSliderVector.size(); i++) {
			SliderItem mSliderItem = (SliderItem) mSliderVector.elementAt(i);
			// The hit area reaches one margin past the image's right edge, and the comparisons are
			// strict, so a press exactly on the left or top edge misses.
			if (x > mSliderItem.getXCordinate() && y > mSliderItem.getYCordinate()
				&& x < (mSliderItem.getXCordinate() + mSliderItem.getImage().getWidth() + mImageMargin)
				&& y < (mSliderItem.getYCordinate() + mSliderItem.getImage().getHeight()) ) {
				mcheckpointerdragged = false;
				checkSliderFocus = true;
				SliderIconId = mSliderItem.getItemID();
				return;
			}
		}
	}

	int SliderIconId;
	
	static boolean pointerReleased;
	public void pointerReleased(int x, int y) {
		// The flag is cleared for each item tested before a hit, so a release that misses every
		// item leaves it false. With no items it keeps its old value.
		checkSliderFocus = false;
		for (int i = 0; i < mSliderVector.size(); i++) {
			SliderItem mSliderItem = (SliderItem) mSliderVector.elementAt(i);
			if (x > mSliderItem.getXCordinate() && y > mSliderItem.getYCordinate()
					&& x < (mSliderItem.getXCordinate() + mSliderItem.getImage().getWidth() + mImageMargin)
				&& y < (mSliderItem.getYCordinate() + mSliderItem.getImage().getHeight())) {
				// After a selection the drag marker is set again, so a second release without a
				// new press selects nothing.
				if (!mcheckpointerdragged) {
					setreturnImageID(mSliderItem.getItemID());
					mcheckpointerdragged = true;
					SliderItemContainer.pointerReleased = true;

				}
				return;
			} else {
				SliderItemContainer.pointerReleased = false;
			}
		}
	}

	GetImageName mGetImageName ;

	public void pointerDragged(int x, int y) {
		for (int i = 0; i < mSliderVector.size(); i++) {
			SliderItem mSliderItem = (SliderItem) mSliderVector.elementAt(i);
			// The vertical test uses the container's origin y rather than each item's own y.
			if (x > mSliderItem.getXCordinate() && x < (
						mSliderItem.getXCordinate() + mSliderItem.getImage().getWidth() + mImageMargin)
					&& y > mYCordi && y < (mYCordi + mSliderItem.getImage().getHeight()) ) {
				setXCordinate(x);
				mcheckpointerdragged = true;
				mSIsliderCallback.sliderRepaint(0, mYCordi, GeneralInfo.SCREEN_WIDTH, mYCordi	+ mSliderItem.getImage().getHeight());
				return;
			}

		}
	}

	public void keyPressed(int keyCode) {

		// TwistCanvas passes every key here, but keys only act after the up key has given the
		// slider keypad focus.
		if (TwistCanvas.callSliderKeypad	==true) {
			System.out.println("here" + keyCode);
			// The index before the move is kept so that a key pressed at either end, which leaves
			// the index unchanged, does not scroll.
			int iconBefore = mCurrentIconSelected;
			if (keyCode == GeneralInfo.KEY_LEFT) {

				// Left and right stop at the ends instead of wrapping, unlike the bottom button
				// bar.
				mCurrentIconSelected--;
				if (mCurrentIconSelected < 0) {
					mCurrentIconSelected = 0;
				}
			}

			if (keyCode == GeneralInfo.KEY_RIGHT) {

				mCurrentIconSelected++;
				if (mCurrentIconSelected >= mSliderVector.size()) {
					mCurrentIconSelected = mSliderVector.size()-1;
				}
			}
			// On keypad-only devices the row scrolls once per move, before the next paint draws it.
			if (TwistMidlet.mCheckPhone_KeyPadORTouch == false && mCurrentIconSelected != iconBefore) {
				pointerPressxValue = ((SliderItem) mSliderVector.elementAt(mCurrentIconSelected)).getXCordinate();
				setXCordinateForKeypad(pointerPressxValue);
			}
			// The select key stores the index as the chosen ID. TwistCanvas applies it and clears
			// the flag as soon as this call returns.
			if(keyCode == GeneralInfo.KEY_SELECT){
				pointerReleased = true;
				setreturnImageID(mCurrentIconSelected);
			}
			if(keyCode == GeneralInfo.KEY_UP){
				if(mCurrentIconSelected > 0){
					System.out.println("hello " + mCurrentIconSelected);
				}
			}
		}

	}

	public void keyReleased(int keyCode) {

	}

	public void keyRepeated(int keyCode) {

	}

	/**
	 * TwistCanvas implements this and passes the rectangle straight to Canvas.repaint.
	 */
	interface IsliderCallback {

		public void sliderRepaint(int x, int y, int width, int height);
	}

}
