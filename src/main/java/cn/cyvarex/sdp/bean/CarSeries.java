/*
 * Car series with a read-only id, name and producer. producerPy and namePy are the only mutable
 * fields, so sort keys can be added after loading without touching the loaded data.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Car series of a brand; the *Py fields are filled locally for sorting.
 */
public class CarSeries implements Serializable {
    private long id;
    private String name;
    private String producer;
    /**
     * Null until setProducerPy is called; nothing here derives it from producer.
     */
    private String producerPy;
    private String namePy;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProducer() {
        return producer;
    }

    public String getProducerPy() {
        return producerPy;
    }

    public void setProducerPy(String producerPy) {
        this.producerPy = producerPy;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }
}
