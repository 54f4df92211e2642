/*
 * Holds a char, an int array, a String array and a double array, each read from a short JSON key.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class VectorJob extends PrintJob {

	@SerializedName("vs")
	char visibleSymbol;

	@SerializedName("ca")
	int[] counts;

	@SerializedName("cc")
	String[] captions;

	@SerializedName("cr")
	double[] coordinates;

	protected VectorJob() {
		super(0);
	}

	/**
	 * Arrays are returned without copying, so changes made by a caller show in the job.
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
