/*
 * Holds one fee line as a serializable bean whose fields keep snake_case names, with matching
 * accessors such as getActual_amount. Twenty of its 23 fields, including every amount and date,
 * are Strings, so nothing here parses, sums or compares them. charge_body is an int, selected a
 * boolean and zhId a boxed Long. No method checks or derives a value.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class OtherPayFeeInfo implements Serializable {

    /**
     * charge_body is the only int among the fields, and it reads 0 when never set.
     */
    private int charge_body;
    private String project_name;
    /**
     * end_date, should_date and start_date are plain strings, so their format is whatever text the
     * setter was given.
     */
    private String end_date;
    /**
     * Amounts are stored as text, so summing them needs parsing first, as in new
     * BigDecimal(getShould_amount()). A null or non-numeric value would make that parse throw.
     */
    private String actual_should_amount;
    private String uncharge_amount;
    private String actual_amount;
    private String should_date;
    private String region_name;
    private String item_name;
    private String charge_state;
    private String id;
    /**
     * assetsId is camelCase while the fields around it use snake_case, and its accessors follow
     * suit as getAssetsId and setAssetsId.
     */
    private String assetsId;
    private String property_no;
    private String property_name;
    private String receipt_no;
    /**
     * charge_period is a String like the other text fields, and nothing here relates it to
     * start_date or end_date.
     */
    private String charge_period;
    private String should_amount;
    private String project_no;
    private String adjust_amount;
    private String start_date;
    private String item_type;
    /**
     * selected starts false and changes only through setSelected. It has no link to charge_state
     * or any other field.
     */
    private boolean selected;

    /**
     * zhId is a boxed Long, so it is null until set. Unboxing it to a long while it is null throws
     * NullPointerException.
     */
    private Long zhId;

    public String getActual_amount() {
        return actual_amount;
    }

    public String getActual_should_amount() {
        return actual_should_amount;
    }

    public String getAdjust_amount() {
        return adjust_amount;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public int getCharge_body() {
        return charge_body;
    }

    public String getCharge_period() {
        return charge_period;
    }

    public String getCharge_state() {
        return charge_state;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getId() {
        return id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getProject_no() {
        return project_no;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getProperty_no() {
        return property_no;
    }

    public String getReceipt_no() {
        return receipt_no;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getShould_amount() {
        return should_amount;
    }

    public String getShould_date() {
        return should_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getUncharge_amount() {
        return uncharge_amount;
    }

    public Long getZhId() {
        return zhId;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools see a property named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public void setActual_should_amount(String actual_should_amount) {
        this.actual_should_amount = actual_should_amount;
    }

    public void setAdjust_amount(String adjust_amount) {
        this.adjust_amount = adjust_amount;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public void setCharge_body(int charge_body) {
        this.charge_body = charge_body;
    }

    public void setCharge_period(String charge_period) {
        this.charge_period = charge_period;
    }

    public void setCharge_state(String charge_state) {
        this.charge_state = charge_state;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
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

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShould_amount(String should_amount) {
        this.should_amount = should_amount;
    }

    public void setShould_date(String should_date) {
        this.should_date = should_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setUncharge_amount(String uncharge_amount) {
        this.uncharge_amount = uncharge_amount;
    }

    public void setZhId(Long zhId) {
        this.zhId = zhId;
    }
}
