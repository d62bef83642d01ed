package com.ixtelor.ejj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * This is the app's own permission name for receiving MIPUSH messages, prefixed with the
     * package.
     */
    public static final String MIPUSH_RECEIVE = "com.ixtelor.ejj.permission.MIPUSH_RECEIVE";
  }
}
