// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven: decides the keys for an input cell. The first cell takes a province abbreviation, the
// others a letter or digit; the OK key can be hidden.
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

public class KeyboardEngine {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARACTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";

    private boolean hideOKKey;

    public void setHideOKKey(boolean hide) {
        this.hideOKKey = hide;
    }

    public boolean isHideOKKey() {
        return hideOKKey;
    }

    /** The keyboard for the cell at selectIndex. */
    public KeyboardEntry update(int selectIndex) {
        // Fixed key sets; parkingwang also offers 警, 学 and similar.
        String source = selectIndex == 0 ? PROVINCES : CHARACTERS;
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < source.length(); i++) {
            keys.add(String.valueOf(source.charAt(i)));
        }
        return new KeyboardEntry(selectIndex, keys);
    }
}
