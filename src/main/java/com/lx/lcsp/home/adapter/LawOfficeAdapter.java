/*
 * Fills item_law_office_list rows from LawOffice items. A recycled row is reused together with the
 * LawOfficeViewHolder stored in its tag. Name, city and professional fields are shown only when
 * they have content. The logo is loaded through ImageLoaderUtil with a default drawable, and every
 * bind attaches a LawOfficeClickListener that carries the current item.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ListUtils;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.LawOffice;

public class LawOfficeAdapter extends BaseListAdapter<LawOffice>
{
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LawOfficeViewHolder holder;
        // A recycled view that has no tag is handled like no view at all: a fresh row and holder
        // are created, so the cast in the else branch always finds a holder.
        if (convertView == null || null == convertView.getTag())
        {
            convertView = View.inflate(parent.getContext(), R.layout.item_law_office_list, null);
            holder = new LawOfficeViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LawOfficeViewHolder) convertView.getTag();
        }
        // Each field is shown again when filled, because a recycled row may have hidden it.
        LawOffice item = getItem(position);
        if (!ValidationUtil.isBlank(item.name))
        {
            holder.name.setText(item.name);
            holder.name.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.name.setVisibility(View.GONE);
        }
        if (!ValidationUtil.isBlank(item.city))
        {
            holder.city.setText(item.city);
            holder.city.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.city.setVisibility(View.GONE);
        }
        if (!ListUtils.isEmpty(item.proField))
        {
            // Each field name is followed by a space, so fields A and B give "A B " with a
            // trailing space.
            String proFieldText = "";
            for (int i = 0; i < item.proField.size(); i++)
            {
                Dic dic = item.proField.get(i);
                proFieldText = proFieldText + dic.dicName + " ";
            }
            holder.proField.setText(proFieldText);
            holder.proField.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.proField.setVisibility(View.GONE);
        }
        ImageLoaderUtil.displayImageWithPlaceholder(item.logoUrl, holder.head, R.drawable.image_law_office_default);
        // A new listener is set on each bind, so a reused row opens the office it now shows and
        // not the one it showed before.
        convertView.setOnClickListener(new LawOfficeClickListener(this, parent, item));
        return convertView;
    }
}
