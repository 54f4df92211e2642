package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.GoodsReceipt;
import app.report.OutletInfo;
import app.report.PrintInfo;

/**
 * Child jobs with print metadata, a goods receipt and outlet info; registered under 1310736, while
 * its constructor passes 0.
 */
public class RangeJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("rg")
	private GoodsReceipt range;

	@b_2("otio")
	private OutletInfo outputInfo;

	protected RangeJob() {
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

	public final GoodsReceipt getRange() {
		return range;
	}
}
