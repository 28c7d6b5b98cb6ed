package com.lx.lcsp.home.activity;

import com.lx.lcsp.home.entity.TimelyInfo;

/**
 * Implemented by whoever needs a TimelyInfo once it is ready.
 */
public abstract interface TimelyInfoCallback
{
  public abstract void onTimelyInfoReady(TimelyInfo timelyInfo);
}
