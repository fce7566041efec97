package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.degame.aligame.cache.core.download.StreamDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Decodes the image at a uri with the option's bitmap config, reading it through the downloader.
 */
final class BitmapDecoder {

	private final URI uri;
	private final StreamDownloader downloader;
	private final ImageCacheOption options;

	BitmapDecoder(URI uri, StreamDownloader downloader, ImageCacheOption options) {
		this.uri = uri;
		this.downloader = downloader;
		this.options = options;
	}

	/**
	 * A null size decodes at full size. Otherwise the bounds are read first and the image is
	 * sampled down by the largest whole factor that still lets it cover (CROP) or fit in
	 * (FIT_INSIDE) the target; IN_SAMPLE_POWER_OF_2 rounds that factor down to a power of two.
	 * EXACTLY then scales the result down to the target, EXACTLY_STRETCHED down or up.
	 */
	Bitmap decode(ImageSize targetSize, ImageScaleType scaleType, ScaleMode scaleMode)
			throws IOException {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = options.getBitmapConfig();
		if (targetSize == null) {
			return decodeStream(decodeOptions);
		}

		decodeOptions.inJustDecodeBounds = true;
		decodeStream(decodeOptions);
		decodeOptions.inJustDecodeBounds = false;
		float widthScale = (float) decodeOptions.outWidth / targetSize.getWidth();
		float heightScale = (float) decodeOptions.outHeight / targetSize.getHeight();
		float scale = scaleMode == ScaleMode.FIT_INSIDE ? Math.max(widthScale, heightScale)
				: Math.min(widthScale, heightScale);
		int sampleSize = Math.max(1, (int) scale);
		if (scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2) {
			sampleSize = Integer.highestOneBit(sampleSize);
		}
		decodeOptions.inSampleSize = sampleSize;
		Bitmap bitmap = decodeStream(decodeOptions);

		if (bitmap != null && (scaleType == ImageScaleType.EXACTLY
				|| scaleType == ImageScaleType.EXACTLY_STRETCHED)) {
			float widthFactor = (float) targetSize.getWidth() / bitmap.getWidth();
			float heightFactor = (float) targetSize.getHeight() / bitmap.getHeight();
			float factor = scaleMode == ScaleMode.FIT_INSIDE ? Math.min(widthFactor, heightFactor)
					: Math.max(widthFactor, heightFactor);
			if (factor < 1 || (factor > 1 && scaleType == ImageScaleType.EXACTLY_STRETCHED)) {
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						Math.round(bitmap.getWidth() * factor),
						Math.round(bitmap.getHeight() * factor), true);
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
		}
		return bitmap;
	}

	private Bitmap decodeStream(BitmapFactory.Options decodeOptions) throws IOException {
		InputStream is = downloader.open(uri);
		try {
			return BitmapFactory.decodeStream(is, null, decodeOptions);
		} finally {
			is.close();
		}
	}
}
