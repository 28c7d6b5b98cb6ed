/*
 * Listener told which position, by index, was selected.
 */
package com.lx.lcsp.common.callback;

public interface PositionListener {

    public void onSelected(int position);
}
