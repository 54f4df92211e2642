package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesSummary2;

/**
 * Children, print metadata, a SalesSummary2 record and outlet info; registered under 393248
 * although built with type 0.
 */
public class ErrorJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("er")
	private SalesSummary2 error;

	@b_2("ci")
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

	public final SalesSummary2 getError() {
		return error;
	}
}
