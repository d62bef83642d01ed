/*
 * Serializable record of one education entry: school name, major, school type, education level and
 * a from and to date held as text. Equality and hash depend on id alone, so two entries with the
 * same id count as equal in collections even when their other fields differ.
 */
package com.ixtelor.ejj.module.user.personal.info.school.model;

import java.io.Serializable;

/**
 * 教育经历
 */
public class School implements Serializable {
    /**
     * Fixed serial version, so a serialized entry reads back as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String schoolName;
    private String majorName; // 专业
    private String typeName; // 学校类型
    private String educationName; // 学历
    /**
     * Both dates are plain strings. No format or order between them is checked here.
     */
    private String dateFrom;
    private String dateTo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        School that = (School) o;
        // With a null id this returns false for any other object, even another School whose id is
        // also null, so entries without an id stay distinct.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: every entry without an id hashes to 0 but compares equal only to
        // itself.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
