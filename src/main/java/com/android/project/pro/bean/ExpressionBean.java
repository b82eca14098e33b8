/*
 * Nested data holder: ret lists EmojiBean entries, each with a list of Action records. An Action
 * carries anim, skeleton and total_frame strings, plus a RepeatFrame holding repeat_s and repeat_e
 * strings.
 */
package com.android.project.pro.bean;

import java.util.List;

public class ExpressionBean extends BaseBean {

    /**
     * 全表情
     */
    public List<EmojiBean> ret;

    public static class EmojiBean {
        public String id;
        public String icon;
        public String name;
        public List<Action> action;
    }

    public static class Action {
        public String anim;
        public String skeleton;
        public RepeatFrame repeat_frame;
        public String total_frame;

    }

    public static class RepeatFrame {
        public String repeat_s;
        public String repeat_e;

    }

}
