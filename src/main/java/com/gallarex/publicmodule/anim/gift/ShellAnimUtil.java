/*
 * Lazily creates one shared holder for a parent ViewGroup and two two-element int arrays, a
 * control point and an end point. The getters return the live arrays, so a caller writing into
 * them changes what every other caller reads. clear drops the parent and the holder, so the next
 * getInstance builds new state with zeroed points.
 */
package com.gallarex.publicmodule.anim.gift;

import android.view.ViewGroup;

public class ShellAnimUtil {
  private ViewGroup parent;

  private int[] controlPoint = new int[2];
  private int[] endPoint     = new int[2];

  public int[] getControlPoint() {
    return controlPoint;
  }

  public int[] getEndPoint() {
    return endPoint;
  }

  public void setEndPoint(int[] endPoint) {
    this.endPoint = endPoint;
  }

  public void setParent(ViewGroup parent) {
    this.parent = parent;
  }

  public ViewGroup getParent() {
    return parent;
  }

  private static ShellAnimUtil instance = null;

  public static ShellAnimUtil getInstance() {
    if (instance == null) {
      synchronized (ShellAnimUtil.class) {
        if (instance == null) {
          instance = new ShellAnimUtil();
        }
      }
    }
    return instance;
  }

  /**
   * Clearing instance also discards the old arrays, since the next getInstance creates a fresh
   * object.
   */
  public void clear() {
    parent = null;
    instance = null;
  }
}
