/*
 * Shows a paged, pull-to-refresh list of system messages. The base class drives paging: it calls
 * requestData with a page number and size, then passes the reply to parseResponse. The reply is
 * deserialized through the type from getTypeReference. parseResponse fills the shared adapter from
 * createAdapter, and its boolean return reports whether the page was accepted.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.my.adapter.MessageAdapter;
import com.lx.lcsp.my.entity.MessageInfo;
import com.lx.lcsp.my.service.MessageService;
import com.lx.lcsp.my.service.MessageServiceImpl;

import org.codehaus.jackson.type.TypeReference;

/**
 * 消息
 */
public class Message extends BasePullToRefreshActivity<MessageInfo> {

    /**
     * Created once in the constructor and used for every page request, both refresh and load-more.
     */
    private MessageService messageService;

    public Message() {
        messageService = new MessageServiceImpl();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persondatausers_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public TypeReference<ResponseData<MessageInfo>> getTypeReference() {
        // The base class needs the generic type to deserialize ResponseData<MessageInfo>, which
        // erasure would lose. MessageResponseType carries that type, bound to this activity.
        return new MessageResponseType(this);
    }

    @Override
    protected BaseListAdapter<?> createAdapter() {
        return new MessageAdapter();
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<MessageInfo> responseData) {

        boolean isSuccess = false;
        // A refresh drops the old rows before the new page is checked, so a failed refresh leaves
        // the list empty rather than stale.
        if (isRefresh) {
            adapter.clearItems();
        }

        // Only code 0 counts as success. Any other code adds nothing and returns false.
        if (responseData.code == 0) {
            ((MessageAdapter) adapter).addItems(responseData.data.pushContent);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    protected void requestData(int pageNo, int pageSize, JsonCallback<ResponseData<MessageInfo>> handler) {
        // app is inherited from the base activity. The handler given by the base class receives
        // the reply, which then reaches parseResponse.
        messageService.getPagedList(app, pageNo, pageSize, handler);
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("系统消息");
    }
}
