/*
 * Payload that holds dictionary entries in the list field dic.
 */
package com.lx.lcsp.common.entity;

import com.lx.lcsp.main.entity.Dic;

import java.io.Serializable;
import java.util.ArrayList;

public class DicListData implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<Dic> dic;
}
