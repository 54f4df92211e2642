/*
 * Holds child jobs with PrintInfo, an OutletInfo under "otio" and a DayEndReport under "seedlg",
 * all read from one JSON object.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.DayEndReport;
import app.report.OutletInfo;
import app.report.PrintInfo;

public class SeedDialogJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	/**
	 * Metadata sits under "mada" here, not "md" as in the other container jobs.
	 */
	@SerializedName("mada")
	private PrintInfo metadata;

	@SerializedName("otio")
	private OutletInfo outputInfo;

	@SerializedName("seedlg")
	private DayEndReport seedDialog;

	protected SeedDialogJob() {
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
	 * Null when the JSON object has no "seedlg" key.
	 */
	public final DayEndReport getSeedDialog() {
		return seedDialog;
	}


}
