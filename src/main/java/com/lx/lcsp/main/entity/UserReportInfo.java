/*
 * Serializable wrapper holding a list of UserReport rows under userReport.
 */
package com.lx.lcsp.main.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserReportInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public ArrayList<UserReport> userReport;
}
