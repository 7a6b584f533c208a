package com.rensatra.ics.ui.fragment;

/**
 * Shows one venue booking payment of the family bill, identified by the "paymentId" argument, in
 * the same form as {@link PropertyFeeDetail}.
 */
public class ScheduleFeeDetail extends PropertyFeeDetail {

    @Override
    String getTitle() {
        // Only the title differs; loading and layout come from PropertyFeeDetail.
        return "场地预约详情";
    }
}
