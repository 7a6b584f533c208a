// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven: the keyboard shown for one input cell (the cell's index and its keys).
package com.parkingwang.keyboard.engine;

import java.util.List;

public class KeyboardEntry {

    public final int selectIndex;
    public final List<String> keys;

    public KeyboardEntry(int selectIndex, List<String> keys) {
        this.selectIndex = selectIndex;
        this.keys = keys;
    }
}
