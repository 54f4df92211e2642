/*
 * Prints a purchase-return slip on a Sunmi printer from a StatusJob: an outlet header, the return
 * record's GRN, invoice and vendor fields, an item table with optional cost columns, quantity and
 * cost totals, signature blocks, print metadata and then any child jobs. execute either hands this
 * task to the printer's connect call or, when the printer is already connected, runs print
 * directly. print draws everything in one pass from the job's outlet info, receiving record and
 * metadata, and skips a section when its source is null. Amounts on the slip go through
 * amountFormat and quantities through quantityFormat. Failures go to onFailure, which passes the
 * exception to PrintUtils.showError with a short toast length.
 */
package app.receipt;

import android.text.TextUtils;
import android.widget.Toast;

import app.printing.PrintStatusNotifier;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.ReceivingRecord;
import app.report.SalesItem;
import app.util.PrintUtils;
import app.text.TextFormatter;
import app.core.PrintContext;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.StatusJob;
import printerservice.PrintException;
import target.PrintTarget;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PurchaseReturnPrinter extends PrintTask implements PrintTarget.Printable
{
    /**
     * Source of every value on the slip: outlet info, receiving record, metadata and child jobs
     * are all read from it during print.
     */
    public final StatusJob job;
    /**
     * Always two decimals, so 12.5 prints as "12.50"; used for unit cost, line total, invoice
     * amount and the totals.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Drops trailing zeros and keeps at most two decimals, so 3.0 prints as "3" and 2.50 as "2.5".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public PurchaseReturnPrinter(
            final PrintContext printContext,
            final StatusJob job)
    {
        super(printContext);
        this.job = job;
    }

    /**
     * When the printer is not connected, this only calls connect with this task; print runs
     * only when it is already connected.
     */
    @Override
    public final void execute(final PrintTarget target)
    {
        final SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
        if (!printer.isConnected())
        {
            printer.connect(this);
        }
        else
        {
            print(printer);
        }
    }

    /**
     * Sections print in a fixed top-to-bottom order, and the local align, columnWidths, label and
     * value are reused and reassigned from one section to the next, so each section must set them
     * before its first printTable call.
     */
    @Override
    public final void print(final PrintTarget target)
    {
        final SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
        final int width = printer.getPrintableWidth();
        int[] align;
        double[] columnWidths;
        String label, value;

        printer.printDivider();
        printer.printFormatted("PURCHASE RETURN", 1, 11, 1);
        printer.printDivider();


        // Two-column label/value layout for the header: the first column is 16 characters' worth
        // of the printable width, and the second comes from TextFormatter.remainingRatio.
        columnWidths = new double[]{16D / width, TextFormatter.remainingRatio(width, 16D, 1D, width)};

        align = new int[]{ 0, 2 };

        // Each header line prints only when its field is non-null and not blank after trimming, so
        // a missing outlet field leaves no empty line.
        final OutletInfo info = job.getOutputInfo();
        if(info != null){
            if(info.getOutletName() != null && !info.getOutletName().trim().isEmpty()){
                printer.printFormatted(info.getOutletName(), 1, 0, 0);
            }
            if(info.getCompanyName() != null && !info.getCompanyName().trim().isEmpty()){
                printer.printFormatted(info.getCompanyName(), 1, 0, 0);
            }
            if(info.getCompanyRegistrationNumber() != null && !info.getCompanyRegistrationNumber().trim().isEmpty()){
                printer.printFormatted(info.getCompanyRegistrationNumber(), 1, 0, 0);
            }
            if(info.getOutletAddress() != null && !info.getOutletAddress().trim().isEmpty()){
                printer.printFormatted(info.getOutletAddress(), 1, 0, 0);
            }
            // The tax line needs both type and id to be present; with type "GST" and id "123" it
            // prints "(GST: 123)".
            if(info.getTaxRegistrationType() != null && info.getTaxRegistrationId() != null && !info.getTaxRegistrationType().trim().isEmpty() && !info.getTaxRegistrationId().trim().isEmpty()){

                label = info.getTaxRegistrationType() + ": " + info.getTaxRegistrationId();
                printer.printFormatted("(" + label + ")", 1, 0, 0);
            }
            if(info.getOutletContactNumber() != null && !info.getOutletContactNumber().trim().isEmpty()){

                label = "Tel:";
                value = info.getOutletContactNumber();
                printer.printTable(columnWidths, align, new String[]{label, value});
            }
            if(info.getFaxNumber() != null && !info.getFaxNumber().trim().isEmpty()){

                label = "Fax:";
                value = info.getFaxNumber();
                printer.printTable(columnWidths, align, new String[]{label, value});
            }
            if(info.getOutletContactEmail() != null && !info.getOutletContactEmail().trim().isEmpty()){

                printer.printFormatted(info.getOutletContactEmail(), 1, 0, 0);
            }
            printer.printDivider();
        }

        // Without a receiving record the whole GRN block, the item table and the totals are
        // skipped, but the signature blocks below still print.
        final ReceivingRecord receivingRecord = job.getStatus();
        if (receivingRecord != null)
        {

            columnWidths = new double[]{16D / width, TextFormatter.remainingRatio(width, 16D, 1D, width)};
            align = new int[]{0, 2};

            label = "OUTLET:";
            // Empty or null values print as a single space so the table row keeps both of its
            // cells.
            value = !TextUtils.isEmpty(receivingRecord.getOutlet()) ? receivingRecord.getOutlet() : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});

            // The return date is a millisecond value passed to Date(long) and shown as
            // day-month-year in English, for example "05-03-2024".
            Date date = receivingRecord.getReturnDate() != null ? new Date(receivingRecord.getReturnDate()) : null;
            value = date != null ? new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date) : " ";

            label = "GRN DATE:";
            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "GRN NO:";
            value = receivingRecord.getId() != null ? String.valueOf(receivingRecord.getId()) : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});


            printer.printLine(' ');

            date = receivingRecord.getInvoiceDate() != null ? new Date(receivingRecord.getInvoiceDate()) : null;
            value = date != null ? new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date) : " ";
            label = "Invoice / CN Date:";
            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "Invoice / CN No:";
            value = !TextUtils.isEmpty(receivingRecord.getInvoiceNo()) ? receivingRecord.getInvoiceNo() : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "Invoice / CN Amount:";
            value = receivingRecord.getInvoiceAmount() != null ? amountFormat.format(receivingRecord.getInvoiceAmount()) : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});


            printer.printLine(' ');

            label = "VENDOR NAME:";
            value = !TextUtils.isEmpty(receivingRecord.getVendorName()) ? receivingRecord.getVendorName() : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "VENDOR CODE:";
            value = !TextUtils.isEmpty(receivingRecord.getVendorCode()) ? receivingRecord.getVendorCode() : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "STATUS:";
            value = !TextUtils.isEmpty(receivingRecord.getStatus()) ? receivingRecord.getStatus() : " ";

            printer.printTable(columnWidths, align, new String[]{label, value});

            label = "TYPE:";
            value = !TextUtils.isEmpty(receivingRecord.getReturnType()) ? receivingRecord.getReturnType() : " ";
            printer.printTable(columnWidths, align, new String[]{label, value});
            printer.printLine(' ');

            // A record with no id, or an id of zero or less, is marked DRAFT above the item table.
            if(receivingRecord.getId() == null || receivingRecord.getId() <= 0){
                printer.printFormatted("DRAFT", 1, 1, 1);
                printer.printLine(' ');
            }

            final List<SalesItem> items = receivingRecord.getItems();

            // The item table and its headers print only when there is at least one item; the
            // totals block below prints either way.
            if(items != null && items.size() > 0){
                align = new int[]{0, 0, 2, 2};
                final int[] nameRowAlign = new int[]{0, 0};

                // The number column is 2 characters wide, and the name-only row gives the rest of
                // the width minus 3 characters to the name.
                double col_no_width = 2D / width;
                double col_qty_width;
                double col_uom_width;

                final double[] costRowWidths;
                final double[] nameRowWidths = new double[]{
                        col_no_width, (width - 2D - 3D) / width
                };

                printer.printDivider();

                //Table1 Header

                if(width > 45){
                    // On wider paper the QTY and UOM columns get 10 characters each; at width 48
                    // the item column is (48 - 2 - 10 - 10 - 3) / 48 = 23/48.
                    col_qty_width = 10D / width;
                    col_uom_width = 10D / width;

                    columnWidths = new double[]{col_no_width, (width - 2D - 10D - 10D - 3D) / width, col_qty_width, col_uom_width};
                    costRowWidths = new double[]{ col_no_width, (width - 2D - 10D - 10D - 3D) / width, col_qty_width, col_uom_width};

                    printer.printTable(columnWidths, align, new String[]{"NO", "ITEM", "QTY", "UOM"});
                }
                else{
                    // On narrower paper QTY and UOM get 8 characters each; at width 32 the item
                    // column is (32 - 2 - 8 - 8 - 3) / 32 = 11/32.
                    col_qty_width = 8D / width;
                    col_uom_width = 8D / width;

                    columnWidths = new double[]{ col_no_width, (width - 2D - 8D - 8D - 3D) / width, col_qty_width, col_uom_width};
                    costRowWidths = new double[]{  col_no_width, (width - 2D - 8D - 8D - 3D) / width, col_qty_width, col_uom_width};
                    printer.printTable(columnWidths, align, new String[]{"NO", "ITEM", "QTY", "UOM"});
                }

                //Table2 Header

                if(receivingRecord.isPrintCost()){
                    // Each item takes two rows: the first row holds number, code, quantity and
                    // UOM, and this second header matches the second row, which shows cost and
                    // subtotal only when the record asks for costs.
                    printer.printTable(costRowWidths, align, new String[]{" ", "NAME", "COST", "SUBTOTAL"});
                }
                else{
                    printer.printTable(nameRowWidths, nameRowAlign, new String[]{" ", "NAME"});
                }

                printer.printDivider();

                printer.printLine(' ');

                int itemsNo = 1;
                for (final SalesItem item : items)
                {
                    final String itemName = item.getItemName();
                    final int stockType = item.getStockType();
                    final String barCode;

                    // Stock type 2 shows the matrix barcode and type 3 the serial number under the
                    // item name; any other type, or an empty value, shows the name alone.
                    if (stockType == 2)
                    {
                        barCode =
                                !TextUtils.isEmpty(item.getMatrixBarcode())
                                        ? item.getMatrixBarcode()
                                        : null;
                    }
                    else if (stockType == 3)
                    {
                        barCode =
                                !TextUtils.isEmpty(item.getSerialNumber())
                                        ? item.getSerialNumber()
                                        : null;
                    }
                    else
                    {
                        barCode = null;
                    }

                    final String itemCode = item.getItemCode();
                    // The barcode is appended after a newline, so it prints on its own line inside
                    // the name cell.
                    final String nameText =
                            TextFormatter.newBuilder(itemName)
                                    .append(barCode == null ? "" : '\n' + barCode)
                                    .toString();

                    final String itemCost =
                            item.getUnitCost() == null ? "" : amountFormat.format(item.getUnitCost());

                    // The line total is printed as an absolute value, so a stored total of -15.5
                    // shows as "15.50".
                    final String itemTotalCost =
                            item.getTotalCost() == null
                                    ? ""
                                    : amountFormat.format(Math.abs(item.getTotalCost()));


                    final String itemQty;

                    // returned quantities are printed as negative numbers
                    if(item.getQuantity() != null && item.getQuantity() > 0D){
                        // A positive quantity gets a leading minus, so 3 prints as "-3" and 2.5 as
                        // "-2.5"; zero and negative quantities below print as they are, and null
                        // prints empty.
                        itemQty = (item.getQuantity() == null ? "" : "-" + quantityFormat.format(item.getQuantity()));
                    }
                    else if(item.getQuantity() != null && item.getQuantity() <= 0D){
                        itemQty = (item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity()));
                    }
                    else{
                        itemQty = "";
                    }
                    final String uom = item.getUom();

                    // The first column is a running 1-based count, not an index stored on the
                    // item.
                    printer.printTable(columnWidths, align, new String[]{"" + itemsNo,  itemCode,   itemQty,  uom });

                    if(receivingRecord.isPrintCost()){
                        // Uses the same four-column widths as the first row so cost and subtotal
                        // line up under QTY and UOM.
                        printer.printTable(costRowWidths, align, new String[]{ " ", nameText, itemCost, itemTotalCost });
                    }
                    else{
                        printer.printTable(nameRowWidths, nameRowAlign, new String[]{ " ", nameText});
                    }


                    itemsNo +=1;
                }

                printer.printLine(' ');
            }

            //Table 3 Footer
            double[] totalWidths = new double[]{
                    6D / 10D, 4D / 10D
            };

            final int[] totalAlign = new int[]{0, 2};

            double totalQty = receivingRecord.getItemsTotalQty();
            // Same sign rule as the item rows: a total of 12 prints as "-12", and zero or a
            // negative total prints unchanged.
            final String totalQtyText = totalQty > 0D ? "-" + quantityFormat.format(totalQty) : (totalQty <=0D ? quantityFormat.format( receivingRecord.getItemsTotalQty() ) : "");

            final String totalUomQtyText = receivingRecord.getItemsTotalUomQty() > 0D ? "-" + quantityFormat.format(receivingRecord.getItemsTotalUomQty()) : (receivingRecord.getItemsTotalUomQty() <=0D ? quantityFormat.format( receivingRecord.getItemsTotalUomQty() ) : "");

            printer.printDivider();
            printer.printTable(totalWidths, totalAlign, new String[]{"TOTAL(UOM QTY)", totalUomQtyText});
            printer.printTable(totalWidths, totalAlign, new String[]{"TOTAL QTY", totalQtyText});
            if(receivingRecord.isPrintCost()){
                // SUBTOTAL and GRAND TOTAL both print the absolute items total cost, so they
                // always show the same figure.
                printer.printTable(totalWidths, totalAlign, new String[]{"SUBTOTAL", amountFormat.format(  Math.abs(receivingRecord.getItemsTotalCost() )  )});
                printer.printTable(totalWidths, totalAlign, new String[]{"GRAND TOTAL", amountFormat.format(  Math.abs(receivingRecord.getItemsTotalCost() )  )});
            }

            printer.printDivider();
            printer.printLine(' ');
        }

        String signStr = "";

        // Steps by two, so the dotted signature line has half the width rounded up: 24 dots at
        // width 48, 16 at width 31.
        for(int i = 0; i < width; i=i+2)
        {
            signStr = TextFormatter.concat(signStr, ".");
        }


        // The blank lines leave space above the dotted line for a signature or stamp.
        printer.printLine(' ');
        printer.printLine(' ');
        printer.printLine(' ');
        printer.printLine(' ');


        // The received-by name prints only when a receiving record exists and the name is non-empty.
        if(receivingRecord !=null && !TextUtils.isEmpty(receivingRecord.getReceivedBy())) printer.printText(receivingRecord.getReceivedBy(), 0, 0, 0);

        printer.printText(signStr, 0, 0, 0);
        printer.printText("(Store Chop)", 0, 0, 0);

        printer.printLine(' ');
        printer.printLine(' ');
        printer.printLine(' ');


        printer.printLine(' ');
        printer.printText(signStr, 0, 0, 0);

        printer.printText("(Delivery Person)", 0, 0, 0);

        // Name, IC No and Lorry No are printed as empty labels to be filled in by hand.
        printer.printText("Name : ", 0, 0, 0);
        printer.printText("IC No : ", 0, 0, 0);
        printer.printText("Lorry No : ", 0, 0, 0);

        printer.printLine(' ');

        final PrintInfo metadata = job.getMetadata();
        if (metadata != null)
        {

            // On wider paper the printed-on/by value takes the remaining width; on narrower paper
            // it is fixed at 12 characters after the 11-character label.
            if(width > 45){

                columnWidths = new double[]{11D / width , TextFormatter.remainingRatio(width, 11D, 1D, width)};
            }
            else{

                columnWidths = new double[]{11D/ width, 12D / width};
            }

            align = new int[]{ 0, 0 };
            printer.printTable(columnWidths, align, new String[]{"Printed on:", metadata.getPrintedOn()});
            printer.printTable(columnWidths, align, new String[]{"Printed by:", metadata.getPrintedBy()});
            printer.printDivider();
        }

        // Child jobs print after this slip on the same printer; a child with no matching task in
        // printContext is skipped.
        final List<PrintJob> children = job.getChildren();
        if (children != null)
        {
            for (final PrintJob child : children)
            {
                final PrintTask task = printContext.findTask(child);
                if (task != null)
                {
                    task.execute(printer);
                }
            }
        }
    }

    @Override
    public final void onFailure(final PrintException exception)
    {
        // The exception is passed with a prefix and a closing ")" that wrap its text in the
        // message shown in the current notifier context.
        PrintUtils.showError(
                exception,
                new StringBuilder("Print failed, an error occurred. (Ex : "),
                ")",
                PrintStatusNotifier.getInstance().context,
                Toast.LENGTH_SHORT);
    }
}
