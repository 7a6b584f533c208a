/*
 * Holds one fee line in fields named in snake_case, with accessors that keep those names, such as
 * getActual_amount. Nearly every value, including amounts, meter degrees, rates and dates, is
 * stored as a String, so the class does no arithmetic, parsing or validation and callers convert
 * the text themselves. charge_body is the only int, zhId the only Long and selected the only
 * boolean. It is Serializable, so a list of these lines can be passed on as one object.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class PayFeeInfo implements Serializable {
    /**
     * Amounts are text; summing several lines means parsing each one, and a null or non-numeric
     * value makes Double.parseDouble or new BigDecimal throw, so check before converting.
     */
    private String actual_amount;
    /**
     * The degree readings (last, this, actual, balance, loss) are separate strings; nothing here
     * derives one from another, so any difference a caller needs must be computed after parsing.
     */
    private String actual_degree;
    private String amount;
    private String assetsId;
    private String balance_degree;
    /**
     * A primitive int, so it reads 0 until set, and 0 cannot be told apart from an unset value.
     */
    private int charge_body;
    private String charge_state;
    /**
     * Free text with no format enforced by this class.
     */
    private String charge_time;
    private String charge_user_name;
    private String customer_name;
    /**
     * id is a String while zhId is a Long; the two are set independently, and neither is derived
     * from the other.
     */
    private String id;
    private String include_loss;
    private String item_name;
    private String last_degree;
    private String loss_degree;
    /**
     * loss_rate and include_loss are kept exactly as given; this class applies no rate to any
     * degree.
     */
    private String loss_rate;
    private String month;
    private String price;
    private String project_name;
    private String project_no;
    private String property_name;
    private String property_no;
    private String receipt_no;
    private String receivable_id;
    private String region_name;
    /**
     * Not tied to any other field; it starts false, and in this class only setSelected changes it.
     */
    private boolean selected;
    private String should_amount;
    private String this_degree;
    private String uncharge_amount;
    /**
     * year and month are separate strings; comparing periods needs both parsed, because text
     * ordering puts "10" before "9".
     */
    private String year;
    /**
     * Boxed, so it stays null until set; unboxing a null zhId into a long throws
     * NullPointerException.
     */
    private Long zhId;

    public String getActual_amount() {
        return this.actual_amount;
    }

    public String getActual_degree() {
        return this.actual_degree;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getAssetsId() {
        return this.assetsId;
    }

    public String getBalance_degree() {
        return this.balance_degree;
    }

    public int getCharge_body() {
        return this.charge_body;
    }

    public String getCharge_state() {
        return this.charge_state;
    }

    public String getCharge_time() {
        return this.charge_time;
    }

    public String getCharge_user_name() {
        return this.charge_user_name;
    }

    public String getCustomer_name() {
        return this.customer_name;
    }

    public String getId() {
        return this.id;
    }

    public String getInclude_loss() {
        return this.include_loss;
    }

    public String getItem_name() {
        return this.item_name;
    }

    public String getLast_degree() {
        return this.last_degree;
    }

    public String getLoss_degree() {
        return this.loss_degree;
    }

    public String getLoss_rate() {
        return this.loss_rate;
    }

    public String getMonth() {
        return this.month;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProject_name() {
        return this.project_name;
    }

    public String getProject_no() {
        return this.project_no;
    }

    public String getProperty_name() {
        return this.property_name;
    }

    public String getProperty_no() {
        return this.property_no;
    }

    public String getReceipt_no() {
        return this.receipt_no;
    }

    public String getReceivable_id() {
        return this.receivable_id;
    }

    public String getRegion_name() {
        return this.region_name;
    }

    public String getShould_amount() {
        return this.should_amount;
    }

    public String getThis_degree() {
        return this.this_degree;
    }

    public String getUncharge_amount() {
        return this.uncharge_amount;
    }

    public String getYear() {
        return this.year;
    }

    public Long getZhId() {
        return this.zhId;
    }

    /**
     * Uses the is prefix, so bean-style tools see the property as selected.
     */
    public boolean isSelected() {
        return this.selected;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public void setActual_degree(String actual_degree) {
        this.actual_degree = actual_degree;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public void setBalance_degree(String balance_degree) {
        this.balance_degree = balance_degree;
    }

    public void setCharge_body(int charge_body) {
        this.charge_body = charge_body;
    }

    public void setCharge_state(String charge_state) {
        this.charge_state = charge_state;
    }

    public void setCharge_time(String charge_time) {
        this.charge_time = charge_time;
    }

    public void setCharge_user_name(String charge_user_name) {
        this.charge_user_name = charge_user_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInclude_loss(String include_loss) {
        this.include_loss = include_loss;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setLast_degree(String last_degree) {
        this.last_degree = last_degree;
    }

    public void setLoss_degree(String loss_degree) {
        this.loss_degree = loss_degree;
    }

    public void setLoss_rate(String loss_rate) {
        this.loss_rate = loss_rate;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_no(String project_no) {
        this.project_no = project_no;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setProperty_no(String property_no) {
        this.property_no = property_no;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }

    public void setReceivable_id(String receivable_id) {
        this.receivable_id = receivable_id;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * Changing selected does not touch any amount field; any total over the selected lines must be
     * recomputed by the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShould_amount(String should_amount) {
        this.should_amount = should_amount;
    }

    public void setThis_degree(String this_degree) {
        this.this_degree = this_degree;
    }

    public void setUncharge_amount(String uncharge_amount) {
        this.uncharge_amount = uncharge_amount;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZhId(Long zhId) {
        this.zhId = zhId;
    }
}
