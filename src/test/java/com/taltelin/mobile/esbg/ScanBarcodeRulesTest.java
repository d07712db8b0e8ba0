/*
 * Checks, without Android, how BarcodeSymbologyConverter sorts zbar scan results, reads prices and
 * weights from labels, and recognizes scale and terminal codes. Each case builds a Result with
 * scan. It then either asks the converter directly or goes through cfic, which passes the contents
 * and the converter's symbology name to ConvertAndFilterToCficCode to get the code used for the
 * catalog lookup.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.barcode.converter.ConvertAndFilterToCficCode;
import com.taltelin.mobile.barcode.converter.model.BarCodeItem;
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter;
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter.WooHooOrDeliProduct;

import kotlin.Pair;
import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

import org.junit.Test;

/**
 * The store's barcode rules the Scan, Bag & Go scanner applies to what it reads.
 */
public class ScanBarcodeRulesTest {

    /**
     * Sets only the contents and the format. The other fields keep their defaults, which the
     * converter does not appear to need for these cases.
     */
    static Result scan(String contents, BarcodeFormat format) {
        Result result = new Result();
        result.setContents(contents);
        result.setBarcodeFormat(format);
        return result;
    }

    /**
     * Passes the converter's enum name, not the zbar format, so any change to that mapping changes
     * the lookup code.
     */
    private static String cfic(Result result) {
        return ConvertAndFilterToCficCode.INSTANCE.convertToCficCode(
                new BarCodeItem(result.getContents(), BarcodeSymbologyConverter.INSTANCE.convert(result).name())).getCficcode();
    }

    @Test
    public void anOrdinaryUpcIsLookedUpWithoutItsCheckDigit() {
        Result milk = scan("011110417005", BarcodeFormat.UPCA);
        assertEquals(WooHooOrDeliProduct.NotWooHooOrDeli, BarcodeSymbologyConverter.INSTANCE.isWooHooOrDeli(milk));
        // The 12 digits lose their last one, and the remaining 11 are left-padded to 13, giving
        // "00" + "01111041700".
        assertEquals("0001111041700", cfic(milk));
    }

    @Test
    public void deliAndWooHooLabelsCarryTheirPriceAndTheItemWithoutIt() {
        Result deli = scan("212345004995", BarcodeFormat.UPCA);
        assertEquals(WooHooOrDeliProduct.Deli, BarcodeSymbologyConverter.INSTANCE.isWooHooOrDeli(deli));
        assertEquals(4.99, BarcodeSymbologyConverter.INSTANCE.extractProductPriceFromBarcode(deli.getContents(), BarcodeFormat.UPCA), 0.001);
        // The lookup code keeps the label's item part with its price part zeroed, so every deli
        // label for the same item finds one catalog entry.
        assertEquals("0021234500000", cfic(deli));

        Result wooHoo = scan("01000111104170053922299", BarcodeFormat.DATABAR_EXP);
        assertEquals(WooHooOrDeliProduct.WooHoo, BarcodeSymbologyConverter.INSTANCE.isWooHooOrDeli(wooHoo));
        assertEquals(2.99, BarcodeSymbologyConverter.INSTANCE.extractProductPriceFromBarcode(wooHoo.getContents(), BarcodeFormat.DATABAR_EXP), 0.001);
        // The discount label resolves to the same lookup code as the plain milk UPC, so it finds
        // the same item.
        assertEquals("0001111041700", cfic(wooHoo));
    }

    @Test
    public void toledoLabelsCountOnlyInStoresWithThatScale() {
        Result weighed = scan("2112345012345", BarcodeFormat.EAN13);
        // The same label counts as a weighed-scale label only when the store-has-this-scale flag
        // is true.
        assertFalse(BarcodeSymbologyConverter.INSTANCE.isToledoScale(weighed, false));
        assertTrue(BarcodeSymbologyConverter.INSTANCE.isToledoScale(weighed, true));
        assertTrue(BarcodeSymbologyConverter.INSTANCE.isToledoWeighRequired(weighed));
        assertEquals(12.34, BarcodeSymbologyConverter.INSTANCE.extractToledoWeight(weighed.getContents()), 0.001);

        Result priced = scan("2212345003508", BarcodeFormat.EAN13);
        assertFalse(BarcodeSymbologyConverter.INSTANCE.isToledoWeighRequired(priced));
        // A label that already carries its price needs no weighing. The price is read from it as
        // 3.50.
        assertEquals(3.50, BarcodeSymbologyConverter.INSTANCE.extractToledoPrice(priced.getContents()), 0.001);
    }

    @Test
    public void zeroFiveScaleAndTerminalLabels() {
        Pair<Boolean, String> zeroFive = BarcodeSymbologyConverter.INSTANCE.checkIfZeroFiveBarcode(scan("05011110417005", BarcodeFormat.I25));
        assertTrue(zeroFive.getFirst());
        assertEquals("011110417005", zeroFive.getSecond());
        // The same digits are accepted only as I25. As UPCA the check fails, so the format matters
        // as much as the content.
        assertFalse(BarcodeSymbologyConverter.INSTANCE.checkIfZeroFiveBarcode(scan("05011110417005", BarcodeFormat.UPCA)).getFirst());

        assertTrue(BarcodeSymbologyConverter.INSTANCE.isZigbeeScale(scan("SCALE-07", BarcodeFormat.CODE128)));
        assertFalse(BarcodeSymbologyConverter.INSTANCE.isTerminalBarcode(scan("SCALE-07", BarcodeFormat.CODE128)));
        // A scale label is not taken for a terminal, and a lane label read as a QR code is.
        assertTrue(BarcodeSymbologyConverter.INSTANCE.isTerminalBarcode(scan("SCO-12", BarcodeFormat.QRCODE)));
    }
}
