/*
 * Serializable article payload of a dynamic. It holds the subject, the summary and the URL of the
 * article page, with plain getters and setters and no validation.
 */
package com.ixtelor.ejj.module.dynamic.model;

import java.io.Serializable;

/**
 * 文章
 * @see Dynamic
 */
public class DynamicArticle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String summary;
    private String url; // 文章网页

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
