/*
 * Defines two string keys naming update and resume-creation notifications.
 */
package com.ralberio.resume.TempterFile;

/**
 * 通知
 */

public class Notis {
    public final static String NEED_UPDATE = "need_update";
    public final static String CREATE_RESUME = "create_a_resume";
}
