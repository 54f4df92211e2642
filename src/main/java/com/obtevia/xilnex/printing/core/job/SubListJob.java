/*
 * Holds child jobs with PrintInfo and a StockReport under "sblc", with no OutletInfo.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.PrintInfo;
import app.report.StockReport;

public class SubListJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("sblc")
	private StockReport subBlockCode;

	protected SubListJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	/**
	 * Returns the StockReport read from "sblc", or null when that key is absent.
	 */
	public final StockReport getSubBlockCode() {
		return subBlockCode;
	}
}
