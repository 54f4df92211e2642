/*
 * Carries the string under JSON key "qc" for a QR code print step.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class QrCodeJob extends PrintJob {

	@SerializedName("qc")
	private String qrCode;

	protected QrCodeJob() {
		super(0);
	}

	public final String getQrCode() {
		return qrCode;
	}
}
