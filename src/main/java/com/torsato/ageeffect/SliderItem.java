package com.torsato.ageeffect;

import javax.microedition.lcdui.Image;

/**
 * One slider icon: its image, the id reported when it is picked, and where the slider placed it.
 */
public class SliderItem {

	private Image mImage;
	private int mItemID;
	private int mXCordinate;
	private int mYCordinate;

	public SliderItem(Image aImage, int aItemID) {
		mImage = aImage;
		mItemID = aItemID;
	}

	public Image getImage() {
		return mImage;
	}

	public int getItemID() {
		return mItemID;
	}

	public int getXCordinate() {
		return mXCordinate;
	}

	public void setXCordinate(int aXCordinate) {
		mXCordinate = aXCordinate;
	}

	public int getYCordinate() {
		return mYCordinate;
	}

	public void setYCordinate(int aYCordinate) {
		mYCordinate = aYCordinate;
	}

	public int getWidth() {
		return mImage.getWidth();
	}

	public int getHeight() {
		return mImage.getHeight();
	}
}
