/*
 * Empty Serializable class that declares no fields or methods of its own.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

public class GroupTypeRes implements Serializable{
}
