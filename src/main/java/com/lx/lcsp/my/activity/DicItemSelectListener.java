/*
 * Returns the tapped dictionary entry's dicName to the caller under the key result and closes the
 * screen.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.main.entity.Dic;

class DicItemSelectListener implements AdapterView.OnItemClickListener {

    final PersonDataDir owner;

    DicItemSelectListener(PersonDataDir owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Dic p = (Dic) this.owner.listAdapter.getItem(position);

        Intent data = new Intent();
        data.putExtra("result", p.dicName);
        // -2 is the same result code that SecondLevelDicClickListener uses, so the caller gets
        // both paths alike.
        this.owner.setResult(-2, data);
        this.owner.finish();
    }
}
