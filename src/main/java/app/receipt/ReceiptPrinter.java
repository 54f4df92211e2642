/*
 * Renders a sales receipt on a printer helper from one ProfileJob, in a fixed top-to-bottom order:
 * header sub-jobs, outlet details, the sales order body, card payment transaction details, print
 * metadata, and finally child sub-jobs. The order body covers order facts, sale and return lines
 * with their modifiers, totals, collections and change. execute either prints at once or first
 * hands this object to the helper's connect call. print walks every section and skips any whose
 * source object from the job is null. Sub-jobs are resolved through the printContext inherited
 * from PrintTask and run against the same printer, so their output lands in place within this
 * receipt. Column widths are passed to printTable as fractions of the helper's printable width,
 * which is read once at the start of print.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import app.util.PrintUtils;
import app.printing.PrintStatusNotifier;
import app.report.CollectionRecord;
import app.report.OutletInfo;
import app.report.PaymentResponse;
import app.report.PrintInfo;
import app.report.SalesItem;
import app.report.SalesOrder;
import target.PrintTarget;
import app.text.TextFormatter;
import com.obtevia.xilnex.printer.addon.sunmi.PrinterConfig;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.ProfileJob;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as a task that can be run against a target and as the Printable passed to connect; all
 * receipt content comes from the one ProfileJob it holds.
 */
public final class ReceiptPrinter extends PrintTask implements PrintTarget.Printable {
    /**
     * Formats money with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00";
     * used for item prices, totals, charges, collections and change.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Formats quantities and percentage rates with up to two decimals and no trailing zeros, e.g.
     * 2.0 becomes "2", 1.5 stays "1.5" and 1.25 stays "1.25".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");
    /**
     * Source of every printed section; each getter is null-checked in print, so a job may carry
     * only some sections.
     */
    public final ProfileJob job;

    /**
     * Stores the job as given; the context passed up is what print later uses through printContext
     * to find tasks for header, header-entry and child jobs.
     */
    public ReceiptPrinter(PrintContext context, ProfileJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public final void execute(PrintTarget target) {
        // The cast requires the target to be the printer helper class; any other PrintTarget fails
        // here with a ClassCastException.
        SunmiPrinterHelper helper = (SunmiPrinterHelper) target;
        // Only an already-connected helper prints during this call; otherwise this object is
        // passed to connect as the Printable and nothing is printed here.
        if (!helper.isConnected()) {
            helper.connect(this);
        } else {
            print(helper);
        }
    }

    @Override
    public final void onFailure(PrintException ex) {
        // Toast needs a Context, which is taken from the status notifier singleton's context
        // field.
        Context applicationContext = PrintStatusNotifier.getInstance().context;
        // The exception is shown between the opening prefix and the closing parenthesis as a short
        // toast; nothing is rethrown or retried here.
        PrintUtils.showError(ex, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", applicationContext, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        // Same cast as in execute; print relies on the helper's printFormatted, printTable,
        // printDivider, feed methods and its config field.
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
        // Read once; every width array below is built from it, so it expects a positive width. For
        // pw = 32 the label/value table further down gets 15/32 = 0.46875 and 17/32 = 0.53125.
        final int pw = printer.getPrintableWidth();
        // Single-column layout: one cell spanning the whole width, left-aligned with align 0, used
        // for client lines, group headings and return notes.
        final double[] FULL_WIDTH = {1.0};
        final int[] ALIGN_LEFT = {0};
        // Header sub-jobs run before anything this class prints itself, so their output sits at
        // the very top of the receipt.
        List<PrintJob> header = job.getHeader();
        if (header != null) {
            for (PrintJob j : header) {
                // Jobs for which the context returns no task are skipped silently.
                PrintTask section = (printContext.findTask(j));
                if (section != null) {
                    section.execute(printer);
                }
            }
        }
        // Outlet block: a paper feed, then each non-empty outlet field on its own line, closed by
        // one divider; a null info skips the feed and the divider too.
        OutletInfo info = (job.getInfo());
        if (info != null) {
            printer.feedPaper();
            if (!TextUtils.isEmpty(info.getOutletName())) {
                printer.printFormatted(info.getOutletName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(info.getCompanyName())) {
                printer.printFormatted(info.getCompanyName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(info.getCompanyRegistrationNumber())) {
                printer.printFormatted(info.getCompanyRegistrationNumber(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(info.getOutletAddress())) {
                printer.printFormatted(info.getOutletAddress(), 1, 0, 0);
            }
            // Printed only when both parts are non-empty, as one line shaped like "(TYPE: ID)".
            if (!(TextUtils.isEmpty(info.getTaxRegistrationType()) || TextUtils.isEmpty(info.getTaxRegistrationId()))) {
                printer.printFormatted("(" + info.getTaxRegistrationType() + ": " + info.getTaxRegistrationId() + ")", 1, 0, 0);
            }
            if (!TextUtils.isEmpty(info.getOutletContactNumber())) {
                printer.printFormatted(TextFormatter.concat("Contact Tel: ", info.getOutletContactNumber()), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(info.getOutletContactEmail())) {
                printer.printFormatted(TextFormatter.concat("Email: ", info.getOutletContactEmail()), 1, 0, 0);
            }
            // The POS ID comes from the job rather than from the outlet info, yet it is printed
            // only when outlet info exists.
            if (!TextUtils.isEmpty(job.getPrinterId())) {
                printer.printFormatted(TextFormatter.concat("POS ID: ", job.getPrinterId()), 1, 0, 0);
            }
            printer.printDivider();
        }
        // Everything from the invoice title to change/balance depends on this order; a null order
        // leaves only the header, payment, metadata and child sections.
        SalesOrder order = (job.getSideInfo());
        if (order != null) {
            // The same config is read again below for the modifier grouping mode and the TH tax
            // and total labels.
            PrinterConfig config = printer.config;
            // The country code comparison ignores case, and it also decides the tax label and the total
            // label further down.
            printer.printFormatted((config.countryCode.equalsIgnoreCase("TH")) ? "TAX INVOICE (ABB) / RECEIPT" : "INVOICE", 1, 0, 0);
            printer.printDivider();
            // Header-entry sub-jobs print after the invoice title and before the pickup and
            // delivery lines, with the same lookup-and-skip rule as the header jobs.
            List<PrintJob> headerInfo = job.getHeaderEntries();
            if (headerInfo != null) {
                for (PrintJob j : headerInfo) {
                    PrintTask section = (printContext.findTask(j));
                    if (section != null) {
                        section.execute(printer);
                    }
                }
            }
            //When picking on
            if (order.getPickUpDateTime() != null) {
                // Each pickup or delivery value prints under its label with different format
                // arguments from the label.
                printer.printFormatted("Pickup on", 1, 0, 0);
                printer.printFormatted(order.getPickUpDateTime(), 1, 2, 1);
            }
            //Where to pickup
            if (order.getPickUpLocation() != null) {
                printer.printFormatted("Pickup at", 1, 0, 0);
                printer.printFormatted(order.getPickUpLocation(), 1, 2, 1);
            }
            //When delivery at
            if (order.getDeliveryDateTime() != null) {
                printer.printFormatted("Delivery at", 1, 0, 0);
                printer.printFormatted(order.getDeliveryDateTime(), 1, 2, 1);
            }
            // The divider follows only when a pickup time or a delivery time exists; a pickup
            // location on its own is printed without a divider after it.
            if (order.getPickUpDateTime() != null | order.getDeliveryDateTime() != null) {
                printer.printDivider();
            }
            //Print order type and number
            if (!(TextUtils.isEmpty(order.getOrderType()) || TextUtils.isEmpty(order.getOrderNumber()))) {
                // Type and number go on two lines and both must be non-empty; if either is
                // missing, neither line nor the divider is printed.
                printer.printFormatted(order.getOrderType(), 1, 20, 0);
                printer.printFormatted(order.getOrderNumber(), 1, 20, 1);
                printer.printDivider();
            }
            //Print client information
            if ((order.getClientName() != null && !order.getClientName().trim().isEmpty()) || (order.getClientContactNumber() != null && !order.getClientContactNumber().trim().isEmpty()) || (order.getClientAddress() != null && !order.getClientAddress().trim().isEmpty())) {
                // Values made only of whitespace count as absent, and the outer check makes the
                // closing divider appear only when at least one client line was printed.
                if (order.getClientName() != null && !order.getClientName().trim().isEmpty()) {
                    printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{TextFormatter.concat("Client Name: ", order.getClientName())});
                }
                if (order.getClientContactNumber() != null && !order.getClientContactNumber().trim().isEmpty()) {
                    printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{TextFormatter.concat("Client Contact: ", order.getClientContactNumber())});
                }
                if (order.getClientAddress() != null && !order.getClientAddress().trim().isEmpty()) {
                    // The address is printed without a label, unlike name and contact.
                    printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{order.getClientAddress()});
                }
                printer.printDivider();
            }
            // Two-column label/value layout: a fixed 15-unit label column and a right-aligned
            // value (align 2) in the rest. For pw = 48 that is 0.3125 and 0.6875.
            double[] widths = {15.0 / pw, (pw - 15.0) / pw};
            int[] aligns = {0, 2};
            // Each of these rows appears only for a non-null value; an empty string still prints a
            // row with a blank value.
            if (order.getSalesPerson() != null) {
                printer.printTable(widths, aligns, new String[]{"Sales Person:", order.getSalesPerson()});
            }
            if (order.getSalesId() != null) {
                printer.printTable(widths, aligns, new String[]{"Sales No:", String.valueOf(order.getSalesId())});
            }
            if (order.getSalesType() != null) {
                printer.printTable(widths, aligns, new String[]{"Sales Type:", order.getSalesType()});
            }
            if (order.getSalesDate() != null) {
                printer.printTable(widths, aligns, new String[]{"Date:", order.getSalesDate()});
            }
            if (order.getSalesStatus() != null) {
                // The status is always printed in upper case, e.g. "paid" prints as "PAID".
                printer.printTable(widths, aligns, new String[]{"Status:", (order.getSalesStatus().toUpperCase())});
            }
            if (order.getSalesRemark() != null) {
                // Removes every occurrence of the lowercase prefix "sales remark: ", e.g. "sales
                // remark: no ice" prints as "no ice"; other casings are left in place.
                printer.printTable(widths, aligns, new String[]{"Remarks:", order.getSalesRemark().replace("sales remark: ", "")});
            }
            List<SalesItem> items = order.getSalesItems();
            List<SalesItem> returnItems = order.getSalesReturnItems();
            // Item layout: quantity gets 4 units and price 8, the name column gets pw minus 14,
            // and 2 units stay unassigned. For pw = 32 that is 18/32 = 0.5625, 4/32 = 0.125 and
            // 8/32 = 0.25. The same widths serve items, returns, modifiers, sale notes and the
            // currency row.
            widths = new double[]{(pw - 4.0 - 8.0 - 2.0) / pw, 4.0 / pw, 8.0 / pw};
            aligns = new int[]{0, 2, 2};
            // The Item/Qty/Price heading prints whenever an order exists, even when there are no
            // items.
            printer.printTable(widths, aligns, new String[]{"Item", "Qty", "Price"});
            // A null currency code prints "(MYR)", an empty one prints no currency row at all, and
            // any other code is passed to PrintUtils.concat with parentheses.
            String currencyCode = order.getCurrencyCode() == null ? "(MYR)" : TextUtils.isEmpty(order.getCurrencyCode()) ? "" : PrintUtils.concat("(", order.getCurrencyCode(), ")");
            // The currency row sits under the Price heading, with the other two cells blank.
            if (!(TextUtils.isEmpty(currencyCode))){
                printer.printTable(widths, aligns, new String[]{"", "", currencyCode});
            }

            printer.printDivider();
            // A null item list prints nothing here, and the divider check after the returns treats
            // it differently from an empty list.
            if (items != null) {
                for (SalesItem item : items) {
                    String name = item.getItemName();
                    // Only stock type 2, using the matrix barcode, or stock type 3, using the
                    // serial number, can supply a code, and only when that value is non-empty; any
                    // other type prints the name alone.
                    String code = null;
                    if (item.getStockType() == 2) {
                        if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
                            code = (item.getMatrixBarcode());
                        }
                    } else if (item.getStockType() == 3) {
                        if (!TextUtils.isEmpty(item.getSerialNumber())) {
                            code = (item.getSerialNumber());
                        }
                    }
                    // The code goes on a second line of the name cell, e.g. name "Shirt" with code
                    // "123" gives "Shirt\n123"; a null quantity or price leaves that cell blank.
                    printer.printTable(widths, aligns, new String[]{
                            TextFormatter.newBuilder(name).append(code == null ? "" : "\n" + code).toString(),
                            (item.getQuantity() == null ? "" : (quantityFormat.format(item.getQuantity()))),
                            (item.getTotalPrice() == null ? "" : (amountFormat.format(item.getTotalPrice())))
                    });
                    if (!TextUtils.isEmpty(item.getItemRemark())) {
                        // A sale item's note goes into the name column of the three-column layout,
                        // with blank quantity and price cells.
                        printer.printTable(widths, aligns, new String[]{PrintUtils.concat("(Note: ", item.getItemRemark(), ")"), "", ""});
                    }
                    if (item.getModifiers() != null) {
                        // modifiers are grouped by brand (1) or by item type (2), otherwise listed as they are
                        if (config.itemGrouping == 1 || config.itemGrouping == 2) {
                            if (1 == config.itemGrouping) {
                                // brandList keeps each distinct brand once, in first-seen order,
                                // while the two modifier lists keep the modifiers' original order.
                                ArrayList<String> brandList = new ArrayList<>();
                                ArrayList<SalesItem> withBrandModifierList = new ArrayList<>();
                                ArrayList<SalesItem> withoutBrandModifierList = new ArrayList<>();
                                for (SalesItem modifier : (item.getModifiers())) {
                                    // if brand  isn't null or not exist add as with brand
                                    if (!TextUtils.isEmpty(modifier.getBrand())) {
                                        if (!brandList.contains(modifier.getBrand())) {
                                            brandList.add(modifier.getBrand());
                                        }
                                        withBrandModifierList.add(modifier);
                                    }
                                    // otherwise add as without brand
                                    else {
                                        withoutBrandModifierList.add(modifier);
                                    }
                                }
                                // print with brand items
                                for (String brandName : brandList) {
                                    printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{brandName});
                                    for (SalesItem modifierWithBrand : withBrandModifierList) {
                                        // getBrand() is non-null here because only modifiers with
                                        // a non-empty brand entered this list.
                                        if (modifierWithBrand.getBrand().equals(brandName)) {
                                            printer.printTable(widths, aligns, new String[]{
                                                    TextFormatter.concat("- ", modifierWithBrand.getItemName()),
                                                    (modifierWithBrand.getQuantity() == null ? "" : (quantityFormat.format(modifierWithBrand.getQuantity()))),
                                                    (modifierWithBrand.getTotalPrice() == null ? "" : (amountFormat.format(modifierWithBrand.getTotalPrice())))
                                            });
                                        }
                                    }
                                }
                                // print without brand items
                                for (SalesItem modifierWithoutBrand : withoutBrandModifierList) {
                                    printer.printTable(widths, aligns, new String[]{
                                            TextFormatter.concat("- ", modifierWithoutBrand.getItemName()),
                                            (modifierWithoutBrand.getQuantity() == null ? "" : (quantityFormat.format(modifierWithoutBrand.getQuantity()))),
                                            (modifierWithoutBrand.getTotalPrice() == null ? "" : (amountFormat.format(modifierWithoutBrand.getTotalPrice())))
                                    });
                                }
                            } else if (2 == config.itemGrouping) {
                                // Same grouping as for brands, keyed on item type: distinct types
                                // in first-seen order, each heading followed by its modifiers,
                                // then the modifiers that have no type.
                                ArrayList<String> itemTypeList = new ArrayList<>();
                                ArrayList<SalesItem> withItemTypeModifierList = new ArrayList<>();
                                ArrayList<SalesItem> withoutItemTypeModifierList = new ArrayList<>();
                                for (SalesItem modifier : (item.getModifiers())) {
                                    // if type isn't null or not exist add as with item type
                                    if (!TextUtils.isEmpty(modifier.getItemType())) {
                                        if (!itemTypeList.contains(modifier.getItemType())) {
                                            itemTypeList.add(modifier.getItemType());
                                        }
                                        withItemTypeModifierList.add(modifier);
                                    }
                                    // otherwise add as without item type
                                    else {
                                        withoutItemTypeModifierList.add(modifier);
                                    }
                                }
                                // print with item type items
                                for (String itemTypeName : itemTypeList) {
                                    printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{itemTypeName});
                                    for (SalesItem modifierWithItemType : withItemTypeModifierList) {
                                        // getItemType() is non-null here because only modifiers
                                        // with a non-empty item type entered this list.
                                        if (modifierWithItemType.getItemType().equals(itemTypeName)) {
                                            printer.printTable(widths, aligns, new String[]{
                                                    TextFormatter.concat("- ", modifierWithItemType.getItemName()),
                                                    (modifierWithItemType.getQuantity() == null ? "" : (quantityFormat.format(modifierWithItemType.getQuantity()))),
                                                    (modifierWithItemType.getTotalPrice() == null ? "" : (amountFormat.format(modifierWithItemType.getTotalPrice())))
                                            });
                                        }
                                    }
                                }
                                // print without item type items
                                for (SalesItem modifierWithoutItemType : withoutItemTypeModifierList) {
                                    printer.printTable(widths, aligns, new String[]{
                                            TextFormatter.concat("- ", modifierWithoutItemType.getItemName()),
                                            (modifierWithoutItemType.getQuantity() == null ? "" : (quantityFormat.format(modifierWithoutItemType.getQuantity()))),
                                            (modifierWithoutItemType.getTotalPrice() == null ? "" : (amountFormat.format(modifierWithoutItemType.getTotalPrice())))
                                    });
                                }
                            }
                        } else {
                            // Any grouping value other than 1 or 2 lists modifiers in their given
                            // order, each prefixed "- ".
                            for (SalesItem subItem : (item.getModifiers())) {
                                printer.printTable(widths, aligns, new String[]{
                                        TextFormatter.concat("- ", subItem.getItemName()),
                                        (subItem.getQuantity() == null ? "" : (quantityFormat.format(subItem.getQuantity()))),
                                        (subItem.getTotalPrice() == null ? "" : (amountFormat.format(subItem.getTotalPrice())))
                                });
                            }
                        }
                    }
                }
            }

            // The return section prints only for a non-empty list, under a RETURN heading set off
            // by paper feeds, with the same item column widths.
            if (returnItems != null && returnItems.size() > 0) {
                printer.feedPaper();
                printer.printText("RETURN", 0, 0, 0);
                printer.feedPaper();
                for (SalesItem item : returnItems) {
                    String name = item.getItemName();
                    String code = null;
                    // Codes follow the same stock-type rule as sale items.
                    if (item.getStockType() == 2) {
                        if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
                            code = (item.getMatrixBarcode());
                        }
                    } else if (item.getStockType() == 3) {
                        if (!TextUtils.isEmpty(item.getSerialNumber())) {
                            code = (item.getSerialNumber());
                        }
                    }
                    printer.printTable(widths, aligns, new String[]{
                            TextFormatter.newBuilder(name).append(code == null ? "" : "\n" + code).toString(),
                            (item.getQuantity() == null ? "" : (quantityFormat.format(item.getQuantity()))),
                            (item.getTotalPrice() == null ? "" : (amountFormat.format(item.getTotalPrice())))
                    });
                    if (!TextUtils.isEmpty(item.getItemRemark())) {
                        // A return note spans the full width in a single column, whereas a sale
                        // item's note sits in the item table's name column.
                        printer.printTable(FULL_WIDTH, ALIGN_LEFT, new String[]{
                                PrintUtils.concat("(Note: ", item.getItemRemark(), ")")
                        });
                    }
                    if (item.getModifiers() != null) {
                        // Return modifiers are always listed flat in their given order, whatever
                        // config.itemGrouping holds.
                        for (SalesItem subItem : (item.getModifiers())) {
                            printer.printTable(widths, aligns, new String[]{
                                    TextFormatter.concat("- ", subItem.getItemName()),
                                    (subItem.getQuantity() == null ? "" : (quantityFormat.format(subItem.getQuantity()))),
                                    (subItem.getTotalPrice() == null ? "" : (amountFormat.format(subItem.getTotalPrice())))
                            });
                        }
                    }
                }
            }
            // && binds tighter than ||, so this divider prints when the item list is non-null,
            // even if empty, or when the return list is non-empty.
            if (items != null || returnItems != null && returnItems.size() > 0) {
                printer.printDivider();
            }
            // Totals layout: 60% left-aligned label and 40% right-aligned amount, fixed whatever
            // pw is.
            widths = new double[]{0.6, 0.4};
            aligns = new int[]{0, 2};
            if (order.getSubTotal() != null) {
                printer.printTable(widths, aligns, new String[]{"Subtotal", (amountFormat.format(order.getSubTotal()))});
            }
            if (order.getTotalDiscount() != null) {
                // The rate is appended only when present, e.g. a discount of 5 at rate 10 prints
                // "Discount (10%)" with "5.00".
                printer.printTable(widths, aligns, new String[]{TextFormatter.concat("Discount",
                        (order.getTotalDiscountRate() == null ? "" : (" (" + (quantityFormat.format(order.getTotalDiscountRate())) + "%)"))),
                        (amountFormat.format(order.getTotalDiscount()))
                });
            }
            if (order.getDeliveryCharge() != null) {
                printer.printTable(widths, aligns, new String[]{"Delivery Charge", (amountFormat.format(order.getDeliveryCharge()))});
            }
            if (order.getServiceCharge() != null) {
                // Same rate suffix rule as for the discount; a null rate prints the plain "Service
                // Charge" label.
                String rate = "";
                if (order.getServiceChargeRate() != null) {
                    rate = (" (" + (quantityFormat.format(order.getServiceChargeRate())) + "%)");
                }
                printer.printTable(widths, aligns, new String[]{TextFormatter.concat("Service Charge", rate),
                        (amountFormat.format(order.getServiceCharge()))
                });
            }
            // At most one tax row prints: VAT wins when VAT and service tax are both set, and the
            // amount shown always comes from the same source as the label.
            if (order.getVat() != null || order.getServiceTax() != null) {
                String taxTitle = "";
                if (order.getVat() != null) {
                    taxTitle = TextFormatter.concat("VAT",
                            (order.getVatRate() == null ? "" : (" (" + (quantityFormat.format(order.getVatRate())) + "%)"))
                    );
                } else if (order.getServiceTax() != null) {
                    String rate = (order.getServiceTaxRate() == null ? "" : (" (" + (quantityFormat.format(order.getServiceTaxRate())) + "%)"));
                    taxTitle = TextFormatter.concat("Service Tax", rate);
                    // Under the TH country code the service tax amount is still used but is labelled
                    // VAT, matching the TH invoice title and total label.
                    if (config.countryCode.equalsIgnoreCase("TH")) {
                        taxTitle = TextFormatter.concat("VAT", rate);
                    }
                }
                printer.printTable(widths, aligns, new String[]{taxTitle,
                        (amountFormat.format(order.getVat() != null ? order.getVat() : order.getServiceTax()))
                });
            }
            if (order.getTotalRounding() != null) {
                printer.printTable(widths, aligns, new String[]{"Rounding", (amountFormat.format(order.getTotalRounding()))});
            }
            if (order.getGrandTotal() != null) {
                // Uses the same case-insensitive TH check as the invoice title.
                printer.printTable(widths, aligns, new String[]{(config.countryCode.equalsIgnoreCase("TH") ? "TOTAL (VAT Included)" : "TOTAL"),
                        (amountFormat.format(order.getGrandTotal()))
                });
            }
            // Builds the payment lines: a record made from the order's payment method and tendered
            // amount comes first when both exist, then the order's own collection records in their
            // given order.
            ArrayList<CollectionRecord> collections = new ArrayList<>();
            if (order.getPaymentMethod() != null && order.getAmountTendered() != null) {
                CollectionRecord record = new CollectionRecord();
                record.setCollectionMethod(order.getPaymentMethod());
                record.setCollectionAmount(order.getAmountTendered());
                collections.add(record);
            }
            if (order.getCollections() != null && order.getCollections().size() > 0) {
                collections.addAll(order.getCollections());
            }
            // This one-row feed happens whenever an order exists, even if no collection line
            // follows.
            printer.feedRows(1);
            for (CollectionRecord rec : collections) {
                // Records lacking a method or an amount are skipped without output.
                if (rec.getCollectionMethod() != null && rec.getCollectionAmount() != null) {
                    String methodLabel = rec.getCollectionMethod();
                    if (rec.getCollectionCardType() != null) {
                        // The card type is appended without a space, e.g. method "Card" with type
                        // "Debit" prints "Card(Debit)".
                        methodLabel = (methodLabel + "(" + (rec.getCollectionCardType()) + ")");
                    }
                    printer.printTable(widths, aligns, new String[]{methodLabel, (amountFormat.format(rec.getCollectionAmount()))});
                }
            }
            // Change prints only when strictly positive; zero or negative change is left off.
            if (order.getChangeAmount() != null && order.getChangeAmount() > 0) {
                printer.printTable(widths, aligns, new String[]{"Change / Balance", (amountFormat.format(order.getChangeAmount()))});
            }
        }

        // Payment detail layout: a 15-unit key, a 1-unit centred colon (align 1), and the value in
        // pw minus 18, leaving 2 units unassigned. For pw = 32 that is 0.46875, 0.03125 and
        // 0.4375. It is declared outside the order block so this section also works without an
        // order.
        double[] widths = {15.0 / pw, 1.0 / pw, (pw - 15.0 - 1.0 - 2.0) / pw};
        int[] aligns = {0, 1, 0};
        PaymentResponse paymentResponse = (job.getColorProfile());
        // The payment transaction section does not depend on the order; it runs whenever the job
        // returns a response, starting with a divider and a title line.
        if (paymentResponse != null) {
            printer.printDivider();
            printer.printFormatted("-- Payment transaction information -- ", 1, 0, 0);
            // A non-empty extras map replaces the fixed field list entirely; the fixed fields
            // below print only when the extras map is empty.
            if (!paymentResponse.getPrintExtras().isEmpty()) {
                // Copying into a LinkedHashMap keeps the iteration order of the source map, so
                // rows print in the order that map yields its keys.
                Map<String, String> extras = new LinkedHashMap<>(paymentResponse.getPrintExtras());
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    // A null value prints the key alone as a formatted line rather than as a key :
                    // value row.
                    if (entry.getValue() == null) {
                        printer.printFormatted(entry.getKey(), 1, 0, 0);
                        continue;
                    }
                    printer.printTable(widths, aligns, new String[]{
                            entry.getKey(), ":", entry.getValue()
                    });
                }
            } else {
                // Each fixed field prints as a key : value row only when non-empty, in this fixed
                // order; absent fields leave no gap.
                if (!TextUtils.isEmpty(paymentResponse.getResponseMessage())) {
                    printer.printTable(widths, aligns, new String[]{
                            "STATUS", ":", paymentResponse.getResponseMessage()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getStatusCode())) {
                    printer.printTable(widths, aligns, new String[]{
                            "STATUS CODE", ":", paymentResponse.getStatusCode()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getStatusMessage())) {
                    printer.printTable(widths, aligns, new String[]{
                            "STATUS MESSAGE", ":", paymentResponse.getStatusMessage()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTransactionDate())) {
                    printer.printTable(widths, aligns, new String[]{
                            "DATE", ":", paymentResponse.getTransactionDate()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTransactionTime())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TIME", ":", paymentResponse.getTransactionTime()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getApprovalCode())) {
                    printer.printTable(widths, aligns, new String[]{
                            "APPROVAL CODE", ":", paymentResponse.getApprovalCode()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getBatchNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "BATCH NO", ":", paymentResponse.getBatchNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTraceNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TRACE NO", ":", paymentResponse.getTraceNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getPosReferenceNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "POS REF NO", ":", paymentResponse.getPosReferenceNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getRetrievalReferenceNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "RREF NO", ":", paymentResponse.getRetrievalReferenceNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getHostNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "HOST NO", ":", paymentResponse.getHostNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTerminalId())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TERMINAL ID", ":", paymentResponse.getTerminalId()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getMerchantId())) {
                    printer.printTable(widths, aligns, new String[]{
                            "MERCHANT ID", ":", paymentResponse.getMerchantId()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getPosId())) {
                    printer.printTable(widths, aligns, new String[]{
                            "POS ID", ":", paymentResponse.getPosId()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getInvoiceNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "INVOICE NO", ":", paymentResponse.getInvoiceNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getCardNumber())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD NO", ":", paymentResponse.getCardNumber()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getExpiryDate())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD EXPIRY", ":", paymentResponse.getExpiryDate()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getCardHolderName())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD HOLDER", ":", paymentResponse.getCardHolderName()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getCardType())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD TYPE", ":", paymentResponse.getCardType()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getCardEntryMode())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD ENTRY MODE", ":", paymentResponse.getCardEntryMode()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getCardAppLabel())) {
                    printer.printTable(widths, aligns, new String[]{
                            "CARD APP LABEL", ":", paymentResponse.getCardAppLabel()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getApplicationId())) {
                    printer.printTable(widths, aligns, new String[]{
                            "AID", ":", paymentResponse.getApplicationId()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTransactionCryptogram())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TC", ":", paymentResponse.getTransactionCryptogram()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTerminalVerificationResult())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TVR", ":", paymentResponse.getTerminalVerificationResult()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getTerminalStatusIndicator())) {
                    printer.printTable(widths, aligns, new String[]{
                            "TSI", ":", paymentResponse.getTerminalStatusIndicator()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getStan())) {
                    printer.printTable(widths, aligns, new String[]{
                            "STAN", ":", paymentResponse.getStan()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getAmount())) {
                    printer.printTable(widths, aligns, new String[]{
                            "PAID AMOUNT", ":", paymentResponse.getAmount()
                    });
                }
                if (!TextUtils.isEmpty(paymentResponse.getBalanceAmount())) {
                    printer.printTable(widths, aligns, new String[]{
                            "BALANCE", ":", paymentResponse.getBalanceAmount()
                    });
                }
                // Verification method lines follow the field rows after a paper feed, one per
                // line; a null list skips this, while an empty one prints only the feed.
                if (paymentResponse.getCardVerificationMethod() != null) {
                    printer.feedPaper();
                    for (String verificationMethod : paymentResponse.getCardVerificationMethod()) {
                        printer.printFormatted(verificationMethod, 1, 0, 1);
                    }
                }
            }
        }

        PrintInfo printInfo = (job.getMetadata());
        // The metadata block comes after a one-row feed and is framed by dividers.
        if (printInfo != null) {
            printer.feedRows(1);
            printer.printDivider();
            // Widths wider than 45 get the value column from TextFormatter.remainingRatio; at 45
            // or less it is fixed, e.g. pw = 32 gives 11/32 = 0.34375 and 12/32 = 0.375.
            widths = pw > 45
                    ? new double[]{11.0 / pw, TextFormatter.remainingRatio(pw, 11.0, 1.0, pw)}
                    : new double[]{11.0 / pw, 12.0 / pw};
            aligns = new int[]{0, 0};
            // Both rows print even when the value is null or empty, since neither value is
            // checked.
            printer.printTable(widths, aligns, new String[]{"Printed on:", printInfo.getPrintedOn()});
            printer.printTable(widths, aligns, new String[]{"Printed by:", printInfo.getPrintedBy()});
            printer.printDivider();
        }
        // Child sub-jobs run last, so their output follows everything else on the receipt; lookup
        // and skipping work as for the header jobs.
        List<PrintJob> children = (job.getChildren());
        if (children != null) {
            for (PrintJob j : children) {
                PrintTask section = (printContext.findTask(j));
                if (section != null) {
                    section.execute(printer);
                }
            }
        }
    }
}
