package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 缴费项目: a pay item (水费, 电费, 物业费 ...).
 */
public class PayModel implements Serializable {
    private Long id;
    private String name;

    /**
     * Built-in items carry only a name, so id stays null.
     */
    public PayModel(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
