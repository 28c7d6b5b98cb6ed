/*
 * Serializable award entry, held in lists on user and law office profiles.
 */
package com.lx.lcsp.main.entity;

import java.io.Serializable;

public class Awards implements Serializable {
    public static final long serialVersionUID = 1;
    public String createTime;
    public String name;
    public String organization;
}
