/*
 * Holds three lists of nested jobs under "f", "he" and "h", a printer id string, and PrintInfo,
 * PaymentResponse, OutletInfo and SalesOrder records, each bound to a short JSON key. TableJob
 * carries the same "f", "he", "h", "ci" and "si" fields but has no printer id, metadata or
 * PaymentResponse.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.PaymentResponse;
import app.report.PrintInfo;
import app.report.SalesOrder;

public class ProfileJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("he")
	private List<PrintJob> headerEntries;

	@SerializedName("h")
	private List<PrintJob> header;

	@SerializedName("pi")
	private String printerId;

	@SerializedName("md")
	private PrintInfo metadata;

	@SerializedName("cpr")
	private PaymentResponse colorProfile;

	@SerializedName("ci")
	private OutletInfo info;

	@SerializedName("si")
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

	public final PaymentResponse getColorProfile() {
		return colorProfile;
	}

	/**
	 * Plain string from key "pi"; null when the key is absent.
	 */
	public final String getPrinterId() {
		return printerId;
	}

	public final SalesOrder getSideInfo() {
		return sideInfo;
	}
}
