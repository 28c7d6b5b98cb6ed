/*
 * Fills the PersonDataDir list with specialty entries from the server, using the selectable
 * DicSelectAdapter instead of DicAdapter; a failure only shows a toast.
 */
package com.lx.lcsp.my.activity;

import android.widget.Toast;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.adapter.DicSelectAdapter;

import org.apache.http.Header;

class SpecialtyListHandler extends AbstractJsonCallback<DicListData> {

    final PersonDataDir owner;

    SpecialtyListHandler(PersonDataDir owner, Class<DicListData> responseDataCls) {
        super(responseDataCls);
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] errorResponse, Throwable e) {
        ToastUtil.show(this.owner.app, "获取专业领域信息失败！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResult(int key, String msg, DicListData result) {
        // Each reply builds a new adapter around the owner's dics, callback and customActionBar;
        // key and msg are not checked.
        this.owner.dicAdapter = new DicSelectAdapter(this.owner,
                this.owner.dics, this.owner.callback,
                this.owner.customActionBar);
        // setDics gets the server list; the adapter is attached to listView only after that, so
        // the list never shows it empty.
        this.owner.dicAdapter.setDics(result.dic);
        this.owner.listView
                .setAdapter(this.owner.dicAdapter);

    }
}
