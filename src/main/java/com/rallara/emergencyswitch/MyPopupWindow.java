/*
 * Keeps one vertical LinearLayout as the popup's content for the popup's whole life. addView
 * appends rows to that layout, and showWindow places the popup below the anchor's bottom-left
 * corner, as showAsDropDown does.
 */
package com.rallara.emergencyswitch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Popup that shows the added views in a column beside the anchor view. A touch outside closes it,
 * and the dismiss listener is called whenever it closes.
 */
public class MyPopupWindow extends PopupWindow {
    /**
     * Created once in the constructor and never replaced, so every addView lands in the view that
     * setContentView installed.
     */
    private final LinearLayout mLayout;

    public MyPopupWindow(Activity activity) {
        super(activity);
        mLayout = new LinearLayout(activity);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is what lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setOutsideTouchable(true);
        // Being focusable lets the popup take key events such as Back, which also dismisses it.
        setFocusable(true);
    }

    public void addView(View view) {
        mLayout.addView(view);
    }

    public void showWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
