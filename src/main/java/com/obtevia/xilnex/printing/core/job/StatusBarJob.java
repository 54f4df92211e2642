package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.PrintInfo;
import app.report.StockCheck;

/**
 * "sts" here holds a StockCheck, while StatusJob uses the same name for a ReceivingRecord.
 */
public class StatusBarJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("sts")
	private StockCheck status;

	protected StatusBarJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final StockCheck getStatus() {
		return status;
	}
}
