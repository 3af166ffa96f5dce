/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package lium.buz.zzdbusiness;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE="lium.buz.zzdbusiness.permission.C2D_MESSAGE";
  }
}
