/*
 * Prints an end-of-day sales report on a receipt printer helper from the data held by one
 * ErrorJob. print lays down up to three optional blocks in a fixed order (outlet header, sales
 * summary, print metadata), skipping each one when the job returns null for it. It then runs the
 * task of each child job on the same helper. execute is the entry point: it either hands the task
 * to the helper's connect call or prints straight away. Column layouts come from the helper's
 * printable width in characters, and the two DecimalFormat fields shape every number printed.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import app.core.PrintContext;
import target.PrintTarget;
import printerservice.PrintException;
import app.format.Formats;
import app.printing.PrintStatusNotifier;
import app.report.OutletInfo;
import app.report.PaymentTypeSummary;
import app.report.PrintInfo;
import app.report.SalesSummary2;
import app.text.TextFormatter;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.ErrorJob;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.text.DecimalFormat;
import java.util.List;

/**
 * As a PrintTask it is built with the shared PrintContext, which print later uses to turn child
 * jobs into tasks. As a Printable it is what execute passes to the helper's connect call.
 */
public final class EodSalesPrinter extends PrintTask implements PrintTarget.Printable {

    /**
     * Source of every printed value; getInfo, getError, getMetadata and getChildren are each read
     * once per print call.
     */
    public final ErrorJob job;

    /**
     * Always two decimal places, so 12.5 prints as 12.50 and 3 as 3.00; used for amounts and also
     * for the item quantity rows.
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Up to two decimals with trailing zeros dropped, so 4.0 prints as 4 and 2.5 as 2.5; used for
     * the count rows.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public EodSalesPrinter(PrintContext context, ErrorJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public void print(PrintTarget target) {
        // The cast ties this task to the helper class; any other PrintTarget throws
        // ClassCastException here.
        SunmiPrinterHelper pos = (SunmiPrinterHelper) target;
        // w is read once and drives every column fraction below.
        final int w = pos.getPrintableWidth();

        // Header block: each line prints only when its field has text, and the closing divider
        // prints only when outletInfo itself is non-null.
        OutletInfo outletInfo = job.getInfo();
        if (outletInfo != null) {

            if (!TextUtils.isEmpty(outletInfo.getOutletName())) {
                pos.printFormatted(outletInfo.getOutletName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getCompanyName())) {
                pos.printFormatted(outletInfo.getCompanyName(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getCompanyRegistrationNumber())) {
                pos.printFormatted(outletInfo.getCompanyRegistrationNumber(), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getOutletAddress())) {
                pos.printFormatted(outletInfo.getOutletAddress(), 1, 0, 0);
            }
            // The tax line needs both the type and the id; with only one of them the line is left
            // out. For example, type TAX and id 123 print as (TAX: 123).
            if (!TextUtils.isEmpty(outletInfo.getTaxRegistrationType()) && !TextUtils.isEmpty(outletInfo.getTaxRegistrationId())) {
                pos.printFormatted("(" + outletInfo.getTaxRegistrationType() + ": " + outletInfo.getTaxRegistrationId() + ")", 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getOutletContactNumber())) {
                pos.printFormatted(TextFormatter.concat("Contact Tel: ", outletInfo.getOutletContactNumber()), 1, 0, 0);
            }
            // Unlike the TextUtils.isEmpty checks around it, the fax test trims first. A fax of
            // only spaces is skipped, while a name of only spaces still prints.
            if (outletInfo.getFaxNumber() != null && !outletInfo.getFaxNumber().trim().isEmpty()) {
                pos.printFormatted(TextFormatter.concat("Fax: ", outletInfo.getFaxNumber()), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getOutletContactEmail())) {
                pos.printFormatted(TextFormatter.concat("Email: ", outletInfo.getOutletContactEmail()), 1, 0, 0);
            }

            pos.printDivider();
        }

        // When getError returns null the whole summary body is skipped, but the metadata rows and
        // child jobs below still print.
        SalesSummary2 summary = job.getError();
        if (summary != null) {
            pos.feedRows(1);
            pos.printFormatted("END OF DAY REPORT", 1, 0, 0);
            pos.printDivider();
            // Only positive ids get a line; an id of 0 or less prints nothing.
            if (summary.getId() > 0) {
                pos.printText(Formats.withPrefix(summary.getId(), "EOD ID: "), 0, 0, 0);
            }
            if (!TextUtils.isEmpty(summary.getOutlet())) {
                pos.printText(TextFormatter.concat("Outlet: ", summary.getOutlet()), 0, 0, 0);
            }
            if (summary.getBusinessDate() != null) {
                pos.printText(TextFormatter.concat("Business Date: ", summary.getBusinessDate()), 0, 0, 0);
            }
            if (summary.getOpeningDate() != null) {
                pos.printText(TextFormatter.concat("Opening Date: ", summary.getOpeningDate()), 0, 0, 0);
            }

            pos.printDivider();
            pos.feedRows(1);

            // column widths as fractions of the printable width; the value column is 15 characters wide
            double namePercent = (w - 15.0) / w;
            double valuePercent = 15.0 / w;
            // With w = 32 the label column gets 17/32 = 0.53125 and the value column gets 15/32 =
            // 0.46875. w must be more than 15 for the label fraction to stay positive.
            double[] columnsPercentage = {namePercent, valuePercent};
            int[] columnsAlign = {0, 2};

            // Suffix for the Sales and Return labels. A null code gives the fixed "(MYR)", an
            // empty code gives no suffix, and a code such as USD gives "(USD)", so the label reads
            // Sales(USD).
            String currencyCode;
            if (summary.getCurrencyCode() == null) {
                currencyCode = "(MYR)";
            } else {
                currencyCode = TextUtils.isEmpty(summary.getCurrencyCode()) ?
                        "" : PrintUtils.concat("(", summary.getCurrencyCode(), ")");
            }

            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Sales" + currencyCode, moneyFormat.format(summary.getSalesAmount())});
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Sales Quantity", moneyFormat.format(summary.getSalesItemQuantity())});
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Sales Count", quantityFormat.format(summary.getSalesCount())});

            pos.printDivider();
            // Per-payment rows use the same two-column layout. A null list prints no rows, but the
            // dividers around it still print.
            List<PaymentTypeSummary> salesList = summary.getPaymentTypeSalesList();
            if (salesList != null) {
                for (PaymentTypeSummary paymentSummary : salesList) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{paymentSummary.getPaymentType(), moneyFormat.format(paymentSummary.getPaymentAmount())});
                }
            }

            pos.feedRows(1);
            pos.printDivider();
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Return" + currencyCode, moneyFormat.format(summary.getSalesReturnAmount())});
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Return Quantity", moneyFormat.format(summary.getSalesReturnItemQuantity())});
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Return Count", quantityFormat.format(summary.getSalesReturnCount())});

            pos.printDivider();
            List<PaymentTypeSummary> returnList = summary.getPaymentTypeSalesReturnList();
            if (returnList != null) {
                for (PaymentTypeSummary paymentSummary : returnList) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{paymentSummary.getPaymentType(), moneyFormat.format(paymentSummary.getPaymentAmount())});
                }
            }

            pos.feedRows(1);
            pos.printDivider();
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Sales", moneyFormat.format(summary.getAllSalesAmount())});

            pos.printDivider();
            List<PaymentTypeSummary> allSalesList = summary.getPaymentTypeAllSalesList();
            if (allSalesList != null) {
                for (PaymentTypeSummary paymentSummary : allSalesList) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{paymentSummary.getPaymentType(), moneyFormat.format(paymentSummary.getPaymentAmount())});

                }
            }

            pos.feedRows(1);
            pos.printDivider();
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Sales Count", quantityFormat.format(summary.getAllSalesCount())});

            pos.printDivider();
            // Reads the same getPaymentTypeAllSalesList as the amount loop above, but prints each
            // entry's getPaymentCount with the count format instead of its amount.
            List<PaymentTypeSummary> allSalesCountList = summary.getPaymentTypeAllSalesList();
            if (allSalesCountList != null) {
                for (PaymentTypeSummary paymentSummary : allSalesCountList) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{paymentSummary.getPaymentType(), quantityFormat.format(paymentSummary.getPaymentCount())});
                }
            }

            pos.feedRows(1);
        }

        // The Printed on and Printed by rows do not depend on the summary; they print whenever
        // getMetadata is non-null.
        PrintInfo printInfo = job.getMetadata();
        if (printInfo != null) {

            double namePercent = 11.0 / w;
            // The label column is 11 characters. The value column is 12 characters when w is 45 or
            // less, and comes from TextFormatter.remainingRatio when w is wider. With w = 32 that
            // gives 11/32 and 12/32, and 9 characters belong to neither column.
            double valuePercent = (w > 45) ? TextFormatter.remainingRatio(w, 11.0, 1.0, w) : (12.0 / w);
            double[] columnsPercentage = {namePercent, valuePercent};
            // Both columns use alignment 0, unlike the summary table whose value column uses
            // alignment 2.
            int[] columnsAlign = {0, 0};

            pos.printDivider();
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Printed on:", printInfo.getPrintedOn()});
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Printed by:", printInfo.getPrintedBy()});

            pos.printDivider();
        }

        // Child jobs print after this report, on the same helper and in list order. A child for
        // which PrintContext.findTask returns no task is skipped.
        List<PrintJob> children = job.getChildren();
        if (children != null) {
            for (PrintJob child : children) {
                PrintTask childTask = printContext.findTask(child);
                if (childTask != null) {
                    childTask.execute(pos);
                }
            }
        }
    }

    @Override
    public void execute(PrintTarget target) {
        SunmiPrinterHelper pos = (SunmiPrinterHelper) target;
        // When the helper is not connected, this call only hands the task to connect and prints
        // nothing itself. print runs here only on a helper that is already connected.
        if (!pos.isConnected()) {
            pos.connect(this);
        } else {
            print(pos);
        }
    }

    @Override
    public void onFailure(PrintException e) {
        // The context for the message comes from the shared PrintStatusNotifier instance, not from
        // this task or the print target.
        Context context = PrintStatusNotifier.getInstance().context;
        // showError receives the exception with the opening text and the closing ")" and is given
        // Toast.LENGTH_SHORT as the duration.
        PrintUtils.showError(e, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }
}
