package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.PrintInfo;
import app.report.StockReport;

/**
 * Children with print metadata and a stock report; unlike most container jobs it carries no outlet
 * info.
 */
public class SubListJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("sblc")
	private StockReport subBlockCode;

	protected SubListJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final StockReport getSubBlockCode() {
		return subBlockCode;
	}
}
