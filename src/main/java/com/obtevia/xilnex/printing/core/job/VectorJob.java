package com.obtevia.xilnex.printing.core.job;

import r3.b_2;

public class VectorJob extends PrintJob {

	@b_2("vs")
	char visibleSymbol;

	@b_2("ca")
	int[] counts;

	@b_2("cc")
	String[] captions;

	@b_2("cr")
	double[] coordinates;

	protected VectorJob() {
		super(0);
	}

	/**
	 * The getters return the stored arrays, so writing through them changes this job.
	 */
	public final int[] getCounts() {
		return counts;
	}

	public final String[] getCaptions() {
		return captions;
	}

	public final double[] getCoordinates() {
		return coordinates;
	}

}
