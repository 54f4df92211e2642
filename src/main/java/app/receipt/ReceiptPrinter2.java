/*
 * Renders a sale as a text receipt on a printer helper, then runs each child job of the same
 * SignatureJob through its own task. execute either connects first or calls print directly when
 * the printer is already connected. print works through a fixed order: title, outlet block, client
 * and sale details, item rows with modifiers, return rows, totals, payment collections, print
 * metadata, and finally the children. Most table columns are sized as a character count divided by
 * the helper's printable width, so the same code serves wide and narrow paper, with 45 columns as
 * the split point. The two DecimalFormat fields are shared by every row printed in a run, and
 * failures are reported as a short toast.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import app.util.PrintUtils;
import app.text.TextFormatter;
import app.core.PrintContext;
import app.printing.PrintStatusNotifier;
import app.report.CollectionRecord;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesItem;
import app.report.SalesRecord;
import com.obtevia.xilnex.printer.addon.sunmi.PrinterConfig;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.SignatureJob;
import printerservice.PrintException;
import target.PrintTarget;

/**
 * Task for one SignatureJob; when the printer is not yet connected, it passes itself as the
 * Printable argument to connect.
 */
public final class ReceiptPrinter2 extends PrintTask implements PrintTarget.Printable {
    /**
     * Source of every section (outlet info, sales record, metadata and child jobs); print skips
     * any of these that is null.
     */
    public final SignatureJob job;

    /**
     * Two fixed decimals for money: 12.5 prints as 12.50 and 3 prints as 3.00.
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Up to two decimals with trailing zeros dropped, used for quantities and percentage rates:
     * 2.0 prints as 2 and 2.5 prints as 2.5.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");


    /**
     * Stores the job and passes the context to PrintTask, which supplies the printContext used at
     * the end of print to resolve child jobs.
     */
    public ReceiptPrinter2(PrintContext context, SignatureJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public void execute(PrintTarget target) {
        // Throws ClassCastException for any target that is not this printer helper type; print
        // repeats the same cast.
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;

        // When the printer is disconnected, printing goes through connect instead, so print runs
        // from here only when a connection already exists.
        if(!printerHelper.isConnected()) {
            // This task itself is the Printable handed to connect.
            printerHelper.connect(this);
        } else {
            this.print(target);
        }
    }

    @Override
    public void onFailure(PrintException e) {
    //printer error
        Context context = PrintStatusNotifier.getInstance().context;
        // The Context comes from the notifier singleton, not from this task; the exception is
        // passed with an opening text, a ')' closing text and a short toast duration.
        PrintUtils.showError(e, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public void print(PrintTarget target) {
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
        // Only countryCode is read from the config; it selects both the title below and the TOTAL
        // label near the end.
        final PrinterConfig printerConfig = printerHelper.config;

        // Read once and used in every ratio below; at a width of 48, an 8-character column becomes
        // 8/48.
        int printableWidth = printerHelper.getPrintableWidth();


        //PRINT RECEIPT HEADER
        printerHelper.printDivider();
        // equalsIgnoreCase accepts "th" as well; the country code must not be null. The TOTAL label
        // below uses the same check, so both labels change together.
        if(printerConfig.countryCode.equalsIgnoreCase("TH")) {
            printerHelper.printFormatted("TAX INVOICE (ABB)/RECEIPT", 1, 0, 0);
        }else{
            // Any other country code, including an empty one, gets the plain INVOICE title.
            printerHelper.printFormatted("INVOICE", 1, 0, 0);
        }

        printerHelper.printDivider();

        //PRINT OUTLET INFO
        OutletInfo outletInfo = job.getInfo();
        // Without outlet info, the whole block is skipped, including its closing divider.
        if (outletInfo != null) {
            // Each outlet field prints on its own line only when it is non-null and not blank
            // after trimming; the untrimmed value is what gets printed.
            if (outletInfo.getOutletName() != null && !outletInfo.getOutletName().trim().isEmpty()) {
                printerHelper.printFormatted(outletInfo.getOutletName(), 1, 0, 0);
            }

            if (outletInfo.getCompanyName() != null && !outletInfo.getCompanyName().trim().isEmpty()) {
                printerHelper.printFormatted(outletInfo.getCompanyName(), 1, 0, 0);
            }

            if (outletInfo.getCompanyRegistrationNumber() != null && !outletInfo.getCompanyRegistrationNumber().trim().isEmpty()) {
                printerHelper.printFormatted(outletInfo.getCompanyRegistrationNumber(), 1, 0, 0);
            }

            if (outletInfo.getOutletAddress() != null && !outletInfo.getOutletAddress().trim().isEmpty()) {
                printerHelper.printFormatted(outletInfo.getOutletAddress(), 1, 0, 0);
            }

            if (outletInfo.getTaxRegistrationType() != null && outletInfo.getTaxRegistrationId() != null &&
                    !outletInfo.getTaxRegistrationType().trim().isEmpty() && !outletInfo.getTaxRegistrationId().trim().isEmpty()) {
                // Needs both a type and an id; a type of VAT with an id of A1 prints as (VAT: A1).
                printerHelper.printFormatted("(" + outletInfo.getTaxRegistrationType() + ": " + outletInfo.getTaxRegistrationId() + ")", 1, 0, 0);
            }

            if (outletInfo.getOutletContactNumber() != null && !outletInfo.getOutletContactNumber().trim().isEmpty()) {
                // Label and number are joined with TextFormatter.concat; the Fax line uses the
                // same pattern.
                printerHelper.printFormatted(TextFormatter.concat("Tel: ", outletInfo.getOutletContactNumber()), 1, 0, 0);
            }

            if (outletInfo.getFaxNumber() != null && !outletInfo.getFaxNumber().trim().isEmpty()) {
                printerHelper.printFormatted(TextFormatter.concat("Fax: ", outletInfo.getFaxNumber()), 1, 0, 0);
            }

            if (outletInfo.getOutletContactEmail() != null && !outletInfo.getOutletContactEmail().trim().isEmpty()) {
                printerHelper.printFormatted(outletInfo.getOutletContactEmail(), 1, 0, 0);
            }

            printerHelper.printDivider();
        }


        //PRINT SALES RECORD
        SalesRecord salesRecord = job.getSource();
        // Everything from client details through collections depends on a sales record; without
        // one, print goes straight to the metadata.
        if (salesRecord != null) {
            // Code and recipient go through printText, while name and address go through
            // printFormatted; all four pass 0 as the second argument, where the outlet lines pass
            // 1.
            if (salesRecord.getClientCode() != null && !salesRecord.getClientCode().trim().isEmpty()) {
                printerHelper.printText(TextFormatter.concat("Client Code: ", salesRecord.getClientCode()), 0, 0, 0);
            }

            if (salesRecord.getRecipientName() != null && !salesRecord.getRecipientName().trim().isEmpty()) {
                printerHelper.printText(salesRecord.getRecipientName(), 0, 0, 0);
            }

            if (salesRecord.getClientName() != null && !salesRecord.getClientName().trim().isEmpty()) {
                printerHelper.printFormatted(salesRecord.getClientName(), 0, 0, 0);
            }

            if (salesRecord.getClientAddress() != null && !salesRecord.getClientAddress().trim().isEmpty()) {
                printerHelper.printFormatted(salesRecord.getClientAddress(), 0, 0, 0);
            }

            printerHelper.printDivider();

            // Two-column layout for the detail rows: alignment code 0 for the label and 2 for the
            // value.
            int textAlign[] = new int[2];
            textAlign[0] = 0;
            textAlign[1] = 2;

            double columnWidth1[] = new double[2];
            double columnWidth2[] = new double[2];

            // The label column is 14 characters wide, 14/48 at a width of 48; remainingRatio
            // derives the value column from 13 and 1.
            columnWidth1[0] = 14 / (double) printableWidth;
            columnWidth1[1] = TextFormatter.remainingRatio(printableWidth, 13, 1, printableWidth);

            // A narrower 6-character label column, used only for the Date row.
            columnWidth2[0] = 6 / (double) printableWidth;
            columnWidth2[1] = TextFormatter.remainingRatio(printableWidth, 6, 1, printableWidth);

            // Stays 0 until a subtotal row sets it to 12.
            int itemTextWidth = 0;

            // These rows check only for null, so an empty sales person or id still prints a row;
            // the external reference is also skipped when it is empty.
            if (salesRecord.getSalesPerson() != null) {
                printerHelper.printTable(columnWidth1, textAlign, new String[] { "Sales Person:", salesRecord.getSalesPerson() });
            }

            if (salesRecord.getSalesId() != null) {
                printerHelper.printTable(columnWidth1, textAlign, new String[] { "Sales No:", salesRecord.getSalesId() });
            }

            if (!TextUtils.isEmpty(salesRecord.getExternalReferenceId())) {
                printerHelper.printTable(columnWidth1, textAlign, new String[] { "External Ref ID:", salesRecord.getExternalReferenceId() });
            }

            if (salesRecord.getSalesStatus() != null) {
                // Status values are upper-cased before printing, so paid prints as PAID; the
                // payment status is handled the same way.
                printerHelper.printTable(columnWidth1, textAlign, new String[] { "Sales Status:", salesRecord.getSalesStatus().toUpperCase() });
            }

            if (salesRecord.getPaymentStatus() != null) {
                printerHelper.printTable(columnWidth1, textAlign, new String[] { "Payment:", salesRecord.getPaymentStatus().toUpperCase() });
            }

            if (salesRecord.getSalesDate() != null) {
                printerHelper.printTable(columnWidth2, textAlign, new String[] { "Date:", salesRecord.getSalesDate() });
            }


            printerHelper.printDivider();
            //List items
            List<SalesItem> items = salesRecord.getItems();
            // A non-null but empty list still prints the header rows and divider, just with no
            // item rows.
            if (items != null) {
                // Five columns: code 0 for the first column and code 2 for the four numeric
                // columns.
                textAlign = new int[5];
                textAlign[0] = 0;
                textAlign[1] = 2;
                textAlign[2] = 2;
                textAlign[3] = 2;
                textAlign[4] = 2;

                columnWidth1 = new double[5];

                int itemNameWidth = 0;
                int qtyWidth = 0;
                int priceWidth = 0;
                int discWidth = 0;
                int totalWidth = 0;

                // A null code falls back to (MYR), an empty code suppresses the currency row, and
                // SGD becomes (SGD).
                String currency = "";
                if (salesRecord.getCurrencyCode() == null) {
                    currency = "(MYR)";
                } else if (TextUtils.isEmpty(salesRecord.getCurrencyCode())) {
                    currency = "";
                } else {
                    currency = PrintUtils.concat("(", salesRecord.getCurrencyCode(), ")");
                }

                // Wide paper means more than 45 columns; a width of exactly 45 uses the narrow
                // layout.
                if (printableWidth > 45) {
                    itemNameWidth = 5;
                    qtyWidth = 10;
                    priceWidth = 8;
                    discWidth = 10;
                    totalWidth = 4;

                    // At a width of 48 the sum is 37, so the five ratios are 11/48, 5/48, 10/48,
                    // 8/48 and 10/48, covering 44 of the 48 columns.
                    int totalTextWidth = itemNameWidth + qtyWidth + priceWidth + discWidth + totalWidth;

                    //Normal paper
                    columnWidth1[0] = (printableWidth - totalTextWidth) / (double) printableWidth;
                    columnWidth1[1] = (double) itemNameWidth / printableWidth;
                    columnWidth1[2] = (double) qtyWidth / printableWidth;
                    columnWidth1[3] = (double) priceWidth / printableWidth;
                    columnWidth1[4] = (double) discWidth / printableWidth;

                    // The wide header names ITEM in the first column; the narrow header leaves
                    // that cell blank.
                    printerHelper.printTable(columnWidth1, textAlign, new String[] { "ITEM", "QTY", "PRICE", "DISC", "SUBTOTAL" });

                    if (!TextUtils.isEmpty(currency)) {
                        // The currency label appears only under PRICE and SUBTOTAL.
                        printerHelper.printTable(columnWidth1, textAlign, new String[] { "", "", currency, "", currency });
                    }
                } else {
                    //mini paper
                    itemNameWidth = 5;
                    qtyWidth = 8;
                    priceWidth = 6;
                    discWidth = 8;
                    totalWidth = 4;

                    // At a width of 32 the sum is 31, giving ratios of 1/32, 5/32, 8/32, 6/32 and
                    // 8/32.
                    int totalTextWidth = itemNameWidth + qtyWidth + priceWidth + discWidth + totalWidth;

                    columnWidth1[0] = (printableWidth - totalTextWidth) / (double) printableWidth;
                    columnWidth1[1] = (double) itemNameWidth / printableWidth;
                    columnWidth1[2] = (double) qtyWidth / printableWidth;
                    columnWidth1[3] = (double) priceWidth / printableWidth;
                    columnWidth1[4] = (double) discWidth / printableWidth;

                    printerHelper.printTable(columnWidth1, textAlign, new String[] { "", "QTY", "PRICE", "DISC", "SUBTOTAL" });
                    if (!TextUtils.isEmpty(currency)) {
                        printerHelper.printTable(columnWidth1, textAlign, new String[] { "", "", currency, "", currency });
                    }
                }


                printerHelper.printDivider();
                // Each item prints a name line, then a numeric row in the five-column layout, then
                // any modifiers.
                for (SalesItem item : items) {
                    String name = item.getItemName();
                    int stockType = item.getStockType();
                    String barcodeOrSerial = null;
                    // Stock type 2 adds the matrix barcode and stock type 3 the serial number;
                    // other types, or an empty value, add nothing.
                    if (stockType == 2) {
                        if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
                            barcodeOrSerial = item.getMatrixBarcode();
                        }
                    } else if (stockType == 3) {
                        if (!TextUtils.isEmpty(item.getSerialNumber())) {
                            barcodeOrSerial = item.getSerialNumber();
                        }
                    }

                    StringBuilder nameBuilder = TextFormatter.newBuilder(name);
                    // The extra value follows a newline, so it prints as a second line of the name
                    // block.
                    nameBuilder.append(barcodeOrSerial == null ? "" : "\n" + barcodeOrSerial);
                    String nameText = nameBuilder.toString();

                    // Null amounts print as empty cells rather than 0.00.
                    String total = item.getTotalPrice() == null ? "" : moneyFormat.format(item.getTotalPrice());
                    String qty = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
                    String price = item.getUnitPrice() == null ? "" : moneyFormat.format(item.getUnitPrice());
                    String discount = "";
                    // A null or zero rate leaves the DISC cell empty; a rate of 12.5 prints as
                    // 12.5%.
                    if (item.getTotalDiscountRate() != null && item.getTotalDiscountRate().doubleValue() != 0.0D) {
                        discount = quantityFormat.format(item.getTotalDiscountRate()) + "%";
                    }
                    printerHelper.printFormatted(nameText, 0, 0, 0);

                    // The first cell is empty because the name was already printed above; the
                    // quantity gets an x prefix.
                    printerHelper.printTable(columnWidth1, textAlign, new String[] { "", TextFormatter.concat("x", qty), price, discount, total });

                    List<SalesItem> modifierItems = item.getModifiers();
                    if (modifierItems != null) {
                        for (SalesItem modifierItem : modifierItems) {
                            String modifierItemQty = modifierItem.getQuantity() == null ? "" : quantityFormat.format(modifierItem.getQuantity());
                            String modifierItemTotal = modifierItem.getTotalPrice() == null ? "" : moneyFormat.format(modifierItem.getTotalPrice());
                            String modifierItemPrice = modifierItem.getUnitPrice() == null ? "" : moneyFormat.format(modifierItem.getUnitPrice());
                            String modifierItemDiscount = "";
                            if (modifierItem.getTotalDiscountRate() != null && modifierItem.getTotalDiscountRate().doubleValue() != 0.0D) {
                                modifierItemDiscount = quantityFormat.format(modifierItem.getTotalDiscountRate()) + "%";
                            }
                            // Two columns of 1 and width-minus-1 characters indent the modifier
                            // name by one column.
                            double columnWidthModifierItem1[] = new double[2];
                            columnWidthModifierItem1[0] = 1.0 / printableWidth;
                            columnWidthModifierItem1[1] = (printableWidth - 1) / (double) printableWidth;

                            printerHelper.printTable(columnWidthModifierItem1, new int[] { 0, 0 }, new String[] { "", TextFormatter.concat("- ", modifierItem.getItemName()) });
                            // The numeric row prints only if at least one of the four values is
                            // non-empty, so a modifier with no numbers shows just its name.
                            if (!TextUtils.isEmpty(modifierItemQty) || !TextUtils.isEmpty(modifierItemTotal) || !TextUtils.isEmpty(modifierItemPrice) || !TextUtils.isEmpty(modifierItemDiscount)) {
                                printerHelper.printTable(columnWidth1, textAlign, new String[] { "", TextFormatter.concat("x", modifierItemQty), modifierItemPrice, modifierItemDiscount, modifierItemTotal });
                            }
                        }
                    }
                }

                // The items subtotal prints only when both sale items and return items exist; with
                // no returns, the summary rows follow without it.
                if (items.size() > 0) {
                    List<SalesItem> returnItems = salesRecord.getReturnItems();
                    if (returnItems != null && returnItems.size() > 0) {
                        //itemsSubtotal
                        itemTextWidth = 12;

                        columnWidth2 = new double[2];
                        // The value column is 12 characters wide, and remainingRatio sizes the
                        // label column before it.
                        columnWidth2[0] = TextFormatter.remainingRatio(printableWidth, itemTextWidth, 1, printableWidth);
                        columnWidth2[1] = itemTextWidth / (double) printableWidth;

                        textAlign = new int[2];
                        // Both columns use code 2, unlike the label/value rows above.
                        textAlign[0] = 2;
                        textAlign[1] = 2;

                        if (salesRecord.getItemsSubTotal() != null) {
                            printerHelper.printTable(columnWidth2, textAlign, new String[] { "SUBTOTAL", moneyFormat.format(salesRecord.getItemsSubTotal()) });
                        }
                    }
                }
                // Called with a space character after the item block, before any return section.
                printerHelper.printLine(' ');
            }

            //return items
            List<SalesItem> returnItems = salesRecord.getReturnItems();
            // Depends only on the return list, so this section prints even when the item list is
            // null.
            if (returnItems != null && returnItems.size() > 0) {
                // Return rows have no column header, only this RETURN caption.
                printerHelper.printText("RETURN", 0, 0, 0);

                textAlign = new int[5];
                textAlign[0] = 0;
                textAlign[1] = 2;
                textAlign[2] = 2;
                textAlign[3] = 2;
                textAlign[4] = 2;

                columnWidth1 = new double[5];

                int itemNameWidth = 0;
                int qtyWidth = 0;
                int priceWidth = 0;
                int discWidth = 0;
                int totalWidth = 0;

                // The wide layout sums to 40, so at a width of 48 the ratios are 8/48, 4/48,
                // 12/48, 8/48 and 12/48; the narrow layout reuses the sale-item values.
                if (printableWidth > 45) {
                    itemNameWidth = 4;
                    qtyWidth = 12;
                    priceWidth = 8;
                    discWidth = 12;
                    totalWidth = 4;

                    int totalTextWidth = itemNameWidth + qtyWidth + priceWidth + discWidth + totalWidth;
                    //normal paper
                    columnWidth1[0] = (printableWidth - totalTextWidth) / (double) printableWidth;
                    columnWidth1[1] = itemNameWidth / (double) printableWidth;
                    columnWidth1[2] = qtyWidth / (double) printableWidth;
                    columnWidth1[3] = priceWidth / (double) printableWidth;
                    columnWidth1[4] = discWidth / (double) printableWidth;
                } else {
                    //mini paper

                    itemNameWidth = 5;
                    qtyWidth = 8;
                    priceWidth = 6;
                    discWidth = 8;
                    totalWidth = 4;

                    int totalTextWidth = itemNameWidth + qtyWidth + priceWidth + discWidth + totalWidth;
                    columnWidth1[0] = (printableWidth - totalTextWidth) / (double) printableWidth;
                    columnWidth1[1] = itemNameWidth / (double) printableWidth;
                    columnWidth1[2] = qtyWidth / (double) printableWidth;
                    columnWidth1[3] = priceWidth / (double) printableWidth;
                    columnWidth1[4] = discWidth / (double) printableWidth;
                }

                // Same name-then-numbers pattern as the sale items, but without barcode or serial
                // lines.
                for (SalesItem returnItem : returnItems) {
                    String returnItemName = returnItem.getItemName();
                    String returnItemTotal = returnItem.getTotalPrice() == null ? "" : moneyFormat.format(returnItem.getTotalPrice());
                    String returnItemQty = returnItem.getQuantity() == null ? "" : quantityFormat.format(returnItem.getQuantity());
                    String returnItemPrice = returnItem.getUnitPrice() == null ? "" : moneyFormat.format(returnItem.getUnitPrice());
                    String returnItemDiscount = "";
                    if (returnItem.getTotalDiscountRate() != null && returnItem.getTotalDiscountRate().doubleValue() != 0.0D) {
                        returnItemDiscount = quantityFormat.format(returnItem.getTotalDiscountRate()) + "%";
                    }

                    // 0x00 equals 0, so this call matches the sale item name call.
                    printerHelper.printFormatted(returnItemName, 0, 0x00, 0x00);

                    printerHelper.printTable(columnWidth1, textAlign, new String[] { "", TextFormatter.concat("x", returnItemQty), returnItemPrice, returnItemDiscount, returnItemTotal });

                    List<SalesItem> returnModifierItems = returnItem.getModifiers();
                    if (returnModifierItems != null) {
                        for (SalesItem modifierItem : returnModifierItems) {
                            String modifierItemQty = modifierItem.getQuantity() == null ? "" : quantityFormat.format(modifierItem.getQuantity());
                            String modifierItemTotal = modifierItem.getTotalPrice() == null ? "" : moneyFormat.format(modifierItem.getTotalPrice());
                            String modifierItemPrice = modifierItem.getUnitPrice() == null ? "" : moneyFormat.format(modifierItem.getUnitPrice());
                            String modifierItemDiscount = "";
                            if (modifierItem.getTotalDiscountRate() != null && modifierItem.getTotalDiscountRate().doubleValue() != 0.0D) {
                                // Return modifier rates go through moneyFormat, so a rate of 5
                                // prints as 5.00% here, while the same rate on a sale modifier
                                // prints as 5%.
                                modifierItemDiscount = moneyFormat.format(modifierItem.getTotalDiscountRate()) + "%";
                            }

                            // Return modifiers print as plain text, without the one-column indent
                            // table used for sale modifiers.
                            printerHelper.printText(TextFormatter.concat("- ", modifierItem.getItemName()), 0, 0, 0);

                            if (!TextUtils.isEmpty(modifierItemQty) || !TextUtils.isEmpty(modifierItemTotal) || !TextUtils.isEmpty(modifierItemPrice) || !TextUtils.isEmpty(modifierItemDiscount)) {
                                printerHelper.printTable(columnWidth1, textAlign, new String[] { "", TextFormatter.concat("x", modifierItemQty), modifierItemPrice, modifierItemDiscount, modifierItemTotal });
                            }
                        }
                    }
                }

                // The returns subtotal prints only when sale items also exist, mirroring the
                // items-subtotal check above.
                if (salesRecord.getItems() != null && salesRecord.getItems().size() > 0) {
                    //itemsSubtotal
                    itemTextWidth = 12;

                    // Same 12-character layout, with both columns at code 2, as the items
                    // subtotal.
                    columnWidth2 = new double[2];
                    columnWidth2[0] = TextFormatter.remainingRatio(printableWidth, itemTextWidth, 1, printableWidth);
                    columnWidth2[1] = itemTextWidth / (double) printableWidth;

                    textAlign = new int[2];
                    textAlign[0] = 2;
                    textAlign[1] = 2;

                    if (salesRecord.getReturnItemsSubTotal() != null) {
                        printerHelper.printTable(columnWidth2, textAlign, new String[] { "SUBTOTAL", moneyFormat.format(salesRecord.getReturnItemsSubTotal()) });
                    }
                }

                // This divider closes only the return section.
                printerHelper.printDivider();
            }


            // An 8-character amount column, reused in the collection section; at a width of 48 the
            // label column is (48-8-1)/48 = 39/48, leaving one column unused.
            int totalTextWidth = 8;

            columnWidth2 = new double[2];
            columnWidth2[0] = ((printableWidth - totalTextWidth) - 1) / (double) printableWidth;
            columnWidth2[1] = totalTextWidth / (double) printableWidth;

            textAlign = new int[2];
            textAlign[0] = 0;
            textAlign[1] = 2;

            if (salesRecord.getSubTotal() != null) {
                printerHelper.printTable(columnWidth2, textAlign, new String[] { "Subtotal", moneyFormat.format(salesRecord.getSubTotal()) });
            }

            // Each summary row prints only when its value is non-null; a zero value still prints,
            // for example Discount 0.00.
            if (salesRecord.getTotalDiscount() != null) {
                printerHelper.printTable(columnWidth2, textAlign, new String[] { "Discount", moneyFormat.format(salesRecord.getTotalDiscount()) });
            }

            if (salesRecord.getServiceCharge() != null) {
                String serviceChargeRate = "";

                if (salesRecord.getServiceChargeRate() != null) {
                    // A rate of 10 gives the label Service Charge (10%); a null rate leaves the
                    // label bare.
                    serviceChargeRate = " (" + quantityFormat.format(salesRecord.getServiceChargeRate()) + "%)";
                }
                printerHelper.printTable(columnWidth2, textAlign, new String[] { TextFormatter.concat("Service Charge", serviceChargeRate), moneyFormat.format(salesRecord.getServiceCharge()) });
            }

            if (salesRecord.getServiceTax() != null) {
                String serviceTaxRate = "";

                if (salesRecord.getServiceTaxRate() != null) {
                    serviceTaxRate = " (" + quantityFormat.format(salesRecord.getServiceTaxRate()) + "%)";
                }
                printerHelper.printTable(columnWidth2, textAlign, new String[] { TextFormatter.concat("Service Tax", serviceTaxRate), moneyFormat.format(salesRecord.getServiceTax()) });
            }

            // Negative values are formatted as they are, for example -0.02.
            if (salesRecord.getTotalRounding() != null) {
                printerHelper.printTable(columnWidth2, textAlign, new String[] { "Rounding", moneyFormat.format(salesRecord.getTotalRounding()) });
            }

            if (salesRecord.getGrandTotal() != null) {
                String total = "TOTAL";
                // Uses the same countryCode test as the title, so TH receipts label the total as
                // VAT-inclusive.
                if(printerConfig.countryCode.equalsIgnoreCase("TH")){
                     total = "TOTAL(VAT Included)";
                }
                printerHelper.printTable(columnWidth2, textAlign, new String[] { total, moneyFormat.format(salesRecord.getGrandTotal()) });
            }

            printerHelper.printDivider();

            //Print the collection item
            List<CollectionRecord> collections = salesRecord.getCollections();

            // Any non-null list, even an empty one, prints the RECEIPT caption, the column header
            // and the Change / Balance row.
            if (collections != null) {
                printerHelper.printFormatted("RECEIPT", 1, 0x00, 0x00);
                printerHelper.printDivider();
                // Rebuilt with the same ratios as the summary rows, 39/48 and 8/48 at a width of
                // 48.
                columnWidth2 = new double[2];
                columnWidth2[0] = ((printableWidth - totalTextWidth) - 1) / (double) printableWidth;
                columnWidth2[1] = totalTextWidth / (double) printableWidth;

                textAlign = new int[2];
                textAlign[0] = 0;
                textAlign[1] = 2;

                double columnWidthHeader1[] = new double[3];

                int amountTextWidth = 8;
                int remarkTextWidth = 8;
                //table header
                columnWidthHeader1[0] = (amountTextWidth / (double) printableWidth);
                // The outer columns are 8 characters each (8/48 at a width of 48); remainingRatio
                // sizes the middle column from the width minus 8, the remark width 8, and 2.
                columnWidthHeader1[1] = TextFormatter.remainingRatio(printableWidth - totalTextWidth, remarkTextWidth, 2, printableWidth);
                columnWidthHeader1[2] = (amountTextWidth / (double) printableWidth);

                // One alignment code per column (0, 1 and 2) for METHOD, REMARK and AMOUNT.
                int textAlignHeader[] = new int[3];
                textAlignHeader[0] = 0;
                textAlignHeader[1] = 1;
                textAlignHeader[2] = 2;
                printerHelper.printTable(columnWidthHeader1, textAlignHeader, new String[] { "METHOD", "REMARK", "AMOUNT" });

                for (CollectionRecord record : collections) {
                    String method = record.getCollectionMethod();
                    String remark = record.getCollectionRemark();
                    String total = record.getCollectionAmount() == null ? "" : moneyFormat.format(record.getCollectionAmount());

                    // Method and remark are passed as they come, null included; only the amount is
                    // formatted.
                    printerHelper.printTable(columnWidthHeader1, textAlignHeader, new String[] { method, remark, total });
                }

                printerHelper.printLine(' ');
                // This row always prints in the collection section; a null change amount leaves
                // its value cell empty.
                printerHelper.printTable(columnWidth2, textAlign, new String[] { "Change / Balance", salesRecord.getChangeAmount() == null ? "" : moneyFormat.format(salesRecord.getChangeAmount()) });
                printerHelper.printDivider();
            }
        }

        PrintInfo metadata = job.getMetadata();
        // Metadata prints whether or not there was a sales record.
        if (metadata != null) {
            double columnWidth2[] = new double[2];
            int columnWidth = 0;
            // On wide paper remainingRatio sizes the value column; on narrow paper it is fixed at
            // 12 characters, so at a width of 32 the two columns cover 23 of the 32.
            if (printableWidth > 45) {
                columnWidth = 11;
                columnWidth2[0] = columnWidth / (double) printableWidth;
                columnWidth2[1] = TextFormatter.remainingRatio(printableWidth, columnWidth, 1, printableWidth);
            } else {
                columnWidth = 11;
                columnWidth2[0] = columnWidth / (double) printableWidth;
                columnWidth2[1] = 12 / (double) printableWidth;
            }

            // Both columns use alignment code 0 here.
            int textAlign[] = new int[2];
            textAlign[0] = 0;
            textAlign[1] = 0;

            // The printed-on and printed-by values are passed without null checks.
            printerHelper.printTable(columnWidth2, textAlign, new String[] { "Printed on:", metadata.getPrintedOn() });
            printerHelper.printTable(columnWidth2, textAlign, new String[] { "Printed by:", metadata.getPrintedBy() });
            printerHelper.printDivider();
        }


        // Each child is printed in list order on the same helper after this receipt; jobs that
        // PrintContext.findTask returns null for are skipped.
        List<PrintJob> children = job.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                PrintJob printJob = children.get(i);
                // printContext is inherited from PrintTask and returns the task that renders the
                // given child job.
                PrintTask section = printContext.findTask(printJob);
                if (section != null) {
                    // The child runs through its own execute, with this same helper as its target.
                    section.execute(printerHelper);
                }
            }
        }

    }
}
