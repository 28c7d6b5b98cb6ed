package com.lx.lcsp.main.activity;

import android.view.View;
import android.widget.TabHost;

/**
 * 标签页内容创建工厂类
 */
class TabViewFactory implements TabHost.TabContentFactory {
    final MainActivity activity;

    TabViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.TabHost.TabContentFactory#createTabContent(java.lang.String )
     */
    @Override
    public View createTabContent(String tag) {
        // 定义空View占位
        // Every tab gets a fresh, empty View as placeholder; the tag is ignored.
        return new View(activity);
    }
}
