/*
 * Car brand with a read-only id and name; py alone has a setter, so it can be filled in after the
 * object is loaded.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Car brand; py holds its pinyin (initial).
 */
public class CarBrand implements Serializable {
    private long id;
    private String name;
    private String py;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
