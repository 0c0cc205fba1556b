/*
 * Encodes random pixels with PNG.toPNG and decodes them with ImageIO to compare every ARGB value.
 * It then walks the chunks, checking their order and each CRC-32 against java.util.zip.CRC32.
 * Finally it inflates the IDAT data to check the zlib stream and its length.
 */
package com.torsato.ageeffect;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PNGTest {

    @Test
    public void pngDecodesBackToTheSamePixelsWithCheckedChunksAndZlibStream() throws Exception {
        int width = 130, height = 130; // 67730 bytes of rows: two stored blocks
        int[] argb = new int[width * height];
        // A fixed seed keeps the pixels, all alpha values included, the same on every run.
        Random random = new Random(7);
        for (int i = 0; i < argb.length; i++) {
            argb[i] = random.nextInt();
        }
        byte[] png = PNG.toPNG(width, height, argb);

        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(width, decoded.getWidth());
        assertEquals(height, decoded.getHeight());
        for (int i = 0; i < argb.length; i++) {
            assertEquals(argb[i], decoded.getRGB(i % width, i / width));
        }

        // Skips the 8-byte signature.
        DataInputStream chunks = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        List<String> types = new ArrayList<String>();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        while (chunks.available() > 0) {
            // Reads the type and the data together, since the CRC covers both.
            byte[] chunk = new byte[4 + chunks.readInt()];
            chunks.readFully(chunk);
            CRC32 crc = new CRC32();
            crc.update(chunk);
            // CRC32 gives an unsigned value, so the stored int is widened without its sign.
            assertEquals(crc.getValue(), chunks.readInt() & 0xFFFFFFFFL);
            types.add(new String(chunk, 0, 4, "US-ASCII"));
            if (types.get(types.size() - 1).equals("IDAT")) {
                idat.write(chunk, 4, chunk.length - 4);
            }
        }
        assertEquals(Arrays.asList("IHDR", "IDAT", "IEND"), types);

        Inflater inflater = new Inflater(); // checks the Adler-32 at the end of the stream
        inflater.setInput(idat.toByteArray());
        // One spare byte: inflating exactly rows.length - 1 bytes shows the stream holds all rows
        // and nothing more.
        byte[] rows = new byte[height * (1 + width * 4) + 1];
        assertEquals(rows.length - 1, inflater.inflate(rows));
        assertTrue(inflater.finished());
    }
}
