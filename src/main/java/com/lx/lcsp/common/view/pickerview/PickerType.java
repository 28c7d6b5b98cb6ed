package com.lx.lcsp.common.view.pickerview;

/**
 * Which wheels a DatePickerDialog shows.
 */
public enum PickerType {
    YEAR, YEAR_MONTH_DAY
}
