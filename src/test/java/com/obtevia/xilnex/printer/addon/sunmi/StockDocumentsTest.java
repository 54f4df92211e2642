/*
 * Checks the stock documents (goods receipt, purchase return, transfer note, stock request, stock
 * take and stock balance). Each test builds job JSON from shared fragments written with single
 * quotes, prints it through TestPrinter at a chosen width and matches the flattened text. The
 * helpers swap the quotes, drop lines made only of spaces, and look for each expected part as a
 * substring after the previous one. One test reads the raw row records, and the last checks how
 * every document reports a printer that refuses to bind.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.core.PrintContext;

/** Issue 7: the stock documents, each sent as job JSON through the app's registry to the printer stand-in. */
@RunWith(AppTestRunner.class)
public class StockDocumentsTest {

    /**
     * The outlet block shared by the receipt, return and request, and used as the transfer's
     * source; its fields print as the HEADER lines and the Tel, Fax and email lines.
     */
    static final String OUTLET = "{'on':'KL Central','cn':'Acme Sdn Bhd','crn':'123456-X','oa1':'1 Jalan Ampang','oa2':'50450 KL',"
            + "'txrt':'SST','txrid':'W10-1808','ocn':'03-2222','fax':'03-3333','oce':'kl@acme.my'}";
    // print info, then a child text job and a child with no task (skipped)
    static final String META = "'md':{'pon':'15-03-2024 12:00','pby':'ali'},'f':[{'___jt':655376},{'___jt':65552,'tx':'Thanks','a':0}]";
    /**
     * The first item has uomF 2, so its 3 counts as 6 in TOTAL(UOM QTY): 6 + 2.5 = 8.5. TOTAL QTY
     * is 3 + 2.5 = 5.5. The second item's st and mb fields make MX-9 print on the line below its
     * name.
     */
    static final String ITEMS = "[{'ic':'A100','in':'Rice 5kg','q':3,'uom':'BAG','uomF':2,'uc':12.5,'totalCost':37.5},"
            + "{'ic':'B200','in':'Oil 1L','q':2.5,'uom':'BTL','uc':4,'totalCost':10,'st':2,'mb':'MX-9'}]";
    // dates are noon UTC, so they print as the same day in any time zone the tests run in
    static final String VENDOR = "'ot':'KL Central','iede_ts':1710072000000,'ieat':47.5,'vrne':'Best Foods','vrce':'V01','ry':'Siti'";
    /**
     * ptct is set here, which brings in the COST and SUBTOTAL columns and the money totals.
     * Without it, as in the optional-parts test, costs stay hidden even when uc is given.
     */
    static final String GRN = "{'___jt':1310736,'otio':" + OUTLET + "," + META + ",'rg':{'id':501,'ss':'POSTED',"
            + "'rede_ts':1710504000000,'ieno':'INV-7','refId':'TRF-4','refpon':'PO-88','ptct':true,'its':" + ITEMS + "," + VENDOR + "}}";
    /**
     * The return reuses the receipt's items, prints their quantities negated and prints its id 0
     * as is. Its NEW status is the case that prints DRAFT.
     */
    static final String RETURN = "{'___jt':1245200,'otio':" + OUTLET + "," + META + ",'sts':{'id':0,'ss':'NEW',"
            + "'rnde_ts':1710504000000,'ieno':'CN-3','rnte':'DAMAGED','ptct':true,'its':" + ITEMS + "," + VENDOR + "}}";
    /**
     * The transfer has no META, so it prints no print-info lines. Gift wrap in md prints as a
     * modifier row under its item, and the totals come from tiq and tt: Total Qty shows 6.5,
     * although the items add to 5.5.
     */
    static final String TRANSFER = "{'___jt':196624,'tf':" + OUTLET + ",'tt':{'on':'PJ Outlet','oa1':'2 Jalan SS2'},"
            + "'f':[{'___jt':65552,'tx':'Thanks','a':0}],'tn':{'tnid':77,'tns':'SENT','tbd':'2024-03-15','rk':'Urgent',"
            + "'tiq':6.5,'tt':107.5,'tit':[{'in':'Rice 5kg','q':3,'tp':75,'md':[{'in':'Gift wrap','q':1,'tp':2.5}]},"
            + "{'in':'Oil 1L','q':2.5,'tp':30,'st':3,'sn':'SN-1'}]}}";
    /**
     * Salt has no rtqy, so it prints an empty quantity and adds nothing to the summed total: 3 +
     * 2.5 = 5.5.
     */
    static final String REQUEST = "{'___jt':458768,'ci':" + OUTLET + "," + META + ",'sr':{'id':9001,'ss':'PENDING','ieby':'ali',"
            + "'iede':'2024-03-15','eade':'2024-03-18','fmln':'KL Central','toln':'Warehouse',"
            + "'is':[{'imne':'Rice 5kg','rtqy':3},{'imne':'Oil 1L','rtqy':2.5,'skte':2,'mxbe':'MX-9'},{'imne':'Salt'}]}}";
    /**
     * Good and bad stock lists whose totals are given as fields: tgsq and stgs for the good list,
     * tbsq and stbs for the bad.
     */
    static final String STOCK = "'gss':[{'in':'Rice 5kg','q':3,'totalCost':37.5},{'in':'Oil 1L','q':2.5,'totalCost':10}],"
            + "'bss':[{'in':'Eggs','q':1,'totalCost':6.2},{'in':'Milk','q':2,'totalCost':8}],"
            + "'tgsq':5.5,'tbsq':3,'stgs':47.5,'stbs':14.2";
    /**
     * prc is true, so the take prints cost columns in both stock sections.
     */
    static final String TAKE = "{'___jt':589840," + META + ",'sts':{'id':31,'ss':'OPEN','isde':'2024-03-15','iste':'10:30',"
            + "'cy':'ali','ln':'Aisle 4','rk':'Recount','prc':true," + STOCK + "}}";
    /**
     * The balance prints costs only while prc is true; the narrow-layout test flips it.
     */
    static final String BALANCE = "{'___jt':1048592," + META + ",'sblc':{'ln':'KL Central','prc':true," + STOCK + "}}";

    static List<String> print(String json, int width) {
        // Every single quote becomes a double quote, so no value in these fragments may contain an
        // apostrophe.
        return TestPrinter.print(json.replace('\'', '"'), width);
    }

    /** The printed text without its blank lines. */
    static String text(List<String> printed) {
        // Removes lines made only of spaces, together with their newline: "A\n   \nB\n" becomes
        // "A\nB\n". A line with no characters at all is kept, since the pattern needs at least one
        // space.
        return TestPrinter.text(printed).replaceAll("(?m)^ +\n", "");
    }

    static String text(String json, int width) {
        return text(print(json, width));
    }

    /** Each part is printed, in the given order. */
    static void inOrder(String printed, String... parts) {
        int from = 0;
        for (String part : parts) {
            // A plain substring search, not a whole-line one, so a part may end mid-line, as "1 |
            // A100 | " does. from moves past each match, so parts cannot overlap.
            int at = printed.indexOf(part, from);
            assertTrue("'" + part + "' after " + from + " in\n" + printed, at >= 0);
            from = at + part.length();
        }
    }

    /**
     * The header lines printed from OUTLET, in the order the receipt, return and request show
     * them.
     */
    static final String HEADER = "KL Central\nAcme Sdn Bhd\n123456-X\n1 Jalan Ampang\n50450 KL\n(SST: W10-1808)\n";
    /**
     * The signature block for receipts and returns: ry's value, two dotted signing lines, then
     * empty Name, IC No and Lorry No fields.
     */
    static final String SIGNATURES = "Siti\n................\n(Store Chop)\n"
            + "................\n(Delivery Person)\nName : \nIC No : \nLorry No : \n";
    /**
     * The print info from META's pon and pby.
     */
    static final String PRINTED = "Printed on: | 15-03-2024 12:00\nPrinted by: | ali\n";

    @Test
    public void goodsReceiptPrintsDetailsItemsCostsSignaturesAndChildren() {
        String printed = text(GRN, 32);
        // Dates from the _ts fields print as day-month-year, while the request and transfer print
        // their string dates unchanged.
        inOrder(printed, "RECEIVING\n", HEADER, "Tel: | 03-2222\nFax: | 03-3333\nkl@acme.my\n",
                "OUTLET: | KL Central\nGRN DATE: | 15-03-2024\nGRN NO: | 501\nREF PO NO: | PO-88\n",
                "INVOICE DATE: | 10-03-2024\nINVOICE NO: | INV-7\nINVOICE AMOUNT: | 47.50\n",
                "VENDOR NAME: | Best Foods\nVENDOR CODE: | V01\nPO/TRF REF: | TRF-4\nSTATUS: | POSTED\n",
                "NO | ITEM | QTY | UOM\n  | NAME | COST | SUBTOTAL\n",
                "1 | A100 | 3 | BAG\n  | Rice 5kg | 12.50 | 37.50\n2 | B200 | 2.5 | BTL\n  | Oil 1L\nMX-9 | 4.00 | 10.00\n",
                "TOTAL(UOM QTY) | 8.5\nTOTAL QTY | 5.5\nSUBTOTAL | 47.50\nGRAND TOTAL | 47.50\n", SIGNATURES, PRINTED, "Thanks\n");
        // A POSTED receipt carries no DRAFT mark.
        assertFalse(printed, printed.contains("DRAFT"));
    }

    @Test
    public void purchaseReturnPrintsReturnedQuantitiesNegativeAndMarksDraft() {
        String printed = text(RETURN, 32);
        // For a return the invoice labels read Invoice / CN, and TYPE shows rnte.
        inOrder(printed, "PURCHASE RETURN\n", HEADER, "Tel: | 03-2222\n",
                "OUTLET: | KL Central\nGRN DATE: | 15-03-2024\nGRN NO: | 0\n",
                "Invoice / CN Date: | 10-03-2024\nInvoice / CN No: | CN-3\nInvoice / CN Amount: | 47.50\n",
                "VENDOR NAME: | Best Foods\nVENDOR CODE: | V01\nSTATUS: | NEW\nTYPE: | DAMAGED\n", "DRAFT\n",
                "NO | ITEM | QTY | UOM\n  | NAME | COST | SUBTOTAL\n",
                "1 | A100 | -3 | BAG\n  | Rice 5kg | 12.50 | 37.50\n2 | B200 | -2.5 | BTL\n  | Oil 1L\nMX-9 | 4.00 | 10.00\n",
                "TOTAL(UOM QTY) | -8.5\nTOTAL QTY | -5.5\nSUBTOTAL | 47.50\nGRAND TOTAL | 47.50\n", SIGNATURES, PRINTED, "Thanks\n");
    }

    @Test
    public void transferNotePrintsOutletsItemsWithModifiersAndTotals() {
        List<String> printed = print(TRANSFER, 32);
        // Oil 1L prints its sn value below the name, and the child text prints after the totals.
        inOrder(text(printed), "Transfer Note\nID: 77\n", "Status: | SENT\nDate: | 2024-03-15\n", "Remark\nUrgent\n",
                "Transfer From\nKL Central\n1 Jalan Ampang\n50450 KL\n", "Transfer To\nPJ Outlet\n2 Jalan SS2\n",
                "Item | Qty | Price\n", "Rice 5kg | 3 | 75.00\n- Gift wrap | 1 | 2.50\nOil 1L\nSN-1 | 2.5 | 30.00\n",
                "Total Qty | 6.5\nTotal | 107.50\n", "Thanks\n");
        // The last record is a feed of 5, after the children have printed.
        assertEquals("feed 5", printed.get(printed.size() - 1));
    }

    @Test
    public void stockRequestPrintsLocationsDetailsAndSummedQuantity() {
        // The request prints Tel without the row separator, and it shows toln under REQUEST STOCK
        // FROM and fmln under REQUEST BY.
        inOrder(text(REQUEST, 32), "STOCK REQUEST\n", HEADER, "Tel: 03-2222\nFax: 03-3333\nkl@acme.my\n",
                "REQUEST STOCK FROM\nWarehouse\nREQUEST BY\nKL Central\n",
                "Request ID: | 9001\nStatus: | PENDING\nIssue by: | ali\nIssue date: | 2024-03-15\nETA: | 2024-03-18\n",
                "ITEM | QTY\n", "Rice 5kg | 3\nOil 1L\nMX-9 | 2.5\nSalt | \n", "Total Quantity: | 5.5\n", PRINTED, "Thanks\n");
    }

    @Test
    public void stockTakePrintsSegmentDetailsAndBothStockSections() {
        inOrder(text(TAKE, 32), "STOCK TAKE BY SEGMENT\n", "Segment Id: | 31\nStatus: | OPEN\nIssue Date: | 2024-03-15\n"
                        + "Issue Time: | 10:30\nCreated By: | ali\nLocation: | Aisle 4\nRemark: | Recount\n",
                "GOOD STOCK\n", "Item | SubTotal(Cost) | Qty\n", "Rice 5kg | 37.50 | 3\nOil 1L | 10.00 | 2.5\n", "Total | 47.50 | 5.5\n",
                "BAD STOCK\n", "Item | Subtotal(Cost) | Qty\n", "Eggs | 6.20 | 1\nMilk | 8.00 | 2\n", "Total | 14.20 | 3\n",
                PRINTED, "Thanks\n");
    }

    @Test
    public void stockBalanceWithCostsOnAWideLinePrintsNamesInTheRow() {
        // At width 48 with costs, each name shares its row with an x-prefixed quantity and the
        // cost, and "- END -" comes before the Printed at line.
        inOrder(text(BALANCE, 48), "STOCK BALANCE\nKL Central\n", "GOOD STOCK\n", "ITEM | QTY | COST\n",
                "Rice 5kg | x3 | 37.50\nOil 1L | x2.5 | 10.00\n", "Total | 5.5 | 47.50\n", "BAD STOCK\n", "ITEM | QTY | COST\n",
                "Eggs | x1 | 6.20\nMilk | x2 | 8.00\n", "Total | 3 | 14.20\n", "- END -\n", "Printed at: | 15-03-2024 12:00\n", "Thanks\n");
    }

    /** The printer's column print takes texts, widths and alignments of one length each. */
    @Test
    public void stockBalanceWithoutCostsGivesOneAlignmentPerColumnAndNamesOnTheirOwnLine() {
        // At width 32 without costs, each name prints as its own text record, and the row below it
        // leaves the first cell empty.
        List<String> printed = print(BALANCE.replace("'prc':true", "'prc':false"), 32);
        inOrder(String.join("\n", printed), "GOOD STOCK", "row[3, 1][0, 2]: ITEM | QTY", "text(24): Rice 5kg", "row[3, 1][0, 2]:  | x3",
                "text(24): Oil 1L", "row[3, 1][0, 2]:  | x2.5", "row[3, 1][2, 2]: Total | 5.5", "BAD STOCK", "row[3, 1][0, 2]: ITEM | QTY",
                "text(24): Eggs", "row[3, 1][0, 2]:  | x1", "text(24): Milk", "row[3, 1][0, 2]:  | x2", "row[3, 1][2, 2]: Total | 3", "- END -");
    }

    @Test
    public void documentsWithoutTheirOptionalPartsPrintWithoutThem() {
        // The second item has no uc or totalCost, and neither job has ptct, an outlet or META, so
        // cost columns, contact lines and print info are all left out.
        String items = "'its':[{'ic':'A100','in':'Rice 5kg','q':3,'uom':'BAG','uc':12.5,'totalCost':37.5},{'ic':'B200','in':'Oil 1L','q':2,'uom':'BTL'}]";
        for (String json : new String[]{"{'___jt':1310736,'rg':{'id':502," + items + "}}", "{'___jt':1245200,'sts':{'id':12," + items + "}}"}) {
            String printed = text(json, 32);
            // The outlet label stays with an empty value, and the signature block still prints
            // without a name above it.
            inOrder(printed, "OUTLET: |  \n", "NO | ITEM | QTY | UOM\n  | NAME\n", "1 | A100 | " , "  | Rice 5kg\n",
                    "  | Oil 1L\n", "TOTAL QTY | ", "\n................\n(Store Chop)\n");
            // Including "null" among the absent strings catches a missing field printed as the
            // word null.
            for (String absent : new String[]{"Tel:", "REF PO NO", "DRAFT", "COST", "SUBTOTAL", "GRAND TOTAL", "12.50", "Printed on", "Thanks", "null"}) {
                assertFalse(absent + " in\n" + printed, printed.contains(absent));
            }
        }
        // Items without tp print an empty price cell. The status, remark, totals and Transfer From
        // section are left out, even though tf names an outlet.
        String transfer = text("{'___jt':196624,'tf':{'on':'KL Central'},'tn':{'tnid':78,'tit':[{'in':'Rice 5kg','q':3},{'in':'Oil 1L','q':2}]}}", 32);
        inOrder(transfer, "Transfer Note\nID: 78\n", "Item | Qty | Price\n", "Rice 5kg | 3 | \nOil 1L | 2 | \n");
        for (String absent : new String[]{"Status", "Remark", "Transfer From", "Total"}) assertFalse(transfer, transfer.contains(absent));

        String request = text("{'___jt':458768,'sr':{'id':9002}}", 32);
        // The location labels print even with no locations, and a missing ss leaves the Status
        // value blank.
        inOrder(request, "STOCK REQUEST\n", "REQUEST STOCK FROM\nREQUEST BY\n", "Request ID: | 9002\nStatus: |  \n", "ITEM | QTY\n");
        assertFalse(request, request.contains("Total Quantity") || request.contains("Tel") || request.contains("Printed"));

        String take = text("{'___jt':589840,'sts':{'id':32,'ss':'OPEN','isde':'2024-03-16','iste':'09:00','cy':'ali','ln':'Aisle 5','gss':[{'in':'Rice 5kg','q':3},{'in':'Oil 1L','q':2.5}],'tgsq':5.5}}", 32);
        // Without prc or bss only the good section prints, with just Item and Qty columns.
        inOrder(take, "Segment Id: | 32\n", "Remark: | \n", "GOOD STOCK\nItem | Qty\n", "Rice 5kg | 3\nOil 1L | 2.5\nTotal | 5.5\n");
        assertFalse(take, take.contains("BAD STOCK") || take.contains("Cost") || take.contains("Printed"));

        String balance = text("{'___jt':1048592}", 32);
        // A balance job holding nothing but its type prints only the title, between two dividers
        // as wide as the 32-character line.
        assertEquals("--------------------------------\nSTOCK BALANCE\n--------------------------------\n", balance);
    }

    @Test
    public void eachDocumentReportsARefusedPrinterAsAToast() {
        // After refuse, binding to the printer fails, so each document ends in a toast instead of
        // printed records.
        TestPrinter.refuse();
        // A null config is enough here, since printing never gets past binding.
        SunmiPrinterHelper helper = new SunmiPrinterHelper(RuntimeEnvironment.getApplication(), null);
        for (String json : new String[]{GRN, RETURN, TRANSFER, REQUEST, TAKE, BALANCE}) {
            new PrintContext().findTask(TestPrinter.job(json.replace('\'', '"'))).execute(helper);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The space after "Ex :" is optional in the pattern.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(
                    "Print failed, an error occurred\\. \\(Ex : ?Printer service cannot be bound\\)"));
        }
        // Six toasts for six documents: each job reports its failure exactly once.
        assertEquals(6, ShadowToast.shownToastCount());
    }
}
