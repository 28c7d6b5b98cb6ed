/*
 * Payload that holds the advert list under the field name ads.
 */
package com.lx.lcsp.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertListData implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<AdvertInfo> ads;
}
