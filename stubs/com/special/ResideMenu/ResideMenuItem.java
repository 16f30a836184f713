/*
 * Stand-in for ResideMenu's menu item; see ResideMenu. A row with an icon and a white title, or
 * an empty spacer of the same height.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(4 * padding);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public ResideMenuItem(Context context, int icon, String title) {
        this(context);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        ImageView imgIcon = new ImageView(context);
        imgIcon.setImageResource(icon);
        addView(imgIcon, new LayoutParams(size, size));
        TextView txtTitle = new TextView(context);
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(18);
        txtTitle.setPadding(size / 2, 0, 0, 0);
        addView(txtTitle);
    }
}
