/*
 * Holds child jobs with PrintInfo and a StockCheck under "sts"; unlike most container jobs it
 * carries no OutletInfo.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.PrintInfo;
import app.report.StockCheck;

public class StatusBarJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("sts")
	private StockCheck status;

	protected StatusBarJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	/**
	 * Key "sts" holds a ReceivingRecord in StatusJob instead.
	 */
	public final StockCheck getStatus() {
		return status;
	}
}
