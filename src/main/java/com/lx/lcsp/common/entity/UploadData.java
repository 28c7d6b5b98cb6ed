/*
 * Payload with a single field, resourceId, for an uploaded file.
 */
package com.lx.lcsp.common.entity;

import java.io.Serializable;

public class UploadData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String resourceId;
}
