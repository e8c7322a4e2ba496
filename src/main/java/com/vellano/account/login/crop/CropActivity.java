/*
 * Loads the image named by the CUSTOM_URI extra, downsampled when it is much larger than the
 * screen, and shows it inside a CropImageView with a HighlightView on top. The decoded bitmap goes
 * into a static field that CropImageView.saveCrop later reads and replaces. The back control
 * finishes the screen without a result, and the confirm control saves the crop and returns
 * RESULT_OK.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;

import java.io.FileInputStream;
import java.io.InputStream;

public class CropActivity extends Activity {
	/**
	 * A decoded image with its shorter side more than 1.3 times the matching screen side is
	 * decoded at half size.
	 */
	private final float screenRatioX = 1.3f;
	private final float screenRatioY = 1.3f;

	/**
	 * Static so CropImageView.saveCrop can read it; saveCrop replaces it with the cropped bitmap
	 * and then recycles both the old and the new one.
	 */
	public static Bitmap sourceBitmap;

	CropImageView cropView;
	private int imageWidth;
	private int imageHeight;

	public CropActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crop_image_activity);

		// The launching intent must carry a Uri under CUSTOM_URI; its string form is passed on, so
		// both content and file URIs can be loaded.
		String imagePath = ((Uri) getIntent().getExtras().getParcelable(
				"CUSTOM_URI")).toString();
		sourceBitmap = loadBitmap(imagePath);

		// loadBitmap returns null when the image can't be opened or decoded, and the screen closes
		// before any view reads the bitmap.
		if (sourceBitmap == null) {
			finish();
			return;
		}

		imageWidth = sourceBitmap.getWidth();
		imageHeight = sourceBitmap.getHeight();

		cropView = (CropImageView) findViewById(R.id.content_pannel);

		ImageView srcImageView = new ImageView(this);
		srcImageView.setImageBitmap(sourceBitmap);
		srcImageView.setLayoutParams(new CropImageView.CropLayoutParams(imageWidth,
				imageHeight));
		// The source image must be registered before it is added, because CropImageView's first
		// layout uses its size and aspect to fit it and to seed the crop rectangle.
		cropView.setSourceImage(srcImageView, imageWidth, imageHeight);
		cropView.addView(srcImageView);

		HighlightView highlightView = new HighlightView(this);
		highlightView.setLayoutParams(new CropImageView.CropLayoutParams(imageWidth,
				imageHeight));
		cropView.setHighlightView(highlightView);
		cropView.addView(highlightView);
		DeviceInfo.setSoftwareLayer(highlightView);

		findViewById(R.id.top_pannel_back).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.top_pannel_confirm).setOnClickListener(
				new ConfirmClickListener(this));
	}

	/**
	 * Decodes in two passes: first only the bounds, to choose a sample size, then the pixels. Each
	 * pass opens a fresh stream because the bounds pass has already consumed the first one.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		if (path != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream inputStream = null;
				if (path.indexOf("content://") != -1) {
					ContentResolver cr = this.getContentResolver();
					BitmapFactory.decodeStream(
							cr.openInputStream(Uri.parse(path)), null, options);
					inputStream = cr.openInputStream(Uri.parse(path));
				} else {
					if (path.indexOf("file:/") != -1) {
						int index = path.indexOf(":/");
						int length = path.length();
						path = path.substring(index + 1, length);
					}
					BitmapFactory.decodeStream(new FileInputStream(path), null,
							options);
					inputStream = new FileInputStream(path);
				}
				options.inJustDecodeBounds = false; // 关闭边界工程
				int inSampleSize = 1;
				int[] screenSize = DeviceInfo.getScreenSize(this);
				int screenWidth = screenSize[0];
				int screenHeight = screenSize[1];
				// outWidth and outHeight stay -1 when the bounds pass can't decode the image, and
				// the sample size then stays 1. For a 4000x3000 landscape image on a 720x1280
				// screen, 3000 > 1.3 × 1280 = 1664, so inSampleSize becomes 2.
				if (options.outWidth != -1 && options.outHeight != -1) {
					if (options.outWidth > options.outHeight) {
						if (options.outHeight > screenRatioY * screenHeight)
							inSampleSize = 2;
					} else {
						if (options.outWidth > screenRatioX * screenWidth)
							inSampleSize = 2;
					}
				}
				options.inSampleSize = inSampleSize;
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (Exception e) {
				Log.e("getSrcBitmap", e.toString());
			}
		}
		return bitmap;
	}

}
