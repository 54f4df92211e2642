package app.receipt;

import app.core.PrintContext;
import target.PrintTarget;

/**
 * Base for jobs run against a PrintTarget. printContext lets a task build tasks for child jobs.
 */
public abstract class PrintTask {

	public final PrintContext printContext;

	public PrintTask(PrintContext printContext) {
		this.printContext = printContext;
	}

	public abstract void execute(PrintTarget target);

}
