/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and holds
 * text, and empties the field when a touch is released over that icon. Both a TextWatcher and the
 * focus callback re-run one update method, which rebuilds the compound drawables and keeps the
 * left, top and bottom slots as they were. The touch handler recognises the icon by comparing the
 * right slot with the same Drawable instance that the update method puts there.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; touching the
 * icon empties the field.
 */
public class EditTextWithDel extends EditText {
    /**
     * One Drawable instance that is reused for every show; its bounds are set the first time it is
     * shown.
     */
    private Drawable deleteIcon;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        // Brings the right slot in line with the starting state; an unfocused field leaves it
        // empty.
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        // Returns when the icon has not been loaded yet, so a focus or text callback that arrives
        // before init sets it does nothing.
        if (deleteIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // setCompoundDrawables draws with the bounds it is given, so the icon needs bounds of its
        // own. They are set once: a 40 px text size gives a 48 px square.
        if (show && deleteIcon.getBounds().isEmpty()) {
            // Sized to the text so the field keeps its height.
            int size = (int) (getTextSize() * 1.2f);
            deleteIcon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to a release, and only while the right slot holds this icon instance, which
        // means the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == deleteIcon) {
            // The icon's left edge is measured from the right: width 600, right padding 20 and
            // icon 48 give 532. Any x of 532 or more clears the text, including the padding strip
            // to the icon's right.
            int iconLeft = getWidth() - getPaddingRight() - deleteIcon.getBounds().width();
            if (event.getX() >= iconLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
