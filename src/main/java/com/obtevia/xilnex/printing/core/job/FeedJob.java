/*
 * Feed step whose constructor sets type code 65568 and a ratio that starts at 1.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class FeedJob extends PrintJob {

	public FeedJob() {
		super(65568);
		ratio = 1;
	}

	@SerializedName("r")
	private final int ratio;

	public final int getRatio() {
		return ratio;
	}

}
