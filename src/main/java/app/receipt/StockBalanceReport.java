/*
 * Prints a stock balance report: a title and outlet header, then good-stock and bad-stock tables,
 * an end marker, a "Printed at:" line, and finally any child jobs. execute is the entry point. It
 * prints straight away when the printer is connected and otherwise hands this object to connect.
 * print reads the report from job.getSubBlockCode() and the metadata from job.getMetadata(), and
 * sizes every column as a share of the printable width. Each child job's task then runs on the
 * same printer after this report's own output. onFailure passes print errors to
 * PrintUtils.showError with a short toast duration.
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
import app.report.PrintInfo;
import app.report.StockItem;
import app.report.StockReport;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.SubListJob;

public final class StockBalanceReport extends PrintTask implements Printable {
    /**
     * Costs always keep two decimals, so 12.5 prints as 12.50 and 3 as 3.00; used for item costs
     * and both subtotals.
     */
    public final DecimalFormat costFormat = new DecimalFormat("0.00");
    /**
     * Quantities drop trailing zeros and keep at most two decimals, so 2.0 prints as 2 and 1.5 as
     * 1.5.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");
    /**
     * Supplies the report payload, the metadata and the child jobs; print reads each of them from
     * it again on every call.
     */
    public final SubListJob job;

    public StockBalanceReport(PrintContext context, SubListJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public final void print(PrintTarget target) {
        // The target must be a SunmiPrinterHelper; any other PrintTarget makes this cast throw
        // ClassCastException.
        SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        // Every column weight below is a fraction of this width, e.g. 8d / pw is an 8-unit column.
        final int pw = p.getPrintableWidth();

        // With a null payload the title and dividers still print, but the outlet name, both stock
        // sections and the end marker are skipped; metadata and children still print.
        final StockReport payload = job.getSubBlockCode();

        p.printDivider();
        p.printFormatted("STOCK BALANCE", 1, 0, 0);

        // The outlet line is left out when the name is null or empty.
        if (payload != null && !TextUtils.isEmpty(payload.getOutletName())) {
            p.printFormatted(payload.getOutletName(), 1, 0, 0);
        }

        p.printDivider();

        if (payload != null) {
            // GOOD STOCK
            final List<StockItem> goodStocks = payload.getGoodStocks();
            // A null or empty list skips the whole section, heading included.
            if (goodStocks != null && goodStocks.size() > 0) {
                p.printLine(' ');
                p.printFormatted("GOOD STOCK", 1, 0, 0);
                p.printLine(' ');

                String qtyText = "";
                String costText = "";
                // The cost flag chooses between a three-column layout (item, quantity, cost) and a
                // two-column one (item, quantity).
                final boolean showCost = payload.isPrintCost();

                if (showCost) {
                    // Quantity and cost get fixed 8 and 12 unit columns, and the item column takes
                    // the rest less 2. At pw 48 that is 26/48, 8/48 and 12/48, so the weights add
                    // up to 46/48.
                    final double weight[] = {
                            (pw - 8d - 12d - 2d) / pw,
                            8d / pw,
                            12d / pw
                    };
                    // One alignment code per column; the header and the item rows share this
                    // array, while the total row uses its own.
                    final int alignment[] = {0, 2, 2};
                    p.printTable(
                            weight,
                            alignment,
                            new String[]{"ITEM", "QTY", "COST"}
                    );

                    p.printDivider();

                    for (final StockItem item : goodStocks) {
                        // A null cost or quantity becomes an empty string rather than being
                        // formatted.
                        costText = item.getTotalCost() == null ? "" : costFormat.format(item.getTotalCost());

                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        // Wider than 45, the name, quantity and cost share one row. At a width of
                        // 45 or less, e.g. 32, the else branch is taken.
                        if (pw > 45) {
                            p.printTable(weight, alignment, new String[]{
                                    item.getItemName(), TextFormatter.concat("x", qtyText), costText
                            });
                        } else {
                            // narrow paper: item name on its own line
                            p.printText(item.getItemName(), 0, 0, 0);

                            p.printTable(weight, alignment, new String[]{
                                    "", TextFormatter.concat("x", qtyText), costText
                            });
                        }

                    }

                    p.printLine(' ');
                    // The total row uses code 2 for the "Total" label as well as for the numbers,
                    // while the item rows use 0 in the first column.
                    final int totalAlign[] = {2, 2, 2};

                    // Totals come from the payload's own fields and are not summed from the rows
                    // above; a null total prints as an empty cell.
                    p.printTable(weight, totalAlign, new String[]{
                            "Total",
                            payload.getTotalGoodStocksQty() == null ? "" : quantityFormat.format(payload.getTotalGoodStocksQty()),
                            payload.getSubtotalGoodStocks() == null ? "" : costFormat.format(payload.getSubtotalGoodStocks())
                    });

                } else {
                    // Without cost, the quantity column stays at 8/pw and
                    // TextFormatter.remainingRatio derives the item column's share from the same
                    // width.
                    final double weight[] = {
                            TextFormatter.remainingRatio(pw, 8d, 1, pw),
                            8d / pw
                    };
                    final int alignment[] = {0, 2};
                    p.printTable(
                            weight,
                            alignment,
                            new String[]{"ITEM", "QTY"}
                    );

                    p.printDivider();

                    for (final StockItem item : goodStocks) {
                        // A null quantity gives an empty qtyText, which is still passed to
                        // TextFormatter.concat after the "x".
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        if (pw > 45) {
                            p.printTable(weight, alignment, new String[]{
                                    item.getItemName(), TextFormatter.concat("x", qtyText)
                            });
                        } else {
                            p.printText(item.getItemName(), 0, 0, 0);

                            p.printTable(weight, alignment, new String[]{
                                    "", TextFormatter.concat("x", qtyText)
                            });
                        }
                    }

                    p.printLine(' ');
                    final int totalAlign[] = {2, 2};
                    // Only the quantity total is printed here; the cost subtotal is left out along
                    // with the cost column.
                    p.printTable(weight, totalAlign, new String[]{
                            "Total",
                            payload.getTotalGoodStocksQty() == null ? "" : quantityFormat.format(payload.getTotalGoodStocksQty())
                    });
                }
            }
            // BAD STOCKS
            final List<StockItem> badStocks = payload.getBadStocks();
            // Bad stock repeats the good-stock layout with the bad-stock list and totals. It
            // prints after good stock and is skipped on its own when its list is null or empty.
            if (badStocks != null && badStocks.size() > 0) {
                p.printLine(' ');
                p.printFormatted("BAD STOCK", 1, 0, 0);
                p.printLine(' ');

                String qtyText = "";
                String costText = "";
                // Both sections read the same payload flag, so they use the same column layout.
                final boolean showCost = payload.isPrintCost();

                if (showCost) {
                    final double weight[] = {
                            (pw - 8d - 12d - 2d) / pw,
                            8d / pw,
                            12d / pw
                    };
                    final int alignment[] = {0, 2, 2};
                    p.printTable(
                            weight,
                            alignment,
                            new String[]{"ITEM", "QTY", "COST"}
                    );

                    p.printDivider();

                    for (final StockItem item : badStocks) {
                        costText =  item.getTotalCost() == null ? "" : costFormat.format(item.getTotalCost());
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        if (pw > 45) {
                            p.printTable(weight, alignment, new String[]{
                                    item.getItemName(), TextFormatter.concat("x", qtyText), costText
                            });
                        } else {
                            p.printText(item.getItemName(), 0, 0, 0);

                            p.printTable(weight, alignment, new String[]{
                                    "", TextFormatter.concat("x", qtyText), costText
                            });
                        }

                    }

                    p.printLine(' ');
                    final int totalAlign[] = {2, 2, 2};

                    // Bad-stock totals come from getTotalBadStockQty and getSubtotalBadStocks;
                    // null values print as empty cells.
                    p.printTable(weight, totalAlign, new String[]{
                            "Total",
                            payload.getTotalBadStockQty() == null ? "" : quantityFormat.format(payload.getTotalBadStockQty()),
                            payload.getSubtotalBadStocks() == null ? "" : costFormat.format(payload.getSubtotalBadStocks())
                    });
                } else {
                    final double weight[] = {
                            TextFormatter.remainingRatio(pw, 8d, 1, pw),
                            8d / pw
                    };
                    final int alignment[] = {0, 2};
                    p.printTable(
                            weight,
                            alignment,
                            new String[]{"ITEM", "QTY"}
                    );

                    p.printDivider();

                    for (final StockItem item : badStocks) {
                        qtyText = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                        if (pw > 45) {
                            p.printTable(weight, alignment, new String[]{
                                    item.getItemName(), TextFormatter.concat("x", qtyText)
                            });
                        } else {
                            p.printText(item.getItemName(), 0, 0, 0);
                            p.printTable(weight, alignment, new String[]{
                                    "", TextFormatter.concat("x", qtyText)
                            });
                        }
                    }

                    p.printLine(' ');
                    final int totalAlign[] = {2, 2};
                    p.printTable(weight, totalAlign, new String[]{
                            "Total",
                            payload.getTotalBadStockQty() != null ? quantityFormat.format(payload.getTotalBadStockQty()) : ""
                    });

                    // This branch adds one more blank line than the cost branch before the end
                    // marker.
                    p.printLine(' ');
                }
            }

            // The end marker prints only when a payload exists, after whichever sections had
            // items.
            p.printLine(' ');
            p.printFormatted("- END -", 1, 0, 0);
            p.printLine(' ');
        }

        // Metadata does not depend on the payload, so the printed-at line can appear even when
        // there was no report data.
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
            // Only the printed-on value appears here, under the "Printed at:" label.
            p.printTable(
                    wt,
                    new int[]{0, 0},
                    new String[]{"Printed at:", meta.getPrintedOn()}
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
                    // Calling execute rather than print makes each child do its own connection
                    // check on the same printer.
                    printTask.execute(p);
                }
            }
        }
    }

    @Override
    public final void onFailure(PrintException e) {
        // The context for the error message comes from the PrintStatusNotifier singleton, not from
        // this task.
        final Context context = PrintStatusNotifier.getInstance().context;
        // PrintUtils.showError receives the exception, the message prefix builder, the closing ")"
        // and a short toast duration.
        PrintUtils.showError(e, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void execute(PrintTarget target) {
        // Entry point for running this report; it has the same cast requirement as print.
        final SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        if (!p.isConnected()) {
            // When the printer is disconnected, nothing prints here; this Printable is passed to
            // connect instead.
            p.connect(this);
        } else {
            print(p);
        }
    }
}
