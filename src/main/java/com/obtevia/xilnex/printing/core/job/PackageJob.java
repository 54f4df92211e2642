/*
 * Holds child jobs with PrintInfo, a ProcessingRecord under "pk" and an OutletInfo under "oi",
 * where most related jobs use "ci" for outlet info.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.ProcessingRecord;

public class PackageJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("pk")
	private ProcessingRecord packing;

	@SerializedName("oi")
	private OutletInfo outerInfo;

	protected PackageJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	/**
	 * Null unless the JSON object has key "oi".
	 */
	public final OutletInfo getOuterInfo() {
		return outerInfo;
	}

	public final ProcessingRecord getPacking() {
		return packing;
	}
}
