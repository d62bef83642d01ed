/*
 * Holds one poll attached to a dynamic as plain serializable data: the subject, its option list,
 * how many users have voted and who, whether the current user has voted, and whether the poll is
 * still running with its deadline and state label. Each Option carries its own vote count and the
 * current user's choice on it, alongside the poll-wide totals. Nothing here computes or checks
 * these values. They are stored as set, so the overall count, the users list and the per-option
 * counts agree only if whoever fills the object makes them agree.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * 投票
 * @see Dynamic
 */
public class DynamicPoll implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private List<Option> options; // 投票选项
    private int countUsers; // 已投票人数
    private List<User> users; // 已投票的人
    private boolean polled; // 我是否已投票
    private boolean going; // 是否进行中
    private String expiredTime; // 截止时间
    private String stateName; // 状态名称

    /**
     * 投票选项
     */
    public static class Option implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private int countUsers; // 选这一项的人数
        private boolean polled; // 我是否投了这一项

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

        public int getCountUsers() {
            return countUsers;
        }

        public void setCountUsers(int countUsers) {
            this.countUsers = countUsers;
        }

        public boolean isPolled() {
            return polled;
        }

        public void setPolled(boolean polled) {
            this.polled = polled;
        }
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public int getCountUsers() {
        return countUsers;
    }

    public void setCountUsers(int countUsers) {
        this.countUsers = countUsers;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isPolled() {
        return polled;
    }

    public void setPolled(boolean polled) {
        this.polled = polled;
    }

    public boolean isGoing() {
        return going;
    }

    public void setGoing(boolean going) {
        this.going = going;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
