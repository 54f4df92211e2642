package com.obtevia.xilnex.printing.core.job;

import r3.b_2;

public class QrCodeJob extends PrintJob {

	@b_2("qc")
	private String qrCode;

	/**
	 * Built with type 0; this class is registered under 65632.
	 */
	protected QrCodeJob() {
		super(0);
	}

	public final String getQrCode() {
		return qrCode;
	}
}
