/*
 * Holds child jobs with PrintInfo, a ReceivingRecord under "sts" and an OutletInfo under "otio".
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.ReceivingRecord;

public class StatusJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("sts")
	private ReceivingRecord status;

	@SerializedName("otio")
	private OutletInfo outputInfo;

	protected StatusJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final OutletInfo getOutputInfo() {
		return outputInfo;
	}

	/**
	 * Null when "sts" is absent; StatusBarJob reads a StockCheck from the same key.
	 */
	public final ReceivingRecord getStatus() {
		return status;
	}
}
