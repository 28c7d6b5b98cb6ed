/*
 * Declares three row actions. Each receives the row position and the TimelyInfo shown at that row.
 */
package com.lx.lcsp.home.adapter;

import com.lx.lcsp.home.entity.TimelyInfo;

public interface TimelyActionCallback
{
    /** 第一功能 */
    void onFirstAction(int position, TimelyInfo info);

    /** 第二功能 */
    void onSecondAction(int position, TimelyInfo info);

    /** 第三功能 */
    void onThirdAction(int position, TimelyInfo info);
}
