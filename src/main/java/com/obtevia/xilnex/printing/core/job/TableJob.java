/*
 * Holds three lists of nested jobs under "f", "he" and "h" with an OutletInfo and a SalesOrder,
 * the same keys ProfileJob uses for those five fields.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.SalesOrder;

public class TableJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("he")
	private List<PrintJob> headerEntries;

	@SerializedName("h")
	private List<PrintJob> header;

	@SerializedName("ci")
	private OutletInfo info;

	@SerializedName("si")
	private SalesOrder sideInfo;

	protected TableJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	/**
	 * Lists are returned as held, so a caller's changes show in the job.
	 */
	public final List<PrintJob> getHeaderEntries() {
		return headerEntries;
	}

	public final List<PrintJob> getHeader() {
		return header;
	}

	public final OutletInfo getInfo() {
		return info;
	}

	public final SalesOrder getSideInfo() {
		return sideInfo;
	}
}
