package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义属性: the custom key/value attributes of a product.
 */
public class CustomAttr implements Serializable {
    /**
     * May be null when absent; each Custom exposes getters only.
     */
    private List<Custom> custom;

    /**
     * One custom attribute.
     */
    public static class Custom implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public List<Custom> getCustom() {
        return custom;
    }
}
