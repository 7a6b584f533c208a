/*
 * Pairs two boxed ids, a goods model id and a service model id, either of which reads null until
 * set.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Model implements Serializable {
    private Long goodModelId;
    private Long serviceModelId;

    public Long getGoodModelId() {
        return this.goodModelId;
    }

    public Long getServiceModelId() {
        return this.serviceModelId;
    }

    public void setGoodModelId(Long goodModelId) {
        this.goodModelId = goodModelId;
    }

    public void setServiceModelId(Long serviceModelId) {
        this.serviceModelId = serviceModelId;
    }
}
