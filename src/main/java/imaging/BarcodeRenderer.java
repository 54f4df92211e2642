/*
 * Encodes text with ZXing into a bit matrix, then copies it pixel by pixel into an ARGB_8888
 * bitmap, with set bits black and unset bits white.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode, such as a QR code, as a black and white bitmap for the printer.
 */
public final class BarcodeRenderer {

    /** Side of the drawn code in printer dots. */
    public static final int SIZE = 256;

    /** Missing or empty contents are an encode failure, as the printer helper expects. */
    public static Bitmap render(String contents, BarcodeFormat format) throws WriterException {
        if (contents == null || contents.isEmpty()) {
            throw new WriterException("No contents to encode");
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, SIZE, SIZE);
        // The loops use the matrix's own size rather than SIZE, so the bitmap matches whatever the
        // writer returned.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 256, the module at x 3, y 2 lands at
                // index 2 * 256 + 3 = 515.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
