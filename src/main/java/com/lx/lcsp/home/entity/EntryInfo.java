/*
 * One content entry of an article, typed by fieldType. The constructor is private, so other
 * classes create entries through getTextEntryInfo or getImageEntryInfo, which set text or url
 * respectively.
 */
package com.lx.lcsp.home.entity;

import android.net.Uri;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class EntryInfo implements Serializable {
	
	public static final String FIELD_TYPE_IMAGE = "images";
	public static final String FIELD_TYPE_TEXT = "text";
	public static final String FIELD_TYPE_VIDEO = "video";
	public static final String FIELD_TYPE_HTML = "html";

	private static final long serialVersionUID = 1L;

	public String url;
	public String text;
	public String fieldType;
	public String thumbUrl;
	public String content;

	/**
	 * Jackson skips this field when reading or writing JSON, so it is kept on the device only.
	 */
	@JsonIgnore
	public Uri localUri;
	
	private EntryInfo() {}
	
	public static EntryInfo getTextEntryInfo(String text) {
		EntryInfo info = new EntryInfo();
		info.fieldType = FIELD_TYPE_TEXT;
		info.text = text;

		return info;
	}

	public static EntryInfo getImageEntryInfo(String imageUrl) {
		EntryInfo info = new EntryInfo();
		info.fieldType = FIELD_TYPE_IMAGE;
		info.url = imageUrl;

		return info;
	}

}
