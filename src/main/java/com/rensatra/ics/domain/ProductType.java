/*
 * Holds a category's id and name. The constructor sets both, so categories can be built in code as
 * well as filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 商品分类: a product category.
 */
public class ProductType implements Serializable {
    private Long id;
    private String name;

    public ProductType(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
