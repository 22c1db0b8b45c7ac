package androidx.appcompat.widget;

import widget.OverflowPresenter;

/** Stand-in for the toolbar's menu view: holds the presenter of its overflow menu. */
public class MenuView {
    public OverflowPresenter presenter;
}
