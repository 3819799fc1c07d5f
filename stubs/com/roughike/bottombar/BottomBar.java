/*
 * Tabs here are the layout's child views; BottomBar builds its tabs from a tab XML resource.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the BottomBar library: a row of tabs, the child views that the layout declares. The
 * first is selected; a tap on another tab selects it and calls the select listener with its id, a
 * tap on the selected tab calls the reselect listener. Unselected tabs are dimmed. The selection
 * outlives recreation.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int selectedId;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    if (tab.getId() == selectedId) {
                        if (reselectListener != null) reselectListener.onTabReSelected(selectedId);
                    } else {
                        select(tab.getId());
                        if (selectListener != null) selectListener.onTabSelected(selectedId);
                    }
                }
            });
        }
        select(getChildAt(0).getId());
    }

    private void select(int tabId) {
        selectedId = tabId;
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setAlpha(getChildAt(index).getId() == tabId ? 1f : 0.6f);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("view", super.onSaveInstanceState());
        state.putInt("selected", selectedId);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable("view"));
        select(((Bundle) state).getInt("selected"));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // Setting the listener doesn't report the current tab here; BottomBar calls it at once
        // with the selected tab's id.
        selectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }
}
