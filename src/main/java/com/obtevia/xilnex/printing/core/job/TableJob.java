package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.SalesOrder;

/**
 * Carries three separate job lists, children, headerEntries and header, each returned as stored,
 * plus outlet info and a sales order.
 */
public class TableJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("he")
	private List<PrintJob> headerEntries;

	@b_2("h")
	private List<PrintJob> header;

	@b_2("ci")
	private OutletInfo info;

	@b_2("si")
	private SalesOrder sideInfo;

	protected TableJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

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
