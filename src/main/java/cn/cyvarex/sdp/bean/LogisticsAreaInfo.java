/*
 * Area with a read-only city and a write-only letter; nothing here reads letter back.
 */
package cn.cyvarex.sdp.bean;

/**
 * Area with its index letter.
 */
public class LogisticsAreaInfo {
    private String city;
    private String letter;

    public String getCity() {
        return city;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
