/*
 * Groups nested print jobs read from key "f" with an OutletInfo under "ci" and a GuestCheck under
 * "gc", all taken from the same JSON object.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.report.GuestCheck;
import app.report.OutletInfo;

public class ContainerJob extends PrintJob {
	@SerializedName("ci")
	private OutletInfo info;

	@SerializedName("gc")
	private GuestCheck graphic;

	@SerializedName("f")
	private List<PrintJob> children;

	protected ContainerJob() {
		super(0);
	}

	/**
	 * Returns the list held by the job, or null when "f" was absent from the JSON.
	 */
	public final List<PrintJob> getChildren() {
		return children;
	}

	public final GuestCheck getGraphic() {
		return graphic;
	}

	public final OutletInfo getInfo() {
		return info;
	}
}
