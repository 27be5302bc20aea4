/*
 * Holds three strings, front, back and url, which the constructor sets in that order and plain
 * setters can change; none of them is checked, so any may be null.
 */
package cn.cyvarex.sdp.view.adTextView;

public class AdTextItem {

    private String front;
    private String back;
    private String url;

    public AdTextItem(String mFront,String mBack,String mUrl){
        front = mFront;
        back = mBack;
        url = mUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

}
