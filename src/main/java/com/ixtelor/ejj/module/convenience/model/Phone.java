/*
 * Holds one named entry with its list of numbers as a plain serializable value.
 */
package com.ixtelor.ejj.module.convenience.model;

import java.io.Serializable;
import java.util.List;

/**
 * 电话：一个名称下的几个号码
 */
public class Phone implements Serializable {
    /**
     * Pins the serialization version instead of letting Java compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private List<String> numbers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }
}
