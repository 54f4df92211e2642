/*
 * Checks the printer helper's output against a recording printer. It covers the profile editor's
 * test print and unbind, the toast shown when the service is lost, and wrapping to the printable
 * width with CJK characters taking two columns. It also covers table column weights, the font size
 * mapping and divider lines. connected() builds a helper for a given config, binds it with a print
 * callback that does nothing, and idles the main looper so the connection is up before anything
 * prints.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import printerservice.PrintException;
import printerservice.SunmiPrinterService;
import target.PrintTarget;

@RunWith(AppTestRunner.class)
public class PrinterHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileTestPrintsNoPrinterConnectedFeedsCutsAndDisconnects() {
        SunmiPrinterService printer = TestPrinter.bind();
        PrinterProfileActivity editor = Robolectric.buildActivity(PrinterProfileActivity.class, new Intent(app, PrinterProfileActivity.class)).setup().get();
        editor.findViewById(R.id.testButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> printed = printer.printed();
        // With a bare editor intent, the test print ends with the no_printer_connected line at
        // size 24, followed by feed 5 and cut.
        assertEquals("text(24): " + editor.getString(R.string.no_printer_connected), printed.get(printed.size() - 3));
        assertEquals(List.of("feed 5", "cut"), printed.subList(printed.size() - 2, printed.size()));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void aLostPrinterReportsItsErrorAsAToast() {
        PrinterProfileActivity editor = Robolectric.buildActivity(PrinterProfileActivity.class, new Intent(app, PrinterProfileActivity.class)).setup().get();
        SunmiPrinterHelper helper = new SunmiPrinterHelper(editor, null);
        helper.connect(new PrinterDisconnectCallback(editor, helper));
        // Calls the disconnect callback directly, as Android does when a bound service dies.
        helper.serviceConnection.onServiceDisconnected(null);
        assertEquals("Printer service is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formattedCenteredTextWrapsToThePrintableWidthWithCjkCountingDouble() {
        SunmiPrinterService printer = TestPrinter.bind();
        SunmiPrinterHelper helper = connected(new PrinterConfig(10, 1, 1, 0, 0, "DEFAULT"));
        // A width of 10 with 1 and 1 passed after it is expected to leave 8 printable columns.
        assertEquals(8, helper.getPrintableWidth());
        helper.printFormatted("abcdefghij\n\u6d4b\u8bd5\u6253\u5370\u6536", 1, 0, 0);
        // Traced: the ten Latin letters split as 8 then 2; each CJK character takes two columns,
        // so four of them fill the 8 columns and the fifth wraps onto a line of its own.
        assertEquals("abcdefgh\nij\n\u6d4b\u8bd5\u6253\u5370\n\u6536\n", TestPrinter.text(printer.printed()));
    }

    @Test
    public void tableWeightsAreRelativeToTheNarrowestColumnAfterSeparators() {
        SunmiPrinterService printer = TestPrinter.bind();
        connected(new PrinterConfig(32, 0, 0, 0, 0, "DEFAULT")).printTable(new double[]{0.5, 0.25, 0.25}, new int[]{0, 1, 2}, new String[]{"Item", "Qty", "Price"});
        // The weights 0.5, 0.25 and 0.25, divided by the smallest weight of 0.25, give 2, 1 and 1.
        assertEquals("row[2, 1, 1][0, 1, 2]: Item | Qty | Price", printer.printed().get(printer.printed().size() - 1));
    }

    @Test
    public void fontSizesMapToPrinterSizes() {
        SunmiPrinterService printer = TestPrinter.bind();
        SunmiPrinterHelper helper = connected(null);
        for (int size : new int[]{0, 2, 11, 20, 21, 22, 5}) {
            helper.printText("x", 0, size, 0);
        }
        // Characters 5 and 6 of "text(NN): x" hold the printer size; they are concatenated in
        // print order.
        String sizes = printer.printed().stream().filter(l -> l.startsWith("text")).map(l -> l.substring(5, 7)).reduce("", String::concat);
        // So sizes 0 and 5 map to 24, sizes 2 and 11 map to 36, and sizes 20, 21 and 22 map to 48.
        assertEquals("24363648484824", sizes);
    }

    @Test
    public void linesLeaveBothMarginsBlank() {
        SunmiPrinterService printer = TestPrinter.bind();
        SunmiPrinterHelper helper = connected(new PrinterConfig(10, 2, 3, 0, 0, "DEFAULT"));
        // With 10 per line and margins of 2 and 3, the line is 2 blanks, then 10 - 2 - 3 = 5
        // marks, then 3 blanks.
        assertEquals("  =====   ", helper.makeLine('='));
        helper.printDivider();
        assertTrue(printer.printed().contains("text(24):   -----   "));
    }

    private SunmiPrinterHelper connected(PrinterConfig config) {
        SunmiPrinterHelper helper = new SunmiPrinterHelper(app, config);
        helper.connect(new PrintTarget.Printable() {
            @Override
            public void print(PrintTarget target) {
            }

            @Override
            public void onFailure(PrintException exception) {
            }
        });
        // Idling delivers the bind's connection callback before the caller starts printing.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }
}
