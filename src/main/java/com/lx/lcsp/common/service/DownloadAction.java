package com.lx.lcsp.common.service;

/**
 * What DownloadService is asked to do, sent as the "type" extra.
 */
public enum DownloadAction {
	START
}
