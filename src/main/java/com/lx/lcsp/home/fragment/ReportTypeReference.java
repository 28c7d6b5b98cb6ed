/*
 * A Jackson TypeReference subclass that fixes the parse target as ResponseData<Object>, the shape
 * report replies are read into.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class ReportTypeReference extends TypeReference<ResponseData<Object>> {
    final ReportResponseHandler handler;

    ReportTypeReference(ReportResponseHandler handler){
        this.handler = handler;
    }
}
