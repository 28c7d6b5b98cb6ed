/*
 * Shows law offices of one type in a pull-to-refresh list, narrowed by the Zyly and Dq filter
 * panels that open from two header bars. onClick sends a bar click to a toggle method. Opening one
 * panel hides the other and resets its arrow, then requests dictionary entries and hands this
 * fragment to a LawFirm handler. On every page request, requestData reads the profession, province
 * and city filter fields, logs them as an analytics event and calls filterLawyers. The rows come
 * from result.data.lawOffice and are shown in a LawOfficeAdapter.
 */
package com.lx.lcsp.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.AnimationHelper;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.home.adapter.DicAdapter;
import com.lx.lcsp.home.adapter.LawOfficeAdapter;
import com.lx.lcsp.home.api.LawyerSearchApi;
import com.lx.lcsp.home.api.LawyerSearchApiImpl;
import com.lx.lcsp.home.entity.ContactsListData_Lvsuo;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

import analytics.agent.Analytics;

/**
 * 律所列表数据Fragment
 */
public class ContactsFragment_Y_Lvsuo extends BasePullToRefreshFragment<ContactsListData_Lvsuo> {
    ImageView arrowDq;
    ImageView arrowZyly;
    DicAdapter adapterZyly;
    DicAdapter adapterDqLeft;
    DicAdapter adapterDqRight;

    private int officeType;

    private RelativeLayout layoutZyly;
    private RelativeLayout layoutDq;

    LinearLayout panelZyly;
    LinearLayout panelDq;

    ListView listZyly;
    ListView listDqLeft;
    ListView listDqRight;

    TextView textDq;
    TextView textZyly;

    private LawyerSearchApi officeService = new LawyerSearchApiImpl();
    ApiService dicService = new ApiServiceImpl();
    // 专业领域过滤
    String professionFilter = "";
    // 地区过滤
    String cityFilter = "";
    /**
     * Starts as an empty string, like the other filters, and is read again on every page request.
     */
    String provinceFilter = "";
    String areaFilter = "";
    int selectedAreaId = 0;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Arguments must be present. officeType is 0 when the "type" key is absent, and it is sent
        // as the type value to filterLawyers.
        officeType = getArguments().getInt("type");

        layoutZyly = (RelativeLayout) view.findViewById(R.id.relativeLayout_contacts_zyly);
        layoutDq = (RelativeLayout) view.findViewById(R.id.relativeLayout_contacts_dq);
        textDq = (TextView) view.findViewById(R.id.viewoftext_dq);
        textZyly = (TextView) view.findViewById(R.id.viewoftext_zyly);

        panelZyly = (LinearLayout) view.findViewById(R.id.linearLayout_contacts_zyly);
        panelDq = (LinearLayout) view.findViewById(R.id.linearLayout_contacts_dq);

        listZyly = (ListView) view.findViewById(R.id.listview_zyly);
        listDqLeft = (ListView) view.findViewById(R.id.listview_dq_left);
        listDqRight= (ListView) view.findViewById(R.id.listview_dq_right);

        arrowDq = (ImageView) view.findViewById(R.id.imageview_dic_dq);
        arrowZyly = (ImageView) view.findViewById(R.id.imageview_dic_zyly);

        // The dictionary lists use the LawFirm listener classes, each given this fragment.
        listZyly.setOnItemClickListener(new LawFirmCategoryClickListener(this));
        listDqLeft.setOnItemClickListener(new LawFirmCityClickListener(this));
        listDqRight.setOnItemClickListener(new LawFirmProvinceClickListener(this));

        // Sends both header bars' clicks to onClick.
        bindListeners();
    }

    private void bindListeners() {
        layoutZyly.setOnClickListener(this);
        layoutDq.setOnClickListener(this);
    }

    @Override
    public TypeReference<ResponseData<ContactsListData_Lvsuo>> getTypeReference() {
        // Supplies the generic reply type for ContactsListData_Lvsuo replies.
        return new LawFirmContactsTypeReference(this);
    }

    @Override
    protected void requestData(int page, int pageSize, JsonCallback<ResponseData<ContactsListData_Lvsuo>> callback) {
        // Non-blank filters only. For example, with professionFilter and cityFilter set, the event
        // carries the keys "profession" and "city".
        HashMap params = new HashMap<String, String>();
        if (ValidationUtil.isNotBlank(provinceFilter)) {
            params.put("province",provinceFilter);
        }
        if (ValidationUtil.isNotBlank(professionFilter)) {
            params.put("profession",professionFilter);
        }
        if (ValidationUtil.isNotBlank(cityFilter)) {
            params.put("city",cityFilter);
        }
        // The event is logged before each page request, next-page loads included.
        Analytics.trackEvent("conts_law_office_filter", params, 1);
        // The office search uses the same filterLawyers call as the lawyer list. Empty filters are
        // passed unchanged.
        officeService.filterLawyers(activity, officeType, professionFilter, provinceFilter ,cityFilter , page, pageSize, callback);
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<ContactsListData_Lvsuo> result) {
        // A refresh clears the rows before the code is checked, so a failed refresh leaves the
        // list empty.
        if (isRefresh) {
            adapter.clearItems();
        }
        // Code 0 appends the page's offices and reports success. Any other code adds nothing and
        // returns false.
        if (result.code == 0) {
            ((LawOfficeAdapter) adapter).addItems(result.data.lawOffice);
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected BaseListAdapter<?> createAdapter() {
        return new LawOfficeAdapter();
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Uses the shared filter layout with both bars and panels.
        return R.layout.fragment_contacts_select;
    }


    @Override
    public void onClick(View v) {
        // Clicks from other views fall through unhandled.
        switch (v.getId()) {
            case R.id.relativeLayout_contacts_zyly:
                toggleZylyPanel();
                break;
            case R.id.relativeLayout_contacts_dq:
                toggleDqPanel();
                break;
        }
    }

    private void toggleDqPanel() {
        // Closing hides the panel and plays icon_rotate2 on its arrow.
        if (panelDq.getVisibility() == View.VISIBLE) {
            panelDq.setVisibility(View.GONE);
            AnimationHelper.playAnimation(activity, arrowDq, R.anim.icon_rotate2);
        } else {
            // 关闭"专业领域"面板
            if (panelZyly.getVisibility() == View.VISIBLE) {
                panelZyly.setVisibility(View.GONE);
                AnimationHelper.playAnimation(activity, arrowZyly, R.anim.icon_rotate2);
            }
            panelDq.setVisibility(View.VISIBLE);

            AnimationHelper.playAnimation(activity, arrowDq, R.anim.icon_rotate1);

            // The dictionary is fetched again on every opening. The reply goes to
            // LawFirmProvinceDicHandler along with this fragment.
            dicService.getDictionary(activity, 101, 0, 1, new LawFirmProvinceDicHandler(this, DicListData.class));
        }
    }

    private void toggleZylyPanel() {
        if (panelZyly.getVisibility() == View.VISIBLE) {
            panelZyly.setVisibility(View.GONE);
            AnimationHelper.playAnimation(activity, arrowZyly, R.anim.icon_rotate2);
        } else {
            // 关闭"地区"面板
            if (panelDq.getVisibility() == View.VISIBLE) {
                panelDq.setVisibility(View.GONE);
                AnimationHelper.playAnimation(activity, arrowDq, R.anim.icon_rotate2);
            }
            panelZyly.setVisibility(View.VISIBLE);

            AnimationHelper.playAnimation(activity, arrowZyly, R.anim.icon_rotate1);

            // Fetched again on every opening. LawFirmSpecialtyDicHandler receives the reply along
            // with this fragment.
            dicService.getDictionary(activity, 201, 0, 1,
                    new LawFirmSpecialtyDicHandler(this, DicListData.class));
        }
    }
}
