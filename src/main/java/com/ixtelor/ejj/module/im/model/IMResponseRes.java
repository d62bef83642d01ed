package com.ixtelor.ejj.module.im.model;

import java.io.Serializable;

/**
 * 自动回复 res Entity
 */
public class IMResponseRes implements Serializable{

}
