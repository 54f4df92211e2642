package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.ReceivingRecord;

/**
 * Children plus print metadata, a receiving record and outlet info; registered under 1245200 but
 * built with type 0.
 */
public class StatusJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("sts")
	private ReceivingRecord status;

	@b_2("otio")
	private OutletInfo outputInfo;

	protected StatusJob() {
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

	public final ReceivingRecord getStatus() {
		return status;
	}
}
