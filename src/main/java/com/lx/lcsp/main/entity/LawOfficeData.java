/*
 * Response wrapper pairing a code and message with one law office.
 */
package com.lx.lcsp.main.entity;

import java.io.Serializable;

public class LawOfficeData implements Serializable {
    public String code;
    public LawOffice lawOffice;
    public String message;
}
