/*
 * Holds an image as a Base64 string and decodes it into an Android Bitmap on first request,
 * caching the result.
 */
package com.obtevia.xilnex.printing.core.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.google.gson.annotations.SerializedName;

public class RasterImageJob extends PrintJob {
	@SerializedName("rd")
	private String rasterData;
	/**
	 * Transient, so Gson and Java serialization skip it.
	 */
	transient public Bitmap bitmap;

	protected RasterImageJob() {
		super(0);
	}

	public final Bitmap getBitmap() {
		if (rasterData == null) return null;

		if (bitmap == null) {
			byte[] imageBytes = Base64.decode(rasterData, Base64.DEFAULT);
			// decodeByteArray returns null for bytes it cannot read, which leaves the cache empty
			// so the decode runs again on the next call.
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		}
		return bitmap;
	}
}
