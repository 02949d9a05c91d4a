package com.draremex.zhiyao.bean;

import java.util.ArrayList;

/**
 * A province or city for the region picker. A province holds its cities in cityinfos.
 */
public class CityInfo {

    private int id;

    private String city_name;

    private ArrayList<CityInfo> cityinfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCityinfos(ArrayList<CityInfo> cityinfos) {
        this.cityinfos = cityinfos;
    }
}
