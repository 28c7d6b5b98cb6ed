/*
 * Inflates the bar layout into a given root, keeps references to its parts and fills them from a
 * CustomActionBarInfo through setInfo. setInfo shows or hides the back button, the title, the
 * right text, the right image and a custom view. The other setters each change one part, and
 * onClick turns taps into positions for the PositionListener.
 */
package com.lx.lcsp.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.PositionListener;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

/**
 * The screens' title bar, placed as the first child of the given root (R.id.custom_actionbar, or
 * a fragment's root). Taps are reported to the listener, which may be null: 0 for the left back
 * button, 2 for the right text and 3 for the right image.
 */
public class CustomActionBar implements View.OnClickListener {
    private final View barView;
    private final View contentView;
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private final FrameLayout customContainer;
    private final PositionListener listener;

    public CustomActionBar(View barRoot, PositionListener listener) {
        this.listener = listener;
        // barRoot must be a ViewGroup; any other View throws ClassCastException here.
        ViewGroup root = (ViewGroup) barRoot;
        // Inflating with attachToRoot false and then adding at index 0 puts the bar before the
        // root's existing children instead of after them.
        barView = LayoutInflater.from(root.getContext()).inflate(R.layout.view_custom_actionbar, root, false);
        root.addView(barView, 0);
        contentView = barView.findViewById(R.id.view_actionbar_content);
        leftView = (TextView) barView.findViewById(R.id.view_actionbar_left);
        titleView = (TextView) barView.findViewById(R.id.view_actionbar_title);
        rightTextView = (TextView) barView.findViewById(R.id.view_actionbar_right_text);
        rightImageView = (ImageView) barView.findViewById(R.id.view_actionbar_right_image);
        customContainer = (FrameLayout) barView.findViewById(R.id.view_actionbar_custom);
        leftView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
    }

    public void setInfo(CustomActionBarInfo info) {
        leftView.setVisibility(info.isLeftImageShow ? View.VISIBLE : View.GONE);
        // Only an id above 0 swaps the back text for an icon; otherwise the left view keeps what
        // the layout or an earlier call gave it.
        if (info.leftImageResId > 0) {
            leftView.setText(null);
            leftView.setCompoundDrawablesWithIntrinsicBounds(info.leftImageResId, 0, 0, 0);
        }

        titleView.setText(info.titleText);
        // Ids of 0 or -1 leave the current title colour unchanged; the same holds for the right
        // text colour below.
        if (info.titleTextColorId > 0) {
            titleView.setTextColor(barView.getResources().getColor(info.titleTextColorId));
        }

        // Null and empty right text both hide the view; setText runs in either case.
        boolean hasRightText = info.rightText != null && info.rightText.length() > 0;
        rightTextView.setVisibility(hasRightText ? View.VISIBLE : View.GONE);
        rightTextView.setText(info.rightText);
        if (info.rightTextColorId > 0) {
            rightTextView.setTextColor(barView.getResources().getColor(info.rightTextColorId));
        }

        rightImageView.setVisibility(info.rightImageResId > 0 ? View.VISIBLE : View.GONE);
        if (info.rightImageResId > 0) {
            rightImageView.setImageResource(info.rightImageResId);
        }

        // Cleared first, so calling setInfo again does not stack custom views.
        customContainer.removeAllViews();
        if (info.customView != null) {
            // A View may have only one parent, and addView throws IllegalStateException while it
            // still has one, so the view is first removed from its old container.
            if (info.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) info.customView.getParent()).removeView(info.customView);
            }
            customContainer.addView(info.customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            customContainer.setVisibility(View.VISIBLE);
            // The custom view takes the title's place; without one, the title is shown again.
            titleView.setVisibility(View.GONE);
        } else {
            customContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Every caller passes a colour value (BaseActivity.showActionBarTitle, which also tints the
     * status bar with it), so the value tints the bar: it is laid over the bar's own background.
     */
    public void setTitle(int color) {
        // Sets the background of the inner content view; the int is used directly as a colour
        // value, not as a resource id.
        contentView.setBackgroundColor(color);
    }

    public View getView() {
        return barView;
    }

    /** Colours the right text: green_text when it can be used, white_alpha_40 when not. */
    public void setRightTextColor(int color) {
        // Takes a colour value, unlike rightTextColorId in setInfo, which is a resource id passed
        // through getColor.
        rightTextView.setTextColor(color);
    }

    /**
     * Like the two methods after it, this only sets the right text colour.
     */
    public void showActionBarTitle(int color) {
        setRightTextColor(color);
    }

    public void setActionTextColor(int color) {
        setRightTextColor(color);
    }

    public void setSaveButtonColor(int color) {
        setRightTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener was given.
        if (listener == null) {
            return;
        }
        // Only the positions 0, 2 and 3 are reported here; nothing sends 1.
        if (v == leftView) {
            listener.onSelected(0);
        } else if (v == rightTextView) {
            listener.onSelected(2);
        } else if (v == rightImageView) {
            listener.onSelected(3);
        }
    }
}
