// Stand-in for XRecyclerView's spinner styles (com.jcodecraeer.xrecyclerview.ProgressStyle); the
// XRecyclerView stand-in draws no spinner, so these only name the choice.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 5;
    public static final int BallSpinFadeLoader = 22;
}
