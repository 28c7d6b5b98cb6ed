/*
 * Callback for a boolean flag change; DirFlagListener stores the flag as PersonDataDir.changed.
 */
package com.lx.lcsp.my.activity;

public interface FlagListener {
    void onFlagChanged(boolean flag);
}
