/*
 * Holds an ordered list of nested jobs under "js" instead of the "f" key the other container jobs
 * use.
 */
package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SequenceJob extends PrintJob {

	@SerializedName("js")
	private List<PrintJob> steps;

	protected SequenceJob() {
		super(0);
	}

	public final List<PrintJob> getSteps() {
		return steps;
	}
}
