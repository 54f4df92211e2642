/*
 * Contract for choosing a printer name for a print job within an activity.
 */
package app.printing;

import androidx.fragment.app.FragmentActivity;

import com.obtevia.xilnex.printing.core.job.PrintJob;

public interface PrinterNameResolver {
    public String resolveName(FragmentActivity activity, PrintJob printJob);
}
