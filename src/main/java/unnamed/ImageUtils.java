/*
 * Static helpers that draw Bitmaps into a rectangle on a Canvas (center crop, fit center, tile,
 * stretch), build new bitmaps (merged drawables, rounded corners, center crop, rotation, resizing,
 * PNG bytes), decode image files with power-of-two sampling and EXIF rotation, and turn URIs into
 * file paths through content resolver queries. drawDrawable picks a drawing helper by one of the
 * MODE_ constants, and decodeFileWithRotation chains getRotationDegrees, decodeSampledBitmap and
 * rotateBitmap. scaleBitmap goes through resizeBitmap, and getPath hands off to getPathKitKat,
 * which uses the authority checks and getDataColumn. The only shared state is constants. Each
 * drawing helper wraps its transforms in canvas.save and canvas.restore, so the caller's matrix
 * and clip are left as they were.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;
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

public class ImageUtils {
	/**
	 * Log tag for the Log.i lines that resizeBitmap writes on null input and on scaling failure.
	 */
	private static final String TAG = StringDecoder.decode("");;
	/**
	 * Drawing modes read by drawDrawable: tile repeats a bitmap that fits, stretch scales each
	 * axis on its own, and fit center keeps the aspect ratio and only shrinks.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_FIT_CENTER = 2;
	
	/**
	 * 在指定大小的Canvas绘制Bitmap，Bitmap居中显示，按照一定比例缩放至完全填充Canvas
	 * 可能导致Bitmap超出可视区域，注意裁剪
	 * 每个维度想缩放的比例:(显示框宽/bitmap原始宽, 显示框高/bitmap原始高)
	 */
	public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, final int l, final int t, final int r, final int b, Paint paint){
		// Every method here records a start time and, on each exit path, prints the elapsed
		// milliseconds only when they exceed a fixed threshold; the check never changes the
		// result.
		long startTime = System.currentTimeMillis();
		/*bitmap为空*/
		if(bitmap == null){
			// A null bitmap returns before canvas.save, so no save/restore pair is left open.
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return;
		};
		/*bitmap原始大小*/
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int viewWidth = r - l;
		int viewHeight = b - t;
		/*可视区域不绘制*/
		canvas.save();
		// The clip to the target rectangle is what hides the overflow of cover scaling; restore at
		// the end removes it again.
		canvas.clipRect(l, t, r, b);
		/*宽高缩放比例取大&充满所有view*/
		if(viewWidth * bitmapHeight < viewHeight * bitmapWidth){//viewHeight/bitmapHeight < viewWidth/bitmapWidth
			float ratio = (float)viewHeight / bitmapHeight;
			// The offset centers the scaled size in the view and goes negative on the overflowing
			// side, shifting by half the overflow; translate comes before scale so the offset is
			// in view pixels, not bitmap pixels.
			canvas.translate(l + (viewWidth - (int)(ratio * bitmapWidth)) / 2, t + (viewHeight - (int)((float)bitmapHeight * ratio)) / 2);
			canvas.scale(ratio, ratio);
		}else{//viewWidth/bitmapWidth <= viewHeight/bitmapHeight
			float ratio = (float)viewWidth / bitmapWidth;
			canvas.translate(l + (viewWidth - (int)((float)bitmapWidth * ratio)) / 2, t + (viewHeight - (int)((float)bitmapHeight * ratio)) / 2);
			canvas.scale(ratio, ratio);
		}
		// Drawn at the origin because the translate and scale above already place and size it.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 *在指定大小的Canvas绘制Bitmap，保持Bitmap比例不变居中绘制，缩放使其图像完全显示在Canvas中
	 *无额外处理，会出现空白
	 */
	public static void drawBitmapFitCenter(Canvas canvas, final Bitmap bitmap, final int l, final int t, final int r, final int b, Paint paint) {
		// Shrinks with the smaller ratio when either side is larger than the view, otherwise draws
		// at native size; it never enlarges, and no clip is set.
		long startTime = System.currentTimeMillis();
		// Calculate the scaling rate
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int viewWidth = r - l;
		final int viewHeight = b - t;
		canvas.save();
		// Example: a 400x200 bitmap in a 200x200 view gives 40000 > 80000, which is false, so
		// scale is 200/400 = 0.5. The image becomes 200x100 at (l, t + 50), leaving 50-pixel bands
		// above and below.
		if (width > viewWidth || height > viewHeight) {
			// Calculate scale-down factor
			if (viewWidth * height > viewHeight * width) {//缩小的时候较小的边就是最大的留白
				float scale = (float)viewHeight / (float)height;
				canvas.translate(l + (viewWidth - (int)(width * scale)) / 2, t + (viewHeight - (int)(scale * height)) / 2);
				canvas.scale(scale, scale);
			} else {
				float scale = (float)viewWidth / (float)width;
				canvas.translate(l + (viewWidth - (int)(width * scale)) / 2, t + (viewHeight - (int)(scale * height)) / 2);
				canvas.scale(scale, scale);
			}
		}else{
			// Both sides fit, so there is no scaling, only centering: a 50x50 bitmap in a 200x100
			// view is drawn at (l + 75, t + 25).
			canvas.translate(l + (viewWidth - width) / 2, t + (viewHeight - height) / 2);
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 * 将原始bitmap最短边平铺，较长边按照展示框较长边按比例拉伸，剪切，
	 * 比例也为展示框比例(除了没满的边以外，其它边都展示满)
	 * 注意bitmap处理不要做放大和缩小
	 */
	public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
		long startTime = System.currentTimeMillis();
		// A bitmap larger than the area in either dimension is stretched to the area instead of
		// tiled.
		if(bitmap.getWidth() > r - l || bitmap.getHeight() > b - t){
			drawBitmapStretched(canvas, bitmap, l, t, r, b, paint);
		}else{
			// bounds starts at 0,0 because the translate below moves both the rectangle and the
			// shader origin to (l, t), so the first tile starts at the area's top-left corner
			// rather than at the canvas origin.
			Rect bounds = new Rect(0, 0, r - l, b - t);
			BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			// The caller's shader is kept and set back after drawing, so the Paint passed in ends
			// with the shader it came with.
			Shader shader = paint.getShader();
			// Draw
			paint.setShader(bitmapShader);
			canvas.save();
			canvas.translate(l, t);
			canvas.drawRect(bounds, paint);
			paint.setShader(shader);
			canvas.restore();
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 *拉伸至展示框完全展示
	 */
	public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, final int l, final int t, final int r, final int b, Paint paint) {
		long startTime = System.currentTimeMillis();
		// Each axis gets its own scale, so the aspect ratio is not kept: a 100x50 bitmap in a
		// 200x200 area gets xScale 2 and yScale 4. Float division keeps fractional ratios.
		final float viewW = r - l;
		final float viewH = b - t;

		final float bitmapW = (float) bitmap.getWidth();
		final float bitmapH = (float) bitmap.getHeight();
		float xScale = viewW  / bitmapW ;//目的大小除于原始大小
		float yScale = viewH / bitmapH;

		canvas.save();
		// Draw with scaling
		canvas.translate(l, t);
		canvas.scale(xScale, yScale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 *第一个Drawable为底板，第二个Drawable按原始大小绘制在底板右上角附近，背景透明
	 */
	public static Drawable mergeDrawablesBottomRight(Context context, Drawable d1, Drawable d2) {
		// The result has d1's intrinsic size; d1 must report a positive intrinsic width and
		// height, because createBitmap rejects non-positive dimensions.
		long startTime = System.currentTimeMillis();
		Bitmap bitmap = null;
		final int width = d1.getIntrinsicWidth();
		final int height = d1.getIntrinsicHeight();
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		final int width2 = d2.getIntrinsicWidth();
		final int height2 = d2.getIntrinsicHeight();
		d1.setBounds(0, 0, width, height);
		d1.draw(canvas);
        /*右上角向内偏移一点位置*/
		canvas.save();
		// d2 keeps its intrinsic size, with its right edge 5dp in from the right and its top 5dp
		// below the top. Example: d1 100px wide, d2 20px wide and 5dp = 10px give x = 70. A d2
		// wider than d1 gets a negative x and is cut off at the bitmap edge.
		canvas.translate(width - width2 - SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
		d2.setBounds(0, 0, width2, height2);
		d2.draw(canvas);
		canvas.restore();
		BitmapDrawable result = new BitmapDrawable(bitmap);
		// Sets the density the drawable scales its bitmap for to the screen's density, instead of
		// the default density the single-argument constructor uses.
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * 将两个Drawable按原始大小叠加绘制到新的bitmap上
	 */
	public static Drawable mergeDrawables(Context context, Drawable d1, Drawable d2) {
		long startTime = System.currentTimeMillis();
		// width holds d1's intrinsic height and height holds its intrinsic width. Because
		// createBitmap and setBounds take them as (height, width), the bitmap and d1's bounds come
		// out at d1's intrinsic width by height. d2's sizes go through the same swap.
		final int width = d1.getIntrinsicHeight();
		final int height = d1.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		final int width2 = d2.getIntrinsicHeight();
		final int height2 = d2.getIntrinsicWidth();
		d1.setBounds(0, 0, height, width);
		d1.draw(canvas);
		// d2 is drawn after d1, at its own intrinsic size from the top-left corner, so it covers
		// d1 there; any part of d2 beyond d1's size is cut off.
		d2.setBounds(0, 0, height2, width2);
		d2.draw(canvas);
		BitmapDrawable result = new BitmapDrawable(bitmap);
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * Encodes as lossless PNG, a format that ignores the quality argument. Any exception is
	 * printed and null is returned, so callers must handle null.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		long startTime = System.currentTimeMillis();
		ByteArrayOutputStream baos = null;
		byte[] byteArray = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byteArray = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return byteArray;
	}

	/**
	 * Sizes are truncated toward zero, so 101x51 at ratio 0.5 becomes 50x25. A ratio giving zero
	 * width or height makes the scaling in resizeBitmap throw, which it catches and turns into
	 * null. A ratio of 1 returns the same instance.
	 */
	public static Bitmap scaleBitmap(Bitmap img, float ratio) {
		long startTime = System.currentTimeMillis();
		int width = (int) (img.getWidth() * ratio);
		int height = (int) (img.getHeight() * ratio);
		Bitmap result = resizeBitmap(img, width, height);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * @param path 本地bitmap路径
	 * @return 返回按采样率解码的bitmap，可能出现OOM
	 * */
	public static Bitmap decodeSampledBitmap(String path, int targetWidth, int targetHeight) {
		// Decodes in two passes over the file: first bounds only, then pixels with a power-of-two
		// sample size chosen so both decoded sides stay at least the target size.
		long startTime = System.currentTimeMillis();
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			//Calculate inSampleSize(sample rate)
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds fills outWidth and outHeight without allocating pixels; that pass
			// consumes the stream, so a second stream is opened for the real decode.
			options.inJustDecodeBounds = true;
			try (FileInputStream boundsStream = new FileInputStream(file)) {
				BitmapFactory.decodeStream(boundsStream, null, options);
			}
			int width = options.outWidth;
			int height = options.outHeight;
			int rate = 1;
			// The rate doubles only while one more halving would still keep both sides at or above
			// the target. Example: 4000x3000 with target 1000x1000. Rate 1 continues (2000 and
			// 1500), rate 2 stops (1000 and 750 < 1000), so the decode is 2000x1500. When the
			// bounds pass cannot read the file, outWidth is -1 and a positive target stops the
			// loop at rate 1.
			while (true) {
				if (width / rate / 2 < targetWidth || height / rate / 2 < targetHeight) {
					break;
				}
				rate *= 2;
			}
			BitmapFactory.Options newOpt = new BitmapFactory.Options();
			newOpt.inSampleSize = rate;
			try (FileInputStream bitmapStream = new FileInputStream(file)) {
				// decodeStream returns null for data it cannot decode, and that null is passed
				// back unchanged.
				bitmap = BitmapFactory.decodeStream(bitmapStream, null, newOpt);
			}
		} catch (IOException e) {
			// An IOException, including a missing file, prints the trace and gives null.
			e.printStackTrace();
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return  bitmap;
	}

	/**
	 * bitmap转圆角凸显矩形图,利用content去除左右两边的灰色区域
	 */
	public static Bitmap createRoundedBitmap(Bitmap bitmap, float radius, int targetWidth, int targetHeight) {
		// Produces a targetWidth x targetHeight bitmap that shows the source center-cropped to the
		// target aspect ratio, with rounded corners; null input returns null.
		long startTime = System.currentTimeMillis();
		if(bitmap == null){
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Rect content = new Rect(0, 0, width, height);
		if(width != targetWidth || height != targetHeight){
			// ratio is the smallest scale at which the source covers the target: first the height
			// ratio, switching to the width ratio when the scaled width would fall short.
			float ratio = (float)targetHeight / height;
			if(width * ratio < targetWidth){
				ratio = (float)targetWidth / width;
			}
			if(width * ratio - targetWidth > 0 || height * ratio - targetHeight > 0){
				int l = 0;
				// The source region that maps onto the target is target / ratio on each side, and
				// half of the excess is trimmed from each end. Example: source 400x200 and target
				// 100x100 give ratio 0.5 and l = (400 - 200) / 2 = 100, t = 0, so content is (100,
				// 0, 300, 200).
				float tempLength = width - targetWidth / ratio;
				if(tempLength > 0){
					l = (int)tempLength / 2;
				}
				int t = 0;
				tempLength = height - targetHeight / ratio;
				if(tempLength > 0){
					t = (int)tempLength / 2;
				}
				content.set(l, t, width - l, height - t);
			};
		}

		//define canvas
		Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so the corners outside the rounded rectangle
		// stay transparent in the ARGB_8888 result.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);//GRAY
		// The gray rounded rectangle only serves as an alpha mask; its color never shows in the
		// result.
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// SRC_IN keeps the bitmap's pixels only where the mask is opaque and takes their color
		// from the bitmap, which gives the rounded corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Drawing with a source and a destination rect scales content to fill the whole target, so
		// cropping and resizing happen in this one step.
		canvas.drawBitmap(bitmap, content, rect, paint);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return target;
	}

	/**
	 * 该方法保证bitmap四个角被圆角裁剪,不改变原图width和height
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		// Uses the same mask technique as createRoundedBitmap, but without cropping or scaling:
		// the output has the source size and the source is drawn 1:1. Null returns null.
		long startTime = System.currentTimeMillis();
		if(bitmap == null) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return output;
	}

	public static void setFitMatrix(Matrix matrix, int drawableWidth, int drawableHeight, int dest_left, int dest_top,
                                     int dest_right, int dest_bottom){
		long startTime = System.currentTimeMillis();
		// setTranslate followed by preScale applies the scale to drawable coordinates first and
		// the translation after, so a point (x, y) maps to (left + x * sx, top + y * sy). Example:
		// a 100-wide drawable with a 200-wide destination gets sx = 2.02 and spans 202 pixels, 2
		// past dest_right.
		matrix.setTranslate(dest_left, dest_top);
		matrix.preScale((float)((dest_right - dest_left) * 1.010 / drawableWidth),
				(float)((dest_bottom - dest_top) * 1.010 / drawableHeight));//略微放大1%
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	public static void drawDrawable(Canvas canvas, Drawable drawable,
									 int mode, int dest_left, int dest_top,
									 int dest_right, int dest_bottom,
									 Paint paint){
		long startTime = System.currentTimeMillis();
		// Only BitmapDrawable and NinePatchDrawable are drawn. Any other drawable type, a null or
		// recycled bitmap, or a mode other than the three constants draws nothing.
		if(drawable instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if(bitmap!=null&&!bitmap.isRecycled()){
				switch (mode){
					case MODE_TILE:
						drawBitmapTiled(canvas, bitmap, dest_left, dest_top, dest_right, dest_bottom, paint);
						break;
					case MODE_STRETCH:
						drawBitmapStretched(canvas, bitmap, dest_left, dest_top, dest_right, dest_bottom, paint);
						break;
					case MODE_FIT_CENTER:
						drawBitmapFitCenter(canvas, bitmap, dest_left, dest_top, dest_right, dest_bottom, paint);
						break;
				}
			}
		}else if(drawable instanceof NinePatchDrawable){
			// Nine-patches ignore mode and stretch to the destination by their own stretch
			// regions; the bounds set here stay on the drawable after the call.
			drawable.setBounds(dest_left, dest_top, dest_right, dest_bottom);
			drawable.draw(canvas);
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 * 获得真实路径
	 */
	public static String getPath(final Context context,
								 final Uri uri) {
		long startTime = System.currentTimeMillis();
		// From API 19 on, all the work goes to getPathKitKat; the branches below run only on older
		// versions.
		if (Build.VERSION.SDK_INT >= 19/*Build.VERSION_CODES.KITKAT*/) {
			String result = getPathKitKat(context, uri);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return result;
		}else if(uri!=null&&uri.toString().substring(10,uri.toString().length()).startsWith(StringDecoder.decode("")))
		{
			// On older versions, a URI whose text from index 10 onward starts with a fixed prefix
			// yields null without a query.
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}
		else {
			// Otherwise the one-column projection is queried and the first row's value is
			// returned. A null cursor or no row gives null, and the cursor is closed before
			// returning.
			String[] proj = new String[]{StringDecoder.decode("")};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				boolean hasRow = cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(proj[0]);
				String result = hasRow ? cursor.getString(column_index) : null;
				cursor.close();
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1733451966126L) {
					System.out.println(elapsed + "");
				}
				return result;
			}
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}
	}

	/**
	 * Resolves a URI by its kind: document URIs by authority (external storage, numeric id, media)
	 * and other URIs by scheme. Anything not matched falls through to null, including an
	 * external-storage document whose type differs from the constant.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathKitKat(final Context context,
									   final Uri uri) {
		long startTime = System.currentTimeMillis();
		final boolean isKitKat = Build.VERSION.SDK_INT >= 19/*Build.VERSION_CODES.KITKAT*/;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split into a type before the separator and a remainder after
				// it; split[1] requires the id to contain the separator.
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];
				if (StringDecoder.decode("").equalsIgnoreCase(type)) {
					// The path is the external storage directory joined to the remainder, and it
					// is built only for a type that equals the constant ignoring case.
					String result = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1733451966126L) {
						System.out.println(elapsed + "");
					}
					return result;
				}
			}
			else if (isNumericIdDocument(uri)) {

				// The id must parse as a long, or Long.valueOf throws NumberFormatException; it is
				// appended to a base content URI and that row's column is read.
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri = ContentUris.withAppendedId(
						Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
				String result = getDataColumn(context, contentUri, null, null);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1733451966126L) {
					System.out.println(elapsed + "");
				}
				return result;
			}
			else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];

				Uri contentUri = null;
				// The type picks the images, video or audio collection, and the remainder of the
				// id is the only selection argument, so the selection needs exactly one
				// placeholder.
				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = StringDecoder.decode("");
				final String[] selectionArgs = new String[] {
						split[1]
				};
				String result = getDataColumn(context, contentUri, selection, selectionArgs);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1733451966126L) {
					System.out.println(elapsed + "");
				}
				return result;
			}
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

			// For this authority the last path segment is itself the result, with no query.
			if (isLastPathSegmentUri(uri)) {
				String result = uri.getLastPathSegment();
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1733451966126L) {
					System.out.println(elapsed + "");
				}
				return result;
			}
			String result  = getDataColumn(context, uri, null, null);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return result;
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
			// For the second scheme the URI's own path is returned directly.
			String result =  uri.getPath();
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return result;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return null;
	}

	/**
	 * Queries the Uri and returns the value of a single column of the first row.
	 *
	 * @param context The context.
	 * @param uri The Uri to query.
	 * @param selection (Optional) Filter used in the query.
	 * @param selectionArgs (Optional) Selection arguments used in the query.
	 * @return The column value, or null if there is no row.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
									   String[] selectionArgs) {
		// Returns the single projected column of the first row, or null for a null cursor or an
		// empty result. The finally block closes the cursor on every exit, including the return
		// inside try. getColumnIndexOrThrow throws IllegalArgumentException if the column is
		// absent.
		long startTime = System.currentTimeMillis();
		Cursor cursor = null;
		final String column = StringDecoder.decode("");
		final String[] projection = {
				column
		};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				String result = cursor.getString(index);
				return result;
			}
		} finally {
			if (cursor != null){
				cursor.close();
			}
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
		}
		return null;
	}


	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority matches.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		long startTime = System.currentTimeMillis();
		// Calling equals on the constant makes a null authority give false instead of throwing;
		// the other three checks follow the same pattern with their own constants.
		boolean result = StringDecoder.decode("").equals(uri.getAuthority());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority matches.
	 */
	public static boolean isNumericIdDocument(Uri uri) {
		long startTime = System.currentTimeMillis();
		boolean result = StringDecoder.decode("")
				.equals(uri.getAuthority());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority matches.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long startTime = System.currentTimeMillis();
		boolean result = StringDecoder.decode("").equals(uri.getAuthority());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority matches.
	 */
	public static boolean isLastPathSegmentUri(Uri uri) {
		long startTime = System.currentTimeMillis();
		boolean result = StringDecoder.decode("")
				.equals(uri.getAuthority());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return result;
	}

	/**
	 * 按目标宽高缩放bitmap并裁剪中间区域
	 */
	public static Bitmap cropCenter(Bitmap bitmap, int targetWidth, int targetHeight) {
		// Returns null for null input and the same instance when the size already matches;
		// otherwise it returns a new scaled and possibly cropped bitmap.
		long startTime = System.currentTimeMillis();
		if(bitmap == null){
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return bitmap;
		};
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		/*仅当实际宽高与显示宽高不一致才处理*/
		if (width == targetWidth && height == targetHeight){
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return bitmap;
		}
		Matrix m = new Matrix();
		// Example: a 200x100 bitmap with target 300x300 gives sh = 3 and sw = 600 >= 300, so scale
		// stays 3 and the scaled image is 600x300. When sw falls short, the width ratio is used
		// instead, so the scaled image covers the target in both dimensions.
		float sh = (float) targetHeight / (float) height,//height =100, size = 500, sh =5
				sw = (float) width * (float)sh;//width = 200, size = 1000, sw = 1000
		float scale = sh;
		if (sw < targetWidth) {// height大
			scale = (float) targetWidth / (float) width;
		}
		m.postScale(scale, scale);
		// toBigger marks overflow in either dimension, meaning a crop is needed, whether the image
		// was scaled up or down; when both sides match exactly, the scaled bitmap is returned
		// uncropped.
		boolean toBigger = false;
		float tempLength = (float) width * scale - targetWidth;
		if (tempLength > 0 || (float) height * scale - targetHeight > 0) {
			toBigger = true;
		}

		if (toBigger == true) {//放大
			Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
			int widthOffset = 0;
			// Half of each overflow is skipped so the crop is centered: 600x300 into 300x300 gives
			// offsets 150 and 0, and the crop takes exactly the target size.
			tempLength = (float) width * scale - targetWidth;
			if (tempLength > 0) {
				widthOffset = (int) tempLength / 2;
			}
			int heightOffset = 0;
			tempLength = (float) height * scale - targetHeight;
			if (tempLength > 0) {
				heightOffset = (int) tempLength / 2;
			}
			Bitmap b2 = Bitmap.createBitmap(b1, widthOffset, heightOffset, targetWidth, targetHeight);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return b2;
		} else {//缩小
			Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return b2;
		}
	}

	/**
	 * 根据角度规范将旋转图片
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		long startTime = System.currentTimeMillis();
		// Rotation is about the origin, and createBitmap shifts the result into the bounds of the
		// rotated rectangle, so a 90-degree turn of a 400x300 bitmap gives 300x400. Filtering is
		// on, and bitmap must be non-null.
		Matrix matrix3 = new Matrix();
		matrix3.postRotate(angle);
		Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix3, true);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return destBitmap;
	}

	/**
	 * 根据文件路径获取图片可用方向旋转角度
	 */
	public static int getRotationDegrees(String filepath) {
		long startTime = System.currentTimeMillis();
		// Maps the EXIF orientation to 90, 180 or 270. Normal, absent, flipped or transposed
		// orientations all give 0, as does an IOException while reading the file.
		int rotationAngle = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			int orientation = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotationAngle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotationAngle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotationAngle = 270;
					break;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// The computed angle is passed to Logger3.log before it is returned.
		Logger3.log(StringDecoder.decode("")
				, StringDecoder.decode("") + rotationAngle);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966126L) {
			System.out.println(elapsed + "");
		}
		return rotationAngle;
	}

	/**
	 * 解析URI指定路径图片，并压缩到目标大小
	 */
	public static Bitmap decodeFileWithRotation(String uri, int targetWidth, int targetHeight) {
		long startTime = System.currentTimeMillis();
		Bitmap decodeSampledBitmap = null;
		try {
			// Orientation is read before decoding, and sampling is computed from the file's
			// stored, unrotated size. For a 90 or 270 rotation, targetWidth is therefore compared
			// with what becomes the height, and the rotation then runs on the smaller sampled
			// bitmap.
			int rotationDegrees = ImageUtils.getRotationDegrees(uri);//分析旋转角度
			decodeSampledBitmap = ImageUtils.decodeSampledBitmap(uri, targetWidth, targetHeight);//按需解析
			if (rotationDegrees != 0) {
				// If decoding returned null and the angle is nonzero, rotateBitmap throws on the
				// null bitmap, and the catch below turns that into a null return.
				decodeSampledBitmap = ImageUtils.rotateBitmap(rotationDegrees, decodeSampledBitmap);
			}
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return decodeSampledBitmap;
		} catch (Exception ex) {
			ex.printStackTrace();
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}
	}

	/**
	 * 重定义bitmap到指定大小
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
		long startTime = System.currentTimeMillis();
		if(bitmap == null){
			// Null input gives null output after a log line.
			Log.i(TAG, StringDecoder.decode(""));
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return null;
		}
		/*尺寸不同才处理*/
		if (targetWidth != bitmap.getWidth() || targetHeight != bitmap.getHeight()){
			Bitmap scaleBitmap = null;
			try {
				// Filtered scaling into a new bitmap. OutOfMemoryError needs its own catch because
				// it is an Error, not an Exception; in both failure cases scaleBitmap stays null
				// and null is returned.
				scaleBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
			} catch (OutOfMemoryError e) {
				Log.i(TAG, StringDecoder.decode(""));
			} catch (Exception e) {
				Log.i(TAG, StringDecoder.decode(""));
			}
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			return scaleBitmap;
		}else{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966126L) {
				System.out.println(elapsed + "");
			}
			// An equal size returns the input instance itself, so callers cannot count on a
			// separate bitmap that they may recycle on its own.
			return bitmap;
		}
	}

}
