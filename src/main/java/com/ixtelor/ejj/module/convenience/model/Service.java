/*
 * A serializable tree node holding a service's id, name, icon and web address. It may hold child
 * services of the same type, so a category and its entries share one class.
 */
package com.ixtelor.ejj.module.convenience.model;

import java.io.Serializable;
import java.util.List;

/**
 * 便民 / 政务服务；大类下面是具体服务
 */
public class Service implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    private String url; // 服务的网页
    /**
     * Makes the structure recursive. It stays null unless set, so readers must check it before
     * iterating.
     */
    private List<Service> services; // 大类下的服务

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
