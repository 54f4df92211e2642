/*
 * Checks each sales document (receipts under the default and Thai country codes, credit notes,
 * bills, dockets, guest checks, queue-buster QR codes and end-of-day reports). Each test loads job
 * JSON from classpath resources, runs it through PrintContext's task lookup and a
 * SunmiPrinterHelper, and reads back the records the bound SunmiPrinterService collected. Most
 * tests flatten those records with TestPrinter.text and require whole lines to appear in order
 * through assertInOrder. A few inspect raw records or decode the printed QR bitmaps.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.RemoteException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.core.PrintContext;
import printerservice.SunmiPrinterService;

/** Issue 6: each sales document printed from job JSON through the app's registry. */
@RunWith(AppTestRunner.class)
public class SalesDocumentsTest {

    @Test
    public void receiptPrintsEverySectionInOrder() {
        // The raw record list keeps the text(...) prefix that TestPrinter.text leaves out, so the
        // order number is checked here as a prefixed record and again below as a plain line in
        // sequence.
        List<String> printed = TestPrinter.print(json("receipt"), 32);
        assertTrue(printed.contains("text(48): A017"));
        // Row lines show their cells joined by " | ", so an empty cell leaves two separators side
        // by side, as in the currency row under the item header. The payments add up: 30.00 +
        // 10.00 paid against a 38.70 total leaves the 1.30 change.
        assertInOrder(TestPrinter.text(printed), "Welcome", "Kopi Corner", "(SST: W10-1808)", "POS ID: POS-02", "INVOICE",
                "Table 12", "Dine In", "A017", "Client Name: Tan Mei Ling", "8 Jalan Bukit", "Sales No: | 10023",
                "Status: | COMPLETED", "Remarks: | no ice", "Item | Qty | Price", " |  | (MYR)", "Nasi Lemak | 2 | 25.80",
                "(Note: less spicy) |  | ", "- Sambal | 1 | 1.50", "- Fried Egg | 2 | 4.00", "Teh Tarik\nTT-L | 1.5 | 4.50",
                "RETURN", "Roti Canai | 1 | 3.50", "(Note: wrong order)", "Subtotal | 32.30", "Discount (10%) | 3.23",
                "Delivery Charge | 5.00", "Service Charge (10%) | 2.91", "Service Tax (6%) | 1.75", "Rounding | -0.03",
                "TOTAL | 38.70", "Cash | 30.00", "Card(VISA) | 10.00", "Change / Balance | 1.30", "STATUS | : | APPROVED",
                "APPROVAL CODE | : | 123456", "CARD NO | : | 4111********1111", "PAID AMOUNT | : | 10.00", "PIN VERIFIED",
                "Printed on: | 2024-03-05 12:31", "Printed by: | Aina", "Thank you!");
    }

    @Test
    public void receiptUnderThaiCountryCodeGroupsModifiersByBrand() {
        // With the country code "TH", the same job changes its title and tax labels, and the
        // modifiers move under a brand heading. Under that heading Fried Egg now comes before
        // Sambal, the reverse of the default receipt.
        String text = TestPrinter.text(print(json("receipt"), new PrinterConfig(32, 0, 0, 0, 1, "TH"), new SunmiPrinterService()));
        assertInOrder(text, "TAX INVOICE (ABB) / RECEIPT", "Nasi Lemak | 2 | 25.80", "Kitchen", "- Fried Egg | 2 | 4.00",
                "- Sambal | 1 | 1.50", "VAT (6%) | 1.75", "TOTAL (VAT Included) | 38.70");
    }

    @Test
    public void receiptWithoutClientOrPaymentsPrintsOnlyItsItemsAndTotals() {
        // The job holds only items, a service charge and a grand total, so with no header, client,
        // payment or footer fields the document shrinks to the title, the item table and two
        // totals.
        String text = TestPrinter.text(TestPrinter.print("{\"___jt\":131088,\"si\":{\"sit\":[{\"in\":\"Kopi O\",\"q\":1,\"tp\":2.5},"
                + "{\"in\":\"Kaya Toast\",\"q\":2,\"tp\":5}],\"scrg\":0.75,\"gtt\":8.25}}", 32));
        // Dividers span the full 32-character width passed to print.
        String divider = "-".repeat(32);
        // Exact equality proves nothing else is printed. The trailing empty string makes the
        // joined text end with the newline after the last printed line. The service charge has no
        // percentage, so its label carries no rate, and tp 5 prints with two decimals as 5.00.
        assertEquals(String.join("\n", "INVOICE", divider, "Item | Qty | Price", " |  | (MYR)", divider, "Kopi O | 1 | 2.50",
                "Kaya Toast | 2 | 5.00", divider, "Service Charge | 0.75", "TOTAL | 8.25", ""), text);
    }

    @Test
    public void secondReceiptPrintsEverySectionInOrder() {
        // At width 48 this layout prints each item name on its own line, with quantity, price,
        // discount and subtotal in a row beneath it, and a SUBTOTAL after each group of sales and
        // returns.
        assertInOrder(TestPrinter.text(TestPrinter.print(json("receipt2"), 48)), "INVOICE", "Kopi Corner", "Tel: 03-21610000",
                "Fax: 03-21610001", "hi@kopi.my", "Client Code: C0042", "Tan Mei Ling", "Mei Ling Trading", "8 Jalan Bukit",
                "Sales Person: | Aina", "Sales No: | S-10023", "External Ref ID: | GRAB-889", "Sales Status: | COMPLETED",
                "Payment: | PAID", "Date: | 2024-03-06", "ITEM | QTY | PRICE | DISC | SUBTOTAL", " |  | (MYR) |  | (MYR)",
                "Nasi Lemak", " | x2 | 12.90 | 10% | 23.22", " | - Fried Egg", " | x2 | 2.00 |  | 4.00", "Teh Tarik\nSN-77",
                " | x1 | 4.50 |  | 4.50", "SUBTOTAL | 31.72", "RETURN", "Roti Canai", " | x1 | 3.50 |  | 3.50", "- Dhal",
                " | x1 | 0.50 | 12.50% | 0.50", "SUBTOTAL | 4.00", "Subtotal | 27.72", "Discount | 2.77",
                "Service Charge (10%) | 2.50", "Service Tax (6%) | 1.50", "Rounding | 0.01", "TOTAL | 28.96", "RECEIPT",
                "METHOD | REMARK | AMOUNT", "Cash | counter | 20.00", "VISA | 1111 | 10.00", "Change / Balance | 1.04",
                "Printed on: | 2024-03-06 09:15", "Printed by: | Aina", "Thank you!");
    }

    @Test
    public void secondReceiptWithoutChangeAmountLeavesTheChangeBlank() {
        // Removing chg shows the change amount is read from the job rather than computed from
        // payments and total: the label stays and its value is empty.
        String text = TestPrinter.text(TestPrinter.print(json("receipt2").replace("\"chg\":1.04,", ""), 32));
        assertInOrder(text, "VISA | 1111 | 10.00", "Change / Balance | ", "Printed by: | Aina");
    }

    @Test
    public void creditNotePrintsRefundsWithoutChangeAmount() {
        // Uses the second receipt's row layout with REFUND in place of RECEIPT, and the change row
        // prints an empty value even though payments are listed.
        assertInOrder(TestPrinter.text(TestPrinter.print(json("creditnote"), 32)), "CREDIT NOTE", "Kopi Corner", "Client Code: C0042",
                "Credit Note No: | CN-0007", "External Ref ID: | GRAB-889", "Credit Note Status: | COMPLETED",
                "Refund Status: | REFUNDED", "Date: | 2024-03-06", " | QTY | PRICE | DISC | SUBTOTAL", "Nasi Lemak",
                " | x2 | 12.90 | 10% | 23.22", " | - Fried Egg", "SUBTOTAL | 31.72", "RETURN", "Roti Canai", "SUBTOTAL | 4.00",
                "Service Charge (10%) | 2.50", "TOTAL | 28.96", "REFUND", "METHOD | REMARK | AMOUNT", "Cash | counter | 20.00",
                "VISA | 1111 | 8.96", "Change / Balance | ", "Printed by: | Aina", "Thank you!");
    }

    @Test
    public void billPrintsEverySectionInOrder() {
        assertInOrder(TestPrinter.text(TestPrinter.print(json("bill"), 32)), "Welcome", "Kopi Corner", "Contact Tel: 03-21610000",
                "Email: hi@kopi.my", "Client Name: Tan Mei Ling", "Client Contact: 012-3456789", "8 Jalan Bukit", "BILL",
                "Table 12", "Sales No: | 10023", "Type: | Dine In", "Dine In: | A017", "Date: | 2024-03-05 12:30",
                "Pick Up Time: | 2024-03-05 13:00", "Status: | OPEN", "Item | Qty | Price", "Nasi Lemak | 2 | 25.80",
                "(Note: less spicy)", "- Fried Egg | 2 | 4.00", "Teh Tarik\nSN-77 | 1.5 | 4.50", "Subtotal | 34.30",
                "Discount (10%) | 3.43", "Service Charge (10%) | 3.09", "Service Tax (6%) | 1.85", "Rounding | 0.04",
                "TOTAL | 35.85", "Thank you!");
    }

    @Test
    public void docketPrintsOrderCustomerAndItems() {
        List<String> printed = TestPrinter.print(json("docket"), 32);
        // The title is checked as a raw record with its text(48) prefix, as for the receipt's
        // order number.
        assertTrue(printed.contains("text(48): ORDER"));
        String text = TestPrinter.text(printed);
        assertInOrder(text, "ORDER", "Takeaway: T045", "Type: Takeaway", "Date: 2024-03-05 12:40", "Server Name: Aina",
                "Client Code: C0042", "Recipient: Tan Mei Ling", "Contact: 012-3456789", "Email: ml@mail.my",
                "Address: 8 Jalan Bukit", "Pickup Time: 2024-03-05 13:00", "Nasi Lemak | x2", "(Note: less spicy)",
                " - Fried Egg | x2", "Teh Tarik\nTT-L | x1.5");
        // The docket job has no delivery time, so that label must be absent rather than printed
        // empty.
        assertFalse(text, text.contains("Delivery Time"));
    }

    @Test
    public void guestCheckPrintsHeaderItemsAndChildren() {
        // Item rows end with a "[ ]" check-box cell, while note and modifier rows leave that cell
        // empty.
        assertInOrder(TestPrinter.text(TestPrinter.print(json("guestcheck"), 32)), "Kopi Corner", "Contact Tel: 03-21610000",
                "GUEST CHECK", "Dine In: A017", "Client Name: Tan Mei Ling", "Client Contact: 012-3456789",
                "Client Address: 8 Jalan Bukit", "Sales No: 10023", "Sales Type: Dine In", "Date: 2024-03-05 12:30",
                "Pickup Date: 2024-03-05 13:00", "Cashier Name: Aina", "Remarks: birthday", "Nasi Lemak | x2 | [ ]",
                "(Note: less spicy) |  | ", " - Fried Egg | x2 | ", "Teh Tarik\nSN-77 | x1.5 | [ ]", "Thank you!");
    }

    @Test
    public void queueBusterPrintsOneCodePerTenCartItems() throws Exception {
        // Collects every bitmap the printer receives so the QR codes can be decoded after
        // printing.
        List<Bitmap> codes = new ArrayList<>();
        SunmiPrinterService printer = new SunmiPrinterService() {
            @Override
            public void printBitmap(Bitmap bitmap) throws RemoteException {
                codes.add(bitmap);
                // Forwarding to super keeps the bitmap in the printer's own record list, so
                // printed() still holds the surrounding lines.
                super.printBitmap(bitmap);
            }
        };
        // The helper is built without a PrinterConfig here, and "1/2" and "2/2" label the two
        // codes.
        assertInOrder(TestPrinter.text(print(json("queuebuster"), null, printer)), "Lunch Rush Queue", "Buster Counter",
                "Print On: | 2024-03-05 12:45", "Remarks: | Counter 2", "1/2", "2/2", "------------- END -------------");
        // The first payload holds cart entries 1 to 10 and the second holds the remaining two, so
        // exactly two codes are printed.
        assertEquals(2, codes.size());
        String second = decode(codes.get(1));
        // The payload ends with "i":"<guid>"}}. lastIndexOf(":\"") finds where that last value
        // opens, +2 skips the colon and quote, and length() - 3 drops the closing quote and two
        // braces.
        String guid = second.substring(second.lastIndexOf(":\"") + 2, second.length() - 3);
        assertEquals(10, guid.length());
        // In m, t is 2 in both codes, c is this code's position and i is the shared id. The
        // entries in the second code have an empty leading field.
        assertEquals("{\"sver\":2,\"pl\":{\"cid\":7,\"cart\":[\"|1.0|SN-77|\",\"|1.5|TT-L|B7\"]},\"m\":{\"t\":2,\"c\":2,\"i\":\""
                + guid + "\"}}", second);
        String first = decode(codes.get(0));
        assertTrue(first, first.startsWith("{\"sver\":2,\"pl\":{\"cid\":7,\"cart\":[\"1|1.0|A1|\",\"2|2.0|A2|\","));
        // The first code ends with the same id as the second, which ties both codes to one cart.
        assertTrue(first, first.endsWith("\"10|1.0|B1|\"]},\"m\":{\"t\":2,\"c\":1,\"i\":\"" + guid + "\"}}"));
    }

    @Test
    public void eodSummaryPrintsEverySectionInOrder() {
        String text = TestPrinter.text(TestPrinter.print(json("eodsummary"), 32));
        // "Signature : " keeps its trailing space, and the whole-line match needs that space in
        // the printed text.
        assertInOrder(text, "Kopi Corner", "Fax: 03-21610001", "END OF DAY REPORT", "Business Date: | 2024-03-05",
                "EOD On: | 2024-03-05 23:00", "EOD By: | Aina", "Sales Summary", "Gross Sales (Tax Exc) | 1200.50",
                "Total Discount | 50.25", "Net Sales (Tax Exc) | 1150.25", "Rounding | -0.05", "Tax | 69.02",
                "Total Sales (Tax Inc) | 1219.22", "Cash Audit", "+ Opening Fund (Float) | 200.00",
                "= Cash Over(-)/Short(+) | -1.50", "Collection Summary", "Card Collection | 468.82",
                "Total Collection | 1219.22", "Performance Statistics", "Total Sales | 87", "Monthly Sales Target | 30000.00",
                "Monthly Target Met(%) | 32.92", "Analytic Statistics", "Discount Details | Bill Count | Amt",
                "Open Discount | 3 | 20.25", "Total Discount | 8 | 50.25", "Bill Void Audit | Bill Count | Amt",
                "Bill Void (Refunded) | 1 | 8.50", "Sales Type | Item Count | Amt", "Invoice Sales | 10 | 300.00",
                "Retail | 75 | 919.22", "Return | 2 | -20.00", "Grab | 12 | 150.00", "Total Sales | 87 | 1219.22",
                "EOD By: | Aina", "Signature : ", "Site ID: | 12", "Printed on: | 2024-03-05 23:05", "End");
        // The end-of-day summary prints its print time but no "Printed by" line.
        assertFalse(text, text.contains("Printed by"));
    }

    @Test
    public void eodSalesPrintsEverySectionInOrder() {
        // Cash and card lines repeat under sales, returns, totals and counts. The advancing search
        // position is what ties each repeated line to its section.
        assertInOrder(TestPrinter.text(TestPrinter.print(json("eodsales"), 32)), "Kopi Corner", "Email: hi@kopi.my",
                "END OF DAY REPORT", "EOD ID: 88", "Outlet: KL Ampang", "Business Date: 2024-03-05",
                "Opening Date: 2024-03-05 08:00", "Sales(MYR) | 1250.50", "Sales Quantity | 95.50", "Sales Count | 87",
                "Cash | 700.50", "VISA | 550.00", "Return(MYR) | 31.25", "Return Quantity | 3.00", "Return Count | 2",
                "Cash | 31.25", "Total Sales | 1219.25", "Cash | 669.25", "VISA | 550.00", "Sales Count | 89", "Cash | 52",
                "VISA | 37", "Printed on: | 2024-03-05 23:05", "Printed by: | Aina", "End");
    }

    /** Each expected line (or run of lines) stands whole in the text, after the one before it. */
    private static void assertInOrder(String text, String... lines) {
        // The leading newline lets the first line of the text match the same "\n" + line + "\n"
        // pattern as every later line.
        String all = "\n" + text;
        int at = 0;
        for (String line : lines) {
            // Wrapping the expected text in newlines makes this a whole-line match, so a line
            // never matches inside a longer one. The text must end with a newline for its last
            // line to be found, and an expected entry holding "\n" spans consecutive lines.
            int found = all.indexOf("\n" + line + "\n", at);
            assertTrue("not found in order: [" + line + "] in\n" + text, found >= 0);
            // The next search starts at the newline that closes this match, so that newline can
            // open the next expected line. For text "A\nB\n", all is "\nA\nB\n": A is found at 0,
            // at becomes 2, and "\nB\n" is found at 2.
            at = found + line.length() + 1;
        }
    }

    private static String json(String name) {
        // Reads the job from test resources under /sales/. An IOException becomes an
        // AssertionError, so the test fails without the method declaring it.
        try (InputStream in = SalesDocumentsTest.class.getResourceAsStream("/sales/" + name + ".json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the job through the registry on a helper with this config, bound to this printer stand-in. */
    private static List<String> print(String json, PrinterConfig config, SunmiPrinterService printer) {
        // Robolectric hands this printer to any bindService call from the application, so the
        // helper's binding reaches this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("", ""), printer);
        // findTask selects the task for the job's type, and that task runs against a helper built
        // with the given config.
        new PrintContext().findTask(TestPrinter.job(json)).execute(new SunmiPrinterHelper(RuntimeEnvironment.getApplication(), config));
        // Robolectric delivers the service connection and posted work through the main looper, so
        // idling it runs the print before the records are read.
        shadowOf(Looper.getMainLooper()).idle();
        return printer.printed();
    }

    private static String decode(Bitmap code) throws Exception {
        int width = code.getWidth();
        int height = code.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels row by row, using the width as the stride, into one array for the
        // luminance source.
        code.getPixels(pixels, 0, width, 0, 0, width, height);
        // A bitmap with no readable code makes the reader throw, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
