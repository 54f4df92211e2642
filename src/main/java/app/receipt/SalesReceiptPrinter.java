/*
 * Prints a sales bill. It starts with the header child jobs and the outlet details, then shows an
 * optional client block, a BILL title, header entry jobs, order fields, an item table with notes
 * and modifiers, and money totals, and it ends with the footer child jobs. execute prints at once
 * only when the helper is connected; otherwise it hands this object to connect. Everything from
 * the client block to the grand total depends on a non-null SalesOrder from the TableJob, while
 * the header and footer jobs run regardless. Nested jobs are resolved through the shared
 * PrintContext and executed on the same target.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.report.OutletInfo;
import app.report.SalesItem;
import app.report.SalesOrder;
import app.text.TextFormatter;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.TableJob;

import java.text.DecimalFormat;
import java.util.List;

public final class SalesReceiptPrinter extends PrintTask implements PrintTarget.Printable {

    /**
     * Provides the header jobs, outlet info, sales order, header entries and footer children.
     */
    public final TableJob job;

    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Also formats percentage rates, so a rate of 6.0 prints as "6" and 7.5 as "7.5".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public SalesReceiptPrinter(PrintContext printContext, TableJob job) {
        super(printContext);
        this.job = job;
    }

    @Override
    public void execute(PrintTarget target) {
        // The cast throws ClassCastException for any target that is not the helper type.
        SunmiPrinterHelper sunmi = (SunmiPrinterHelper) target;
        // A disconnected helper receives this object through connect, and print is not called in
        // this branch.
        if (!sunmi.isConnected()) {
            sunmi.connect(this);
        } else {
            print(target);
        }
    }

    @Override
    public void print(PrintTarget target) {
        SunmiPrinterHelper sunmi = (SunmiPrinterHelper) target;
        int width = sunmi.getPrintableWidth();
        // Header jobs print before everything else on the same target, and jobs with no matching
        // task are skipped.
        List<PrintJob> header = job.getHeader();
        if (header != null) {
            for (PrintJob section : header) {
                PrintTask task = printContext.findTask(section);
                if (task != null) {
                    task.execute(target);
                }
            }
        }

        OutletInfo outlet = job.getInfo();
        if (outlet != null) {

            // These checks use TextUtils.isEmpty, which does not trim, so whitespace-only values
            // still print, unlike the goods receipt printer.
            if (!TextUtils.isEmpty(outlet.getOutletName())) {
                sunmi.printFormatted(outlet.getOutletName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outlet.getCompanyName())) {
                sunmi.printFormatted(outlet.getCompanyName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outlet.getCompanyRegistrationNumber())) {
                sunmi.printFormatted(outlet.getCompanyRegistrationNumber(), 1, 0, 0);
            }

            if (!TextUtils.isEmpty(outlet.getOutletAddress())) {
                sunmi.printFormatted(outlet.getOutletAddress(), 1, 0, 0);
            }
            // Both tax fields must be non-empty; type X with id Y prints "(X: Y)".
            if (!TextUtils.isEmpty(outlet.getTaxRegistrationType()) && !TextUtils.isEmpty(outlet.getTaxRegistrationId())) {
                String taxType = outlet.getTaxRegistrationType();
                String taxId = outlet.getTaxRegistrationId();
                sunmi.printFormatted("(" + taxType + ": " + taxId + ")", 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outlet.getOutletContactNumber())) {
                // Contact number and email print as prefixed text lines rather than as table rows.
                sunmi.printFormatted(TextFormatter.concat("Contact Tel: ", outlet.getOutletContactNumber()), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outlet.getOutletContactEmail())) {
                sunmi.printFormatted(TextFormatter.concat("Email: ", outlet.getOutletContactEmail()), 1, 0, 0);
            }
            sunmi.printDivider();
        }

        // A null order skips everything from the client block through the grand total.
        SalesOrder sales = job.getSideInfo();

        if (sales != null) {
            // The client block prints only when at least one of name, contact or address is
            // non-blank after trimming; each line then rechecks its own field, and the block ends
            // with a divider.
            if ((sales.getClientName() != null && !sales.getClientName().trim().isEmpty()) ||
                    (sales.getClientContactNumber() != null && !sales.getClientContactNumber().trim().isEmpty()) ||
                    (sales.getClientAddress() != null && !sales.getClientAddress().trim().isEmpty())
            ) {
                if (sales.getClientName() != null && !sales.getClientName().trim().isEmpty()) {
                    sunmi.printText(TextFormatter.concat("Client Name: ", sales.getClientName()), 0, 0, 0);
                }
                if (sales.getClientContactNumber() != null && !sales.getClientContactNumber().trim().isEmpty()) {
                    sunmi.printText(TextFormatter.concat("Client Contact: ", sales.getClientContactNumber()), 0, 0, 0);
                }
                if (sales.getClientAddress() != null && !sales.getClientAddress().trim().isEmpty()) {
                    sunmi.printText(sales.getClientAddress(), 0, 0, 0);
                }
                sunmi.printDivider();
            }
            sunmi.printFormatted("BILL", 1, 0, 0);
            sunmi.printDivider();

            // Header entry jobs run after the BILL title and before the order fields, and only
            // when an order exists.
            List<PrintJob> headerEntries = job.getHeaderEntries();
            if (headerEntries != null) {
                for (PrintJob section : headerEntries) {
                    PrintTask task = printContext.findTask(section);
                    if (task != null) {
                        task.execute(target);
                    }
                }
            }

            // column widths are fractions of the printable line width
            double lineWidth = width;

            // The label gets 15 units and the value the rest, so width 32 gives 15/32 and 17/32,
            // filling the whole line.
            double[] widths = {
                    15.0 / lineWidth,
                    (lineWidth - 15.0) / lineWidth,
            };

            int[] aligns = {
                    0,
                    2,
            };

            if (sales.getSalesId() != null) {
                sunmi.printTable(widths, aligns, new String[]{"Sales No:", String.valueOf(sales.getSalesId())});
            }
            if (sales.getSalesType() != null) {
                sunmi.printTable(widths, aligns, new String[]{"Type:", sales.getSalesType()});
            }

            // Both the order type and the number are required; the type becomes the label with a
            // colon appended.
            if (!TextUtils.isEmpty(sales.getOrderType()) && !TextUtils.isEmpty(sales.getOrderNumber())) {
                sunmi.printTable(widths, aligns, new String[]{TextFormatter.concat(sales.getOrderType(), ":"), sales.getOrderNumber()});
            }

            if (sales.getSalesDate() != null) {
                sunmi.printTable(widths, aligns, new String[]{"Date:", sales.getSalesDate()});
            }
            if (sales.getPickUpDateTime() != null) {
                sunmi.printTable(widths, aligns, new String[]{"Pick Up Time:", sales.getPickUpDateTime()});
            }
            if (sales.getDeliveryDateTime() != null) {
                sunmi.printTable(widths, aligns, new String[]{"Delivery Time:", sales.getDeliveryDateTime()});
            }
            if (sales.getSalesStatus() != null) {
                // toUpperCase without a locale uses the device's default locale.
                sunmi.printTable(widths, aligns, new String[]{"Status:", sales.getSalesStatus().toUpperCase()});
            }

            List<SalesItem> items = sales.getSalesItems();
            // A null list skips the table and its closing divider, while an empty list still
            // prints the header row and both dividers.
            if (items != null) {
                // Width 32 gives an item column of (32 - 14)/32 = 18/32, a quantity column of 4/32
                // and a price column of 8/32, using 30 of 32 units.
                double[] iWidths = {
                        (lineWidth - 4.0 - 8.0 - 2.0) / lineWidth,
                        4.0 / lineWidth,
                        8.0 / lineWidth,
                };

                int[] iAligns = {
                        0,
                        2,
                        2,
                };

                sunmi.printTable(iWidths, iAligns, new String[]{"Item", "Qty", "Price"});
                sunmi.printDivider();

                for (SalesItem item : items) {
                    String itemName = item.getItemName();
                    int stockType = item.getStockType();
                    String seriesOrSerial = null;
                    // Stock type 2 adds a non-empty matrix barcode and stock type 3 a non-empty
                    // serial number, each after a newline under the name.
                    if (stockType == 2) {
                        seriesOrSerial = !TextUtils.isEmpty(item.getMatrixBarcode()) ? item.getMatrixBarcode() : null;
                    } else if (stockType == 3 && !TextUtils.isEmpty(item.getSerialNumber())) {
                        seriesOrSerial = item.getSerialNumber();
                    }

                    StringBuilder sb = TextFormatter.newBuilder(itemName).append(seriesOrSerial == null ? "" : "\n" + seriesOrSerial);
                    String name = sb.toString();
                    String qty = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                    // The price column shows the item's total price; a null value leaves the cell
                    // empty.
                    String totalPrice = item.getTotalPrice() == null ? "" : amountFormat.format(item.getTotalPrice());

                    sunmi.printTable(iWidths, iAligns, new String[]{name, qty, totalPrice});

                    // A non-empty remark prints as its own plain text line under the item, wrapped
                    // as "(Note: ...)".
                    if (!TextUtils.isEmpty(item.getItemRemark())) {
                        String note = PrintUtils.concat("(Note: ", item.getItemRemark(), ")");
                        sunmi.printText(note, 0, 0, 0);
                    }

                    // Modifiers reuse the item columns with a "- " prefix on the name, and they
                    // get no note, no serial line and no further nesting.
                    List<SalesItem> modifiers = item.getModifiers();
                    if (modifiers != null) {
                        for (SalesItem subItem : modifiers) {
                            String modifierName = subItem.getItemName();
                            String modifierQty = subItem.getQuantity() == null ? "" : quantityFormat.format(subItem.getQuantity());
                            String modifierTotalPrice = subItem.getTotalPrice() == null ? "" : amountFormat.format(subItem.getTotalPrice());
                            sunmi.printTable(iWidths, iAligns, new String[]{TextFormatter.concat("- ", modifierName), modifierQty, modifierTotalPrice});
                        }
                    }
                }

                sunmi.printDivider();
            }
            // Totals use fixed 60/40 ratios, whatever the width.
            double[] tWidths = {
                    0.6, 0.4
            };
            int[] tAligns = {
                    0,
                    2,
            };

            // Each total row appears only when its amount is non-null.
            if (sales.getSubTotal() != null) {
                sunmi.printTable(tWidths, tAligns, new String[]{"Subtotal", amountFormat.format(sales.getSubTotal())});
            }

            if (sales.getTotalDiscount() != null) {
                // A non-null rate is appended as a percentage, so rate 10 with discount 5 prints
                // "Discount (10%)" and "5.00".
                String text = TextFormatter.concat("Discount", sales.getTotalDiscountRate() == null ? "" : " (" + quantityFormat.format(sales.getTotalDiscountRate()) + "%)");
                sunmi.printTable(tWidths, tAligns, new String[]{text, amountFormat.format(sales.getTotalDiscount())});
            }
            if (sales.getServiceCharge() != null) {
                String text = TextFormatter.concat("Service Charge", sales.getServiceChargeRate() == null ? "" : " (" + quantityFormat.format(sales.getServiceChargeRate()) + "%)");
                sunmi.printTable(tWidths, tAligns, new String[]{text, amountFormat.format(sales.getServiceCharge())});
            }
            if (sales.getServiceTax() != null) {
                String text = TextFormatter.concat("Service Tax", sales.getServiceTaxRate() == null ? "" : " (" + quantityFormat.format(sales.getServiceTaxRate()) + "%)");
                sunmi.printTable(tWidths, tAligns, new String[]{text, amountFormat.format(sales.getServiceTax())});
            }
            if (sales.getTotalRounding() != null) {
                sunmi.printTable(tWidths, tAligns, new String[]{"Rounding", amountFormat.format(sales.getTotalRounding())});
            }

            if (sales.getGrandTotal() != null) {
                // The country code must be non-null here. "TH", matched case-insensitively, switches
                // the label to "TOTAL(VAT Included)".
                String text = sunmi.config.countryCode.equalsIgnoreCase("TH") ? "TOTAL(VAT Included)" : "TOTAL";
                sunmi.printTable(tWidths, tAligns, new String[]{text, amountFormat.format(sales.getGrandTotal())});
            }
        }

        // Footer jobs print last, whether or not an order exists.
        List<PrintJob> footer = job.getChildren();
        if (footer != null) {
            for (PrintJob section : footer) {
                PrintTask task = printContext.findTask(section);
                if (task != null) {
                    task.execute(target);
                }
            }
        }
    }

    @Override
    public void onFailure(PrintException exception) {
        // The context comes from the notifier singleton, and the error shows as a short toast.
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }
}
