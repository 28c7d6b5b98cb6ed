package com.lx.lcsp.common.view.pickerview;

import java.util.Date;

/**
 * Receives the date confirmed in a DatePickerDialog.
 */
public interface DatePickerListener {

    void onTimeSelect(Date date);
}
