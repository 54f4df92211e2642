/*
 * Flag step whose constructor sets type code 65584, an enabled switch that starts false and a
 * delimiter that starts as the NUL character.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class FlagJob extends PrintJob {
	public FlagJob() {
		super(65584);
		enabled = false;
		delimiter = '\0';
	}

	@SerializedName("c")
	private final boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	@SerializedName("d")
	private char delimiter;

	public final char getDelimiter() {
		return delimiter;
	}
}
