/*
 * MCULManager relies on this order: initView first, then getGroupLayout is added to its panel, and
 * removeView runs when the panel closes.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

/**
 * A module's part of the module-check panel.
 */
public abstract class MCULBase {
    public abstract View getGroupLayout();

    public abstract void initView();

    public abstract void removeView();

    public abstract void updateUi();

    public abstract void onClick();

    public abstract void initData();
}
