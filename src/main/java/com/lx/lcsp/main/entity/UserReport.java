/*
 * Serializable report row with an id, a plate name, a user count and creation and update times,
 * where creation is a long and update a string.
 */
package com.lx.lcsp.main.entity;

import java.io.Serializable;

public class UserReport implements Serializable {
    private static final long serialVersionUID = 1;
    public long createdAt;
    public String id;
    public String plateName;
    public String updateAt;
    public int userCount;
}
