/*
 * A Jackson TypeReference subclass that fixes the parse target as ResponseData<TimelyListData> and
 * holds the fragment that created it.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.TimelyListData;

import org.codehaus.jackson.type.TypeReference;

class TimelyListTypeReference extends TypeReference<ResponseData<TimelyListData>> {
    final FavourListFragment fragment;

    TimelyListTypeReference(FavourListFragment fragment){
        this.fragment = fragment;
    }
}
