/*
 * Stand-in for the ResideMenu side-menu library (com.special.ResideMenu), which no registry here
 * serves, written from the app's calls alone. Attached to an activity, it holds the window's
 * content over the menu background and the left items. Opening shows them and shrinks the content
 * by the scale value towards its right edge, so the items show beside it; closing restores both.
 * It has no swipe gestures and no right-hand menu.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final ImageView mImageBackground;
    private final LinearLayout mLayoutLeftMenu;
    private View mViewActivity;
    private OnMenuListener mMenuListener;
    private float mScaleValue = 0.5f;

    public ResideMenu(Context context) {
        super(context);
        mImageBackground = new ImageView(context);
        mImageBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLayoutLeftMenu = new LinearLayout(context);
        mLayoutLeftMenu.setOrientation(LinearLayout.VERTICAL);
        mLayoutLeftMenu.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLayoutLeftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        showMenu(false);
    }

    public void setBackground(int imageResource) {
        mImageBackground.setImageResource(imageResource);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mViewActivity = decor.getChildAt(0);
        decor.removeView(mViewActivity);
        addView(mViewActivity);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        mScaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        if (direction == DIRECTION_LEFT) {
            mLayoutLeftMenu.addView(menuItem);
        }
    }

    // There are no swipe gestures to disable.
    public void setSwipeDirectionDisable(int direction) {
    }

    public void openMenu(int direction) {
        mViewActivity.setPivotX(mViewActivity.getWidth());
        mViewActivity.setPivotY(mViewActivity.getHeight() / 2f);
        scaleContent(mScaleValue);
        showMenu(true);
        if (mMenuListener != null) {
            mMenuListener.openMenu();
        }
    }

    public void closeMenu() {
        scaleContent(1f);
        showMenu(false);
        if (mMenuListener != null) {
            mMenuListener.closeMenu();
        }
    }

    private void scaleContent(float scale) {
        mViewActivity.setScaleX(scale);
        mViewActivity.setScaleY(scale);
    }

    private void showMenu(boolean show) {
        mImageBackground.setVisibility(show ? VISIBLE : GONE);
        mLayoutLeftMenu.setVisibility(show ? VISIBLE : GONE);
    }
}
