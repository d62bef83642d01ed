/*
 * Serializable yellow-pages entry: a name, a list of Phone groups, a map point with zoom, the
 * location name picked on the map, a written address and a remark. Equality and hash use id alone,
 * so an edited copy that has the same id matches the original in collections. An entry without an
 * id equals only itself.
 */
package com.ixtelor.ejj.module.yellowpages.model;

import com.ixtelor.ejj.module.convenience.model.Phone;
import java.io.Serializable;
import java.util.List;

/**
 * 黄页：名称、电话、位置、备注
 */
public class YellowPages implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * May be null, and its Phone items may be null or hold no numbers. The list adapter checks for
     * each case before reading a number.
     */
    private List<Phone> tels;
    /**
     * Primitive fields: an entry that never had a map point reads 0 for latitude, longitude and
     * zoom.
     */
    private double mapLat;
    private double mapLng;
    /**
     * A float zoom level stored together with the point.
     */
    private float mapZoom;
    private String location; // 地图上选的位置名称
    private String address; // 详细地址
    private String remark;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YellowPages that = (YellowPages) o;
        // A null id never matches another object, including another entry that also lacks an id.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: entries without an id all hash to 0 but stay unequal.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Phone> getTels() {
        return tels;
    }

    public void setTels(List<Phone> tels) {
        this.tels = tels;
    }

    public double getMapLat() {
        return mapLat;
    }

    public void setMapLat(double mapLat) {
        this.mapLat = mapLat;
    }

    public double getMapLng() {
        return mapLng;
    }

    public void setMapLng(double mapLng) {
        this.mapLng = mapLng;
    }

    public float getMapZoom() {
        return mapZoom;
    }

    public void setMapZoom(float mapZoom) {
        this.mapZoom = mapZoom;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
