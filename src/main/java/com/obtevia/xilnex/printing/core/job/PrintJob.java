/*
 * Base of every print job: it stores the numeric type code passed by each subclass constructor and
 * gives each instance a random UUID string as its id, both written under triple-underscore keys.
 * clone makes a shallow copy but draws a fresh id, so a copy does not keep its source's id while
 * still sharing its lists and other referenced objects.
 */
package com.obtevia.xilnex.printing.core.job;

import java.io.Serializable;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public abstract class PrintJob implements Serializable, Cloneable {

	/** The folders that keep printed jobs (CATEGORY_OK) and failed ones (CATEGORY_ERROR). */
	public interface LogEntry {
		String CATEGORY_OK = ".XilnexPrintHistory";
		String CATEGORY_ERROR = ".XilnexPrintError";
	}

	public PrintJob(int type) {
		jobType = type;
	}

	@Override
	public final PrintJob clone() {
		try {
			PrintJob clone = (PrintJob) super.clone();
			clone.uniqueId = UUID.randomUUID().toString();
			return clone;
		} catch (CloneNotSupportedException ex) {
			// Cannot be reached, since the class implements Cloneable.
			throw new AssertionError();
		}
	}

	@SerializedName("___juid")
	private String uniqueId = UUID.randomUUID().toString();

	public final String getUniqueId() {
		return uniqueId;
	}

	@SerializedName("___jt")
	private final int jobType;

	public final int getJobType() {
		return jobType;
	}
}
