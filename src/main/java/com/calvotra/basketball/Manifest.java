/*
 * Holds this package's custom permission name as a string constant.
 */
package com.calvotra.basketball;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.calvotra.basketball.permission.JPUSH_MESSAGE";
  }
}
