package com.lx.lcsp.main.activity;

/**
 * 引导说明内容
 */
public class GuideEntry {

    public String label;
    public int count;
    final GuideActivity activity;

    /**
     * Pairs a label with its count for the guide page.
     */
    public GuideEntry(GuideActivity activity, String label, int count) {
        this.activity = activity;
        this.label = label;
        this.count = count;
    }
}
