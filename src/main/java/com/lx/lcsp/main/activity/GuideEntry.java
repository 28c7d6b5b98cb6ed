package com.lx.lcsp.main.activity;

/**
 * 引导说明内容
 */
public class GuideEntry {

    public String label;
    public int index;
    final GuideActivity activity;

    /**
     * Pairs a label with its position for the guide page.
     */
    public GuideEntry(GuideActivity activity, String label, int index) {
        this.activity = activity;
        this.label = label;
        this.index = index;
    }
}
