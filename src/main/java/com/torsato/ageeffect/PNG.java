/*
 * Turns ARGB ints into a complete PNG byte array: the signature, an IHDR for 8-bit RGBA, one IDAT
 * and an empty IEND. toPNG lays out the filtered rows and zlibStored wraps them in a zlib stream
 * of uncompressed deflate blocks. writeChunk frames each chunk with its length and a CRC-32 from
 * crc, which builds its lookup table on first use and keeps it in a static field for later calls.
 */
package com.torsato.ageeffect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes ARGB pixels as a PNG file (8-bit RGBA). CLDC has no deflater, so the zlib stream in
 * IDAT is made of stored blocks.
 */
public class PNG {

	/**
	 * A stored block's LEN field is 16 bits, so no block holds more than this.
	 */
	private static final int MAX_STORED_BLOCK = 65535;
	private static int[] sCrcTable;

	/**
	 * argb must hold at least width * height pixels, row by row; a 2x1 image gives 1 * (1 + 2 * 4)
	 * = 9 raw bytes.
	 */
	public static byte[] toPNG(int width, int height, int[] argb) throws IOException {
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream headerData = new DataOutputStream(header);
		headerData.writeInt(width);
		headerData.writeInt(height);
		headerData.write(new byte[] { 8, 6, 0, 0, 0 }); // depth, RGBA, deflate, filter, no interlace
		writeChunk(file, "IHDR", header.toByteArray());

		// Each row is filter type 0 followed by its pixels as red, green, blue, alpha.
		byte[] raw = new byte[height * (1 + width * 4)];
		int pos = 0;
		for (int y = 0; y < height; y++) {
			raw[pos++] = 0;
			for (int x = 0; x < width; x++) {
				int p = argb[y * width + x];
				raw[pos++] = (byte) (p >> 16);
				raw[pos++] = (byte) (p >> 8);
				raw[pos++] = (byte) p;
				// The int holds alpha in its top byte, but colour type 6 stores it after blue.
				raw[pos++] = (byte) (p >> 24);
			}
		}
		writeChunk(file, "IDAT", zlibStored(raw));
		writeChunk(file, "IEND", new byte[0]);
		return file.toByteArray();
	}

	/**
	 * 0x78 0x01 is a valid zlib header for deflate with a 32K window, as 0x7801 is a multiple of
	 * 31. The do-while writes one final empty block even for empty data; 67730 bytes become blocks
	 * of 65535 and 2195.
	 */
	private static byte[] zlibStored(byte[] data) throws IOException {
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(zlib);
		out.write(0x78);
		out.write(0x01);
		int offset = 0;
		do {
			int length = Math.min(MAX_STORED_BLOCK, data.length - offset);
			// BTYPE stays 00 (stored), and the rest of the byte is the padding up to the byte
			// boundary.
			out.write(offset + length == data.length ? 1 : 0); // BFINAL on the last block
			out.write(length & 0xFF); // LEN and NLEN are little-endian
			out.write(length >> 8);
			out.write(~length & 0xFF);
			out.write((~length >> 8) & 0xFF);
			out.write(data, offset, length);
			offset += length;
		} while (offset < data.length);

		// Reducing modulo 65521 at every step keeps a and b below 2^16, so the sums never overflow
		// and b << 16 fits.
		int a = 1, b = 0; // Adler-32
		for (int i = 0; i < data.length; i++) {
			a = (a + (data[i] & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		out.writeInt((b << 16) | a);
		return zlib.toByteArray();
	}

	/**
	 * The CRC covers type and data but not the length; it starts at all ones and is inverted at
	 * the end.
	 */
	private static void writeChunk(ByteArrayOutputStream file, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(file);
		byte[] typeBytes = type.getBytes();
		out.writeInt(data.length);
		out.write(typeBytes);
		out.write(data);
		int crc = crc(0xFFFFFFFF, typeBytes);
		out.writeInt(~crc(crc, data));
	}

	private static int crc(int crc, byte[] data) {
		if (sCrcTable == null) {
			int[] table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					// >>> keeps the sign bit from spreading while the reflected polynomial is
					// applied bit by bit.
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				table[n] = c;
			}
			sCrcTable = table;
		}
		for (int i = 0; i < data.length; i++) {
			crc = sCrcTable[(crc ^ data[i]) & 0xFF] ^ (crc >>> 8);
		}
		return crc;
	}
}
