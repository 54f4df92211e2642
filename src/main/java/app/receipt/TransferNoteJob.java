/*
 * Lays out a stock transfer note on a Sunmi printer as a run of sections: a title and ID, status
 * and date rows, remarks, source and destination outlets, an item table with modifier rows,
 * quantity and price totals, the job's child jobs, and a closing feed. A section is skipped when
 * its data is null, so a partly filled TransferJob still prints what it has. Column weights are
 * fractions of the printer's character width, read once at the start of print. Child jobs are
 * resolved through the print context and run on the same printer helper. execute chooses between
 * connecting first and printing directly.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.TransferJob;

import app.util.PrintUtils;
import printerservice.PrintException;
import app.text.TextFormatter;
import app.report.OutletInfo;
import app.report.SalesItem;
import app.report.StockTransfer;
import app.core.PrintContext;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;

import java.text.DecimalFormat;
import java.util.List;

public final class TransferNoteJob extends PrintTask implements PrintTarget.Printable {
    public final TransferJob job;
    /**
     * Prices always show two decimals, so 12.5 prints as "12.50".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Quantities drop trailing zeros and keep at most two decimals, so 3.0 prints as "3" and 2.5
     * as "2.5".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");


    public TransferNoteJob(PrintContext printContext, TransferJob job){
        super(printContext);
        this.job = job;
    }


    @Override
    public final void print(PrintTarget target){
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
        // Character width of one printed line; every fractional column weight below is divided by
        // it.
        final int totalWidth = printerHelper.getPrintableWidth();

        final StockTransfer transferEntity = job.getTransferName();
        final OutletInfo fromInfo = job.getFromInfo();
        final OutletInfo toInfo = job.getToInfo();

        // ============================================================================================

        printerHelper.printFormatted("Transfer Note", 1, 0, 0);
        // Without a transfer entity the header, item table and totals are all skipped, but the
        // outlets and child jobs can still print.
        if (transferEntity != null) {
            if (transferEntity.getTransferId() != null) {
                printerHelper.printFormatted("ID: " + transferEntity.getTransferId(), 1, 0, 0);
            }
            printerHelper.printDivider();
            // The label column gets eight characters and the value gets the rest; with a width of
            // 32 the weights are 0.25 and 0.75.
            double[] statusWeights = {8.0 / totalWidth, (totalWidth - 8.0) / totalWidth};
            int[] statusAligns = {0, 2};
            if (transferEntity.getTransferStatus() != null){
                printerHelper.printTable(statusWeights, statusAligns, new String[] {
                        "Status:",
                        transferEntity.getTransferStatus()
                });
            }
            if (transferEntity.getTransferDate() != null) {
                printerHelper.printTable(statusWeights, statusAligns, new String[]{
                    "Date:",
                    transferEntity.getTransferDate()
                });
            }
            printerHelper.printDivider();
            if (transferEntity.getTransferRemarks() != null) {
                double[] remarkWeights = {totalWidth};
                // The label and the remark text go on separate one-column rows.
                printerHelper.printTable(remarkWeights, new int[]{0}, new String[]{
                        "Remark"
                });
                printerHelper.printTable(remarkWeights, new int[]{0}, new String[]{
                        transferEntity.getTransferRemarks()
                });
                printerHelper.printDivider();
            }
        }
        // ============================================================================================
        // from and to

        if (fromInfo != null && toInfo != null) {
            // Outlets print only when both are present, each as a label row, a name row and an
            // address row.
            double[] outletWeights = {totalWidth};
            int[] outletAligns = {0};
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                "Transfer From"
            });
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                fromInfo.getOutletName()
            });
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                fromInfo.getOutletAddress()
            });
            // One fed row separates the source block from the destination block.
            printerHelper.feedRows(1);
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                "Transfer To"
            });
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                toInfo.getOutletName()
            });
            printerHelper.printTable(outletWeights, outletAligns, new String[]{
                toInfo.getOutletAddress()
            });
            printerHelper.printDivider();
        }
        // ============================================================================================
        // center tables, items
        if (transferEntity != null) {
            // qtyWidth + priceWidth = sizes of table, we provide the measure of each entry
            List<SalesItem> salesItemList = transferEntity.getTransferItems();
            if (salesItemList != null) {
                // Fixed character widths for the quantity and price columns; the item name takes
                // what remains, minus two characters.
                int qtyWidth = 4;
                int priceWidth = 8;
                // With a width of 32 this gives 18/32, 4/32 and 8/32, that is 0.5625, 0.125 and
                // 0.25, which sum to 0.9375 and leave two characters outside the columns.
                double[] itemWeights = {(totalWidth - qtyWidth - priceWidth - 2.0) / totalWidth, (double) qtyWidth / totalWidth,
                        (double) priceWidth / totalWidth};
                int[] itemAligns = {0, 1, 2};
                printerHelper.printTable(itemWeights, itemAligns, new String[]{
                        "Item",
                        "Qty",
                        "Price"
                });
                printerHelper.printDivider();
                for (SalesItem item : salesItemList) {
                    String itemName = item.getItemName();
                    String barcode = null;
                    // Stock type 2 adds the matrix barcode and type 3 adds the serial number under
                    // the name. Other types, or an empty value, leave barcode null and add
                    // nothing.
                    if (item.getStockType() == 2) {
                        if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
                            barcode = item.getMatrixBarcode();
                        }
                    } else if (item.getStockType() == 3) {
                        if (!TextUtils.isEmpty(item.getSerialNumber())) {
                            barcode = item.getSerialNumber();
                        }
                    }
                    // The code follows a line break inside the name cell, so it shares the row
                    // with the quantity and price.
                    CharSequence itemNameText = TextFormatter.newBuilder(itemName)
                            .append(barcode == null ? "" : "\n" + barcode);
                    // A null quantity or price prints an empty cell instead of throwing.
                    String itemQtyStr = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                    String itemPriceStr = item.getTotalPrice() == null ? "" : priceFormat.format(item.getTotalPrice());
                    printerHelper.printTable(itemWeights, itemAligns, new String[]{
                            itemNameText.toString(),
                            itemQtyStr,
                            itemPriceStr,
                    });

                    // We print the modifier entries
                    List<SalesItem> modifierList = item.getModifiers();
                    // Each modifier prints as its own row under its item, in the same three
                    // columns, with its name prefixed by "- ".
                    if (item.getModifiers() != null) {
                        for (SalesItem modifier : modifierList) {
                            String modItemQtyStr = modifier.getQuantity() == null ? "" : quantityFormat.format(modifier.getQuantity());
                            String modItemPriceStr = modifier.getTotalPrice() == null ? "" : priceFormat.format(modifier.getTotalPrice());
                            String modifierName = TextFormatter.concat("- ", modifier.getItemName());
                            printerHelper.printTable(itemWeights, itemAligns, new String[]{
                                    modifierName,
                                    modItemQtyStr,
                                    modItemPriceStr
                            });
                        }
                    }
                }
                printerHelper.printDivider();
            }

            // ============================================================================================
            // total qty, price
            double[] totalWeights = {0.6, 0.4};
            int[] totalAligns = {0, 2};
            // Totals use a fixed 60/40 split that does not depend on the printer width, and each
            // line is skipped when its value is null.
            if (transferEntity.getTotalItemQuantity() != null) {
                printerHelper.printTable(totalWeights, totalAligns, new String[]{
                        "Total Qty",
                        quantityFormat.format(transferEntity.getTotalItemQuantity())
                });
            }
            if (transferEntity.getTotal() != null) {
                printerHelper.printTable(totalWeights, totalAligns, new String[]{
                    "Total",
                    priceFormat.format(transferEntity.getTotal())
                });
            }
        }

        // ============================================================================================
        // print section items
        List<PrintJob> jobsList = job.getChildren();
        // Child jobs run in list order on this same printer helper; a child for which
        // printContext.findTask returns null is skipped.
        if (jobsList != null){
            for (PrintJob printJob : jobsList) {
                PrintTask task = printContext.findTask(printJob);
                if (task != null) {
                    task.execute(printerHelper);
                }
            }
        }

        // Five rows are fed after everything, including the output of the child jobs.
        printerHelper.feedRows(5);  // These function move the cursor down
    }

    @Override
    public final void onFailure(PrintException ex) {
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(ex, new StringBuilder("Print failed, an error occurred. (Ex :"), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void execute(PrintTarget target) {
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
        // When the helper is not connected, the job is passed to connect and nothing prints here;
        // otherwise print runs at once.
        if (!printerHelper.isConnected()) {
            printerHelper.connect(this);
        } else {
            print(printerHelper);
        }
    }
}
