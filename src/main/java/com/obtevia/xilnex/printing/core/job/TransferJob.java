package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;
import app.report.OutletInfo;
import app.report.StockTransfer;

/**
 * Two separate outlet infos, fromInfo under "tf" and toInfo under "tt", plus children and a stock
 * transfer.
 */
public class TransferJob extends PrintJob {

	@b_2("f")
	private List<PrintJob> children;

	@b_2("tf")
	private OutletInfo fromInfo;

	@b_2("tt")
	private OutletInfo toInfo;

	@b_2("tn")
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
