/*
 * Wraps a SalesDocket read from JSON key "gc", the key that holds a GuestCheck in ContainerJob.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;
import app.report.SalesDocket;

public class GlyphCodeJob extends PrintJob {
	@SerializedName("gc")
	private SalesDocket graphicCode;

	protected GlyphCodeJob() {
		super(0);
	}

	public final SalesDocket getGraphicCode() {
		return graphicCode;
	}
}
