/*
 * Prints an order docket from the SalesDocket held in a glyph-code job. It prints an "ORDER"
 * header between dividers, then order and customer details, then one two-column row per item
 * followed by that item's remark and modifiers. Each detail line is skipped when its value is
 * missing, so absent data shortens the docket. execute connects the printer first when needed and
 * passes this object as the callback. Failures show as a short toast through the notifier's shared
 * context.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import app.text.TextFormatter;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.report.SalesDocket;
import app.report.SalesItem;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.GlyphCodeJob;

import java.text.DecimalFormat;
import java.util.List;

public final class DocketPrintable extends PrintTask implements PrintTarget.Printable {

    /**
     * Shows at most two decimals and drops trailing zeros, so 2.0 prints as "2" and 1.5 as "1.5".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");
    public final GlyphCodeJob docketJob;

    public DocketPrintable(PrintContext context, GlyphCodeJob job) {
        super(context);
        this.docketJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;

        // The width reported by the helper is used only to turn the fixed margin into column
        // weights below.
        int paperWidth = printer.getPrintableWidth();
        int fontSize = 0;
        int topBottomPadding = 0;
        int align = 0;

        printer.printDivider();
        printer.printFormatted("ORDER", 1, 20, topBottomPadding);
        printer.printDivider();

        // With no docket, only the header and its two dividers are printed.
        SalesDocket docket = docketJob.getGraphicCode();
        if (docket != null) {

            //// ORDER INFO
            if (!TextUtils.isEmpty(docket.getOrderType()) && !TextUtils.isEmpty(docket.getOrderNumber())) {
                // Printed only when both the type and the number are non-empty, giving a line such
                // as "TYPE: 12".
                printer.printText(docket.getOrderType() + ": " + docket.getOrderNumber(), align, fontSize, topBottomPadding);
            }
            // These three fields need only be non-null, so an empty string still prints its label
            // alone.
            if (docket.getSalesType() != null) {
                printer.printText("Type: " + docket.getSalesType(), align, fontSize, topBottomPadding);
            }
            if (docket.getSalesDate() != null) {
                printer.printText("Date: " + docket.getSalesDate(), align, fontSize, topBottomPadding);
            }
            if (docket.getSalesPerson() != null) {
                printer.printText("Server Name: " + docket.getSalesPerson(), align, fontSize, topBottomPadding);
            }

            // Closes the order block; each customer and date field below is skipped when it is
            // null or blank after trimming.
            printer.printDivider();

            //// SALES CUSTOMER INFO
            if (docket.getClientCode() != null &&
                    !docket.getClientCode().trim().isEmpty()) {
                printer.printText(TextFormatter.concat("Client Code: ", docket.getClientCode()), align, fontSize, topBottomPadding);
            }
            if (docket.getRecipientName() != null && !docket.getRecipientName().trim().isEmpty()) {
                printer.printText("Recipient: " + docket.getRecipientName(), align, fontSize, topBottomPadding);
            }
            if (docket.getClientContactNumber() != null && !docket.getClientContactNumber().trim().isEmpty()) {
                printer.printText("Contact: " + docket.getClientContactNumber(), align, fontSize, topBottomPadding);
            }
            if (docket.getClientEmail() != null && !docket.getClientEmail().trim().isEmpty()) {
                printer.printText("Email: " + docket.getClientEmail(), align, fontSize, topBottomPadding);
            }
            if (docket.getClientAddress() != null && !docket.getClientAddress().trim().isEmpty()) {
                printer.printText("Address: " + docket.getClientAddress(), align, fontSize, topBottomPadding);
            }

            // Delivery Dates & Pickup Dates
            if (docket.getDeliveryDateTime() != null && !docket.getDeliveryDateTime().trim().isEmpty()) {
                printer.printText("Delivery Time: " + docket.getDeliveryDateTime(), align, fontSize, topBottomPadding);
            }
            if (docket.getPickUpDateTime() != null && !docket.getPickUpDateTime().trim().isEmpty()) {
                printer.printText("Pickup Time: " + docket.getPickUpDateTime(), align, fontSize, topBottomPadding);
            }

            printer.printDivider();

            // DOCKET
            List<SalesItem> items = docket.getDocketItems();
            if (items != null) {
                // The quantity column gets a weight of margin/paperWidth and the name column gets
                // the rest; with a width of 384 that is 379/384 and 5/384, which sum to 1.
                double margin = 5;
                double columnWidth1 = paperWidth - margin;
                double[] weights = {columnWidth1 / paperWidth, margin / paperWidth};
                int[] aligns = {0, 2};

                for (SalesItem item : items) {
                    String modelOrSerialNumber =null;
                    boolean doWriteNextLine = false;
                    String itemName = item.getItemName();

                    // Stock type 2 adds the matrix barcode and type 3 adds the serial number as a
                    // second line; other types, or an empty value, leave the name alone.
                    if (item.getStockType() == 2) {
                        if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
                            modelOrSerialNumber = item.getMatrixBarcode();
                            doWriteNextLine = true;
                        }
                    } else if (item.getStockType() == 3) {
                        if (!TextUtils.isEmpty(item.getSerialNumber())) {
                            modelOrSerialNumber = item.getSerialNumber();
                            doWriteNextLine = true;
                        }
                    }

                    //item name and model
                    StringBuilder sb = TextFormatter.newBuilder(itemName);
                    if (doWriteNextLine) {
                        // The newline makes the name cell two lines, for example "Cable\nSN123".
                        sb.append(modelOrSerialNumber == null ? "" : ("\n" + modelOrSerialNumber));
                    }
                    String itemNameAndModel = sb.toString();
                    //quantity
                    String qty = TextFormatter.concat("x", item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity()));

                    // A null quantity yields just "x", and 1.5 yields "x1.5".
                    printer.printTable(weights, aligns, new String[]{itemNameAndModel, qty});

                    // Print item remark
                    if (!TextUtils.isEmpty(item.getItemRemark())) {
                        // The remark is printed as its own line under the item row, outside the
                        // table.
                        printer.printFormatted(PrintUtils.concat("(Note: ", item.getItemRemark(), ")"), align, fontSize, topBottomPadding);
                    }

                    // Print modifiers
                    List<SalesItem> childItems = item.getModifiers();
                    // Only one level of modifiers is printed; modifiers of a modifier are not
                    // read.
                    if (childItems != null) {
                        for (SalesItem child : childItems) {

                            // Reuses itemName and qty for each modifier row, prefixed with " - "
                            // to set it under its parent.
                            itemName = TextFormatter.concat(" - ", child.getItemName());
                            qty = TextFormatter.concat("x", child.getQuantity() == null ? "" : quantityFormat.format(child.getQuantity()));

                            printer.printTable(weights, aligns, new String[]{itemName, qty});
                        }
                    }
                    // Feeds paper after every item, so each item block is separated from the next.
                    printer.feedPaper();
                }

            }
        }
    }

    @Override
    public final void execute(PrintTarget target) {
        // The cast throws ClassCastException for any other target type.
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;

        if (!printer.isConnected()) {
            printer.connect(this);
            // Printing continues in print once the connection is established
        } else {
            print(printer);
        }
    }
}
