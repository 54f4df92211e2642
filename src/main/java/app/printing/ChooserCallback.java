/*
 * Base for chooser listeners that keeps the print job the choice belongs to, so a subclass's
 * handlers know which job to act on.
 */
package app.printing;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import app.solmenia.SolmeNiaDialog;

/**
 * The chooser's listener for one print job: the chooser's buttons hand it the chosen app, and its
 * cancel paths report the job's id.
 */
public abstract class ChooserCallback implements SolmeNiaDialog.ChooserListener {

    public final PrintJob printJob;

    public ChooserCallback(PrintJob printJob) {
        this.printJob = printJob;
    }
}
