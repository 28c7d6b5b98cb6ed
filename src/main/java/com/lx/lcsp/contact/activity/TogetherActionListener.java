/*
 * A callback interface with one method, onAction, which takes no arguments.
 */
package com.lx.lcsp.contact.activity;

public abstract interface TogetherActionListener {
	public abstract void onAction();
}
