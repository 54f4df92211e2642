package com.obtevia.xilnex.printing.core.job;

import r3.b_2;

public class FlagJob extends PrintJob {
	/**
	 * Type 65584 matches the registry key; starts disabled with a NUL delimiter.
	 */
	public FlagJob() {
		super(65584);
		enabled = false;
		delimiter = '\0';
	}

	@b_2("c")
	private final boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	@b_2("d")
	private char delimiter;

	public final char getDelimiter() {
		return delimiter;
	}
}
