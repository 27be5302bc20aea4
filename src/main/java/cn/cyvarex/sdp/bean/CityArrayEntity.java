/*
 * Holds only a read-only id; no other city data is kept.
 */
package cn.cyvarex.sdp.bean;

/**
 * Saved city.
 */
public class CityArrayEntity {
    private long id;

    public long getId() {
        return id;
    }
}
