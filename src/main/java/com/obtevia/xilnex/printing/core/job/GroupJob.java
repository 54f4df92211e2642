package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesRecord;

/**
 * Holds nested child jobs plus the print metadata, outlet info and sales record they print
 * against.
 */
public class GroupJob extends PrintJob {
	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("ci")
	private OutletInfo info;

	@b_2("sr")
	private SalesRecord source;

	protected GroupJob() {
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

	public final SalesRecord getSource() {
		return source;
	}
}
