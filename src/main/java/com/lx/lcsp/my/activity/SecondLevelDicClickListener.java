/*
 * Finishes the second-level picker with the tapped entry. The result string is the province that
 * was passed in, then a space, then the entry's dicName.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.main.entity.Dic;

class SecondLevelDicClickListener implements AdapterView.OnItemClickListener {

    final PersonDataDir2 owner;

    SecondLevelDicClickListener(PersonDataDir2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Dic p = (Dic) this.owner.listAdapter.getItem(position);

        Intent data = new Intent();
        // For example, province "A" and dicName "B" give "A B".
        data.putExtra("result", this.owner.province + " " + p.dicName);
        // -2 matches the result code of DicItemSelectListener, so the caller reads both in the
        // same way.
        this.owner.setResult(-2,
                data);
        this.owner.finish();

    }

}
