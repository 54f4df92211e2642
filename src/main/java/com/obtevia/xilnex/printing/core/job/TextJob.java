package com.obtevia.xilnex.printing.core.job;

import r3.b_2;

public class TextJob extends PrintJob {

	@b_2("tx")
	private String text;

	@b_2("a")
	private int alignment;

	@b_2("td")
	private int textDirection;

	@b_2("fs")
	private int fontSize;

	/**
	 * The text starts null and the int fields start at 0 until filled in.
	 */
	protected TextJob() {
		super(0);
	}

	public final int getAlignment() {
		return alignment;
	}

	public final int getFontSize() {
		return fontSize;
	}

	public final String getText() {
		return text;
	}

	public final int getTextDirection() {
		return textDirection;
	}
}
