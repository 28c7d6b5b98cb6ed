/*
 * Serializable dictionary entry carrying its own key and name plus those of its type; equals
 * treats two entries as equal whenever their ids match, ignoring every other field, and falls back
 * to identity for other objects.
 */
package com.lx.lcsp.main.entity;

import java.io.Serializable;

public class Dic implements Serializable {
    public String description;
    public String dicKey;
    public String dicName;
    public int dicTypeId;
    public String dicTypeKey;
    public String dicTypeName;
    public int id;
    public int parentId;
    public int status;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Dic) {
            return this.id == ((Dic) obj).id;
        }
        return super.equals(obj);
    }
}
