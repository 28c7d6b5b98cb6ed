/*
 * Single-method callback through which a TimelyInfo is delivered.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.home.entity.TimelyInfo;

public interface TimelyInfoCallback
{
  public void onTimelyInfoReady(TimelyInfo timelyInfo);
}
