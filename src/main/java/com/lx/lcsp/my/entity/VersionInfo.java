/*
 * Payload of a version check, holding one Version as appVersion.
 */
package com.lx.lcsp.my.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public Version appVersion;
}
