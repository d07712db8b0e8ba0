// Stand-in for ZBar's ImageScanner. The camera is a device, so what a frame shows is fed by hand:
// show(data, type) holds a barcode in front of the camera (the start command's scan step and tests
// call it), clear() takes it away. Every frame scanned while a barcode is shown reads it, when its
// symbology is enabled through setConfig(type, 0, 1) (or no symbology was enabled).
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageScanner {
    private static String shownData;
    private static int shownType;

    private final Set<Integer> enabled = new HashSet<>();
    private List<Symbol> results = Collections.emptyList();

    /** Holds a barcode (data and ZBar symbology id, e.g. 12 UPC-A, 64 QR code) in front of the camera. */
    public static synchronized void show(String data, int type) {
        shownData = data;
        shownType = type;
    }

    /** Takes the barcode away from the camera. */
    public static synchronized void clear() {
        shownData = null;
    }

    public void setConfig(int symbology, int config, int value) {
        if (symbology != 0 && config == 0 && value == 1) enabled.add(symbology);
    }

    /** Returns the number of barcodes read in the frame. */
    public int scanImage(Image image) {
        List<Symbol> read = new ArrayList<>();
        synchronized (ImageScanner.class) {
            if (image != null && shownData != null && (enabled.isEmpty() || enabled.contains(shownType))) {
                read.add(new Symbol(shownData, shownType));
            }
        }
        results = read;
        return read.size();
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }
}
