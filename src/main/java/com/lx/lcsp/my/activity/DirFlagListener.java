/*
 * Copies each reported flag into PersonDataDir's changed field.
 */
package com.lx.lcsp.my.activity;

class DirFlagListener implements FlagListener {

    final PersonDataDir owner;

    DirFlagListener(PersonDataDir owner) {
        this.owner = owner;
    }

    @Override
    public void onFlagChanged(boolean flag) {
        this.owner.changed = flag;
    }
}
