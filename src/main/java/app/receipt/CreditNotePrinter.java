/*
 * Lays out a credit note on a printer helper target from a GroupJob. execute prints directly when
 * the helper already reports a connection, and otherwise hands this task to connect. print runs
 * top to bottom: the title and outlet details, then, when the sales record is present, client
 * lines, a label/value header table, sold items, returned items, bill totals and refund
 * collections. After that come the print metadata and each child job, run through a task looked up
 * in printContext on the same helper. Money is formatted with decimalFormat, and quantities and
 * rates with quantityFormat, across all sections.
 */
package app.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import app.util.PrintUtils;
import app.core.PrintContext;
import target.PrintTarget;
import printerservice.PrintException;
import app.printing.PrintStatusNotifier;
import app.report.CollectionRecord;
import app.report.OutletInfo;
import app.report.PrintInfo;
import app.report.SalesItem;
import app.report.SalesRecord;
import app.text.TextFormatter;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.GroupJob;
import com.obtevia.xilnex.printing.core.job.PrintJob;

public final class CreditNotePrinter extends PrintTask implements PrintTarget.Printable {

	public final GroupJob job;

	/**
	 * Always two decimals, so 3 prints as 3.00 and 12.5 as 12.50; used for prices, subtotals,
	 * totals and refund amounts.
	 */
	public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * Up to two decimals with trailing zeros dropped, so 2.0 prints as 2 and 1.5 as 1.5; used for
	 * quantities and percentage rates.
	 */
	public final DecimalFormat quantityFormat = new DecimalFormat("0.##");

	public CreditNotePrinter(PrintContext printContext, GroupJob job) {
		super(printContext);
		this.job = job;
	}

	@Override
	public final void onFailure(PrintException printerException) {
		Context context = PrintStatusNotifier.getInstance().context;
		// Same failure text as the barcode task, but shown with Toast.LENGTH_LONG using the
		// context held by the PrintStatusNotifier singleton.
		PrintUtils.showError(printerException, new StringBuilder("Print failed, an error occured. (Ex : "), ")", context, Toast.LENGTH_LONG);
	}

	@Override
	public final void print(PrintTarget target) {
		SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
		// Character count of one printed line. Every column width below divides by it, and the
		// wide and narrow layouts are chosen by comparing it with 40 or 45.
		int lineWidth = printerHelper.getPrintableWidth();

		printerHelper.printDivider();
		printerHelper.printFormatted("CREDIT NOTE", 1, 0, 0);
		printerHelper.printDivider();

		OutletInfo info = job.getInfo();
		// With no outlet info the whole block is skipped, including its closing divider. Each
		// field prints only when it is non-null and not blank after trimming, so a value made only
		// of spaces is left out.
		if (info != null) {
			if (info.getOutletName() != null && !info.getOutletName().trim().isEmpty()) {
				printerHelper.printFormatted(info.getOutletName(), 1, 0, 0);
			}
			if (info.getCompanyName() != null && !info.getCompanyName().trim().isEmpty()) {
				printerHelper.printFormatted(info.getCompanyName(), 1, 0, 0);
			}
			if (info.getCompanyRegistrationNumber() != null && !info.getCompanyRegistrationNumber().trim().isEmpty()) {
				printerHelper.printFormatted(info.getCompanyRegistrationNumber(), 1, 0, 0);
			}
			if (info.getOutletAddress() != null && !info.getOutletAddress().trim().isEmpty()) {
				printerHelper.printFormatted(info.getOutletAddress(), 1, 0, 0);
			}
			// Both the registration type and the ID must be non-blank; with type TAX and ID 123
			// the line reads (TAX: 123).
			if ((info.getTaxRegistrationType() != null && info.getTaxRegistrationId() != null) &&
					(!info.getTaxRegistrationType().trim().isEmpty() && !info.getTaxRegistrationId().trim().isEmpty())) {
				printerHelper.printFormatted("(" + info.getTaxRegistrationType() + ": " + info.getTaxRegistrationId() + ")", 1, 0, 0);
			}
			if (info.getOutletContactNumber() != null && !info.getOutletContactNumber().trim().isEmpty()) {
				printerHelper.printFormatted(TextFormatter.concat("Tel: ", info.getOutletContactNumber()), 1, 0, 0);
			}
			if (info.getFaxNumber() != null && !info.getFaxNumber().trim().isEmpty()) {
				printerHelper.printFormatted(TextFormatter.concat("Fax: ", info.getFaxNumber()), 1, 0, 0);
			}
			if (info.getOutletContactEmail() != null && !info.getOutletContactEmail().trim().isEmpty()) {
				printerHelper.printFormatted(info.getOutletContactEmail(), 1, 0, 0);
			}
			printerHelper.printDivider();
		}

		SalesRecord source = job.getSource();
		// When the sales record is null, every section through the refund block is skipped, but
		// the print metadata and the child jobs below still print.
		if (source != null) {
			if (source.getClientCode() != null && !source.getClientCode().trim().isEmpty()) {
				printerHelper.printText(TextFormatter.concat("Client Code: ", source.getClientCode()), 0, 0, 0);
			}
			if (source.getRecipientName() != null && !source.getRecipientName().trim().isEmpty()) {
				printerHelper.printText(source.getRecipientName(), 0, 0, 0);
			}
			if (source.getClientName() != null && !source.getClientName().trim().isEmpty()) {
				printerHelper.printFormatted(source.getClientName(), 0, 0, 0);
			}
			if (source.getClientAddress() != null && !source.getClientAddress().trim().isEmpty()) {
				printerHelper.printFormatted(source.getClientAddress(), 0, 0, 0);
			}
			printerHelper.printDivider();

			// Column widths are fractions of the printable line width
			double[] headerColWidth = lineWidth > 40 ? new double[] {16.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 16.0, 1.0, lineWidth)}
					: new double[] {14.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 14.0, 1.0, lineWidth)};
			// The two status labels get a wider label column: 19 characters when the line exceeds
			// 40 (Credit Note Status: is 19 characters), 17 otherwise. headerColWidth picks 16 or
			// 14 the same way, so a 48-character line gives 16/48.
			double[] headerColWidth2 = lineWidth > 40 ? new double[] {19.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 19.0, 1.0, lineWidth)}
					: new double[] {17.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 17.0, 1.0, lineWidth)};
			// Date: needs only six characters, so its label column is fixed at 6 whatever the line
			// width.
			double[] headerColWidth3 = new double[] {6.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 6.0, 1.0, lineWidth)};
			// One alignment code per column, shared by every header row below.
			int[] align = new int[] {0, 2};

			if (source.getSalesPerson() != null) {
				printerHelper.printTable(headerColWidth, align, new String[] {"Sales Person:", source.getSalesPerson()});
			}
			if (source.getSalesId() != null) {
				printerHelper.printTable(headerColWidth, align, new String[] {"Credit Note No:", source.getSalesId()});
			}
			// The external reference is skipped when it is empty as well as when it is null; the
			// other header rows check only for null.
			if (!TextUtils.isEmpty(source.getExternalReferenceId())) {
				printerHelper.printTable(headerColWidth, align, new String[] {"External Ref ID:", source.getExternalReferenceId()});
			}
			if (source.getSalesStatus() != null) {
				// Status values are upper-cased before printing.
				printerHelper.printTable(headerColWidth2, align, new String[] {"Credit Note Status:", source.getSalesStatus().toUpperCase()});
			}
			if (source.getPaymentStatus() != null) {
				printerHelper.printTable(headerColWidth2, align, new String[] {"Refund Status:", source.getPaymentStatus().toUpperCase()});
			}
			if (source.getSalesDate() != null) {
				printerHelper.printTable(headerColWidth3, align, new String[] {"Date:", source.getSalesDate()});
			}
			printerHelper.printDivider();

			// A null item list skips the column headers and the whole section, while an empty list
			// still prints the headers and the divider.
			List<SalesItem> items = source.getItems();
			if (items != null) {

				int[] itemColAlign = new int[] {0, 2, 2, 2, 2};
				// A null currency code falls back to (MYR). An empty code gives an empty string,
				// which suppresses the currency row below. A code such as USD prints as (USD)
				// under PRICE and SUBTOTAL.
				String currency = source.getCurrencyCode() == null ? "(MYR)" : (TextUtils.isEmpty(source.getCurrencyCode()) ? "" : PrintUtils.concat("(", source.getCurrencyCode(), ")"));

				double[] itemColWidth;
				// On lines wider than 45 characters the numeric columns are 5, 12, 8 and 12
				// characters, and ITEM takes the rest minus 4. A 48-character line gives 7/48, so
				// the fractions sum to 44/48.
				if (lineWidth > 45) {
					itemColWidth = new double[] {	(lineWidth-5.0-12.0-8.0-12.0-4.0)/lineWidth,
							5.0/lineWidth,
							12.0/lineWidth,
							8.0/lineWidth,
							12.0/lineWidth};
					printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"ITEM", "QTY", "PRICE", "DISC", "SUBTOTAL"});
					if (!currency.isEmpty()) {
						printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", "", currency, "", currency});
					}
				}
				else {
					// The narrow layout uses 5, 8, 6 and 8 characters, so a 32-character line
					// leaves (32-31)/32 = 1/32 for the first column. Its header is blank, and in
					// both layouts each data row leaves the first cell empty, with the item name
					// printed on its own line above.
					itemColWidth = new double[] {	(lineWidth-5.0-8.0-6.0-8.0-4.0)/lineWidth,
							5.0/lineWidth,
							8.0/lineWidth,
							6.0/lineWidth,
							8.0/lineWidth};
					printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", "QTY", "PRICE", "DISC", "SUBTOTAL"});
					if (!currency.isEmpty()) {
						printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", "", currency, "", currency});
					}
				}
				printerHelper.printDivider();

				for (SalesItem item : items) {
					String title = item.getItemName();

					String barcodeOrSerial = null;
					// Stock type 2 adds the matrix barcode and type 3 adds the serial number, each
					// only when non-empty; any other type adds nothing.
					switch (item.getStockType()) {
						case 2: {
							if (!TextUtils.isEmpty(item.getMatrixBarcode())) {
								barcodeOrSerial = item.getMatrixBarcode();
							}
							break;
						}
						case 3: {
							if (!TextUtils.isEmpty(item.getSerialNumber())) {
								barcodeOrSerial = item.getSerialNumber();
							}
							break;
						}
					}

					StringBuilder dataTitleBuilder = TextFormatter.newBuilder(title);
					// The code follows a newline, so the text passed to printFormatted is the
					// name, a line break, then the barcode or serial.
					barcodeOrSerial = barcodeOrSerial == null ? "" : "\n"+barcodeOrSerial;
					dataTitleBuilder.append(barcodeOrSerial);

					// Missing price fields become empty cells rather than 0.00.
					String totalPrice = item.getTotalPrice() == null ? "" : decimalFormat.format(item.getTotalPrice());
					String quantity = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
					String unitPrice = item.getUnitPrice() == null ? "" : decimalFormat.format(item.getUnitPrice());
					// A null or zero discount rate prints blank, while 12.5 prints as 12.5%.
					String discount = item.getTotalDiscountRate() == null || item.getTotalDiscountRate().doubleValue() == 0 ? "" : quantityFormat.format(item.getTotalDiscountRate())+"%";

					printerHelper.printFormatted(dataTitleBuilder.toString(), 0, 0, 0);
					// The quantity gets an x prefix, so 2.0 becomes x2, and a null quantity still
					// leaves a lone x.
					printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});

					if (item.getModifiers() != null) {
						for (SalesItem modifier : item.getModifiers()) {
							quantity = modifier.getQuantity() == null ? "" : quantityFormat.format(modifier.getQuantity());
							totalPrice = modifier.getTotalPrice() == null ? "" : decimalFormat.format(modifier.getTotalPrice());
							unitPrice = modifier.getUnitPrice() == null ? "" : decimalFormat.format(modifier.getUnitPrice());
							discount = modifier.getTotalDiscountRate() == null || modifier.getTotalDiscountRate().doubleValue() == 0 ? "" : quantityFormat.format(modifier.getTotalDiscountRate())+"%";

							// The modifier name is indented by an empty one-character column and
							// prefixed with a dash.
							double[] modColWidth = new double[] {1.0/lineWidth, (lineWidth-1.0)/lineWidth};
							printerHelper.printTable(modColWidth, new int[] {0, 0}, new String[] {"", TextFormatter.concat("- ", modifier.getItemName())});
							// The numbers row prints only when at least one of the four values is
							// non-empty. The check runs before the x prefix is added, so a lone x
							// does not count.
							if (!TextUtils.isEmpty(quantity) || !TextUtils.isEmpty(totalPrice) || !TextUtils.isEmpty(unitPrice) || !TextUtils.isEmpty(discount)) {
								printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});
							}
						}
					}
				}
				// The sold-items subtotal appears only when there are both sold and returned
				// items, and only if the record supplies it.
				if (items.size() > 0 && (source.getReturnItems() != null && source.getReturnItems().size() > 0)) {
					double[] subTotalColWidth = new double[] {TextFormatter.remainingRatio(lineWidth, 12.0, 1.0, lineWidth), 12.0/lineWidth};
					int[] subTotalColAlign = new int[] {2, 2};
					if (source.getItemsSubTotal() != null) {
						printerHelper.printTable(subTotalColWidth, subTotalColAlign, new String[] {"SUBTOTAL", decimalFormat.format(source.getItemsSubTotal())});
					}
				}
				// A line of the space character ends the sold-items section.
				printerHelper.printLine(' ');
			}

			List<SalesItem> returnItems = source.getReturnItems();
			// Returns print only when the list is non-empty, unlike sold items. Their modifiers
			// print as plain dashed text, without the indent column.
			if (returnItems != null && returnItems.size() > 0) {
				printerHelper.printText("RETURN", 0, 0, 0);

				int[] itemColAlign = new int[] {0, 2, 2, 2, 2};
				if (lineWidth > 45) {
					// On wide lines the return rows use a 4-character QTY column, giving the item
					// column 8/48 on a 48-character line. The narrow layout matches the sold-items
					// one.
					double[] itemColWidth = new double[] {	(lineWidth-4.0-12.0-8.0-12.0-4.0)/lineWidth,
							4.0/lineWidth,
							12.0/lineWidth,
							8.0/lineWidth,
							12.0/lineWidth};
					for (SalesItem item : returnItems) {
						String title = item.getItemName();

						String totalPrice = item.getTotalPrice() == null ? "" : decimalFormat.format(item.getTotalPrice());
						String quantity = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
						String unitPrice = item.getUnitPrice() == null ? "" : decimalFormat.format(item.getUnitPrice());
						String discount = item.getTotalDiscountRate() == null || item.getTotalDiscountRate().doubleValue() == 0 ? "" : quantityFormat.format(item.getTotalDiscountRate())+"%";

						printerHelper.printFormatted(title, 0, 0, 0);
						printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});

						if (item.getModifiers() != null) {
							for (SalesItem modifier : item.getModifiers()) {
								quantity = modifier.getQuantity() == null ? "" : quantityFormat.format(modifier.getQuantity());
								totalPrice = modifier.getTotalPrice() == null ? "" : decimalFormat.format(modifier.getTotalPrice());
								unitPrice = modifier.getUnitPrice() == null ? "" : decimalFormat.format(modifier.getUnitPrice());
								discount = modifier.getTotalDiscountRate() == null || modifier.getTotalDiscountRate().doubleValue() == 0 ? "" : decimalFormat.format(modifier.getTotalDiscountRate())+"%";

								printerHelper.printText(TextFormatter.concat("- ", modifier.getItemName()), 0, 0, 0);
								if (!TextUtils.isEmpty(quantity) || !TextUtils.isEmpty(totalPrice) || !TextUtils.isEmpty(unitPrice) || !TextUtils.isEmpty(discount)) {
									printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});
								}
							}
						}
					}
				}
				else {
					double[] itemColWidth = new double[] {	(lineWidth-5.0-8.0-6.0-8.0-4.0)/lineWidth,
							5.0/lineWidth,
							8.0/lineWidth,
							6.0/lineWidth,
							8.0/lineWidth};
					for (SalesItem item : returnItems) {
						String title = item.getItemName();

						String totalPrice = item.getTotalPrice() == null ? "" : decimalFormat.format(item.getTotalPrice());
						String quantity = item.getQuantity() == null ? "" : quantityFormat.format(item.getQuantity());
						String unitPrice = item.getUnitPrice() == null ? "" : decimalFormat.format(item.getUnitPrice());
						String discount = item.getTotalDiscountRate() == null || item.getTotalDiscountRate().doubleValue() == 0 ? "" : quantityFormat.format(item.getTotalDiscountRate())+"%";

						printerHelper.printFormatted(title, 0, 0, 0);
						printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});

						if (item.getModifiers() != null) {
							for (SalesItem modifier : item.getModifiers()) {
								quantity = modifier.getQuantity() == null ? "" : quantityFormat.format(modifier.getQuantity());
								totalPrice = modifier.getTotalPrice() == null ? "" : decimalFormat.format(modifier.getTotalPrice());
								unitPrice = modifier.getUnitPrice() == null ? "" : decimalFormat.format(modifier.getUnitPrice());
								discount = modifier.getTotalDiscountRate() == null || modifier.getTotalDiscountRate().doubleValue() == 0 ? "" : decimalFormat.format(modifier.getTotalDiscountRate())+"%";

								printerHelper.printText(TextFormatter.concat("- ", modifier.getItemName()), 0, 0, 0);
								if (!TextUtils.isEmpty(quantity) || !TextUtils.isEmpty(totalPrice) || !TextUtils.isEmpty(unitPrice) || !TextUtils.isEmpty(discount)) {
									printerHelper.printTable(itemColWidth, itemColAlign, new String[] {"", TextFormatter.concat("x", quantity), unitPrice, discount, totalPrice});
								}
							}
						}
					}
				}
				// The return subtotal mirrors the sold-items rule: it needs sold items to exist as
				// well.
				if (source.getItems() != null && source.getItems().size() > 0) {
					double[] subTotalColWidth = new double[] {TextFormatter.remainingRatio(lineWidth, 12.0, 1.0, lineWidth), 12.0/lineWidth};
					int[] subTotalColAlign = new int[] {2, 2};
					if (source.getReturnItemsSubTotal() != null) {
						printerHelper.printTable(subTotalColWidth, subTotalColAlign, new String[] {"SUBTOTAL", decimalFormat.format(source.getReturnItemsSubTotal())});
					}
				}
				printerHelper.printDivider();
			}

			// The amount column is 8 characters and the label takes the rest less one, so a
			// 48-character line gives 39/48 and 8/48.
			double[] billPriceColWidth = new double[] {(lineWidth-8.0-1.0)/lineWidth, 8.0/lineWidth};
			int[] billPriceColAlign = new int[] {0, 2};
			if (source.getSubTotal() != null) {
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {"Subtotal", decimalFormat.format(source.getSubTotal())});
			}
			if (source.getTotalDiscount() != null) {
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {"Discount", decimalFormat.format(source.getTotalDiscount())});
			}
			if (source.getServiceCharge() != null) {
				// With a rate of 10 the label becomes Service Charge (10%); without a rate it is
				// just Service Charge. Service Tax follows the same pattern.
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {TextFormatter.concat("Service Charge", source.getServiceChargeRate() == null ? "" : " ("+quantityFormat.format(source.getServiceChargeRate())+"%)"), decimalFormat.format(source.getServiceCharge())});
			}
			if (source.getServiceTax() != null) {
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {TextFormatter.concat("Service Tax", source.getServiceTaxRate() == null ? "" : " ("+quantityFormat.format(source.getServiceTaxRate())+"%)"), decimalFormat.format(source.getServiceTax())});
			}

			if (source.getTotalRounding() != null) {
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {"Rounding", decimalFormat.format(source.getTotalRounding())});
			}
			if (source.getGrandTotal() != null) {
				printerHelper.printTable(billPriceColWidth, billPriceColAlign, new String[] {"TOTAL", decimalFormat.format(source.getGrandTotal())});
			}
			printerHelper.printDivider();

			List<CollectionRecord> collections = source.getCollections();
			// A non-null but empty collection list still prints the REFUND title, the column
			// header and the change row.
			if (collections != null) {
				printerHelper.printFormatted("REFUND", 1, 0, 0);
				printerHelper.printDivider();

				double[] paymentPriceColWidth = new double[] {(lineWidth-8.0-1.0)/lineWidth, 8.0/lineWidth};
				int[] paymentPriceColAlign = new int[] {0, 2};
				// METHOD and AMOUNT are fixed at 8 characters each. REMARK gets the width from
				// remainingRatio.
				double[] collectionColWidth = new double[] {8.0/lineWidth, TextFormatter.remainingRatio(lineWidth-8.0, 8.0, 2.0, lineWidth), 8.0/lineWidth};
				int[] collectionColAlign = new int[] {0, 1, 2};

				printerHelper.printTable(collectionColWidth, collectionColAlign, new String[] {"METHOD", "REMARK", "AMOUNT"});
				for (CollectionRecord collection : collections) {
					String amount = collection.getCollectionAmount() == null ? "" : decimalFormat.format(collection.getCollectionAmount());
					printerHelper.printTable(collectionColWidth, collectionColAlign, new String[] {collection.getCollectionMethod(), collection.getCollectionRemark(), amount});
				}
				printerHelper.printLine(' ');
				// A null change amount prints as an empty value rather than 0.00.
				printerHelper.printTable(paymentPriceColWidth, paymentPriceColAlign, new String[] {"Change / Balance", source.getChangeAmount() == null ? "" : decimalFormat.format(source.getChangeAmount())});
				printerHelper.printDivider();
			}
		}

		PrintInfo printInfo = job.getMetadata();
		if (printInfo != null) {
			// On 45 characters or fewer the value column is a fixed 12 characters, so the two
			// columns cover 23/32 of a 32-character line.
			double[] printInfoColWidth = lineWidth > 45 ? new double[] {11.0/lineWidth, TextFormatter.remainingRatio(lineWidth, 11.0, 1.0, lineWidth)}
					: new double[] {11.0/lineWidth, 12.0/lineWidth};
			int[] align = new int[] {0, 0};

			printerHelper.printTable(printInfoColWidth, align, new String[] {"Printed on:", printInfo.getPrintedOn()});
			printerHelper.printTable(printInfoColWidth, align, new String[] {"Printed by:", printInfo.getPrintedBy()});
			printerHelper.printDivider();
		}

		// Each child is printed after the credit note on the same printer, in list order. Children
		// for which findTask returns null are skipped.
		List<PrintJob> children = job.getChildren();
		if (children != null) {
			for (PrintJob child : children) {
				// The printer is connected at this point, so each child's execute goes straight to
				// print when it uses the same connection check as these tasks.
				PrintTask task = printContext.findTask(child);
				if (task != null) {
					task.execute(printerHelper);
				}
			}
		}

	}

	@Override
	public final void execute(PrintTarget target) {
		SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
		// Same connect-or-print rule as the barcode task: print runs here only if the helper
		// already reports a connection.
		if (!printerHelper.isConnected()) {
			printerHelper.connect(this);
		} else {
			print(printerHelper);
		}
	}

}
