/*
 * Describes one first-level group category by name, numeric id and defaultAvata, and nests its
 * second-level IMGroupSecondTypeMeta entries in subdata, which is null until set.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 群分类内容表
 */
public class IMGroupFirstTypeMeta implements Serializable{

    String name ;
    long id ;
    String defaultAvata ;
    List<IMGroupSecondTypeMeta> subdata ;

    /*************常量:start******************/
    public static final String ID_GROUP_FIRST_TYPE_ALL = "0" ;//全部
    /**
     * These ids are Strings while the id field is a long, so a comparison needs a conversion; for
     * example, an id of 10 matches ID_GROUP_FIRST_TYPE_FUN only through
     * String.valueOf(getId()).equals(ID_GROUP_FIRST_TYPE_FUN), and a direct == or equals against
     * the long never matches.
     */
    public static final String ID_GROUP_FIRST_TYPE_LOVE = "1" ;//爱好
    public static final String ID_GROUP_FIRST_TYPE_FUN = "10" ;//娱乐
    public static final String ID_GROUP_FIRST_TYPE_OTHER = "19" ;//其他
    /*************常量:end******************/

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<IMGroupSecondTypeMeta> getSubdata() {
        return subdata;
    }

    public void setSubdata(List<IMGroupSecondTypeMeta> subdata) {
        this.subdata = subdata;
    }

    public String getDefaultAvata() {
        return defaultAvata;
    }

    public void setDefaultAvata(String defaultAvata) {
        this.defaultAvata = defaultAvata;
    }
}
