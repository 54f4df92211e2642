/*
 * Holds a CartRequest, read from JSON key "qbi", as the payload of a bitmap print step.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;
import app.report.CartRequest;

public class BitmapJob extends PrintJob {

	@SerializedName("qbi")
	private CartRequest bitmapInfo;

	protected BitmapJob() {
		super(0);
	}

	public final CartRequest getBitmapInfo() {
		return bitmapInfo;
	}
}
