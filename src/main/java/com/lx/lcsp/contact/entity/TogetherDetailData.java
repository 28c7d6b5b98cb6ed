/*
 * Serializable wrapper holding a single TogetherInfo in its together field.
 */
package com.lx.lcsp.contact.entity;

import java.io.Serializable;

public class TogetherDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
	public TogetherInfo together;

}
