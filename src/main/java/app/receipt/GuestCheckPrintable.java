/*
 * Prints a guest check from a container job in three parts. First comes an outlet header from
 * OutletInfo. Next comes the GuestCheck body with order, client and sales details, followed by a
 * three-column item table with check boxes. Last come the container's child jobs, which run even
 * when both other parts are absent. Child jobs are resolved through the inherited printContext and
 * executed on the same printer. execute connects the printer first when needed, with this object
 * as the callback. Failures show as a short toast through the notifier's shared context.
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
import app.report.GuestCheck;
import app.report.OutletInfo;
import app.report.SalesItem;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.ContainerJob;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.text.DecimalFormat;
import java.util.List;

public final class GuestCheckPrintable extends PrintTask implements PrintTarget.Printable {

    public final ContainerJob guestCheckJob;
    /**
     * Shows up to two decimals with trailing zeros dropped, so 3.0 prints as "3" and 0.25 as
     * "0.25".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public GuestCheckPrintable(PrintContext context, ContainerJob job) {
        super(context);
        this.guestCheckJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;

        // Used only to turn the fixed margin into the item-table weights.
        int paperWidth = printer.getPrintableWidth();
        // The width share of each of the two narrow item columns, in the same units as paperWidth.
        double margin = 5;

        // Single full-width column
        double[] columnWeight = {
                1
        };
        int[] columnGravity = {0};

        // HEADER OUTLET INFO
        OutletInfo info = guestCheckJob.getInfo();
        if (info != null) {
            // The paper feed comes before the outlet lines only when outlet info exists.
            printer.feedPaper();
            //outlet name
            if (!TextUtils.isEmpty(info.getOutletName())) {
                // Each outlet line is printed only when its value is non-empty, and all use the
                // same formatting arguments.
                printer.printFormatted(info.getOutletName(), 1, 0, 0);
            }
            //company name
            if (!TextUtils.isEmpty(info.getCompanyName())) {
                printer.printFormatted(info.getCompanyName(), 1, 0, 0);
            }
            //company registration number
            if (!TextUtils.isEmpty(info.getCompanyRegistrationNumber())) {
                printer.printFormatted(info.getCompanyRegistrationNumber(), 1, 0, 0);
            }
            //outlet address
            if (!TextUtils.isEmpty(info.getOutletAddress())) {
                printer.printFormatted(info.getOutletAddress(), 1, 0, 0);
            }
            //tax number
            if (!TextUtils.isEmpty(info.getTaxRegistrationType()) && !TextUtils.isEmpty(info.getTaxRegistrationId())) {
                // Needs both the type and the id, giving a line such as "(TYPE: 12345)".
                printer.printFormatted("(" + info.getTaxRegistrationType() + ": " + info.getTaxRegistrationId() + ")", 1, 0, 0);
            }
            //contact num
            if (!TextUtils.isEmpty(info.getOutletContactNumber())) {
                printer.printFormatted(TextFormatter.concat("Contact Tel: ", info.getOutletContactNumber()), 1, 0, 0);
            }
            //email
            if (!TextUtils.isEmpty(info.getOutletContactEmail())) {
                printer.printFormatted(TextFormatter.concat("Email: ", info.getOutletContactEmail()), 1, 0, 0);
            }

        }

        GuestCheck guestCheck = guestCheckJob.getGraphic();
        if (guestCheck != null) {
            printer.printDivider();

            // Headers
            // Custom header
            String customHeader = !TextUtils.isEmpty(guestCheck.getCustomHeader()) ? guestCheck.getCustomHeader() : "GUEST CHECK";
            // This header line always prints when a guest check exists; a null or empty custom
            // header falls back to "GUEST CHECK".
            printer.printFormatted(customHeader, 1, 20, 0);

            // Order type and number
            if (!TextUtils.isEmpty(guestCheck.getOrderType()) && !TextUtils.isEmpty(guestCheck.getOrderNumber())) {
                // Printed only when both the order type and the number are non-empty.
                printer.printFormatted(guestCheck.getOrderType() + ": " + guestCheck.getOrderNumber(), 1, 20, 0);
            }

            printer.printDivider();

            // The client block and its closing divider appear only if at least one of name,
            // contact or address is non-blank after trimming; each field is then printed on its
            // own row.
            if ((guestCheck.getClientName() != null && !guestCheck.getClientName().trim().isEmpty()) || (guestCheck.getClientContactNumber() != null && !guestCheck.getClientContactNumber().trim().isEmpty()) || (guestCheck.getClientAddress() != null && !guestCheck.getClientAddress().trim().isEmpty())) {
                if (guestCheck.getClientName() != null && !guestCheck.getClientName().trim().isEmpty()) {
                    printer.printTable(columnWeight, columnGravity, new String[]{TextFormatter.concat("Client Name: ", guestCheck.getClientName())});
                }
                if (guestCheck.getClientContactNumber() != null && !guestCheck.getClientContactNumber().trim().isEmpty()) {
                    printer.printTable(columnWeight, columnGravity, new String[]{TextFormatter.concat("Client Contact: ", guestCheck.getClientContactNumber())});
                }
                if (guestCheck.getClientAddress() != null && !guestCheck.getClientAddress().trim().isEmpty()) {
                    printer.printTable(columnWeight, columnGravity, new String[]{TextFormatter.concat("Client Address: ", guestCheck.getClientAddress())});
                }
                printer.printDivider();
            }

            // These sales fields need only be non-null, so an empty value still prints its label.
            if (guestCheck.getSalesId() != null) {
                // With %s, an id of 1001 prints as "Sales No: 1001".
                String salesId = String.format("Sales No: %s", guestCheck.getSalesId());
                printer.printTable(columnWeight, columnGravity, new String[]{salesId});
            }

            if (guestCheck.getSalesType() != null) {
                String salesType = ("Sales Type: " + guestCheck.getSalesType());
                printer.printTable(columnWeight, columnGravity, new String[]{salesType});
            }

            if (guestCheck.getSalesDate() != null) {
                printer.printTable(columnWeight, columnGravity, new String[]{"Date: " + guestCheck.getSalesDate()});
            }

            if (guestCheck.getPickUpDateTime() != null) {
                printer.printTable(columnWeight, columnGravity, new String[]{"Pickup Date: " + guestCheck.getPickUpDateTime()});
            }

            if (guestCheck.getDeliveryDateTime() != null) {
                printer.printTable(columnWeight, columnGravity, new String[]{"Delivery Date: " + guestCheck.getDeliveryDateTime()});
            }

            if (guestCheck.getSalesPerson() != null) {
                String cashierName = ("Cashier Name: " + guestCheck.getSalesPerson());
                printer.printTable(columnWeight, columnGravity, new String[]{cashierName});
            }

            if (guestCheck.getSalesRemark() != null) {
                // replace removes every case-sensitive occurrence of the prefix, so "sales remark:
                // no ice" becomes "no ice"; a remark made only of the prefix is then skipped.
                String remarkRaw = guestCheck.getSalesRemark().replace("sales remark: ", "");
                if (!TextUtils.isEmpty(remarkRaw)) {
                    String remark = TextFormatter.concat("Remarks: ", remarkRaw);
                    printer.printTable(columnWeight, columnGravity, new String[]{remark});
                }
            }

            // From here the table has three columns: name, quantity, and a check box. The last two
            // are margin/paperWidth wide each, for example 5/384. The name weight comes from
            // TextFormatter.remainingRatio.
            printer.printDivider();

            // ITEMS
            columnWeight = new double[]{TextFormatter.remainingRatio(paperWidth, margin, margin, paperWidth), margin / paperWidth, margin / paperWidth};
            // The name column gets alignment 0, and the quantity and check-box columns both get 2,
            // matching the three weights.
            columnGravity = new int[]{0, 2, 2};

            List<SalesItem> salesItems = guestCheck.getGuestCheckItems();
            if (salesItems != null) {
                // Items follow one another with no paper feed between them.
                for (SalesItem item : salesItems) {
                    String modelOrSerialNumber = null;
                    boolean doWriteNextLine = false;
                    String itemName = item.getItemName();

                    // Type 2 adds the matrix barcode and type 3 adds the serial number as a second
                    // line of the name cell; other types, or empty values, print the name alone.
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
                        sb.append(modelOrSerialNumber == null ? "" : ("\n" + modelOrSerialNumber));
                    }
                    String itemNameAndModel = sb.toString();
                    //quantity
                    String qty = TextFormatter.concat("x", item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity()));

                    //empty check box
                    String checkBox = "[ ]";

                    // Each item row ends with an empty "[ ]" box; a null quantity prints just "x".
                    printer.printTable(columnWeight, columnGravity, new String[]{itemNameAndModel, qty, checkBox});

                    // Print item remark if available
                    if (!TextUtils.isEmpty(item.getItemRemark())) {
                        // The note sits in the name column with blank quantity and box cells, so
                        // it lines up under the item.
                        printer.printTable(columnWeight, columnGravity, new String[]{PrintUtils.concat("(Note: ", item.getItemRemark(), ")"), "", ""});
                    }

                    // Print modifiers
                    List<SalesItem> childItems = item.getModifiers();
                    // Only direct modifiers are printed, each as " - name" with its quantity and
                    // no check box; modifiers of modifiers are not read.
                    if (childItems != null) {
                        for (SalesItem child : childItems) {

                            itemName = TextFormatter.concat(" - ", child.getItemName());
                            qty = TextFormatter.concat("x", child.getQuantity() == null ? "" : quantityFormat.format(child.getQuantity()));
                            checkBox = "";

                            printer.printTable(columnWeight, columnGravity, new String[]{itemName, qty, checkBox});
                        }
                    }

                }
            }

        }

        // Child jobs run after the outlet header and the body, in list order; a null list runs
        // none.
        List<PrintJob> jobs = guestCheckJob.getChildren();
        if (jobs != null) {

            for (PrintJob job : jobs) {
                // Jobs for which PrintContext.findTask returns no task are skipped silently.
                PrintTask task = printContext.findTask(job);
                if (task != null) {
                    // Children are executed on the cast printer, the same target this task prints
                    // to.
                    task.execute(printer);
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
