/*
 * Holds child jobs with PrintInfo under "md", a GoodsReceipt under "rg" and an OutletInfo under
 * "otio", the key StatusJob and SeedDialogJob also use for outlet info.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.GoodsReceipt;
import app.report.OutletInfo;
import app.report.PrintInfo;

public class RangeJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("rg")
	private GoodsReceipt range;

	@SerializedName("otio")
	private OutletInfo outputInfo;

	protected RangeJob() {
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
	 * Null when "rg" is absent.
	 */
	public final GoodsReceipt getRange() {
		return range;
	}
}
