/*
 * Describes one downloadable material attached to an article. Its image constant is "image", not
 * the "images" that EntryInfo uses, so the two sets of constants are not interchangeable.
 */
package com.lx.lcsp.home.entity;

import java.io.Serializable;

public class MaterialInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String FIELD_TYPE_IMAGE = "image";
	public static final String FIELD_TYPE_TEXT = "text";
	public static final String FIELD_TYPE_VIDEO = "video";

	public String title;
	public String downloadUrl;
	public String type;
	public String fileType;
}
