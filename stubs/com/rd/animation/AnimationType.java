// Stand-in for the page indicator SDK's com.rd.animation.AnimationType: how the selected dot moves to its next page.
package com.rd.animation;

public enum AnimationType { NONE, COLOR, SCALE, WORM }
