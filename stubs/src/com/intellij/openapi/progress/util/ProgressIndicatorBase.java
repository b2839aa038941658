// Stand-in for the IDE platform's ProgressIndicatorBase.
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;

/**
 * Only the fraction exists here; the platform's indicator also has text, start, stop and
 * cancellation.
 */
public class ProgressIndicatorBase implements ProgressIndicator {
  private volatile double fraction;

  public double getFraction() {
    return fraction;
  }

  public void setFraction(double fraction) {
    this.fraction = fraction;
  }
}
