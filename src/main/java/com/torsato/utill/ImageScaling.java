package com.torsato.utill;

import javax.microedition.lcdui.Image;

public class ImageScaling
{
	/**
	 * Nearest-neighbour scaling of the whole source to exactly width x height, for example the
	 * 320x240 snapshot to the 240x240 photo.
	 */
	public Image scaleImage(Image aSource, int aWidth, int aHeight)
	{
		int sourceWidth = aSource.getWidth();
		int sourceHeight = aSource.getHeight();
		int source[] = new int[sourceWidth * sourceHeight];
		aSource.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int scaled[] = new int[aWidth * aHeight];
		for (int y = 0; y < aHeight; y++)
		{
			int sourceRow = (y * sourceHeight / aHeight) * sourceWidth;
			for (int x = 0; x < aWidth; x++)
			{
				scaled[y * aWidth + x] = source[sourceRow + x * sourceWidth / aWidth];
			}
		}
		return Image.createRGBImage(scaled, aWidth, aHeight, true);
	}
}
