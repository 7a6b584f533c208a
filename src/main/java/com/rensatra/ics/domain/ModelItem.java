/*
 * Describes one configurable item of a model: a field key, a label, a data type code, an option
 * value string, a default value and a priority, plus a boxed id that reads null until set.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ModelItem implements Serializable {
    /**
     * Primitive int code, 0 when unset; this class gives it no meaning.
     */
    private int dataType;
    private String defaultValue;
    private String field;
    private Long id;
    private String itemLabel;
    private String optionValue;
    /**
     * Stored as given; nothing in this class sorts items by it or bounds its value.
     */
    private int priority;

    public int getDataType() {
        return this.dataType;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public String getField() {
        return this.field;
    }

    public Long getId() {
        return this.id;
    }

    public String getItemLabel() {
        return this.itemLabel;
    }

    public String getOptionValue() {
        return this.optionValue;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
