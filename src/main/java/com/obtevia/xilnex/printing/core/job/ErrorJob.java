/*
 * Carries child jobs, print metadata, outlet info and a SalesSummary2 for the type code the
 * deserializer maps to ErrorJob, each field bound to a short JSON key.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesSummary2;

public class ErrorJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("er")
	private SalesSummary2 error;

	@SerializedName("ci")
	private OutletInfo info;

	protected ErrorJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final OutletInfo getInfo() {
		return info;
	}

	/**
	 * Read from key "er", and null when the JSON object has no such key.
	 */
	public final SalesSummary2 getError() {
		return error;
	}
}
