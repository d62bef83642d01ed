/*
 * Bundles a Community, its IMCommunitySMS and a multi-community flag into one Serializable object;
 * each field is set and read on its own.
 */
package com.ixtelor.ejj.module.im.model.community;

import com.ixtelor.ejj.model.Community;

import java.io.Serializable;

public class IMCommunityData implements Serializable {
    Community community;
    IMCommunitySMS sms;
    boolean isMultiCommunity;

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public IMCommunitySMS getSms() {
        return sms;
    }

    public void setSms(IMCommunitySMS sms) {
        this.sms = sms;
    }

    /**
     * The field keeps its is prefix, but this isX/setX accessor pair follows the boolean bean
     * pattern, so the bean property name is multiCommunity.
     */
    public boolean isMultiCommunity() {
        return isMultiCommunity;
    }

    public void setMultiCommunity(boolean multiCommunity) {
        isMultiCommunity = multiCommunity;
    }
}
