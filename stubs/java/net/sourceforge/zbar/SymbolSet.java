// Stand-in for ZBar's SymbolSet: the barcodes read in the last scanned frame.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {
    private final List<Symbol> symbols = new ArrayList<>();

    SymbolSet(List<Symbol> symbols) {
        this.symbols.addAll(symbols);
    }

    public int size() {
        return symbols.size();
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}
