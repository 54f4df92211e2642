/*
 * Prints a sectioned end-of-day summary on a receipt printer helper from the outlet info,
 * DayEndReport and print metadata held by one SeedDialogJob, then runs the task of each child job
 * on the same helper. print first writes the optional outlet header. Only when getSeedDialog
 * returns a report does it go on to print a title, dates, up to four two-column sections, an
 * analytic block of three-column tables, and a closing area with signature space, site id and
 * print time. Each section appears only when its part of the report is non-null, and the column
 * fractions are rebuilt from the printable width for each section. execute either hands the task
 * to the helper's connect call or prints at once.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import app.core.PrintContext;
import target.PrintTarget;
import printerservice.PrintException;
import app.printing.PrintStatusNotifier;
import app.report.DayEndReport;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesTypeStatistic;
import app.text.TextFormatter;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.SeedDialogJob;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Same task shape as EodSalesPrinter: it is built with the shared PrintContext, which print uses
 * to resolve child jobs into tasks.
 */
public final class EodSummaryPrinter extends PrintTask implements PrintTarget.Printable {

    /**
     * Every printed value comes from this job; getOutputInfo, getSeedDialog, getMetadata and
     * getChildren are each read at most once per print.
     */
    public final SeedDialogJob job;

    /**
     * Fixed two decimals, so 7 prints as 7.00. It is used for amounts and also for the Monthly
     * Target Met(%) row, where 87.5 prints as 87.50.
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Up to two decimals with trailing zeros dropped, so 12.0 prints as 12. It is used for the
     * counts and for the Total Sales row under Performance Statistics.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public EodSummaryPrinter(PrintContext context, SeedDialogJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public void print(PrintTarget target) {
        // The cast ties this task to the helper class; any other PrintTarget throws
        // ClassCastException here.
        SunmiPrinterHelper pos = (SunmiPrinterHelper) target;
        final int w = pos.getPrintableWidth();

        // The header matches EodSalesPrinter's: one line per non-empty field, the tax line only
        // with both type and id, the fax checked after trimming, and one divider when outletInfo
        // is non-null.
        OutletInfo outletInfo = job.getOutputInfo();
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
            if (!TextUtils.isEmpty(outletInfo.getTaxRegistrationType()) && !TextUtils.isEmpty(outletInfo.getTaxRegistrationId())) {
                pos.printFormatted("(" + outletInfo.getTaxRegistrationType() + ": " + outletInfo.getTaxRegistrationId() + ")", 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getOutletContactNumber())) {
                pos.printFormatted(TextFormatter.concat("Contact Tel: ", outletInfo.getOutletContactNumber()), 1, 0, 0);
            }
            if (outletInfo.getFaxNumber() != null && !outletInfo.getFaxNumber().trim().isEmpty()) {
                pos.printFormatted(TextFormatter.concat("Fax: ", outletInfo.getFaxNumber()), 1, 0, 0);
            }
            if (!TextUtils.isEmpty(outletInfo.getOutletContactEmail())) {
                pos.printFormatted(TextFormatter.concat("Email: ", outletInfo.getOutletContactEmail()), 1, 0, 0);
            }

            pos.printDivider();
        }

        // Everything from the title down to the Printed on row sits inside this check. A null
        // report therefore also suppresses the print metadata, unlike EodSalesPrinter, where the
        // metadata prints on its own.
        DayEndReport eodReport = job.getSeedDialog();
        if (eodReport != null) {

            pos.printFormatted("END OF DAY REPORT", 1, 0, 0);
            pos.printDivider();
            // column widths as fractions of the printable width; the value column is 20 characters wide
            double namePercent = (w - 20.0) / w;
            double valuePercent = 20.0 / w;
            // With w = 32 the label gets 12/32 = 0.375 and the value gets 20/32 = 0.625. w must be
            // more than 20 for the label fraction to stay positive.
            double[] columnsPercentage = {namePercent, valuePercent};
            int[] columnsAlign = {0, 2};

            // Each of these three rows is tested for null only, so an empty string still prints
            // its label with a blank value.
            if (eodReport.getBusinessDate() != null) {
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Business Date:", eodReport.getBusinessDate()});
            }

            if (eodReport.getClosingDate() != null) {
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"EOD On:", eodReport.getClosingDate()});
            }

            if (eodReport.getClosedBy() != null) {
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"EOD By:", eodReport.getClosedBy()});
            }

            pos.feedRows(1);
            pos.printDivider();

            // From here the sections use a 12-character value column: with w = 32 the label gets
            // 20/32 = 0.625 and the value 12/32 = 0.375. Each section rebuilds its own fractions,
            // so its layout does not depend on whether an earlier section ran.
            if (eodReport.getSalesSummary() != null) {
                namePercent = (w - 12.0) / w;
                valuePercent = 12.0 / w;
                columnsPercentage = new double[]{namePercent, valuePercent};
                columnsAlign = new int[]{0, 2};

                pos.printText("Sales Summary", 0, 0, 0);
                pos.printDivider();
                // Each row calls getSalesSummary again, and the values print exactly as returned;
                // nothing here checks that they add up.
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Gross Sales (Tax Exc)", moneyFormat.format(eodReport.getSalesSummary().getGrossSales())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Discount", moneyFormat.format(eodReport.getSalesSummary().getTotalDiscount())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Net Sales (Tax Exc)", moneyFormat.format(eodReport.getSalesSummary().getNetSales())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Rounding", moneyFormat.format(eodReport.getSalesSummary().getRounding())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Tax", moneyFormat.format(eodReport.getSalesSummary().getTax())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Sales (Tax Inc)", moneyFormat.format(eodReport.getSalesSummary().getTotalSales())});

                pos.feedRows(1);
                pos.printDivider();
            }

            if (eodReport.getCashAudit() != null) {
                namePercent = (w - 12.0) / w;
                valuePercent = 12.0 / w;
                columnsPercentage = new double[]{namePercent, valuePercent};
                columnsAlign = new int[]{0, 2};

                pos.printText("Cash Audit", 0, 0, 0);
                pos.printDivider();
                // The +, - and = prefixes are only label text. The Cash Over(-)/Short(+) row
                // prints getCashOverShort as returned, and this code does no sum.
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"+ Opening Fund (Float)", moneyFormat.format(eodReport.getCashAudit().getOpeningFund())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"+ Cash Collection", moneyFormat.format(eodReport.getCashAudit().getCashCollection())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"+ Cash In", moneyFormat.format(eodReport.getCashAudit().getCashIn())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"- Pay Out", moneyFormat.format(eodReport.getCashAudit().getPayOut())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"- Cash Out", moneyFormat.format(eodReport.getCashAudit().getCashOut())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"= Cash Over(-)/Short(+)", moneyFormat.format(eodReport.getCashAudit().getCashOverShort())});

                pos.feedRows(1);
                pos.printDivider();
            }

            if (eodReport.getCollectionSummary() != null) {
                namePercent = (w - 12.0) / w;
                valuePercent = 12.0 / w;
                columnsPercentage = new double[]{namePercent, valuePercent};
                columnsAlign = new int[]{0, 2};

                pos.printText("Collection Summary", 0, 0, 0);
                pos.printDivider();
                // Total Collection is printed as given by the report, not added up from the three
                // rows above it.
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Cash Collection", moneyFormat.format(eodReport.getCollectionSummary().getCashCollection())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Cheque Collection", moneyFormat.format(eodReport.getCollectionSummary().getChequeCollection())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Card Collection", moneyFormat.format(eodReport.getCollectionSummary().getCardCollection())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Collection", moneyFormat.format(eodReport.getCollectionSummary().getTotalCollection())});

                pos.feedRows(1);
                pos.printDivider();
            }

            if (eodReport.getPerformanceStatistic() != null) {
                namePercent = (w - 12.0) / w;
                valuePercent = 12.0 / w;
                columnsPercentage = new double[]{namePercent, valuePercent};
                columnsAlign = new int[]{0, 2};

                pos.printText("Performance Statistics", 0, 0, 0);
                pos.printDivider();
                // Total Sales here is formatted as a count, while the other five rows, including
                // the percentage row, use two decimals.
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Sales", quantityFormat.format(eodReport.getPerformanceStatistic().getTotalSales())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Average Per Sales", moneyFormat.format(eodReport.getPerformanceStatistic().getAveragePerSales())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Monthly Sales Target", moneyFormat.format(eodReport.getPerformanceStatistic().getMonthlySalesTarget())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Month To Date (Tax Inc)", moneyFormat.format(eodReport.getPerformanceStatistic().getMonthToDate())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Month To Date (Tax Exc)", moneyFormat.format(eodReport.getPerformanceStatistic().getMonthToDateExlcTax())});
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Monthly Target Met(%)", moneyFormat.format(eodReport.getPerformanceStatistic().getMonthTargetMax())});

                pos.feedRows(1);
                pos.printDivider();
            }

            // The Analytic Statistics title and its dividers print if at least one of the three
            // parts exists; each part below then decides on its own whether to print.
            if (eodReport.getDiscountDetails() != null
                    || eodReport.getBillVoidAudit() != null
                    || eodReport.getSalesTypeStatistic() != null) {
                pos.printFormatted("Analytic Statistics", 1, 0, 0);
                pos.printDivider();
                pos.feedRows(1);
                pos.printDivider();

                // Three columns: label (w - 21)/w, count 7/w and amount 12/w. With w = 32 that is
                // 11/32, 7/32 and 12/32, which add to 30/32 and leave 2 characters unassigned. w
                // must be more than 21 for the label fraction to stay positive.
                namePercent = (w - 7.0 - 12.0 - 2.0) / w;
                valuePercent = 7.0 / w;
                double value2Percent = 12.0 / w;
                columnsPercentage = new double[]{namePercent, valuePercent, value2Percent};
                columnsAlign = new int[]{0, 2, 2};

                if (eodReport.getDiscountDetails() != null) {
                    // The first row of each part is a header printed through the same table
                    // layout, so Bill Count and Amt sit in the same columns as the numbers below.
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Discount Details", "Bill Count", "Amt"});
                    pos.printDivider();
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Open Discount", quantityFormat.format(eodReport.getDiscountDetails().getOpenDiscountCount()), moneyFormat.format(eodReport.getDiscountDetails().getOpenDiscount())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Promotional Discount", quantityFormat.format(eodReport.getDiscountDetails().getPromotionalDiscountCount()), moneyFormat.format(eodReport.getDiscountDetails().getPromotionalDiscount())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Discount", quantityFormat.format(eodReport.getDiscountDetails().getTotalDiscountCount()), moneyFormat.format(eodReport.getDiscountDetails().getTotalDiscount())});

                    pos.feedRows(1);
                    pos.printDivider();
                }

                if (eodReport.getBillVoidAudit() != null) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Bill Void Audit", "Bill Count", "Amt"});
                    pos.printDivider();
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Open Bill Void", quantityFormat.format(eodReport.getBillVoidAudit().getTotalOpenVoidCount()), moneyFormat.format(eodReport.getBillVoidAudit().getTotalOpenVoid())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Bill Void (Refunded)", quantityFormat.format(eodReport.getBillVoidAudit().getTotalRefundedVoidCount()), moneyFormat.format(eodReport.getBillVoidAudit().getTotalRefundedVoid())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Void", quantityFormat.format(eodReport.getBillVoidAudit().getTotalVoidCount()), moneyFormat.format(eodReport.getBillVoidAudit().getTotalVoid())});

                    pos.feedRows(1);
                    pos.printDivider();
                }

                if (eodReport.getSalesTypeStatistic() != null) {
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Sales Type", "Item Count", "Amt"});
                    pos.printDivider();
                    // When the statistic exists, the Invoice, Retail and Return rows always print.
                    // Custom sales types follow in list order, and the Total Sales row closes the
                    // table.
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Invoice Sales",
                            quantityFormat.format(eodReport.getSalesTypeStatistic().getTotalInvoiceSalesCount()),
                            moneyFormat.format(eodReport.getSalesTypeStatistic().getTotalInvoiceSales())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Retail",
                            quantityFormat.format(eodReport.getSalesTypeStatistic().getTotalRetailSalesCount()),
                            moneyFormat.format(eodReport.getSalesTypeStatistic().getTotalRetailSales())});
                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Return",
                            quantityFormat.format(eodReport.getSalesTypeStatistic().getTotalReturnSalesCount()),
                            moneyFormat.format(eodReport.getSalesTypeStatistic().getTotalReturnSales())});

                    // A null or empty custom list adds no rows.
                    if (eodReport.getSalesTypeStatistic().getCustomSalesTypeStatistics() != null
                            && eodReport.getSalesTypeStatistic().getCustomSalesTypeStatistics().size() > 0) {
                        for (SalesTypeStatistic stat : eodReport.getSalesTypeStatistic().getCustomSalesTypeStatistics()) {
                            pos.printTable(columnsPercentage, columnsAlign, new String[]{stat.getSalesType(),
                                    quantityFormat.format(stat.getTotalSalesCount()),
                                    moneyFormat.format(stat.getTotalSales())});
                        }
                    }

                    pos.printTable(columnsPercentage, columnsAlign, new String[]{"Total Sales", quantityFormat.format(eodReport.getSalesTypeStatistic().getTotalSalesCount()), moneyFormat.format(eodReport.getSalesTypeStatistic().getTotalSales())});

                    // After this table three rows are fed before the divider, where the discount
                    // and void parts feed one.
                    pos.feedRows(3);
                    pos.printDivider();
                }
            }

            // The closing rows return to the 20-character value column used for the header dates.
            namePercent = (w - 20.0) / w;
            valuePercent = 20.0 / w;
            columnsPercentage = new double[]{namePercent, valuePercent};
            columnsAlign = new int[]{0, 2};

            // EOD By prints a second time here, above the signature label, whenever getClosedBy is
            // non-null.
            if (eodReport.getClosedBy() != null) {
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"EOD By:", eodReport.getClosedBy()});
            }

            // The label is followed by three fed rows, which leave blank space before the Site ID
            // row.
            pos.printText("Signature : ", 0, 0, 0);
            pos.feedRows(3);

            // Site ID prints unconditionally, through String.valueOf, whatever getSiteId returns.
            pos.printTable(columnsPercentage, columnsAlign, new String[]{"Site ID:", String.valueOf(eodReport.getSiteId())});

            // Only Printed on is shown here; getPrintedBy is not read, and the row is skipped when
            // getMetadata is null.
            PrintInfo printInfo = job.getMetadata();
            if (printInfo != null) {
                pos.printTable(columnsPercentage, columnsAlign, new String[]{"Printed on:", printInfo.getPrintedOn()});
            }

            pos.feedRows(1);
        }

        // Child jobs print after the report, on the same helper and in list order. A child that
        // PrintContext.findTask cannot turn into a task is skipped.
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
        // When the helper is not connected, this call only passes the task to connect and prints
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
