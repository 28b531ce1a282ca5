/*
 * Static Android image helpers. They cover four jobs: resolving a Uri to a file path, decoding
 * image files with power-of-two sampling and EXIF rotation, scaling, cropping and rounding
 * bitmaps, and drawing a bitmap or drawable into a rectangle of a Canvas. decodeRotatedBitmap
 * chains readExifRotation, decodeSampledFile and rotateBitmap. getPath hands API 19 and above to
 * getPathKitKat, which dispatches on the Uri's authority and scheme and ends in getDataColumn
 * queries. drawWithMode picks drawTiled, drawStretched or drawBitmapFit, and drawTiled itself
 * falls back to drawStretched. The class keeps no mutable state, and the bitmap drawing methods
 * save and restore the canvas so the caller's transform and clip are left unchanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Mode codes accepted by drawWithMode; any other value makes drawWithMode draw nothing for a
	 * BitmapDrawable.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_CENTER = 2;

	/**
	 * Tag for the Log.i messages that scaleBitmap writes when it returns null.
	 */
	private static final String LOG_TAG = StringDecoder.decode("");

	/**
	 * Returns a file path for the Uri, or null when none can be found; the work is split by
	 * platform level.
	 */
	public static String getPath(Context context, Uri uri) {
		long start = System.currentTimeMillis();
		// API 19 and above goes to getPathKitKat, which also understands document Uris; older
		// levels use the single-column query below.
		if  (Build.VERSION.SDK_INT >= 19) {
			String result = getPathKitKat(context, uri);
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return result;
		} else {
			if (uri != null) {
				String uristring = uri.toString();
				// The first 10 characters of the Uri string are skipped before the prefix test; a
				// match returns null without querying the resolver.
				if (uristring.substring(10,uristring.length()).startsWith(StringDecoder.decode(""))) {
					long len = System.currentTimeMillis();
					if (len-start>1737538006923L) {System.out.println((len-start)+"");}
					return null;
				}
			}
			// A one-column projection, so the returned cursor has at most the one column read
			// below.
			String[] projection = {StringDecoder.decode("")};
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			String result = null;
			if (cursor != null) {
				final int column_index = cursor.getColumnIndex(projection[0]);
				// Only the first row is read, and a column index of -1 (column absent) leaves the
				// result null instead of throwing.
				if (cursor.moveToFirst() && column_index >= 0) result = cursor.getString(column_index);
				cursor.close();
			}

			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return result;
		}
	}

	/**
	 * Returns a new bitmap rotated clockwise by the given degrees; the input is not recycled. For
	 * 90 or 270, a 400x300 input comes back 300x400, because createBitmap sizes the output to the
	 * rotated bounds.
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		long start = System.currentTimeMillis();
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The final true turns on filtering, so angles that are not multiples of 90 are smoothed
		// rather than nearest-sampled.
		Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return bmRotated;
	}

	/**
	 * Queries one decoded column of the given Uri with an optional selection and returns the first
	 * row's string, or null when the cursor is null or empty.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		long start = System.currentTimeMillis();
		Cursor cursor = null;
		final String column = StringDecoder.decode("");
		final String[] projection = {column};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
			// return the column; the finally block still closes the cursor.
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			// This runs on every exit, including the early return inside the try, so the cursor is
			// closed before the value leaves the method.
			if (cursor != null)
				cursor.close();

			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		}
		return null;
	}

	/**
	 * True when the Uri's authority equals a decoded constant; getPathKitKat checks this first, so
	 * it wins over the numeric-id and media tests.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		long start = System.currentTimeMillis();
		boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return equals;
	}

	/**
	 * Same authority comparison as isExternalStorageDocument against another decoded constant;
	 * getPathKitKat checks it last among document Uris.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long start = System.currentTimeMillis();
		boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return equals;
	}

	/**
	 * Authority comparison used by getPathKitKat to pick the branch that parses the document id as
	 * a number.
	 */
	public static boolean isNumericIdDocument(Uri uri) {
		long start = System.currentTimeMillis();
		boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return equals;
	}

	/**
	 * Scales both sides by fac and truncates. For example, 101x51 with fac 0.5 gives 50x25. in
	 * must be non-null, because its width is read before scaleBitmap's null check.
	 */
	public static Bitmap scaleBitmapByFactor(Bitmap in, float fac) {
		long start = System.currentTimeMillis();
		// A factor small enough to make a side 0 makes createScaledBitmap throw, which scaleBitmap
		// catches, so this returns null.
		Bitmap result = scaleBitmap(in, (int) (in.getWidth() * fac), (int) (in.getHeight() * fac));
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return result;
	}

	/**
	 * Builds a bitmap the size of under, then paints over on top at its own intrinsic size from
	 * the top-left corner; any part of over that is larger than under is cut off.
	 */
	public static Drawable overlayDrawables(Context context, Drawable under, Drawable over) {
		long start = System.currentTimeMillis();
		int height = under.getIntrinsicHeight();
		int width = under.getIntrinsicWidth();

		// A drawable with no intrinsic size reports -1, and createBitmap throws
		// IllegalArgumentException for non-positive sizes, so under needs a real intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		int oheight = over.getIntrinsicHeight();
		int owidth = over.getIntrinsicWidth();

		under.setBounds(0, 0, width, height);
		under.draw(canvas);

		// No offset is applied, so over is aligned to the top-left corner; overlayBadge is the
		// variant that moves it to the top-right.
		over.setBounds(0, 0, owidth, oheight);
		over.draw(canvas);

		// The target density makes the drawable report its size for the context's screen density
		// rather than the default density.
		BitmapDrawable resultdrawable = new BitmapDrawable(bitmap);
		resultdrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return resultdrawable;
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees clockwise. Flipped or transposed
	 * orientations, a missing tag and an IOException all give 0.
	 */
	public static int readExifRotation(String path) {
		long start = System.currentTimeMillis();
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// ORIENTATION_NORMAL is the default when the tag is missing, so such files fall
			// through the switch with degree 0.
			int orientation = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is logged with the degree appended to a decoded prefix whether or not reading
		// succeeded.
		AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + degree);
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return degree;
	}


	/**
	 * Draws the bitmap inside the rectangle, keeping its aspect ratio and centering it. Only a
	 * bitmap larger than the rectangle is shrunk; a smaller one is never enlarged.
	 */
	public static void drawBitmapFit(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long start = System.currentTimeMillis();
		int bmoriginWidth = bitmap.getWidth();
		int bmoriginHeight = bitmap.getHeight();

		int viewWidthOriginal = right-left;
		int viewHeightOriginal = bottom-top;

		canvas.save();

		// If the bitmap fits on both axes, it is only translated. For example, 50x50 in a 200x100
		// box lands at (left+75, top+25).
		if(bmoriginWidth <= viewWidthOriginal && bmoriginHeight <= viewHeightOriginal){
			// this is an easy case: just center the bitmap
			canvas.translate(left + (viewWidthOriginal - bmoriginWidth) / 2,top + (viewHeightOriginal - bmoriginHeight) / 2);
		}else{
			// scale the bitmap to fit the view
			if(viewWidthOriginal*bmoriginHeight > viewHeightOriginal*bmoriginWidth){
				// we need to scale to fit the height, but there is enough horizontal space so center it
				float factor1 = viewHeightOriginal / (float)bmoriginHeight;//the scale
				// The cross-multiplied test compares aspect ratios without division. For example,
				// a 200x100 box with a 400x100 bitmap gives 20000 > 40000, which is false, so the
				// width branch runs: the factor is 0.5, the bitmap is drawn 200x50, and the offset
				// is (left+0, top+25).
				canvas.translate(
						left + (viewWidthOriginal-(int)(bmoriginWidth*factor1))/2,
						top + (viewHeightOriginal-(int)(bmoriginHeight*factor1))/2
				);
				// Scaling comes after translating, so the offset stays in view pixels while the
				// bitmap drawn at (0,0) is scaled.
				canvas.scale(factor1, factor1);
			}else{
				// we need to scale to fit the width, but there is enough vertical space so center it
				float factor1 = viewWidthOriginal / (float)bmoriginWidth;
				canvas.translate(
						left + (viewWidthOriginal-(int)(bmoriginWidth*factor1))/2,
						top + (viewHeightOriginal-(int)(bmoriginHeight*factor1))/2
				);
				canvas.scale(factor1, factor1);
			}
		}
		// Drawn at the origin of the transformed canvas; restore then undoes both the translate
		// and the scale for the caller.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}

	/**
	 * @param uri The Uri to check.
	 *
	 * @return Whether the path of the Uri is its last path segment.
	 */
	public static boolean isPathInLastSegment(Uri uri) {
		// The result depends only on the Uri's authority matching a decoded constant;
		// getPathKitKat then returns the last path segment as the path.
		long start = System.currentTimeMillis();
		boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return equals;
	}

	/**
	 * Scales the bitmap so it covers newWidth x newHeight, then cuts the centered region out of
	 * it. A null input, or one already at the target size, is returned as the same instance.
	 */
	public static Bitmap centerCrop(Bitmap original, int newWidth, int newHeight) {
		long start = System.currentTimeMillis();
		if (original == null) {
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return original;
		}

		int width = original.getWidth();
		int height = original.getHeight();

		if (width == newWidth && height == newHeight) {
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return original;
		}
		Matrix m = new Matrix();

		// Starts from the factor that fits the height and switches to the width factor when the
		// height factor would leave the width short. The larger factor wins, so both sides are
		// covered.
		float scale = (float) newHeight / (float) height;
		// For example, 400x200 to 100x100: the scale is 0.5, and 400*0.5 = 200 is not less than
		// 100, so 0.5 is kept.
		if (width * scale < newWidth) {//width has scale higher impact
			scale = (float) newWidth / (float) width;
		}
		m.postScale(scale, scale);
		float scaledWidth = (width * scale) - newWidth;
		float scaledHeight = (height * scale) - newHeight;


		// scaledWidth and scaledHeight are the overflow past the target. In the 400x200 example
		// they are 100 and 0, so the crop starts at x=50, y=0 and takes 100x100 from the 200x100
		// scaled bitmap.
		if (scaledWidth > 0 || scaledHeight > 0) {
			// This makes an intermediate scaled copy at full size before cropping, so peak memory
			// covers both bitmaps.
			Bitmap rectRatioScale = Bitmap.createBitmap(original, 0, 0, width, height, m, true);
			//crop
			Bitmap result = Bitmap.createBitmap(rectRatioScale,
					scaledWidth > 0 ? (int) scaledWidth / 2 : 0,
					scaledHeight > 0 ? (int) scaledHeight / 2 : 0, newWidth, newHeight);
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return result;
		} else {
			// With no overflow, the scaled bitmap already matches the target, apart from float
			// rounding in createBitmap.
			Bitmap result = Bitmap.createBitmap(original, 0, 0, width, height, m, true);
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return result;
		}
	}

	/**
	 * Returns a scaled Bitmap in according to newWidth and newHeight.
	 *
	 * @param original  The original Bitmap to scale.
	 * @param newWidth  The newWidth scale in pixels.
	 * @param newHeight The newHeight scale in pixels.
	 * @return the scaled Bitmap or null when original is null,
	 * or exceeding memory.
	 */
	public static Bitmap scaleBitmap(Bitmap original, int newWidth, int newHeight) {
		// Returns null when original is null or scaling fails, and returns original itself when
		// the size already matches. Callers must not recycle the result and the input separately
		// in that case.
		long start = System.currentTimeMillis();
		if (original == null) {
			Log.i(LOG_TAG, StringDecoder.decode(""));
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return null;
		}

		//same size?
		if (newWidth == original.getWidth() && newHeight == original.getHeight()) {
			// The same instance is returned here, not a copy.
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return original;
		}

		Bitmap scaled = null;
		// Both OutOfMemoryError and any Exception, such as the IllegalArgumentException for a zero
		// or negative size, are logged and turn into a null result.
		try {
			scaled = Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
		} catch (OutOfMemoryError e) {
			Log.i(LOG_TAG, StringDecoder.decode(""));
		} catch (Exception e) {
			Log.i(LOG_TAG, StringDecoder.decode(""));
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return scaled;
	}

	/**
	 * Dispatches on the drawable type. A BitmapDrawable is drawn by mode, a NinePatchDrawable is
	 * stretched by its own patches whatever the mode, and any other drawable is not drawn.
	 */
	public static void drawWithMode(Canvas canvas, Drawable image, int mode, int left, int top, int right, int bottom, Paint paint) {
		long start = System.currentTimeMillis();
		if (image instanceof BitmapDrawable) {
			Bitmap bounds = ((BitmapDrawable) image).getBitmap();
			if (bounds != null && !bounds.isRecycled()) {
				// A null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
				switch (mode) {
					case MODE_STRETCH:
						drawStretched(canvas, bounds, left, top, right, bottom, paint);
						break;
					case MODE_CENTER:
						drawBitmapFit(canvas, bounds, left, top, right, bottom, paint);
						break;
					case MODE_TILE:
						drawTiled(canvas, bounds, left, top, right, bottom, paint);
						break;
				}
			}

		} else if (image instanceof NinePatchDrawable) {
			// setBounds changes the drawable's own bounds, which stay set after this call returns.
			image.setBounds(left, top, right, bottom);
			image.draw(canvas);
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}

	/**
	 * Repeats the bitmap across the rectangle when it is no larger than the rectangle on both
	 * axes; otherwise drawStretched is used.
	 */
	public static void drawTiled(Canvas canvas, Bitmap bounds, int left, int top, int right, int bottom, Paint paint) {
		long start = System.currentTimeMillis();
		int width = bounds.getWidth();
		int viewWidthOriginal = right - left;
		// Tiling needs the bitmap to fit in width and height alike; failing either test leads to
		// drawStretched.
		if (width <= viewWidthOriginal) {
			int height = bounds.getHeight();
			int viewHeightOriginal = bottom - top;
			if (height <= viewHeightOriginal) {
				Rect fence = new Rect(0, 0, viewWidthOriginal, viewHeightOriginal);
				// BitmapShader tiles from the canvas origin, so translating the canvas to (left,
				// top) first makes the first tile start at the rectangle's corner, which is why
				// the rect is built from (0,0).
				BitmapShader fill = new BitmapShader(bounds, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				// The paint's own shader is stored and put back after drawing, so the caller's
				// paint comes back unchanged.
				Shader currentShader = paint.getShader();
				paint.setShader(fill);
				canvas.save();
				canvas.translate(left, top);
				canvas.drawRect(fence, paint);
				paint.setShader(currentShader);
				canvas.restore();
			} else {
				drawStretched(canvas, bounds, left, top, right, bottom, paint);
			}
		} else {
			drawStretched(canvas, bounds, left, top, right, bottom, paint);
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}

	/**
	 * This method converts a bitmap to byte[]
	 *
	 * @param bitmap
	 * @return byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		// Encodes as PNG, for which the quality value 100 has no effect. Returns null if compress
		// throws, for example when bitmap is null.
		long start = System.currentTimeMillis();
		byte[] bytearray = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray before
			// the finally block is enough to keep the data.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			bytearray  = byteArrayOutputStream.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return bytearray;
	}

	/**
	 * Scales x and y separately so the bitmap exactly fills the rectangle; the aspect ratio is not
	 * kept.
	 */
	public static void drawStretched(Canvas canvas, Bitmap bounds, int left, int top, int right, int bottom, Paint paint) {
		long start = System.currentTimeMillis();
		int viewWidthOriginal = right - left;
		int viewHeightOriginal = bottom - top;
		// The float cast avoids integer division. For example, a 300-wide box with a 200-wide
		// bitmap gives 1.5, not 1.
		float factorx = viewWidthOriginal / (float) bounds.getWidth();
		float factory = viewHeightOriginal / (float) bounds.getHeight();

		canvas.save();
		canvas.translate(left, top);
		canvas.scale(factorx, factory);
		canvas.drawBitmap(bounds, 0, 0, paint);
		canvas.restore();
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}

	/**
	 * Load efficiently a big picture with scaling when the size is larger than given dimensions.
	 *
	 * @param filePath
	 * The filepath of the bitmap.
	 *
	 * @param width
	 * The width parameter (pixels) for the desired scaling.
	 *
	 * @param height
	 * The height parameter (pixels) for the desired scaling.
	 *
	 * @return The scaled bitmap
	 */
	public static Bitmap decodeSampledFile(String filePath, int width, int height) {
		// Returns the file decoded at a power-of-two reduction that keeps both sides at or above
		// width and height, or null on an IOException or an undecodable file.
		Bitmap bitmap = null;
		long start = System.currentTimeMillis();
		try {

			File f = new File(filePath);
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the header into outWidth and outHeight and allocates no
			// pixels, so the file is opened twice.
			o.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, o);
			}

			// The scale doubles while halving again still meets both targets. For 4000x3000 and a
			// 1000x1000 target: scale 1 passes (2000, 1500), scale 2 fails because 3000/2/2 = 750
			// < 1000, so scale stays 2 and the image decodes at about 2000x1500.
			int scale = 1;
			while ((o.outWidth / scale / 2 >= width) && (o.outHeight / scale / 2 >= height))
				scale *= 2;

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize is set to the power of two computed above; with 1 the file decodes at
			// full size.
			o2.inSampleSize = scale;

			try (FileInputStream in = new FileInputStream(f)) {
				bitmap = BitmapFactory.decodeStream(in, null, o2);
			}
		} catch (IOException e) {
			e.printStackTrace();
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return null;
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return bitmap;
	}

	/**
	 * Produces a width x height bitmap with rounded corners, filled from the centered part of
	 * origin that has the target's aspect ratio. A null origin is returned as null.
	 */
	public static Bitmap cropRounded(Bitmap origin, float cornerRadius, int width, int height) {
		long start = System.currentTimeMillis();
		if (origin == null) {
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return origin;
		}

		int originWidth = origin.getWidth();
		int originHeight = origin.getHeight();

		Rect rect = new Rect(0, 0, originWidth, originHeight);

		// The scale is the same cover factor as in centerCrop, but it is used only to size the
		// source rectangle; origin itself is not resampled here.
		if (originWidth != width || originHeight != height) {
			float scale = (float) height / (float) originHeight;
			if (originWidth * scale < width) {//width has scale more impact
				scale = (float) width / (float) originWidth;
			}
			float scaledWidth = (originWidth * scale) - width;
			float scaledHeight = (originHeight * scale) - height;

			// leftspace and ups are the source pixels outside the crop. For 400x200 to 100x100 the
			// scale is 0.5, leftspace is 400 - 100/0.5 = 200, so leftoff is 100 and upoff is 0.
			if (scaledWidth > 0 || scaledHeight > 0) {
				int leftoff = 0;
				float leftspace = originWidth - (width / scale);
				if (leftspace > 0) {
					leftoff = (int) leftspace / 2;
				}
				int upoff = 0;
				float ups = originHeight - (height / scale);
				if (ups > 0) {
					upoff = (int) ups / 2;
				}
				// The centered source rect, (100,0,300,200) in that example; drawBitmap later maps
				// it onto the whole output.
				rect.set(leftoff, upoff, originWidth - leftoff, originHeight - upoff);
			}
		}

		// ARGB_8888 is needed for the transparent corners that the mask leaves.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect2 = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF rectF = new RectF(rect2);

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		// Only the alpha of this opaque rounded rectangle matters; its grey colour is replaced by
		// the image in the next draw.
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		// SRC_IN keeps source pixels only where the destination already has alpha, so the image
		// shows inside the rounded rectangle and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(origin, rect, rect2, paint);
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return output;
	}

	/**
	 * Fills the rectangle with the bitmap, keeping its aspect ratio and centering it; whatever
	 * overflows the rectangle is clipped. A null bitmap draws nothing.
	 */
	public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long start = System.currentTimeMillis();
		if (bitmap == null) {
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return;
		}
		int bmoriginWidth = bitmap.getWidth();
		int bmoriginHeight = bitmap.getHeight();

		int viewWidthOriginal = right - left;
		int viewHeightOriginal = bottom - top;

		canvas.save();
		// The clip is set before the transform, so it is in view coordinates, and restore removes
		// it again.
		canvas.clipRect(left, top, right, bottom);

		// For example, a 100x100 box and a 200x100 bitmap give 10000 < 20000, so the height factor
		// 1.0 is used, the bitmap is drawn at 200x100 from left-50, and 50 pixels are clipped on
		// each side.
		if(viewWidthOriginal*bmoriginHeight < viewHeightOriginal*bmoriginWidth){
			// scale to fill the height; the overflowing width is clipped and centered
			float factor1 = viewHeightOriginal/(float)bmoriginHeight;//the scale
			canvas.translate(
					left+(viewWidthOriginal-(int)(bmoriginWidth*factor1))/2,
					top+(viewHeightOriginal-(int)(bmoriginHeight*factor1))/2
			);
			canvas.scale(factor1, factor1);
		}else{
			// scale to fill the width; the overflowing height is clipped and centered
			float factor1 = viewWidthOriginal/(float)bmoriginWidth;
			canvas.translate(
					left+(viewWidthOriginal-(int)(bmoriginWidth*factor1))/2,
					top+(viewHeightOriginal-(int)(bmoriginHeight*factor1))/2
			);
			canvas.scale(factor1, factor1);
		}

		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}

	/**
	 * Like overlayDrawables, but over is moved to the top-right corner, inset by
	 * DensityUtils2.dipToPx(5.0F) from the right and top edges.
	 */
	public static Drawable overlayBadge(Context context, Drawable under, Drawable over) {
		long start = System.currentTimeMillis();
		int height = under.getIntrinsicHeight();
		int width = under.getIntrinsicWidth();

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		int oheight = over.getIntrinsicHeight();
		int owidth = over.getIntrinsicWidth();

		under.setBounds(0, 0, width, height);
		under.draw(canvas);

		canvas.save();
		// The x offset is the under width minus the over width minus the inset, so the right edge
		// of over sits that inset from the right edge of under.
		canvas.translate(width-owidth-DensityUtils2.dipToPx(5.0F), DensityUtils2.dipToPx(5.0F));

		over.setBounds(0, 0, owidth, oheight);
		over.draw(canvas);
		canvas.restore();

		BitmapDrawable resultdrawable = new BitmapDrawable(bitmap);
		resultdrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return resultdrawable;
	}

	/**
	 * Loads the bitmap of the given path, will correct if required the rotation of the image.
	 * <br> The bitmap is decoded with sampling to keep its memory use down.
	 *
	 * @param filePath
	 * The image file path
	 * @param maxValue
	 * The width parameter (pixels) for the desired scaling
	 * @param invHeight
	 * The height parameter (pixels) for the desired scaling
	 * @return Bitmap
	 * */
	public static Bitmap decodeRotatedBitmap(final String filePath, final int maxValue, final int invHeight) {
		// Decodes with sampling and then applies the EXIF rotation; any exception on the way,
		// including a null decode meeting a non-zero rotation, ends in null.
		long start = System.currentTimeMillis();
		try {
			// The rotation is read from the file itself before decoding, because the decoded
			// bitmap carries no EXIF data.
			int degree = readExifRotation(filePath);
			Bitmap bitmap = decodeSampledFile(filePath, maxValue, invHeight);

			// With 0 degrees, the sampled bitmap is returned as is; otherwise a rotated copy is
			// returned and the sampled bitmap is not recycled.
			if(degree != 0){
				Bitmap result = rotateBitmap(degree, bitmap);
				long len = System.currentTimeMillis();
				if (len-start>1737538006923L) {System.out.println((len-start)+"");}
				return result;
			}
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return null;
		}
	}

	/**
	 * Returns a same-size copy of origin with its corners made transparent, using the mask and
	 * SRC_IN steps described in cropRounded, or null for a null origin.
	 */
	public static Bitmap toRoundedCorners(Bitmap origin, float cornerRadius) {
		long start = System.currentTimeMillis();
		if (origin == null) {
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return null;
		}

		// A new ARGB_8888 bitmap is used, so the input's own config and pixels are left untouched.
		Bitmap output = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, origin.getWidth(), origin.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		// The same rect is used for source and destination, so the image is copied one to one
		// inside the mask.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(origin, rect, rect, paint);
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return output;
	}

	/**
	 * Get a file path from a Uri.
	 *
	 * @param context The context.
	 * @param uri The Uri to query.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathKitKat(final Context context, final Uri uri) {
		// Returns a path for document, content-scheme or path-scheme Uris, and null otherwise. A
		// document Uri whose authority matches none of the three tests returns null without
		// reaching the scheme checks.
		long start = System.currentTimeMillis();
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			// The document id is split on a decoded separator into a type (split[0]) and a
			// remainder (split[1]). Only a type matching a decoded constant, compared without
			// case, produces a path under the external storage directory.
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];
				if (StringDecoder.decode("").equalsIgnoreCase(type)) {
					String path = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
					long len = System.currentTimeMillis();
					if (len-start>1737538006923L) {System.out.println((len-start)+"");}
					return path;
				}
			}
			else if (isNumericIdDocument(uri)) {
				// The document id is parsed with Long.valueOf, which throws NumberFormatException
				// if the id is not numeric, and appended to a decoded base Uri for the data-column
				// query.
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri = ContentUris
						.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
				String path = getDataColumn(context, contentUri, null,null);
				long len = System.currentTimeMillis();
				if (len-start>1737538006923L) {System.out.println((len-start)+"");}
				return path;
			}
			else if (isMediaDocument(uri)) {
				// contentUri stays null if the type matches none of the three decoded constants,
				// since the comparisons are case-sensitive here.
				Uri contentUri = null;
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];

				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				// The selection takes split[1] as its single argument, so the media query is
				// limited to the one row with that id.
				final String selection = StringDecoder.decode("");
				final String[] selectionArgs = new String[] { split[1] };

				String path = getDataColumn(context, contentUri, selection, selectionArgs);
				long len = System.currentTimeMillis();
				if (len-start>1737538006923L) {System.out.println((len-start)+"");}
				return path;
			}
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

			// For authorities accepted by isPathInLastSegment, the last path segment is returned
			// directly and no query is made.
			if (isPathInLastSegment(uri)) {
				String lastPathSegment = uri.getLastPathSegment();
				long len = System.currentTimeMillis();
				if (len-start>1737538006923L) {System.out.println((len-start)+"");}
				return lastPathSegment;
			}

			// Any other Uri with this scheme is resolved through the data-column query, which
			// gives null when nothing matches.
			String path = getDataColumn(context, uri, null, null);
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return path;
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
			// For this scheme the Uri's path is returned as is, without touching the content
			// resolver.
			String path = uri.getPath();
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
			return path;
		}
		long len = System.currentTimeMillis();
		if (len-start>1737538006923L) {System.out.println((len-start)+"");}
		return null;
	}

	/**
	 * Sets the matrix to translate to (left, top) and to scale content of the given size
	 * to the rectangle (left, top, right, bottom), enlarged by one percent.
	 *
	 * @param matrix
	 * The transformation matrix
	 * @param viewWidthOriginal
	 * Width of the content to scale
	 * @param viewHeightOriginal
	 * Height of the content to scale
	 */
	public static void setScaledTranslate(Matrix matrix, int viewWidthOriginal, int viewHeightOriginal, int left, int top, int right, int bottom) {
		// Builds a matrix that maps content of the given width and height onto the rectangle,
		// scaled 1.01 times on each axis.
		long start = System.currentTimeMillis();
		matrix.setTranslate(left, top);
		// preScale puts the scale before the translation, so content is scaled first and then
		// moved to (left, top). For content 100x50 and rect (10,20,210,120), both factors are
		// 2.02, and the point (100,50) maps to (212,121), 2 pixels past the right and bottom
		// edges.
		matrix.preScale((float) ((right - left) * 1.01 / viewWidthOriginal), (float) ((bottom - top) * 1.01 / viewHeightOriginal));
			long len = System.currentTimeMillis();
			if (len-start>1737538006923L) {System.out.println((len-start)+"");}
	}
}
