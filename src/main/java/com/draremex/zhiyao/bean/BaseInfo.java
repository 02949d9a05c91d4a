package com.draremex.zhiyao.bean;

/**
 * Common part of every server response: s is the status (1 means success) and m the message.
 */
public class BaseInfo {

    public int s;

    public String m;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }
}
