/*
 * Declares one app-specific permission name string, Manifest.permission.C2D_MESSAGE.
 */
package com.ralberio.resume;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralberio.resume.permission.C2D_MESSAGE";
  }
}
