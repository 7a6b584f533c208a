package com.rensatra.ics.ui.activity.shop;

import com.rensatra.ics.domain.TransFeeInfo;

/**
 * Holds the delivery-fee settings (TransFeeInfo) loaded by the housekeeping screen, one copy per
 * process.
 */
public class TransFeeManager {
    private static final TransFeeManager INSTANCE = new TransFeeManager();

    private TransFeeInfo transFeeInfo;

    private TransFeeManager() {
    }

    public static TransFeeManager getInstance() {
        return INSTANCE;
    }

    public void setTransFeeInfo(TransFeeInfo transFeeInfo) {
        this.transFeeInfo = transFeeInfo;
    }
}
