package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.DayEndReport;
import app.report.OutletInfo;
import app.report.PrintInfo;

public class SeedDialogJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	/**
	 * Metadata sits under "mada" here, not "md" as in the other container jobs; keep the two names
	 * apart.
	 */
	@b_2("mada")
	private PrintInfo metadata;

	@b_2("otio")
	private OutletInfo outputInfo;

	@b_2("seedlg")
	private DayEndReport seedDialog;

	protected SeedDialogJob() {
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

	public final DayEndReport getSeedDialog() {
		return seedDialog;
	}


}
