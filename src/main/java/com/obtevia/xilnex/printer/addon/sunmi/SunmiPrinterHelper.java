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

    public final String divider;

    public final PrinterConfig config;
    public final Context context;
    public PrintTarget.Printable callback;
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
            callback.print(SunmiPrinterHelper.this);
        }

        @Override
        protected void onDisconnected() {
            printerService = null;
            callback.onFailure(new PrintException("Printer service is not available"));
        }
    };


    public SunmiPrinterHelper(Context context, PrinterConfig printerClinetConfig) {

        this.context = context;
        this.config = printerClinetConfig != null ? printerClinetConfig : new PrinterConfig(32, 0, 0, 0, 0, "DEFAULT");
        this.divider = makeLine('-');

    }

    // Full-width line of the given character, with the margins left blank
    public final String makeLine(char c) {

        PrinterConfig cfg = this.config;
        char[] chars = new char[cfg.charsPerLine];
        int marginLeft = Math.min(cfg.marginLeft, cfg.charsPerLine);
        int marginRight = Math.min(cfg.marginRight, this.config.charsPerLine);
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

        this.callback = callback;

        try {
            Context paramContext = this.context;
            PrinterConnection paramConnService = this.serviceConnection;
            if (paramContext != null && paramConnService != null) {
                Intent intent = new Intent();
                intent.setPackage("");
                intent.setAction("");
                if (!paramContext.getApplicationContext().bindService(intent, paramConnService, Context.BIND_AUTO_CREATE)) {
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

        SunmiPrinterService sunmiPrinterService = this.printerService;
        if (sunmiPrinterService != null) {
            try {
                sunmiPrinterService.initPrinter();
            } catch (RemoteException initError) {
                Log.d("SunmiPrinter", "An error occurred while initPrinter(): " + initError.getMessage());
                initError.printStackTrace();
            }
        }

    }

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

    public final void feedRows(int paramInt) {
        try {
            this.printerService.feedPaper(paramInt);
        } catch (RemoteException feedError) {
            Log.d("SunmiPrinter", "An error occurred while feedPaper(rows): " + feedError.getMessage());
            feedError.printStackTrace();
        }

    }

    public final int getPrintableWidth() {
        PrinterConfig params = this.config;
        return params.charsPerLine - params.marginLeft - params.marginRight;
    }

    public final boolean isConnected() {
        return this.printerService != null;
    }

    public final void printDivider() {
        this.printText(this.divider, 0, 0, 0);
    }

    public final void printLine(char c) {
        String s = this.makeLine(c);
        this.printText(s, 0, 0, 0);
    }

    public final void printImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            this.printerService.enterPrinterBuffer();
            this.printerService.printBitmap(bitmap);
            this.feedPaper();
            this.printerService.exitPrinterBuffer(true);
        } catch (RemoteException imageError) {
            Log.d("SunmiPrinter", "An error occurred while printImage(): " + imageError.getMessage());
            imageError.printStackTrace();
        }

    }

    public final void printQr(String string) {
        Bitmap bitmap = null;

        try {
            bitmap = BarcodeRenderer.render(string, BarcodeFormat.QR_CODE);
        } catch (WriterException encodeError) {
            Log.d("SunmiPrinter", "An error occurred while printQr(): " + encodeError.getMessage());
            encodeError.printStackTrace();
        }

        if (bitmap != null) {
            this.printImage(bitmap);
        }

    }

    // Alignment 1 wraps the text to the printable width first and prints it line by line
    public final void printFormatted(String string, int i, int b2, int b3) {

        if (i == 1) {
            int i2 = this.getPrintableWidth();
            ArrayList arraylist = new ArrayList();
            if (string != null) {
                String lines[] = string.split("\n");
                int length = lines.length;
                int i4 = 0;
                while (i4 < length) {
                    String line = lines[i4];
                    if (!TextUtils.isEmpty(line) && Pattern.compile("").matcher(line).find()) {
                        ArrayList wordWrap = new ArrayList();
                        if (line != null) {
                            String words[] = line.split("");
                            StringBuilder currentLine = new StringBuilder();
                            int lineWidth = 0;
                            for (String word : words) {
                                if (!TextUtils.isEmpty(word) && Pattern.compile("").matcher(word).find()) {
                                    // CJK ideographs take two columns
                                    for (int j = 0; j < word.length(); j++) {
                                        char ch = word.charAt(j);
                                        int charWidth = ((ch >= 0x4E00 && ch <= 0x9FFF)) ? 2 : 1;
                                        if (lineWidth + charWidth > i2) {
                                            currentLine.append("\n");
                                            lineWidth = 0;
                                        }
                                        currentLine.append(ch);
                                        lineWidth += charWidth;
                                    }
                                } else {
                                    int wordWidth = TextWidth.measure(word);
                                    lineWidth += wordWidth;
                                    if (currentLine.length() > 0) {
                                        lineWidth++;
                                    }
                                    if (wordWidth < i2 && lineWidth <= i2) {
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

                            for (String part : currentLine.toString().split("\n")) {
                                wordWrap.add(part);
                            }
                        }

                        arraylist.addAll(wordWrap);
                    } else {
                        String wrappedText;
                        if (line != null) {
                            // Break at spaces so that no line is longer than the printable width
                            int wrapLenght = i2 >= 1 ? i2 : 1;
                            Character.isWhitespace(" ".charAt(0));
                            Pattern breakPattern = Pattern.compile(" ");
                            int dataLenght = line.length();
                            StringBuilder wrapped = new StringBuilder(dataLenght + 32);
                            int newlineStartWithBreakChar = 0;
                            int newWrapEnd = -1;

                            while (newlineStartWithBreakChar < dataLenght) {
                                String tmpString = line.substring(newlineStartWithBreakChar, Math.min((int) Math.min(Integer.MAX_VALUE, newlineStartWithBreakChar + wrapLenght + 1L), dataLenght));
                                Matcher matcher = breakPattern.matcher(tmpString);
                                int wrapAt;
                                if (matcher.find()) {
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

                                if (dataLenght - newlineStartWithBreakChar <= wrapLenght) {
                                    break;
                                }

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

                                    wrapAt = newlineStartWithBreakChar + wrapLenght;
                                    wrapped.append(line, newlineStartWithBreakChar, wrapAt);
                                    wrapped.append("\n");
                                    newlineStartWithBreakChar = wrapAt;
                                    newWrapEnd = -1;
                                }
                            }

                            if (newWrapEnd == 0 && newlineStartWithBreakChar < dataLenght) {
                                --newlineStartWithBreakChar;
                            }

                            wrappedText = wrapped.append(line, newlineStartWithBreakChar, line.length()).toString();
                        } else {
                            wrappedText = null;
                        }

                        List list = Arrays.asList(wrappedText.split("\n"));
                        arraylist.addAll(list);
                    }
                    i4++;
                }
            }
            for (String s : (ArrayList<String>) arraylist) {
                printText(s, 1, b2, b3);
            }
        } else {
            this.printText(string, i, b2, b3);
        }
    }

    public final void printTable(double[] paramArrDouble, int[] paramArrInt, String[] paramArrString) {
        try {
            int i = paramArrDouble.length;
            int j = Math.max(i - 1, 0);
            PrinterConfig paramTextParams = this.config;
            // Columns left for the cells once one separator per column gap is taken off
            int k = paramTextParams.charsPerLine - paramTextParams.marginLeft - paramTextParams.marginRight - j;
            double[] arrayOfDouble = new double[i];
            for (int index = 0; index < i; ++index) {
                double v = paramArrDouble[index];
                arrayOfDouble[index] = v > 0.0 ? k * v : 0.0;
            }

            byte[] x;
            x = new byte[]{};
            this.printerService.sendRawData(x);
            x = new byte[]{};
            this.printerService.sendRawData(x);

            int[] tabListI = new int[0];
            if (i != 0) {
                // Column weights relative to the narrowest positive column
                double smallest = Double.MAX_VALUE;
                for (int index = 0; index < i; index++) {
                    double width = arrayOfDouble[index];
                    if (width > 0.0 && width < smallest) {
                        smallest = width;
                    }
                }
                double scale = 1.0 / smallest;
                tabListI = new int[i];
                for (int index = 0; index < i; index++) {
                    tabListI[index] = Math.max(1, (int) Math.round(arrayOfDouble[index] * scale));
                }
            }
            this.printerService.printColumnsText(paramArrString, tabListI, paramArrInt);
            return;
        } catch (RemoteException tableError) {
            Log.d("SunmiPrinter", "An error occurred while printRow() table: " + tableError.getMessage());
            tableError.printStackTrace();
        }
    }

    public final void printText(
            String paramString,
            int paramHorizontalTextFill,
            int paramFontSize, int mode
    ) {
        if (paramString == null) {
            return;
        }
        // Bit 1 of mode is bold, bit 2 is underline
        boolean isBold = (mode | 1) == mode;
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
            switch (paramHorizontalTextFill) {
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
            int n2 = 24;
            switch (paramFontSize) {
                case 2:
                case 11:
                    n2 = 36;
                    break;
                case 20:
                case 21:
                case 22:
                    n2 = 48;
                    break;
                default:
                    break;
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(paramString);
            sb.append('\n');
            final String s = sb.toString();
            printerService.printText(s, n2);
        }
        catch (Exception ex) {
            Log.d("SunmiPrinter", "An error occurred while printText(): " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public final void disconnect() {
        try {
            if (this.printerService != null) {
                Context paramContext = this.context;
                PrinterConnection paramConnService = this.serviceConnection;
                if (paramContext != null && paramConnService != null) {
                    paramContext.getApplicationContext().unbindService(paramConnService);
                    this.printerService = null;
                } else {
                    throw new PrintException("parameter must be not null!");
                }
            }
        } catch (PrintException paramError) {
            Log.d("SunmiPrinter", "An error occurred while unbindService(): " + paramError.getMessage());
            paramError.printStackTrace();
        }

    }

}
