/*
 * Bitmap helpers: one returns or renders a Bitmap for any Drawable, and the other builds a new
 * image with a fading mirror of the lower half drawn below the original.
 */
package com.ixbetro.shell.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImgUtil {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is returned directly, with nothing rendered or copied
			// here.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables need a positive intrinsic size; a ColorDrawable, for example, reports
		// -1, and createBitmap then throws.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 原图下方隔一小段加上下半部的倒影，倒影由半透明渐变到全透明
	 */
	public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap) {
		final int gap = 4;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// preScale(1, -1) flips the lower half upside down; for example, a 100×60 image gives a
		// 100×30 reflection.
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false);
		// The height adds the original, the 4 px gap and half the original: 60 + 4 + 30 = 94 for
		// that image, and the gap stays transparent.
		Bitmap result = Bitmap.createBitmap(width, height + gap + height / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + gap, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn and scales their alpha by the gradient, from 0x70
		// of 255 at the top of the gap to 0 at the bottom edge.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		return result;
	}
}
