/*
 * Carries one barcode string, read from JSON key "bc", for a barcode print step.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class BarcodeJob extends PrintJob {

	@SerializedName("bc")
	private String barcode;

	protected BarcodeJob() {
		super(0);
	}

	public final String getBarcode() {
		return barcode;
	}

}
