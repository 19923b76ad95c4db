/*
 * Holds the full name of the app's custom C2D_MESSAGE permission as a constant for code to refer
 * to.
 */
package com.ralrarex.www.kkkt;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralrarex.www.kkkt.permission.C2D_MESSAGE";
  }
}
