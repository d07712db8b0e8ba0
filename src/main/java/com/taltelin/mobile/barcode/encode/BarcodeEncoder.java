package com.taltelin.mobile.barcode.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode as a bitmap of the given size. What to encode comes in the intent: ENCODE_DATA
 * (the contents) and ENCODE_FORMAT (a zxing {@link BarcodeFormat} name, QR code when missing).
 */
public final class BarcodeEncoder {

    private final String contents;
    private final BarcodeFormat format;
    private final int width;
    private final int height;

    public BarcodeEncoder(Activity activity, Intent intent, int width, int height) {
        this.contents = intent.getStringExtra("ENCODE_DATA");
        String formatName = intent.getStringExtra("ENCODE_FORMAT");
        this.format = formatName == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatName);
        this.width = Math.max(width, 0);
        this.height = Math.max(height, 0);
    }

    /**
     * The barcode, black on white; null when there is nothing to encode or it can't be encoded.
     */
    public Bitmap encodeAsBitmap() {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                pixels[y * matrixWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
