/*
 * Holds child jobs under "f" with PrintInfo, OutletInfo and a SalesRecord, using the same keys and
 * types as SignatureJob, so only the registered type code tells the two apart.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesRecord;

public class GroupJob extends PrintJob {
	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("ci")
	private OutletInfo info;

	@SerializedName("sr")
	private SalesRecord source;

	protected GroupJob() {
		super(0);
	}

	/**
	 * Returns the list itself, so changes made through it show in this job.
	 */
	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final OutletInfo getInfo() {
		return info;
	}

	public final SalesRecord getSource() {
		return source;
	}
}
