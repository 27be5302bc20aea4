package cn.cyvarex.sdp.bean;

/**
 * Car brand with a checked flag for the brand list.
 */
public class CarbrandChecked {
    private CarBrand carBrand;
    /**
     * Starts false; the class has a setter for it but no getter.
     */
    private boolean ischecked;

    public CarBrand getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(CarBrand carBrand) {
        this.carBrand = carBrand;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
