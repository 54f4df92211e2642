/*
 * Drives a Sunmi printer through its bound printer service. connect binds the service; when the
 * connection arrives, the printer is initialised and this helper is handed to the Printable
 * callback, which then issues print calls. Text, wrapped text, dividers, tables, images and QR
 * codes become calls on printerService. Line widths come from the config's characters per line and
 * its left and right margins. printerService is the shared state: it is set when the connection
 * arrives and cleared on disconnect or loss of the service.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import imaging.BarcodeRenderer;
import printerservice.PrintException;
import printerservice.PrinterConnection;
import printerservice.SunmiPrinterService;
import target.PrintTarget;
import text.TextWidth;

public final class SunmiPrinterHelper implements PrintTarget {

    /**
     * Built once in the constructor from the config and reused by printDivider.
     */
    public final String divider;

    public final PrinterConfig config;
    public final Context context;
    /**
     * Set by connect before binding, because both connection callbacks call it.
     */
    public PrintTarget.Printable callback;
    /**
     * Non-null only from onConnected until disconnect or onDisconnected; isConnected reports
     * exactly this.
     */
    public SunmiPrinterService printerService;

    public final PrinterConnection serviceConnection = new PrinterConnection() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            printerService = service;
            try {
                service.initPrinter();
            } catch (RemoteException initError) {
                Log.d("SunmiPrinter", "An error occurred while initPrinter(): " + initError.getMessage());
                initError.printStackTrace();
            }
            // Printing is handed to the callback even when initPrinter failed; that failure is
            // only logged.
            callback.print(SunmiPrinterHelper.this);
        }

        @Override
        protected void onDisconnected() {
            printerService = null;
            // A lost connection is reported as a failure. In PrintingCallback that posts the error
            // notification and retries the job.
            callback.onFailure(new PrintException("Printer service is not available"));
        }
    };


    public SunmiPrinterHelper(Context context, PrinterConfig config) {

        this.context = context;
        // A null config is replaced by a default one, so the width calculations below never see a
        // null config.
        this.config = config != null ? config : new PrinterConfig(32, 0, 0, 0, 0, "DEFAULT");
        this.divider = makeLine('-');

    }

    // Full-width line of the given character, with the margins left blank
    public final String makeLine(char c) {

        // Example: with 32 characters, left margin 2 and right margin 3, positions 0 to 1 and 29
        // to 31 are blank and positions 2 to 28 hold the character, 27 in all. Margins that
        // overlap give an all-blank line.
        char[] chars = new char[this.config.charsPerLine];
        int marginLeft = Math.min(this.config.marginLeft, this.config.charsPerLine);
        int marginRight = Math.min(this.config.marginRight, this.config.charsPerLine);
        int i = 0;

        while (i < this.config.charsPerLine) {
            if (i < marginLeft) {
                chars[i] = ' ';
            } else if (i >= this.config.charsPerLine - marginRight) {
                chars[i] = ' ';
            } else {
                chars[i] = c;
            }
            ++i;
        }

        return new String(chars);
    }

    public final void connect(PrintTarget.Printable callback) {

        // Stored before binding, because the connection callbacks invoke it once the service
        // arrives.
        this.callback = callback;

        try {
            if (this.context != null && this.serviceConnection != null) {
                Intent intent = new Intent();
                intent.setPackage("");
                intent.setAction("");
                // A false result, like a null context below, becomes a PrintException. That routes
                // the caller's onFailure instead of waiting for a connection that will not come.
                if (!this.context.getApplicationContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    throw new PrintException("Printer service cannot be bound");
                }
            } else {
                throw new PrintException("parameter must be not null!");
            }
        } catch (PrintException bindError) {
            Log.d("SunmiPrinter", "An error occurred while bindService(): " + bindError.getMessage());
            bindError.printStackTrace();
            callback.onFailure(bindError);
        }

        // Runs only when a service is already held from an earlier connection; a newly bound
        // service is initialised in onConnected instead.
        if (this.printerService != null) {
            try {
                this.printerService.initPrinter();
            } catch (RemoteException initError) {
                Log.d("SunmiPrinter", "An error occurred while initPrinter(): " + initError.getMessage());
                initError.printStackTrace();
            }
        }

    }

    /**
     * Needs a live connection: printerService is used without a null check and only
     * RemoteException is caught, so an unbound helper throws NullPointerException to the caller.
     * The feed, image and table methods behave the same way.
     */
    public final void cutPaper() {
        try {
            this.printerService.cutPaper();
        } catch (RemoteException cutError) {
            Log.d("SunmiPrinter", "An error occurred while cutPaper(): " + cutError.getMessage());
            cutError.printStackTrace();
        }

    }

    public final void feedPaper() {
        try {
            this.printerService.feedPaper(1);
        } catch (RemoteException feedError) {
            Log.d("SunmiPrinter", "An error occurred while feedPaper(): " + feedError.getMessage());
            feedError.printStackTrace();
        }

    }

    /**
     * SunmiPrintAction calls this with config.feedLines after each task; feedPaper above is the
     * one-row form used after images.
     */
    public final void feedRows(int rows) {
        try {
            this.printerService.feedPaper(rows);
        } catch (RemoteException feedError) {
            Log.d("SunmiPrinter", "An error occurred while feedPaper(rows): " + feedError.getMessage());
            feedError.printStackTrace();
        }

    }

    public final int getPrintableWidth() {
        // Example: 32 - 2 - 3 = 27. The result is zero or negative when the margins reach
        // charsPerLine, which is why the space-based wrapper in printFormatted clamps its wrap
        // length to at least 1.
        return this.config.charsPerLine - this.config.marginLeft - this.config.marginRight;
    }

    public final boolean isConnected() {
        return this.printerService != null;
    }

    public final void printDivider() {
        // Printed with alignment 0, font size 0 and mode 0, so neither bold nor underline.
        this.printText(this.divider, 0, 0, 0);
    }

    public final void printLine(char c) {
        this.printText(this.makeLine(c), 0, 0, 0);
    }

    public final void printImage(Bitmap bitmap) {
        // A null bitmap prints nothing; printQr relies on this when rendering fails.
        if (bitmap == null) {
            return;
        }
        try {
            // The bitmap and a one-row feed are buffered, then committed together by
            // exitPrinterBuffer(true).
            this.printerService.enterPrinterBuffer();
            this.printerService.printBitmap(bitmap);
            this.feedPaper();
            this.printerService.exitPrinterBuffer(true);
        } catch (RemoteException imageError) {
            Log.d("SunmiPrinter", "An error occurred while printImage(): " + imageError.getMessage());
            imageError.printStackTrace();
        }

    }

    public final void printQr(String content) {
        Bitmap bitmap = null;

        try {
            // On WriterException the bitmap stays null and nothing is printed.
            bitmap = BarcodeRenderer.render(content, BarcodeFormat.QR_CODE);
        } catch (WriterException encodeError) {
            Log.d("SunmiPrinter", "An error occurred while printQr(): " + encodeError.getMessage());
            encodeError.printStackTrace();
        }

        if (bitmap != null) {
            this.printImage(bitmap);
        }

    }

    // Alignment 1 wraps the text to the printable width first and prints it line by line
    public final void printFormatted(String text, int alignment, int fontSize, int mode) {

        if (alignment == 1) {
            int width = this.getPrintableWidth();
            ArrayList<String> wrappedLines = new ArrayList<>();
            if (text != null) {
                // Each input line is wrapped on its own, so existing line breaks are kept. The
                // wrapped pieces are collected in order and printed after all lines are processed.
                String lines[] = text.split("\n");
                int length = lines.length;
                int index = 0;
                while (index < length) {
                    String line = lines[index];
                    if (!TextUtils.isEmpty(line) && Pattern.compile("").matcher(line).find()) {
                        ArrayList<String> wordWrap = new ArrayList<>();
                        if (line != null) {
                            String words[] = line.split("");
                            StringBuilder currentLine = new StringBuilder();
                            int lineWidth = 0;
                            for (String word : words) {
                                if (!TextUtils.isEmpty(word) && Pattern.compile("").matcher(word).find()) {
                                    // CJK ideographs take two columns
                                    for (int j = 0; j < word.length(); j++) {
                                        char ch = word.charAt(j);
                                        // Example at width 5: two ideographs bring lineWidth to 4,
                                        // and a third would make 6, so a line break goes before it
                                        // and the count restarts at 0. This branch appends
                                        // characters without spaces, and lineWidth carries over
                                        // from earlier words.
                                        int charWidth = ((ch >= 0x4E00 && ch <= 0x9FFF)) ? 2 : 1;
                                        if (lineWidth + charWidth > width) {
                                            currentLine.append("\n");
                                            lineWidth = 0;
                                        }
                                        currentLine.append(ch);
                                        lineWidth += charWidth;
                                    }
                                } else {
                                    int wordWidth = TextWidth.measure(word);
                                    // lineWidth gains the word's measured width, plus one for a
                                    // joining space when the line already has text. Example at
                                    // width 10: "hello" gives 5, then "world" gives 5 + 5 + 1 =
                                    // 11, which is over 10, so a newline goes before it and
                                    // lineWidth restarts at 5.
                                    lineWidth += wordWidth;
                                    if (currentLine.length() > 0) {
                                        lineWidth++;
                                    }
                                    // A word at least as wide as the line always starts a new line
                                    // and is kept whole, even if it overflows.
                                    if (wordWidth < width && lineWidth <= width) {
                                        if (currentLine.length() > 0) {
                                            currentLine.append(" ");
                                        }
                                    } else {
                                        currentLine.append("\n");
                                        lineWidth = TextWidth.measure(word);
                                    }
                                    currentLine.append(word);
                                }
                            }

                            // The built string is split on the inserted newlines to give this
                            // input line's wrapped pieces.
                            for (String part : currentLine.toString().split("\n")) {
                                wordWrap.add(part);
                            }
                        }

                        wrappedLines.addAll(wordWrap);
                    } else {
                        String wrappedText;
                        if (line != null) {
                            // Break at spaces so that no line is longer than the printable width
                            int wrapLength = width >= 1 ? width : 1;
                            Pattern breakPattern = Pattern.compile(" ");
                            int dataLength = line.length();
                            StringBuilder wrapped = new StringBuilder(dataLength + 32);
                            int newlineStartWithBreakChar = 0;
                            int newWrapEnd = -1;

                            // Each pass looks at a window of wrapLength + 1 characters from the
                            // current start, so a space just past the width can still serve as the
                            // break. The long arithmetic keeps start + wrapLength + 1 from
                            // overflowing int.
                            while (newlineStartWithBreakChar < dataLength) {
                                String tmpString = line.substring(newlineStartWithBreakChar, Math.min((int) Math.min(Integer.MAX_VALUE, newlineStartWithBreakChar + wrapLength + 1L), dataLength));
                                Matcher matcher = breakPattern.matcher(tmpString);
                                int wrapAt;
                                if (matcher.find()) {
                                    // A space at the window start is stepped over instead of
                                    // producing an empty line, so wrapped lines do not begin with
                                    // it.
                                    if (matcher.start() == 0) {
                                        newWrapEnd = matcher.end() - matcher.start();
                                        if (newWrapEnd != 0) {
                                            newlineStartWithBreakChar += matcher.end();
                                            continue;
                                        }

                                        ++newlineStartWithBreakChar;
                                    }

                                    wrapAt = matcher.start() + newlineStartWithBreakChar;
                                } else {
                                    wrapAt = -1;
                                }

                                // Once the remainder fits within wrapLength, it is left for the
                                // final append after the loop.
                                if (dataLength - newlineStartWithBreakChar <= wrapLength) {
                                    break;
                                }

                                // Moves wrapAt to the last space in the window, giving the longest
                                // line that fits. Example at width 10: "the quick brown fox" has
                                // the window "the quick b" with its last space at 9, so "the
                                // quick" is emitted and the next start is 10; "brown fox" then
                                // fits and is appended after the loop.
                                while (matcher.find()) {
                                    wrapAt = matcher.start() + newlineStartWithBreakChar;
                                }

                                if (wrapAt >= newlineStartWithBreakChar) {
                                    wrapped.append(line, newlineStartWithBreakChar, wrapAt);
                                    wrapped.append("\n");
                                    newlineStartWithBreakChar = wrapAt + 1;
                                } else {
                                    if (newWrapEnd == 0) {
                                        --newlineStartWithBreakChar;
                                    }

                                    // No space in the window, so the line is cut after wrapLength
                                    // characters. For example, "abcdefgh" at width 4 becomes
                                    // "abcd" and "efgh".
                                    wrapAt = newlineStartWithBreakChar + wrapLength;
                                    wrapped.append(line, newlineStartWithBreakChar, wrapAt);
                                    wrapped.append("\n");
                                    newlineStartWithBreakChar = wrapAt;
                                    newWrapEnd = -1;
                                }
                            }

                            if (newWrapEnd == 0 && newlineStartWithBreakChar < dataLength) {
                                --newlineStartWithBreakChar;
                            }

                            wrappedText = wrapped.append(line, newlineStartWithBreakChar, line.length()).toString();
                        } else {
                            wrappedText = null;
                        }

                        List<String> list = Arrays.asList(wrappedText.split("\n"));
                        wrappedLines.addAll(list);
                    }
                    index++;
                }
            }
            for (String s : wrappedLines) {
                // Each piece is printed as its own line, with alignment 1 and the caller's font
                // size and mode.
                printText(s, 1, fontSize, mode);
            }
        } else {
            this.printText(text, alignment, fontSize, mode);
        }
    }

    public final void printTable(double[] weights, int[] alignments, String[] texts) {
        try {
            int columns = weights.length;
            int gaps = Math.max(columns - 1, 0);
            // Columns left for the cells once one separator per column gap is taken off
            int width = this.config.charsPerLine - this.config.marginLeft - this.config.marginRight - gaps;
            // Example with 32 characters, no margins and weights 0.5, 0.25, 0.25: gaps is 2 and
            // width is 30, giving widths 15, 7.5 and 7.5. Scaling by 1/7.5 then yields column
            // widths 2, 1 and 1 for printColumnsText.
            double[] widths = new double[columns];
            for (int index = 0; index < columns; ++index) {
                double v = weights[index];
                // A zero or negative weight gives width 0, which still becomes 1 after the
                // Math.max below.
                widths[index] = v > 0.0 ? width * v : 0.0;
            }

            byte[] x;
            x = new byte[]{};
            this.printerService.sendRawData(x);
            x = new byte[]{};
            this.printerService.sendRawData(x);

            int[] columnWidths = new int[0];
            if (columns != 0) {
                // Column weights relative to the narrowest positive column
                double smallest = Double.MAX_VALUE;
                for (int index = 0; index < columns; index++) {
                    double columnWidth = widths[index];
                    if (columnWidth > 0.0 && columnWidth < smallest) {
                        smallest = columnWidth;
                    }
                }
                // If no width is positive, smallest stays Double.MAX_VALUE and every column gets
                // width 1. With no weights at all, the empty array is passed on.
                double scale = 1.0 / smallest;
                columnWidths = new int[columns];
                for (int index = 0; index < columns; index++) {
                    columnWidths[index] = Math.max(1, (int) Math.round(widths[index] * scale));
                }
            }
            this.printerService.printColumnsText(texts, columnWidths, alignments);
            return;
        } catch (RemoteException tableError) {
            Log.d("SunmiPrinter", "An error occurred while printRow() table: " + tableError.getMessage());
            tableError.printStackTrace();
        }
    }

    public final void printText(
            String text,
            int alignment,
            int fontSize, int mode
    ) {
        // Null text prints nothing and sends no formatting.
        if (text == null) {
            return;
        }
        // Bit 1 of mode is bold, bit 2 is underline
        boolean isBold = (mode | 1) == mode;
        // The test asks whether the bit is already set: mode 3 gives bold and underline, mode 2
        // underline only, mode 0 neither.
        boolean isUnderlined = (mode | 2) == mode;
        try {
            if (isBold) {
                printerService.sendRawData(new byte[]{  });
            } else {
                printerService.sendRawData(new byte[]{  });
            }
            if (isUnderlined) {
                printerService.sendRawData(new byte[]{  });
            } else {
                printerService.sendRawData(new byte[]{  });
            }
            // An alignment other than 0, 1 or 2 sends nothing here.
            switch (alignment) {
                case 0:
                    printerService.sendRawData(new byte[]{  });
                    break;
                case 1:
                    printerService.sendRawData(new byte[]{});
                    break;
                case 2:
                    printerService.sendRawData(new byte[]{  });
                    break;
                default:
                    break;
            }
            // Example: printFormatted with fontSize 21 prints at 48, fontSize 11 at 36, and any
            // unlisted size at 24.
            int textSize = 24;
            switch (fontSize) {
                case 2:
                case 11:
                    textSize = 36;
                    break;
                case 20:
                case 21:
                case 22:
                    textSize = 48;
                    break;
                default:
                    break;
            }
            // The appended newline makes each call end its own line.
            printerService.printText(text + '\n', textSize);
        }
        catch (Exception ex) {
            Log.d("SunmiPrinter", "An error occurred while printText(): " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public final void disconnect() {
        try {
            // Unbinds only while a service is held, so a second call, or one before any
            // connection, does nothing. Clearing printerService makes isConnected false.
            if (this.printerService != null) {
                if (this.context != null && this.serviceConnection != null) {
                    this.context.getApplicationContext().unbindService(this.serviceConnection);
                    this.printerService = null;
                } else {
                    throw new PrintException("parameter must be not null!");
                }
            }
        } catch (PrintException unbindError) {
            Log.d("SunmiPrinter", "An error occurred while unbindService(): " + unbindError.getMessage());
            unbindError.printStackTrace();
        }

    }

}
