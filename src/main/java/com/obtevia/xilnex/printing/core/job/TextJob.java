/*
 * Holds a text string with integer codes for alignment, text direction and font size, each read
 * from a short JSON key.
 */
package com.obtevia.xilnex.printing.core.job;

import com.google.gson.annotations.SerializedName;

public class TextJob extends PrintJob {

	@SerializedName("tx")
	private String text;

	/**
	 * Integer fields stay 0 when their key is missing from the JSON.
	 */
	@SerializedName("a")
	private int alignment;

	@SerializedName("td")
	private int textDirection;

	@SerializedName("fs")
	private int fontSize;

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
