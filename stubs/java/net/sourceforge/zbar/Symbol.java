// Stand-in for ZBar's Symbol: one barcode read in a frame (its data and ZBar symbology id).
package net.sourceforge.zbar;

public class Symbol {
    private final String data;
    private final int type;

    Symbol(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
