package com.lx.lcsp.my.activity;

import android.widget.Toast;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.adapter.DicAdapter;

import org.apache.http.Header;

class EducationListHandler extends AbstractJsonCallback<DicListData> {

    final PersonDataDir owner;

    EducationListHandler(PersonDataDir owner, Class<DicListData> responseDataCls) {
        super(responseDataCls);
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] errorResponse, Throwable e) {
        ToastUtil.show(this.owner.app, "获取学历列表信息失败！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResult(int key, String msg, DicListData result) {
            // Key and msg are not checked here. A new adapter replaces listAdapter before the list
            // shows it, because item click listeners look up items from listAdapter.
            this.owner.listAdapter = new DicAdapter(this.owner);
            this.owner.listAdapter
                    .setItems(result.dic);
            this.owner.listView
                    .setAdapter(this.owner.listAdapter);

    }
}
