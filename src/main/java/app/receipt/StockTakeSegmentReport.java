/*
 * Prints a stock-take-by-segment report: a title, key-value rows describing the segment, good and
 * bad stock tables, printed-on and printed-by lines, and then any child jobs' tasks. The report
 * data comes from job.getStatus() and the footer from job.getMetadata(), and each block is skipped
 * when its object is null. Unlike the stock balance report, item rows here never move the name
 * onto its own line. With cost enabled, the columns run item, cost, quantity. execute prints when
 * the helper is connected and otherwise passes this Printable to connect.
 */
package app.receipt;

import android.content.Context;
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
import app.report.PrintInfo;
import app.report.StockCheck;
import app.report.StockItem;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.StatusBarJob;

public final class StockTakeSegmentReport extends PrintTask implements Printable {

    /**
     * Costs keep two decimals, so 7 prints as 7.00.
     */
    public final DecimalFormat costFormat = new DecimalFormat("0.00");
    /**
     * Quantities keep up to two decimals without trailing zeros, so 5.0 prints as 5.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");
    public final StatusBarJob job;

    public StockTakeSegmentReport(PrintContext context, StatusBarJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public final void print(PrintTarget target) {
        // Requires a SunmiPrinterHelper target; any other target fails the cast.
        SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        final int pw = p.getPrintableWidth();

        p.printDivider();
        p.printFormatted("STOCK TAKE BY SEGMENT", 1, 0, 0);
        p.printDivider();

        // With a null payload only the title block, the metadata and the children print.
        final StockCheck payload = job.getStatus();

        if (payload != null) {
            // The value column's share is computed once and reused for all seven key-value rows,
            // whose label column is 11/pw.
            double w = TextFormatter.remainingRatio(pw, 11d, 1, pw);
            final int alignment_key_value[] = {0, 2};
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Segment Id:", String.valueOf(payload.getId())}
            );
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Status:", payload.getStatus()}
            );
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Issue Date:", payload.getIssueDate()}
            );
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Issue Time:", payload.getIssueTime()}
            );
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Created By:", payload.getCreatedBy()}
            );
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Location:", payload.getLocation()}
            );
            // Remark is the only field mapped from null to an empty string; the other values are
            // passed through unchanged.
            p.printTable(
                    new double[]{11d / pw, w},
                    alignment_key_value,
                    new String[]{"Remark:", payload.getRemark() == null ? "" : payload.getRemark()}
            );
            p.printLine(' ');

            // GOOD STOCK
            final List<StockItem> goodStocks = payload.getGoodStocks();
            // The section, heading included, is skipped when the list is null or empty.
            if (goodStocks != null && goodStocks.size() > 0) {
                p.printFormatted("GOOD STOCK", 1, 0, 0);
                p.printLine(' ');

                String qtyText = "";
                String costText = "";
                final boolean showCost = payload.isPrintCost();

                // Without cost, the layout has two columns, and the quantity column is only 4/pw
                // wide, e.g. 4/32 at pw 32.
                if (!showCost) {
                    final int alignment[] = {0, 2};
                    p.printTable(
                            new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw},
                            alignment,
                            new String[]{"Item", "Qty"}
                    );
                    p.printDivider();
                    for (final StockItem item : goodStocks) {
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        // Each row builds the same weights again; the name shares the row with its
                        // quantity at any width.
                        p.printTable(new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw}, alignment, new String[]{
                                item.getItemName(), qtyText
                        });
                    }
                    p.printLine(' ');

                    // The total quantity comes from the payload, not from the rows; null prints as
                    // an empty cell.
                    p.printTable(new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw}, new int[]{0, 2}, new String[]{
                            "Total",
                            payload.getTotalGoodStocksQty() == null ? "" : quantityFormat.format(payload.getTotalGoodStocksQty())
                    });
                    p.printLine(' ');

                } else {
                    // With cost, the middle column holds cost and the last holds quantity, the
                    // reverse of the stock balance report's order.
                    final int alignment[] = {0, 1, 2};
                    // At pw 32 the weights are (32 - 14)/32 = 18/32 for the item, 8/32 for cost
                    // and 4/32 for quantity, adding up to 30/32.
                    p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, alignment, new String[]{
                            "Item", "SubTotal" + "(Cost)", "Qty"
                    });
                    p.printDivider();
                    for (final StockItem item : goodStocks) {
                        costText = item.getTotalCost() == null ? "" : costFormat.format(item.getTotalCost());
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, alignment, new String[]{
                                item.getItemName(), costText, qtyText
                        });
                    }
                    p.printLine(' ');

                    // The totals row uses the same codes {0, 1, 2} as the item rows, so "Total" is
                    // placed like the item names.
                    p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, new int[]{0, 1, 2}, new String[]{
                            "Total",
                            payload.getSubtotalGoodStocks() == null ? "" : costFormat.format(payload.getSubtotalGoodStocks()),
                            payload.getTotalGoodStocksQty() == null ? "" : quantityFormat.format(payload.getTotalGoodStocksQty())
                    });
                    p.printLine(' ');
                }
            }

            // BAD STOCKS
            final List<StockItem> badStocks = payload.getBadStocks();
            // Bad stock repeats the good-stock layout with the bad-stock list and totals, and is
            // skipped on its own when its list is null or empty.
            if (badStocks != null && badStocks.size() > 0) {
                p.printFormatted("BAD STOCK", 1, 0, 0);
                p.printLine(' ');

                String qtyText = "";
                String costText = "";
                // Both sections read the same cost flag, so they share one column layout.
                final boolean showCost = payload.isPrintCost();

                if (!showCost) {
                    final int alignment[] = {0, 2};
                    p.printTable(
                            new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw},
                            alignment,
                            new String[]{"Item", "Qty"}
                    );
                    p.printDivider();
                    for (final StockItem item : badStocks) {
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        p.printTable(new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw}, alignment, new String[]{
                                item.getItemName(), qtyText
                        });
                    }
                    p.printLine(' ');

                    // Unlike the good-stock branch, no blank line follows this total inside the
                    // branch; the shared one below supplies it.
                    p.printTable(new double[]{TextFormatter.remainingRatio(pw, 4d, 1, pw), 4d / pw}, new int[]{0, 2}, new String[]{
                            "Total",
                            payload.getTotalBadStockQty() != null ? quantityFormat.format(payload.getTotalBadStockQty()) : ""
                    });
                } else {
                    final int alignment[] = {0, 1, 2};
                    p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, alignment, new String[]{
                            "Item", "Subtotal(Cost)", "Qty"
                    });
                    p.printDivider();
                    for (final StockItem item : badStocks) {
                        costText = item.getTotalCost() == null ? "" : costFormat.format(item.getTotalCost());
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, alignment, new String[]{
                                item.getItemName(), costText, qtyText
                        });
                    }
                    p.printLine(' ');

                    p.printTable(new double[]{(pw - 8d - 4d - 2d) / pw, 8d / pw, 4d / pw}, new int[]{0, 1, 2}, new String[]{
                            "Total",
                            payload.getSubtotalBadStocks() == null ? "" : costFormat.format(payload.getSubtotalBadStocks()),
                            payload.getTotalBadStockQty() != null ? quantityFormat.format(payload.getTotalBadStockQty()) : ""
                    });
                }

                // One blank line closes the bad-stock section whichever layout was used.
                p.printLine(' ');
            }

            // This closing divider prints whenever a payload exists, even if both lists were
            // empty.
            p.printDivider();
        }

        final PrintInfo meta = job.getMetadata();
        if (meta != null) {
            // The label column is 11/pw at any width. The value column uses remainingRatio above
            // 45 and a fixed 12/pw otherwise, e.g. 11/32 and 12/32 at pw 32.
            final double[] wt = new double[]{
                    pw > 45 ? 11d / pw :
                            11d / pw,
                    pw > 45 ? TextFormatter.remainingRatio(pw, 11d, 1, pw) :
                            12d / pw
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
            // Each child gets its own task from the context and prints on the same printer after
            // this report. A null task is skipped.
            for (final PrintJob childJob : children) {
                final PrintTask printTask = printContext.findTask(childJob);
                if (printTask != null) {
                    // execute lets each child do its own connection check before printing.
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
            // When the printer is not connected nothing prints here; this Printable goes to
            // connect instead.
            p.connect(this);
        } else {
            print(p);
        }
    }
}
