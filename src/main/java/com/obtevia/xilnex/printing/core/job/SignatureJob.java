package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesRecord;

/**
 * Same fields as GroupJob: children, metadata, sales record and outlet info. It is registered
 * under its own key, 327696.
 */
public class SignatureJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("sr")
	private SalesRecord source;

	@b_2("ci")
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

	public final SalesRecord getSource() {
		return source;
	}
}
