/*
 * Declares an empty serializable model with a fixed serialVersionUID.
 */
package com.ixtelor.ejj.model;

import java.io.Serializable;

public class A_Temp implements Serializable {

    private static final long serialVersionUID = 1L;

}
