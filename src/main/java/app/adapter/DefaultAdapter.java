/*
 * Resolver used when no specific printer is chosen: resolveName queues the job again with a null
 * printer name and gives its caller null.
 */
package app.adapter;

import androidx.fragment.app.FragmentActivity;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import app.printing.PrinterNameResolver;
import app.printing.PrintingUtil;

/**
 * The default printer-name resolver: it hands the job to the print service again, which prints
 * it on its primary printer, so no printer name is chosen here.
 */
public final class DefaultAdapter implements PrinterNameResolver {

    @Override
    public String resolveName(FragmentActivity activity, PrintJob printJob) {
        PrintingUtil.addJob(activity, printJob, null);
        return null;
    }
}
