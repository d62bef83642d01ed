/*
 * Splits conversations into two lists, person for IMConversationUser entries and group for
 * IMConversationGroup entries; each getter returns the stored list itself, null until set.
 */
package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;
import java.util.List;

public class IMConversationData implements Serializable {

    List<IMConversationUser> person ;
    List<IMConversationGroup> group ;

    public List<IMConversationUser> getPerson() {
        return person;
    }

    public void setPerson(List<IMConversationUser> person) {
        this.person = person;
    }

    public List<IMConversationGroup> getGroup() {
        return group;
    }

    public void setGroup(List<IMConversationGroup> group) {
        this.group = group;
    }
}
