/*
 * Holds child jobs with PrintInfo, a SalesRecord and OutletInfo, using the same keys and types as
 * GroupJob, so only the "___jt" code picks this class over that one.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesRecord;

public class SignatureJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("sr")
	private SalesRecord source;

	@SerializedName("ci")
	private OutletInfo info;

	protected SignatureJob() {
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
	 * Null when "sr" is absent.
	 */
	public final SalesRecord getSource() {
		return source;
	}
}
