package com.torsato.ageeffect;

import javax.microedition.lcdui.Image;

/**
 * Colour effects for the photo. setImage reads the photo's pixels once; each effect builds a new
 * image of the same size from them, pixel by pixel, and leaves the photo untouched.
 */
public class ImagesEffect {

	/** A neighbour difference above this draws a line in the second sketch. */
	private static final int SKETCH_THRESHOLD = 24;

	private int mWidth;
	private int mHeight;
	private int[] mPixels;

	public void setImage(Image aImage) {
		mWidth = aImage.getWidth();
		mHeight = aImage.getHeight();
		mPixels = new int[mWidth * mHeight];
		aImage.getRGB(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
	}

	/** Grey by luminance: 0.299 red + 0.587 green + 0.114 blue. */
	private static int grey(int aArgb) {
		return (((aArgb >> 16) & 0xFF) * 299 + ((aArgb >> 8) & 0xFF) * 587 + (aArgb & 0xFF) * 114) / 1000;
	}

	private static int clamp(int aValue) {
		return aValue < 0 ? 0 : (aValue > 255 ? 255 : aValue);
	}

	/** Keeps the alpha of the source pixel. */
	private static int argb(int aSource, int aRed, int aGreen, int aBlue) {
		return (aSource & 0xFF000000) | (aRed << 16) | (aGreen << 8) | aBlue;
	}

	private Image createImage(int[] aPixels) {
		return Image.createRGBImage(aPixels, mWidth, mHeight, true);
	}

	public Image blackAndWhiteEffect() {
		return CommonEffect(0xFF, 0xFF, 0xFF);
	}

	public Image sepiaEffect() {
		return CommonEffect(0xE0, 0xB0, 0x80);
	}

	public Image pinkEffect() {
		return CommonEffect(0xFF, 0x99, 0xCC);
	}

	/** The grey level toned with the given colour: white becomes that colour, black stays black. */
	public Image CommonEffect(int aRed, int aGreen, int aBlue) {
		int[] pixels = new int[mPixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int grey = grey(mPixels[i]);
			pixels[i] = argb(mPixels[i], grey * aRed / 255, grey * aGreen / 255, grey * aBlue / 255);
		}
		return createImage(pixels);
	}

	public Image negativeEffect() {
		int[] pixels = new int[mPixels.length];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = mPixels[i] ^ 0x00FFFFFF;
		}
		return createImage(pixels);
	}

	/** Each channel is pushed away from mid-grey by half as much again. */
	public Image contrastEffect() {
		int[] pixels = new int[mPixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = mPixels[i];
			pixels[i] = argb(p, clamp(128 + (((p >> 16) & 0xFF) - 128) * 3 / 2),
					clamp(128 + (((p >> 8) & 0xFF) - 128) * 3 / 2), clamp(128 + ((p & 0xFF) - 128) * 3 / 2));
		}
		return createImage(pixels);
	}

	/** Pencil sketch: white paper, darker the more a pixel's grey differs from its neighbours. */
	public Image whiteSketch() {
		return sketch(false);
	}

	/** Ink sketch: only black lines where the grey difference passes SKETCH_THRESHOLD. */
	public Image whiteSketch2() {
		return sketch(true);
	}

	private Image sketch(boolean aLinesOnly) {
		int[] grey = new int[mPixels.length];
		for (int i = 0; i < grey.length; i++) {
			grey[i] = grey(mPixels[i]);
		}
		int[] pixels = new int[grey.length];
		for (int y = 0; y < mHeight; y++) {
			for (int x = 0; x < mWidth; x++) {
				int i = y * mWidth + x;
				int right = x + 1 < mWidth ? grey[i + 1] : grey[i];
				int down = y + 1 < mHeight ? grey[i + mWidth] : grey[i];
				int edge = Math.max(Math.abs(grey[i] - right), Math.abs(grey[i] - down));
				int level = aLinesOnly ? (edge > SKETCH_THRESHOLD ? 0 : 255) : clamp(255 - edge * 4);
				pixels[i] = argb(mPixels[i], level, level, level);
			}
		}
		return createImage(pixels);
	}
}
