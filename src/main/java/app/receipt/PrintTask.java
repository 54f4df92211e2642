package app.receipt;

import app.core.PrintContext;
import target.PrintTarget;

/**
 * Base for jobs run against a PrintTarget. printCallback lets a task build tasks for child jobs.
 */
public abstract class PrintTask {

	public final PrintContext printCallback;

	public PrintTask(PrintContext printCallback) {
		this.printCallback = printCallback;
	}

	public abstract void execute(PrintTarget target);

}
