package com.obtevia.xilnex.printing.core.job;

import java.util.List;

import r3.b_2;

public class SequenceJob extends PrintJob {

	@b_2("js")
	private List<PrintJob> steps;

	protected SequenceJob() {
		super(0);
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public final List<PrintJob> getSteps() {
		return steps;
	}
}
