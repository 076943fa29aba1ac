/*
 * Reads the current display metrics into a ScreenSize and derives orientation-independent pixel
 * and density-independent sizes from them.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

  public static ScreenSize getSize(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    ScreenSize screenSize = new ScreenSize();
    screenSize.width = metrics.widthPixels;
    screenSize.height = metrics.heightPixels;
    screenSize.density = metrics.density;

    return screenSize;
  }

  public static class ScreenSize {
    private int width = 0;
    private int height = 0;
    private float density = 0f;

    /**
     * Largest and smallest compare width with height, so the results do not depend on orientation.
     */
    public int getLargestWidthInPx() {
      return Math.max(getWidthInPx(), getHeightInPx());
    }

    public int getSmallestWidthInPx() {
      return Math.min(getWidthInPx(), getHeightInPx());
    }

    public int getLargestWidthInDp() {
      return Math.max(getWidthInDp(), getHeightInDp());
    }

    public int getSmallestWidthInDp() {
      return Math.min(getWidthInDp(), getHeightInDp());
    }

    public int getWidthInPx() {
      return width;
    }

    public int getHeightInPx() {
      return height;
    }

    /**
     * dp is round(px / density): 1080 px at density 3.0 gives 360. For a ScreenSize built
     * directly, 0/0f is NaN and Math.round returns 0.
     */
    public int getWidthInDp() {
      return Math.round(width / density);
    }

    public int getHeightInDp() {
      return Math.round(height / density);
    }

    public boolean isVertical() {
      // A square screen counts as vertical.
      return getHeightInPx() >= getWidthInPx() ;
    }
  }
}
