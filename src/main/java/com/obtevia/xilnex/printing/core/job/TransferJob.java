/*
 * Holds child jobs with a StockTransfer under "tn" and two OutletInfo records, one under "tf" and
 * one under "tt"; getFromInfo returns the first and getToInfo the second.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.OutletInfo;
import app.report.StockTransfer;

public class TransferJob extends PrintJob {

	@SerializedName("f")
	private List<PrintJob> children;

	@SerializedName("tf")
	private OutletInfo fromInfo;

	@SerializedName("tt")
	private OutletInfo toInfo;

	@SerializedName("tn")
	private StockTransfer transferName;

	protected TransferJob() {
		super(0);
	}

	public final List<PrintJob> getChildren() {
		return children;
	}

	public final OutletInfo getFromInfo() {
		return fromInfo;
	}

	public final StockTransfer getTransferName() {
		return transferName;
	}

	public final OutletInfo getToInfo() {
		return toInfo;
	}
}
