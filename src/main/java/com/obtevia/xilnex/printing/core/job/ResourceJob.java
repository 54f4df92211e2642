/*
 * Holds child jobs with PrintInfo, OutletInfo and a StockIssue under "sr", the key that holds a
 * SalesRecord in GroupJob and SignatureJob; the code in "___jt" decides which class reads it.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.StockIssue;

public class ResourceJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("sr")
	private StockIssue source;

	@SerializedName("ci")
	private OutletInfo info;

	protected ResourceJob() {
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

	public final StockIssue getSource() {
		return source;
	}
}
