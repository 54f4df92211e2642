/*
 * Prints a goods-receiving slip to a target cast to the printer helper type. The slip has a
 * RECEIVING banner, the outlet details, the receipt header fields, an item table, quantity and
 * optional cost totals, signature lines, print metadata, and then any child jobs. execute prints
 * at once only when the helper is already connected; otherwise it passes this object to connect.
 * print lays everything out in one pass over data read from the RangeJob. Column widths are
 * fractions of the helper's printable width, and the item columns switch sizes above a width of
 * 45.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.report.GoodsReceipt;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesItem;
import app.text.TextFormatter;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.RangeJob;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds one job and two per-instance formatters; print reads the job afresh on every call.
 */
public final class GoodsReceiptPrinter extends PrintTask implements PrintTarget.Printable {

    /**
     * Supplies the outlet info, the goods receipt, the print metadata and the child jobs, and is
     * never reassigned after construction.
     */
    public final RangeJob job;

    /**
     * Always prints two decimals, so 3 becomes "3.00" and 4.5 becomes "4.50"; used for the invoice
     * amount, unit cost, total cost and cost totals.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Prints up to two decimals and drops trailing zeros, so 3.0 prints as "3" and 2.50 as "2.5".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public GoodsReceiptPrinter(PrintContext printContext, RangeJob job) {
        super(printContext);
        this.job = job;
    }

    @Override
    public void execute(PrintTarget target) {
        // The cast throws ClassCastException for any other target type, so this task only works
        // with the helper.
        SunmiPrinterHelper sunmi = (SunmiPrinterHelper) target;
        // When the helper is disconnected, this object is handed to connect as the Printable and
        // print is not called in this branch.
        if (!sunmi.isConnected()) {
            sunmi.connect(this);
        } else {
            print(target);
        }
    }

    @Override
    public void print(PrintTarget target) {
        SunmiPrinterHelper sunmi = (SunmiPrinterHelper) target;
        // Every column ratio below divides by this width.
        int width = sunmi.getPrintableWidth();

        sunmi.printDivider();
        sunmi.printFormatted("RECEIVING", 1, 11, 1);
        sunmi.printDivider();

        // column widths are fractions of the printable line width
        double lineWidth = width;
        // With width 32 the label column gets 16/32 = 0.5 of the line, and the value column takes
        // whatever share remainingRatio leaves after those 16 units.
        double labelWidth = 16.0 / lineWidth;
        double valueWidth = TextFormatter.remainingRatio(lineWidth, 16.0, 1.0, lineWidth);

        double[] widths = new double[]{
                labelWidth,
                valueWidth,
        };

        // Alignment codes go straight to printTable, one per column, matching the two widths.
        int[] aligns = new int[]{
                0,
                2,
        };

        // A null outlet skips the whole outlet block, including its closing divider.
        OutletInfo outletInfo = job.getOutputInfo();
        if (outletInfo != null) {
            // Each field prints only when it is non-null and not blank after trimming, so
            // whitespace-only values are skipped.
            if (outletInfo.getOutletName() != null && !outletInfo.getOutletName().trim().isEmpty()) {
                sunmi.printFormatted(outletInfo.getOutletName(), 1, 0, 0);
            }
            if (outletInfo.getCompanyName() != null && !outletInfo.getCompanyName().trim().isEmpty()) {
                sunmi.printFormatted(outletInfo.getCompanyName(), 1, 0, 0);
            }
            if (outletInfo.getCompanyRegistrationNumber() != null && !outletInfo.getCompanyRegistrationNumber().trim().isEmpty()) {
                sunmi.printFormatted(outletInfo.getCompanyRegistrationNumber(), 1, 0, 0);
            }
            if (outletInfo.getOutletAddress() != null && !outletInfo.getOutletAddress().trim().isEmpty()) {
                sunmi.printFormatted(outletInfo.getOutletAddress(), 1, 0, 0);
            }

            // The tax line needs both the type and the id; if either is missing nothing prints,
            // and type X with id Y prints "(X: Y)".
            if (outletInfo.getTaxRegistrationType() != null && outletInfo.getTaxRegistrationId() != null
                    && !outletInfo.getTaxRegistrationType().trim().isEmpty() && !outletInfo.getTaxRegistrationId().trim().isEmpty()) {
                String taxType = outletInfo.getTaxRegistrationType();
                String taxId = outletInfo.getTaxRegistrationId();
                sunmi.printFormatted("(" + taxType + ": " + taxId + ")", 1, 0, 0);
            }

            if (outletInfo.getOutletContactNumber() != null && !outletInfo.getOutletContactNumber().trim().isEmpty()) {
                // Phone and fax use the two-column label/value table, unlike the other outlet
                // lines.
                sunmi.printTable(widths, aligns, new String[]{"Tel:", outletInfo.getOutletContactNumber()});
            }

            if (outletInfo.getFaxNumber() != null && !outletInfo.getFaxNumber().trim().isEmpty()) {
                sunmi.printTable(widths, aligns, new String[]{"Fax:", outletInfo.getFaxNumber()});
            }

            if (outletInfo.getOutletContactEmail() != null && !outletInfo.getOutletContactEmail().trim().isEmpty()) {
                sunmi.printFormatted(outletInfo.getOutletContactEmail(), 1, 0, 0);
            }

            sunmi.printDivider();
        }

        // With a null receipt everything down to the totals is skipped, but the signature area,
        // metadata and child jobs still print.
        GoodsReceipt goodsReceipt = job.getRange();
        if (goodsReceipt != null) {
            // Uses the same ratios and alignment codes as the outlet table, held in separate
            // arrays.
            double[] tWidths = new double[]{
                    labelWidth,
                    valueWidth,
            };

            int[] tAligns = new int[]{
                    0,
                    2,
            };

            // Empty text or null values print as a single space, so every label row still appears.
            sunmi.printTable(tWidths, tAligns, new String[]{"OUTLET:", TextUtils.isEmpty(goodsReceipt.getOutlet()) ? " " : goodsReceipt.getOutlet()});
            Long receiveDate = goodsReceipt.getReceiveDate();
            // The stored value is read as epoch milliseconds and formatted as dd-MM-yyyy in the
            // default time zone with an English locale.
            Date receivingDate = receiveDate == null ? null : new Date(receiveDate);
            SimpleDateFormat dFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String sReceivingDate = receivingDate == null ? " " : dFormat.format(receivingDate);
            sunmi.printTable(tWidths, tAligns, new String[]{"GRN DATE:", sReceivingDate});
            // An id of zero or below still prints here as a number and also triggers the DRAFT
            // line further down.
            sunmi.printTable(tWidths, tAligns, new String[]{"GRN NO:", goodsReceipt.getId() == null ? " " : String.valueOf(goodsReceipt.getId())});

            // Unlike the neighbouring rows, the PO reference row is left out entirely when it is
            // empty.
            if (!TextUtils.isEmpty(goodsReceipt.getRefPONo())) {
                sunmi.printTable(tWidths, tAligns, new String[]{"REF PO NO:", goodsReceipt.getRefPONo()});
            }

            sunmi.printLine(' ');
            Long invoiceDate = goodsReceipt.getInvoiceDate();
            Date invoiceDateValue = invoiceDate == null ? null : new Date(invoiceDate);
            SimpleDateFormat invoiceDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            sunmi.printTable(tWidths, tAligns, new String[]{"INVOICE DATE:", invoiceDateValue == null ? " " : invoiceDateFormat.format(invoiceDateValue)});
            sunmi.printTable(tWidths, tAligns, new String[]{"INVOICE NO:", TextUtils.isEmpty(goodsReceipt.getInvoiceNo()) ? " " : goodsReceipt.getInvoiceNo()});
            sunmi.printTable(tWidths, tAligns, new String[]{"INVOICE AMOUNT:", goodsReceipt.getInvoiceAmount() == null ? " " : amountFormat.format(goodsReceipt.getInvoiceAmount())});

            sunmi.printLine(' ');
            sunmi.printTable(tWidths, tAligns, new String[]{"VENDOR NAME:", TextUtils.isEmpty(goodsReceipt.getVendorName()) ? " " : goodsReceipt.getVendorName()});
            sunmi.printTable(tWidths, tAligns, new String[]{"VENDOR CODE:", TextUtils.isEmpty(goodsReceipt.getVendorCode()) ? " " : goodsReceipt.getVendorCode()});

            sunmi.printTable(tWidths, tAligns, new String[]{"PO/TRF REF:", TextUtils.isEmpty(goodsReceipt.getRefId()) ? " " : goodsReceipt.getRefId()});

            sunmi.printTable(tWidths, tAligns, new String[]{"STATUS:", TextUtils.isEmpty(goodsReceipt.getStatus()) ? " " : goodsReceipt.getStatus()});
            sunmi.printLine(' ');

            // A null, zero or negative id prints a DRAFT marker between the header fields and the
            // item table.
            if (goodsReceipt.getId() == null || goodsReceipt.getId() <= 0) {
                sunmi.printFormatted("DRAFT", 1, 1, 1);
                sunmi.printLine(' ');
            }

            List<SalesItem> items = goodsReceipt.getItems();

            // A null or empty list skips the whole item table, including its header rows and
            // dividers.
            if (items != null && items.size() > 0) {
                int[] nAligns = new int[]{
                        0,
                        0,
                        2,
                        2,
                };

                int[] nameAligns = new int[]{
                        0,
                        0,
                };

                // For width 48 the number column is 2/48 and the name row's second column is (46 -
                // 3)/48 = 43/48, leaving 3 units unused.
                double noWidth = 2.0 / lineWidth;
                double restWidth = lineWidth - 2.0;
                double[] nameWidths = new double[]{
                        noWidth,
                        (restWidth - 3.0) / lineWidth,
                };

                sunmi.printDivider();
                double[] nWidths;
                double[] cnWidths;
                // Above 45 the quantity and UOM columns get 10 units each, otherwise 8. Width 48
                // gives an item column of (46 - 23)/48 = 23/48, using 45 of 48 units; width 32
                // gives (30 - 19)/32 = 11/32, using 29 of 32.
                if (width > 45) {
                    double itemWidth = (restWidth - 10.0 - 10.0 - 3.0) / lineWidth;
                    double qtyWidth = 10.0 / lineWidth;
                    nWidths = new double[]{
                            noWidth,
                            itemWidth,
                            qtyWidth,
                            qtyWidth,
                    };

                    // cnWidths holds the same values as nWidths, so the cost row lines up under
                    // the first row's columns.
                    cnWidths = new double[]{
                            noWidth,
                            itemWidth,
                            qtyWidth,
                            qtyWidth,
                    };

                    sunmi.printTable(nWidths, nAligns, new String[]{"NO", "ITEM", "QTY", "UOM"});
                } else {
                    double itemWidth = (restWidth - 8.0 - 8.0 - 3.0) / lineWidth;
                    double qtyWidth = 8.0 / lineWidth;
                    nWidths = new double[]{
                            noWidth,
                            itemWidth,
                            qtyWidth,
                            qtyWidth,
                    };

                    cnWidths = new double[]{
                            noWidth,
                            itemWidth,
                            qtyWidth,
                            qtyWidth,
                    };

                    sunmi.printTable(nWidths, nAligns, new String[]{"NO", "ITEM", "QTY", "UOM"});
                }

                // The second header row and each item's second row both depend on isPrintCost:
                // four columns with cost and subtotal, or two with only the name.
                if (goodsReceipt.isPrintCost()) {
                    sunmi.printTable(cnWidths, nAligns, new String[]{" ", "NAME", "COST", "SUBTOTAL"});
                } else {
                    sunmi.printTable(nameWidths, nameAligns, new String[]{" ", "NAME"});
                }
                sunmi.printDivider();
                sunmi.printLine(' ');

                // The running line number starts at 1 and goes up once per item.
                int no = 1;
                for (SalesItem item : items) {
                    String itemName = item.getItemName();
                    int stockType = item.getStockType();
                    String seriesOrSerial = null;
                    // Stock type 2 adds the matrix barcode and stock type 3 adds the serial
                    // number, each only when non-empty; other types add nothing.
                    if (stockType == 2) {
                        seriesOrSerial = !TextUtils.isEmpty(item.getMatrixBarcode()) ? item.getMatrixBarcode() : null;
                    } else if (stockType == 3 && !TextUtils.isEmpty(item.getSerialNumber())) {
                        seriesOrSerial = item.getSerialNumber();
                    }

                    String code = item.getItemCode();
                    // The extra value follows a newline inside the name cell, so it prints beneath
                    // the item name.
                    StringBuilder sb = TextFormatter.newBuilder(itemName).append(seriesOrSerial == null ? "" : "\n" + seriesOrSerial);
                    String name = sb.toString();
                    // Null numbers become empty strings here, not single spaces as in the header
                    // rows.
                    String cost = item.getUnitCost() == null ? "" : amountFormat.format(item.getUnitCost());
                    String totalCost = item.getTotalCost() == null ? "" : amountFormat.format(item.getTotalCost());
                    String qty = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                    String uom = item.getUom();

                    // The first row for each item holds the number, item code, quantity and UOM;
                    // the name prints on the following row.
                    sunmi.printTable(nWidths, nAligns, new String[]{"" + no, code, qty, uom});

                    if (goodsReceipt.isPrintCost()) {
                        sunmi.printTable(cnWidths, nAligns, new String[]{" ", name, cost, totalCost});
                    } else {
                        sunmi.printTable(nameWidths, nameAligns, new String[]{" ", name});
                    }

                    no++;
                }

                sunmi.printLine(' ');
            }

            double[] cWidths = new double[]{
                    0.6,
                    0.4,
            };

            int[] cAligns = new int[]{
                    0,
                    2,
            };

            sunmi.printDivider();
            // These totals print even when the item list is null or empty.
            sunmi.printTable(cWidths, cAligns, new String[]{"TOTAL(UOM QTY)", quantityFormat.format(goodsReceipt.getItemsTotalUomQty())});
            sunmi.printTable(cWidths, cAligns, new String[]{"TOTAL QTY", quantityFormat.format(goodsReceipt.getItemsTotalQty())});

            if (goodsReceipt.isPrintCost()) {
                sunmi.printTable(cWidths, cAligns, new String[]{"SUBTOTAL", amountFormat.format(goodsReceipt.getItemsTotalCost())});
                sunmi.printTable(cWidths, cAligns, new String[]{"GRAND TOTAL", amountFormat.format(goodsReceipt.getItemsTotalCost())});
            }

            sunmi.printDivider();
            sunmi.printLine(' ');
        }

        String line = "";
        // The loop runs once for every two units of width, so width 32 makes 16 concat calls with
        // "."; the result is reused for both signature lines.
        for (int i = 0; i < width; i += 2) {
            line = TextFormatter.concat(line, ".");
        }

        // Four blank lines leave room above the first signature line.
        sunmi.printLine(' ');
        sunmi.printLine(' ');
        sunmi.printLine(' ');
        sunmi.printLine(' ');

        // The received-by name, if there is one, prints above the store dotted line; the delivery
        // block below has labels with nothing after them.
        if (goodsReceipt != null && !TextUtils.isEmpty(goodsReceipt.getReceivedBy())) {
            sunmi.printText(goodsReceipt.getReceivedBy(), 0, 0, 0);
        }
        sunmi.printText(line, 0, 0, 0);
        sunmi.printText("(Store Chop)", 0, 0, 0);
        sunmi.printLine(' ');
        sunmi.printLine(' ');
        sunmi.printLine(' ');
        sunmi.printLine(' ');
        sunmi.printText(line, 0, 0, 0);
        sunmi.printText("(Delivery Person)", 0, 0, 0);
        sunmi.printText("Name : ", 0, 0, 0);
        sunmi.printText("IC No : ", 0, 0, 0);
        sunmi.printText("Lorry No : ", 0, 0, 0);
        sunmi.printLine(' ');

        // Without metadata, no print-info rows and no trailing divider appear.
        PrintInfo printInfo = job.getMetadata();

        if (printInfo != null) {
            double[] widths2;
            // The label column is 11 units wide. Width 32 gives 11/32 and 12/32, using 23 of 32
            // units; above 45 the second column takes remainingRatio's share.
            if (width > 45) {
                widths2 = new double[]{
                        11.0 / lineWidth,
                        TextFormatter.remainingRatio(lineWidth, 11.0, 1.0, lineWidth),
                };
            } else {
                widths2 = new double[]{
                        11.0 / lineWidth,
                        12.0 / lineWidth,
                };
            }

            int[] aligns2 = new int[]{
                    0,
                    0,
            };

            sunmi.printTable(widths2, aligns2, new String[]{"Printed on:", printInfo.getPrintedOn()});
            sunmi.printTable(widths2, aligns2, new String[]{"Printed by:", printInfo.getPrintedBy()});
            sunmi.printDivider();
        }

        // Child jobs print after the receipt on the same target. A job the context cannot turn
        // into a task is skipped.
        List<PrintJob> footer = job.getChildren();
        if (footer != null) {
            for (PrintJob section : footer) {
                // Each child runs through its own execute on the same target, so it may connect
                // first before printing.
                PrintTask task = printContext.findTask(section);
                if (task != null) {
                    task.execute(target);
                }
            }
        }
    }

    @Override
    public void onFailure(PrintException exception) {
        // The context comes from the notifier singleton, not from the print target.
        Context context = PrintStatusNotifier.getInstance().context;
        // Passes the exception, a message prefix and a closing suffix to PrintUtils.showError for
        // a short toast.
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }
}
