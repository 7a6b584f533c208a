package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 支付方式: a payment method offered for a product order (OrderModel.getPaymentMethods()).
 * Its members are not read by the app.
 */
public class PaymentMethods implements Serializable {
}
