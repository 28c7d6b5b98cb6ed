/*
 * Opens the second-level list for the tapped first-level dictionary entry.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.main.entity.Dic;

class DicItemClickListener implements AdapterView.OnItemClickListener {

    final PersonDataDir owner;

    DicItemClickListener(PersonDataDir owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes listAdapter, so the adapter must already be set.
        Dic p = (Dic) this.owner.listAdapter.getItem(position);
        // The entry's dicName, its id and the owner's title go to PersonDataDir2 under the keys
        // province, parentId and title.
        Intent i = new Intent(this.owner, PersonDataDir2.class);
        i.putExtra("province", p.dicName);
        i.putExtra("parentId", p.id);
        i.putExtra("title", this.owner.title);

        // The second-level screen's reply comes back to the owner under request code 101.
        this.owner.startActivityForResult(i, 101);
    }
}
