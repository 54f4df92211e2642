/*
 * Checks that a sequence job runs its children in order: the text child prints through the
 * printer, and the feed child prints last as "feed 2" from its r value.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SimpleJobsTest {

    @Test
    public void sequencePrintsTextAndFeedInOrder() {
        List<String> printed = TestPrinter.print("{\"___jt\":65600,\"js\":["
                + "{\"___jt\":65552,\"tx\":\"Hello\",\"a\":0,\"fs\":20},"
                + "{\"___jt\":65568,\"r\":2}]}", 32);
        assertTrue(printed.toString(), printed.contains("text(48): Hello"));
        assertEquals("feed 2", printed.get(printed.size() - 1));
    }
}
