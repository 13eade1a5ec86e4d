package com.netease.nim.nertc.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class YuvCodeUtil {

	/** rgb数据转位jpg数据 */
	public static byte[] rgbToJpg(byte[] bytes, int width, int height, boolean isRotateYUV) {
		return bitmap2Byte(rgb2Bitmap(bytes, width, height, isRotateYUV));
	}

	/** Bitmap --> jpg格式的byte[] */
	public static byte[] bitmap2Byte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. The whole encoded image is kept in memory.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public static String byte2Base64(byte[] data){
		if (data == null) {
			return null;
		}
		// Base64.DEFAULT breaks lines every 76 characters and ends with a newline. A caller that
		// needs a single line must strip these.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * 将rgb图像转换成bitmap，需要时旋转180度
	 */
	public static Bitmap rgb2Bitmap(byte[] yuvData, int width, int height, boolean isRotateYUV) {
		// Returns null only for empty data. Pixel data must be tightly packed, with width pixels
		// per row, because the stride passed below is width.
		int[] colors = convertByteToColor(yuvData, width, height);
		if (colors == null) {
			return null;
		}
		Bitmap mBitmap = Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
		Bitmap rotationBitmap;
		if (isRotateYUV) {
			Matrix matrix = new Matrix();
			matrix.setRotate(180);
			// Rotating 180 degrees keeps width and height, so the result can stand in for mBitmap
			// at the same size.
			rotationBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		} else {
			return mBitmap;
		}
		return rotationBitmap;
	}

	/**
	 * 将字节转换为颜色
	 *
	 * @param data 包含图像的RGB(或RGBA)数据的字节数组
	 */
	public static int[] convertByteToColor(byte[] data, int width, int height) {
		int size = data.length;
		if (size == 0) {
			return null;
		}

		// 判断是否包含 alpha通道
		int channel = (size / (width * height)) % 3;
		boolean hasAlpha = false;
		if (channel != 0) {
			hasAlpha = true;
		}

		// 默认情况下ARGB每个值占一个字节
		size = size / (3 + (hasAlpha ? 1 : 0));
		int[] color = new int[size];
		int red, green, blue;
		if (hasAlpha) {
			for (int i = 0; i < size - 1; ++i) {
				// Using bit-wise operators for speedup instead of using
				// Color.argb
				red = convertByteToInt(data[i * 4]);
				green = convertByteToInt(data[i * 4 + 1]);
				blue = convertByteToInt(data[i * 4 + 2]);
				color[i] = (0xff << 24) | (red << 16) | (green << 8) | blue;
			}
			// 最后一个点直接置为不透明黑色
			color[size - 1] = 0xFF000000;
		} else {
			for (int i = 0; i < size; ++i) {
				red = convertByteToInt(data[i * 3]);
				green = convertByteToInt(data[i * 3 + 1]);
				blue = convertByteToInt(data[i * 3 + 2]);
				// 默认情况下alpha通道总是0xff
				color[i] = (0xff << 24) | (red << 16) | (green << 8) | blue;
			}
		}
		return color;
	}

	/**
	 * byte(字节)根据RGBA相应的排列位图字节数组(排列顺序是 RGBARGBA...高位在前，低位在后)转换成RGB格式字节数组
	 */
	public static byte[] RGBAtoRGB(byte[] bdata) {
		int size = bdata.length;
		if (size == 0) {
			return null;
		}
		// Trailing bytes that do not make a full 4-byte pixel are dropped. Alpha bytes are
		// discarded.
		size = size / 4;
		byte[] rgbData = new byte[3 * size];
		for (int i = 0; i < size; i++) {
			rgbData[i * 3] = bdata[i * 4];
			rgbData[i * 3 + 1] = bdata[i * 4 + 1];
			rgbData[i * 3 + 2] = bdata[i * 4 + 2];
		}
		return rgbData;
	}

	/**
	 * I420格式byte数据转RGB数据
	 */
	public static byte[] I420ToRGB(byte[] data, int width, int height) {
		int frameSize = width * height;
		int qFrameSize = frameSize / 4;
		int tempFrameSize = frameSize + qFrameSize;
		byte[] rgb = new byte[frameSize * 3];
		for (int j = 0; j < height; j++) {
			int pY = j * width;
			// The plane right after Y is read as U, and the chroma plane at frameSize + frameSize / 4
			// is read as V. Each chroma sample covers a 2x2 block. For example, a 4x2
			// frame has Y in bytes 0..7, U in 8..9 and V in 10..11, 12 bytes in all.
			int pU = frameSize + (j / 2) * (width/2);
			int pV = tempFrameSize + (j / 2) * (width/2);
			for (int i = 0; i < width; i++) {
				int x = pY + i;
				int y = pV + i / 2;
				int z = pU + i / 2;
				int rgbIndex = x * 3;
				// Output is written B, G, R per pixel. Results outside 0..255 are clamped to that
				// range.
				rgb[rgbIndex + 2] = (byte) Math.max(0, Math.min(255, (int) ((data[x]&0xff) + ((data[y]&0xff) - 128) * 1.4075))); // r
				rgb[rgbIndex + 1] = (byte) Math.max(0, Math.min(255, (int) ((data[x]&0xff) - ((data[z]&0xff) - 128) * 0.3455 - ((data[y]&0xff) - 128) * 0.7169))); // g
				rgb[rgbIndex + 0] = (byte) Math.max(0, Math.min(255, (int) ((data[x]&0xff) + ((data[z]&0xff) - 128) * 1.779))); // b
			}
		}
		return rgb;
	}

	public static byte[] i420ToJPG(byte[] bytes, int width, int height, boolean isRotateYUV) {
		// The RGB array is frameSize * 3 bytes, so convertByteToColor takes the three-channel
		// branch.
		byte[] rgb = I420ToRGB(bytes, width, height);
		Bitmap bitmap = rgb2Bitmap(rgb, width, height, isRotateYUV);
		return bitmap2Byte(bitmap);
	}

	/**
	 * 将byte转换成无符号int
	 * @param b byte
	 * @return int
	 */
	public static int convertByteToInt(byte b) {
		// Rebuilding the value from its two nibbles gives 0..255, the same as b & 0xff. For
		// example, -1 gives 15 * 16 + 15 = 255.
		int j1 = (b >> 4) & 0xf;
		int k1 = (b & 0xf);
		return j1 * 16 + k1;
	}

}
