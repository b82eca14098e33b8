/*
 * Event name constants; the only one marks choosing a language.
 */
package com.android.project.constant;

public class UMEvent {
    //选语言
    static public final String language = "language";
}
