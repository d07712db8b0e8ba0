// Stand-in for the me.dm7 ZBar scanner's BarcodeFormat: a symbology with its ZBar id and name.
package me.dm7.barcodescanner.zbar;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lists only ten symbologies. The library's class also defines others, such as CODE39,
 * PDF417 and ISBN13, and exposes its list as ALL_FORMATS.
 */
public class BarcodeFormat {
    private static final List<BarcodeFormat> ALL = new ArrayList<>();

    public static final BarcodeFormat NONE = new BarcodeFormat(0, "NONE");
    public static final BarcodeFormat EAN8 = new BarcodeFormat(8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(9, "UPCE");
    public static final BarcodeFormat UPCA = new BarcodeFormat(12, "UPCA");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(13, "EAN13");
    public static final BarcodeFormat I25 = new BarcodeFormat(25, "I25");
    public static final BarcodeFormat DATABAR = new BarcodeFormat(34, "DATABAR");
    public static final BarcodeFormat DATABAR_EXP = new BarcodeFormat(35, "DATABAR_EXP");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(128, "CODE128");

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
        ALL.add(this);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static BarcodeFormat getFormatById(int id) {
        for (BarcodeFormat format : ALL) {
            if (format.id == id) return format;
        }
        return NONE;
    }
}
