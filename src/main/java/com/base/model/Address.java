/*
 * Serializable address model holding a display name, a detailed address text, an optional latitude
 * and longitude pair and a selection flag used by lists. The nested Location also implements
 * Serializable, so a whole Address can be put into an Intent or Bundle as one value.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable {

    /**
     * A fixed version id keeps data serialized earlier readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String name;        // 名称
    private String detail;      // 详细地址
    private Location location;  // 经纬度
    /**
     * Serialized with the other fields, so a copy keeps its selection state.
     */
    private boolean isSelected; // 列表中是否选中

    public Address() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 经纬度
     */
    public static class Location implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * A Location made with the no-argument constructor holds 0.0 for both values until they
         * are set.
         */
        private double lat;
        private double lng;

        /**
         * JSON 解析用
         */
        public Location() {
        }

        /**
         * Latitude comes first, then longitude.
         */
        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
