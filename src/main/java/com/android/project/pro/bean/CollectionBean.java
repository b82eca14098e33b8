/*
 * Plain data holder for one collection entry: string attributes, an array of expression ids, and a
 * nested Content whose anim, audio and skeleton values are all strings.
 */
package com.android.project.pro.bean;

public class CollectionBean {

    public String cornericon;
    public String[] expression_id;
    public String id;
    public String is_locked;
    public String label;
    public String lines;
    public String lwidth;
    public String name;
    public String permission;
    public Content content;

    public static class Content {

        public String anim;
        public String audio;
        public String skeleton;

    }

}
