/*
 * Holds the app's custom C2D_MESSAGE permission name as a string.
 */
package me.ignis.game.mm2;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "me.ignis.game.mm2.permission.C2D_MESSAGE";
  }
}
