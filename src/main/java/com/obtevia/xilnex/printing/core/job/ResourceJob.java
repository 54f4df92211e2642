package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.StockIssue;

/**
 * Children, print metadata, a stock issue under "sr" and outlet info; in GroupJob, "sr" holds a
 * SalesRecord.
 */
public class ResourceJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("sr")
	private StockIssue source;

	@b_2("ci")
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
