/*
 * Wraps an inflated layout of three WheelViews in a full-width PopupWindow and drives them as one
 * date picker. show sets the year and month wheels from a Date, then refits the day range before
 * setting the day. The popup is the position listener of the year and month wheels, so whenever
 * either comes to rest the day wheel's range is refit to that month. Every registered click
 * dismisses the popup, and the OK click first builds a Date from the wheel values for the
 * listener.
 */
package com.lx.lcsp.common.view.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.PositionListener;
import com.lx.lcsp.common.view.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A popup with a year wheel (plus month and day wheels for YEAR_MONTH_DAY). 确定 reports the
 * picked date, at midnight, to the listener and closes the popup; 取消 only closes it.
 */
public class DatePickerDialog extends PopupWindow implements View.OnClickListener, PositionListener {
    private final PickerType type;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private DatePickerListener listener;

    public DatePickerDialog(Context context, PickerType type) {
        super(context);
        this.type = type;
        View root = LayoutInflater.from(context).inflate(R.layout.view_date_picker, null);
        yearWheel = (WheelView) root.findViewById(R.id.view_picker_year);
        monthWheel = (WheelView) root.findViewById(R.id.view_picker_month);
        dayWheel = (WheelView) root.findViewById(R.id.view_picker_day);
        yearWheel.setLabel(context.getString(R.string.view_picker_year));
        monthWheel.setLabel(context.getString(R.string.view_picker_month));
        dayWheel.setLabel(context.getString(R.string.view_picker_day));
        Calendar now = Calendar.getInstance();
        // The default span is 201 years, from 100 before to 100 after the current year;
        // setYearRange replaces it.
        yearWheel.setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 100);
        monthWheel.setRange(1, 12);
        // Days start as 1 to 31; updateDayRange narrows them to the real month length before a day
        // is read.
        dayWheel.setRange(1, 31);
        // For YEAR the hidden wheels still hold values, but onClick does not read them for that
        // type.
        if (type == PickerType.YEAR) {
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
        }
        // The day range follows the picked year and month.
        yearWheel.setPositionListener(this);
        monthWheel.setPositionListener(this);
        root.findViewById(R.id.view_picker_ok).setOnClickListener(this);
        root.findViewById(R.id.view_picker_cancel).setOnClickListener(this);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * A value outside the new range is clamped to its nearest end, and show's later
     * setCurrentValue is clamped the same way.
     */
    public void setYearRange(int startYear, int endYear) {
        yearWheel.setRange(startYear, endYear);
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setDatePickerListener; both names set the one listener field.
     */
    public void setDatePickedListener(DatePickerListener listener) {
        setDatePickerListener(listener);
    }

    /**
     * Shows the popup at the given place with the wheels set to date.
     */
    public void show(View parent, int gravity, int x, int y, Date date) {
        // A null date leaves the calendar at the current time, so the wheels open on today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        yearWheel.setCurrentValue(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based while the month wheel holds 1 to 12, hence the +1.
        monthWheel.setCurrentValue(calendar.get(Calendar.MONTH) + 1);
        // The range must be refit before the day is set: if the last shown month was a 28-day
        // February, setting the 31st of March against the old range would clamp it to 28.
        updateDayRange();
        dayWheel.setCurrentValue(calendar.get(Calendar.DAY_OF_MONTH));
        showAtLocation(parent, gravity, x, y);
    }

    /**
     * Alias of show with the same arguments.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        show(parent, gravity, x, y, date);
    }

    /**
     * Sets day 1 of the picked month on a cleared calendar so getActualMaximum gives that month's
     * length, 29 for a leap-year February and 28 otherwise. setRange then clamps the current day
     * into it.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getCurrentValue(), monthWheel.getCurrentValue() - 1, 1);
        dayWheel.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The position itself is not needed, because updateDayRange reads both wheels directly.
     */
    @Override
    public void onSelected(int position) {
        updateDayRange();
    }

    @Override
    public void onClick(View v) {
        // An OK click with no listener set skips this block and only dismisses, just like cancel.
        if (v.getId() == R.id.view_picker_ok && listener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the time fields, so the reported Date is midnight local time of the
            // picked day.
            calendar.clear();
            if (type == PickerType.YEAR) {
                // For YEAR the result is January 1 of the picked year.
                calendar.set(yearWheel.getCurrentValue(), Calendar.JANUARY, 1);
            } else {
                calendar.set(yearWheel.getCurrentValue(), monthWheel.getCurrentValue() - 1,
                        dayWheel.getCurrentValue());
            }
            listener.onTimeSelect(calendar.getTime());
        }
        dismiss();
    }
}
