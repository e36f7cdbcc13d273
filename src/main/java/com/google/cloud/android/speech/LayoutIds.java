/*
 * Holds one public integer constant, main, readable as a static field.
 */
package com.google.cloud.android.speech;

public final class LayoutIds {
  public static final int main = 2131492864;
}
