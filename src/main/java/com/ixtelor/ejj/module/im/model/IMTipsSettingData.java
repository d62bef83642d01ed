/*
 * Carries two paired settings, each an int advance value with a String time, one pair for weather
 * and one for restriction.
 */
package com.ixtelor.ejj.module.im.model;

import java.io.Serializable;

public class IMTipsSettingData implements Serializable {
    /**
     * Both int fields read 0 until a setter runs, so an unset advance cannot be told apart from an
     * explicit 0, while the String times stay null.
     */
    int weatherAdvance ;
    String weatherTime ;
    int restrictionAdvance ;
    String restrictionTime ;

    public int getWeatherAdvance() {
        return weatherAdvance;
    }

    public void setWeatherAdvance(int weatherAdvance) {
        this.weatherAdvance = weatherAdvance;
    }

    public String getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(String weatherTime) {
        this.weatherTime = weatherTime;
    }

    public int getRestrictionAdvance() {
        return restrictionAdvance;
    }

    public void setRestrictionAdvance(int restrictionAdvance) {
        this.restrictionAdvance = restrictionAdvance;
    }

    public String getRestrictionTime() {
        return restrictionTime;
    }

    public void setRestrictionTime(String restrictionTime) {
        this.restrictionTime = restrictionTime;
    }
}
