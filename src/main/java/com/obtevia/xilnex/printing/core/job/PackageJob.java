package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.ProcessingRecord;

/**
 * Nested child jobs with print metadata, a processing record and outlet info; the getters return
 * the stored objects, not copies.
 */
public class PackageJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("pk")
	private ProcessingRecord packing;

	@b_2("oi")
	private OutletInfo outerInfo;

	protected PackageJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final OutletInfo getOuterInfo() {
		return outerInfo;
	}

	public final ProcessingRecord getPacking() {
		return packing;
	}
}
