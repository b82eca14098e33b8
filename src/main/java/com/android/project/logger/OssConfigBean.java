/*
 * Declares a public class with no fields and no methods.
 */
package com.android.project.logger;

public class OssConfigBean {
}
