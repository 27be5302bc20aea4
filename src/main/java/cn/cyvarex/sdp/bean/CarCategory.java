/*
 * Describes one car model entry under a CarSeries, with a price, a mode code and a config flag,
 * and builds its display name from the model and name strings.
 */
package cn.cyvarex.sdp.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CarCategory extends AbstractIntEntity implements Serializable {

    /**
     * Values for mode. setMode takes any int and nothing here checks that it is one of these.
     */
    public static final int MODE_GUOCHAN = 0;//国产
    public static final int MODE_ZHONGGUI = 1;//中规
    public static final int MODE_MEIGUO = 2;//美国
    public static final int MODE_ZHONGDONG = 3;//中东
    public static final int MODE_JIANADA = 4;//加拿大
    public static final int MODE_OUZHOU = 5;//欧洲
    public static final int MODE_MOXIGE = 6;//墨西哥


    private String name;
    private CarSeries carSeries;
    private String model;
    private int price;
    private int isConfigCar;
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public CarCategory() {
    }

    public CarCategory(long id) {
        super(id);
    }

    public String getName() {
        // Prefixes model only when it is non-empty and not already in name. For example, model "A"
        // and name "B" give "AB", while name "AB" is returned unchanged. With a non-empty model, a
        // null name throws NullPointerException.
        if (!TextUtils.isEmpty(model) && !name.contains(model)) {
            return model + name;
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeries carSeries) {
        this.carSeries = carSeries;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the stored name without the model prefix that getName may add.
     */
    public String getOriginalName() {
        return name;
    }

    public int getIsConfigCar() {
        return isConfigCar;
    }

    public void setIsConfigCar(int isConfigCar) {
        this.isConfigCar = isConfigCar;
    }
}
