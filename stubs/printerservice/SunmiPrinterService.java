// Stand-in for the Sunmi printer service, a device: it keeps, in order, what it was asked to print.
package printerservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bound printer. Each call that puts something on paper is kept as one line of text in
 * {@link #printed()}: text with its size, table rows, bitmaps, barcodes, feeds, cuts and raw bytes.
 */
public class SunmiPrinterService extends Binder {

    private final List<String> printed = new ArrayList<>();

    /** What is asked for between enterPrinterBuffer and exitPrinterBuffer; null outside a buffer. */
    private List<String> buffer;

    private synchronized void keep(String line) {
        (buffer != null ? buffer : printed).add(line);
    }

    public synchronized List<String> printed() {
        return new ArrayList<>(printed);
    }

    public void initPrinter() throws RemoteException {
    }

    public synchronized void enterPrinterBuffer() throws RemoteException {
        buffer = new ArrayList<>();
    }

    /** Leaves the buffer; what it holds is printed only when committed. */
    public synchronized void exitPrinterBuffer(boolean commit) throws RemoteException {
        if (commit && buffer != null) {
            printed.addAll(buffer);
        }
        buffer = null;
    }

    public void printText(String text, int size) throws RemoteException {
        keep("text(" + size + "): " + text.replaceAll("\n$", ""));
    }

    public void printColumnsText(String[] texts, int[] widths, int[] aligns) throws RemoteException {
        keep("row" + Arrays.toString(widths) + Arrays.toString(aligns) + ": " + String.join(" | ", texts));
    }

    public void printBitmap(Bitmap bitmap) throws RemoteException {
        keep("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printBarcode(String data) throws RemoteException {
        keep("barcode: " + data);
    }

    public void feedPaper(int lines) throws RemoteException {
        keep("feed " + lines);
    }

    public void feedLines(int lines) throws RemoteException {
        feedPaper(lines);
    }

    public void cutPaper() throws RemoteException {
        keep("cut");
    }

    public void sendRawData(byte[] data) throws RemoteException {
        keep("raw " + Arrays.toString(data));
    }
}
