/*
 * Prints a stock request slip in this order: a title, an outlet and company header from
 * job.getInfo(), the request details and item list from job.getSource(), the printed-on and
 * printed-by lines from job.getMetadata(), and then the tasks of any child jobs. Each block is
 * skipped when its source object is null. execute prints at once when the helper is connected and
 * otherwise passes this Printable to connect. The item total is summed here from the rows, not
 * read from the payload.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import app.core.PrintContext;
import printerservice.PrintException;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;
import target.PrintTarget.Printable;
import app.util.PrintUtils;
import app.text.TextFormatter;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.StockIssue;
import app.report.StockIssueItem;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.ResourceJob;

public final class StockRequestReport extends PrintTask implements Printable {
    /**
     * Built in the constructor; it drops trailing zeros and keeps up to two decimals, so 4.0
     * prints as 4.
     */
    public final DecimalFormat quantityFormat;
    public final ResourceJob job;

    public StockRequestReport(PrintContext context, ResourceJob job) {
        super(context);
        quantityFormat = new DecimalFormat("0.##");
        this.job = job;
    }

    @Override
    public final void print(PrintTarget target) {
        // Requires a SunmiPrinterHelper target; any other target fails the cast.
        SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        final int pw = p.getPrintableWidth();

        p.printDivider();
        p.printFormatted("STOCK REQUEST", 1, 0, 0);
        p.printDivider();

        final OutletInfo ownerInfo = job.getInfo();
        // Each header field prints only when it is non-null and not blank after trimming. The
        // divider follows whenever the info object exists, even if every field was blank.
        if (ownerInfo != null) {
            if (ownerInfo.getOutletName() != null && !ownerInfo.getOutletName().trim().isEmpty())
                p.printFormatted(ownerInfo.getOutletName(), 1, 0, 0);
            if (ownerInfo.getCompanyName() != null && !ownerInfo.getCompanyName().trim().isEmpty())
                p.printFormatted(ownerInfo.getCompanyName(), 1, 0, 0);
            if (ownerInfo.getCompanyRegistrationNumber() != null && !ownerInfo.getCompanyRegistrationNumber().trim().isEmpty())
                p.printFormatted(ownerInfo.getCompanyRegistrationNumber(), 1, 0, 0);
            if (ownerInfo.getOutletAddress() != null && !ownerInfo.getOutletAddress().trim().isEmpty())
                p.printFormatted(ownerInfo.getOutletAddress(), 1, 0, 0);
            // The tax line needs both a type and an id; type A with id 99 prints as "(A: 99)".
            if (ownerInfo.getTaxRegistrationType() != null && ownerInfo.getTaxRegistrationId() != null && !ownerInfo.getTaxRegistrationType().trim().isEmpty() && !ownerInfo.getTaxRegistrationId().trim().isEmpty()) {
                p.printFormatted("(" + ownerInfo.getTaxRegistrationType() + ": " + ownerInfo.getTaxRegistrationId() + ")", 1, 0, 0);
            }
            if (ownerInfo.getOutletContactNumber() != null && !ownerInfo.getOutletContactNumber().trim().isEmpty())
                p.printFormatted(TextFormatter.concat("Tel: ", ownerInfo.getOutletContactNumber()), 1, 0, 0);
            if (ownerInfo.getFaxNumber() != null && !ownerInfo.getFaxNumber().trim().isEmpty())
                p.printFormatted(TextFormatter.concat("Fax: ", ownerInfo.getFaxNumber()), 1, 0, 0);
            if (ownerInfo.getOutletContactEmail() != null && !ownerInfo.getOutletContactEmail().trim().isEmpty())
                p.printFormatted(ownerInfo.getOutletContactEmail(), 1, 0, 0);

            p.printDivider();
        }

        final StockIssue stockIssue = job.getSource();
        if (stockIssue != null) {
            p.printText("REQUEST STOCK FROM", 0, 0, 0);
            // Under "REQUEST STOCK FROM" the to-location is printed, and under "REQUEST BY" the
            // from-location. A null location prints a single space, so the line still appears.
            p.printText(stockIssue.getToLocation() != null ? stockIssue.getToLocation() : " ", 0, 0, 0);
            p.feedRows(1);
            p.printText("REQUEST BY", 0, 0, 0);
            p.printText(stockIssue.getFromLocation() != null ? stockIssue.getFromLocation() : " ", 0, 0, 0);
            p.printDivider();

            // The label column is 14/pw, e.g. 14/32 at pw 32. The value column's share comes from
            // remainingRatio with 13.
            final double weight[] = {
                    14d / pw,
                    TextFormatter.remainingRatio(pw, 13d, 1, pw)
            };
            // Date rows reverse the split: the value column is fixed at 20/pw and the label column
            // takes what remainingRatio leaves.
            final double dateWeight[] = {
                    TextFormatter.remainingRatio(pw, 20d, 1, pw),
                    20d / pw
            };
            final int alignment[] = {0, 2};
            // Missing values print as a single space; the id goes through String.valueOf.
            p.printTable(
                    weight,
                    alignment,
                    new String[]{"Request ID:", stockIssue.getId() != null ? String.valueOf(stockIssue.getId()) : " "}
            );
            p.printTable(
                    weight,
                    alignment,
                    new String[]{"Status:", stockIssue.getStatus() != null ? stockIssue.getStatus() : " "}
            );
            p.printTable(
                    weight,
                    alignment,
                    new String[]{"Issue by:", stockIssue.getIssueBy() != null ? stockIssue.getIssueBy() : " "}
            );
            p.printTable(
                    dateWeight,
                    alignment,
                    new String[]{"Issue date:", stockIssue.getIssueDate() != null ? stockIssue.getIssueDate() : " "}
            );
            p.printTable(
                    dateWeight,
                    alignment,
                    new String[]{"ETA:", stockIssue.getEtaDate() != null ? stockIssue.getEtaDate() : " "}
            );

            p.printDivider();

            final List<StockIssueItem> items = stockIssue.getItems();
            // A running total of request quantities, summed while the rows print. A null quantity
            // adds 0, so an empty list totals 0.
            double totalQty = 0.0d;
            // The quantity column is fixed at 9/pw, and the item column gets the share that
            // remainingRatio leaves.
            final double itemWeight[] = {
                    TextFormatter.remainingRatio(pw, 9d, 1, pw),
                    9d / pw
            };
            final int itemAlignment[] = {0, 2};
            final int totalAlignment[] = {2, 2};
            p.printTable(
                    itemWeight,
                    itemAlignment,
                    new String[]{"ITEM", "QTY"}
            );
            p.printDivider();
            // With a null item list the ITEM/QTY header stays, but no rows, total, feed or closing
            // divider print.
            if (items != null) {
                for (final StockIssueItem item : items) {
                    final String itemName = item.getItemName();

                    // stock type 2 prints the matrix barcode below the name
                    final String matrixBarcode =
                            item.getStockType() == 2 && !TextUtils.isEmpty(item.getMatrixBarcode()) ? item.getMatrixBarcode() : null;

                    // When present, the barcode joins the name in the same cell after a newline,
                    // so name "Shirt" with barcode "M1" gives "Shirt\nM1". Other items keep just
                    // the name.
                    final String itemNameText = TextFormatter.newBuilder(itemName)
                            .append(matrixBarcode == null ? "" : "\n".concat(matrixBarcode))
                            .toString();
                    final String qty =
                            item.getRequestQuantity() == null ? "" : quantityFormat.format(item.getRequestQuantity());
                    // A null quantity leaves an empty cell but adds 0 to the total.
                    totalQty += item.getRequestQuantity() != null ? item.getRequestQuantity() : 0.0d;
                    p.printTable(itemWeight, itemAlignment, new String[]{
                            itemNameText, qty
                    });
                }

                // The divider before the total is skipped for an empty list, while the total line,
                // then showing 0, still prints.
                if (items.size() > 0) {
                    p.printDivider();
                }
                // The total always formats a number, so it shows 0 rather than an empty cell.
                p.printTable(itemWeight, totalAlignment, new String[]{
                        "Total Quantity:",
                        quantityFormat.format(totalQty)
                });
                p.feedRows(1);
                p.printDivider();
            }

        }

        final PrintInfo meta = job.getMetadata();
        if (meta != null) {
            // The label column is 11/pw at every width, and remainingRatio gives the value column
            // the rest.
            final double[] wt = new double[]{
                    11d / pw,
                    TextFormatter.remainingRatio(pw, 11d, 1, pw)
            };
            final int alignment[] = {0, 0};
            p.printTable(
                    wt,
                    alignment,
                    new String[]{"Printed on:", meta.getPrintedOn()}
            );
            p.printTable(
                    wt,
                    alignment,
                    new String[]{"Printed by:", meta.getPrintedBy()}
            );

            p.printDivider();
        }

        // if there are any child tasks, resolve them...
        final List<PrintJob> children = job.getChildren();
        if (children != null) {
            // Each child's task comes from printContext and runs through execute on this printer
            // after the slip; a child with no task is skipped.
            for (final PrintJob childJob : children) {
                final PrintTask printTask = printContext.findTask(childJob);
                if (printTask != null) {
                    printTask.execute(p);
                }
            }
        }
    }

    @Override
    public final void onFailure(PrintException e) {
        // The error context comes from the PrintStatusNotifier singleton.
        final Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(e, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void execute(PrintTarget target) {
        final SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        if (!p.isConnected()) {
            // When the printer is not connected nothing prints here; connect receives this
            // Printable instead.
            p.connect(this);
        } else {
            print(p);
        }
    }
}
