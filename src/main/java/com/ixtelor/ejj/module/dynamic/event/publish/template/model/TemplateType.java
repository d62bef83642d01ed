/*
 * Serializable category of media templates that holds an id, a display name and the list of image
 * files in that category, with plain accessors.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.model;

import com.base.model.MFile;
import java.io.Serializable;
import java.util.List;

/**
 * 活动媒体模版的一个类别：名称和它的图片
 */
public class TemplateType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * No default list is created, so this stays null until setFiles is called or it is filled on
     * deserialization.
     */
    private List<MFile> files;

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

    public List<MFile> getFiles() {
        return files;
    }

    public void setFiles(List<MFile> files) {
        this.files = files;
    }
}
