/*
 * Serializable wrapper holding a single GroupInfo in its groupInfo field.
 */
package com.lx.lcsp.contact.entity;

import java.io.Serializable;

public class GroupDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
	public GroupInfo groupInfo;

}
