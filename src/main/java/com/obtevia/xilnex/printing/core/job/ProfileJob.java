package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.PaymentResponse;
import app.report.PrintInfo;
import app.report.SalesOrder;

/**
 * Same three job lists as TableJob, plus a printer id string, print metadata, a payment response
 * and a sales order; registered under 131088.
 */
public class ProfileJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("he")
	private List<PrintJob> headerEntries;

	@b_2("h")
	private List<PrintJob> header;

	@b_2("pi")
	private String printerId;

	@b_2("md")
	private PrintInfo metadata;

	@b_2("cpr")
	private PaymentResponse colorProfile;

	@b_2("ci")
	private OutletInfo info;

	@b_2("si")
	private SalesOrder sideInfo;

	protected ProfileJob() {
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

	public final PrintInfo getMetadata() {
		return metadata;
	}

	public final OutletInfo getInfo() {
		return info;
	}

	/**
	 * Named colorProfile but typed PaymentResponse; go by the type.
	 */
	public final PaymentResponse getColorProfile() {
		return colorProfile;
	}

	public final String getPrinterId() {
		return printerId;
	}

	public final SalesOrder getSideInfo() {
		return sideInfo;
	}
}
