/*
 * Plain data holder for a column: product, pricing and label strings, an array of child ids, and a
 * list of CollectionBean entries.
 */
package com.android.project.pro.bean;

import java.util.ArrayList;
import java.util.List;

public class ColumnBean {

    public String product_id;       // 产品ID
    public String is_pay;           // 是否付费
    public String price;            // 价格

    public String icon;             // 左上角栏目标签
    public String cornericon;       // 右上角栏目标签
    public String type;             // 界面类型
    public String bwidth;           // 背景长条宽度
    public String[] children;

    /**
     * Starts as an empty ArrayList, so a fresh instance gives an empty list rather than null until
     * the field is reassigned.
     */
    public List<CollectionBean> collectionList = new ArrayList<>();


}
