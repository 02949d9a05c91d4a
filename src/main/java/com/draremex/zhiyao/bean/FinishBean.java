/*
 * Holds a single int identification, set by its only constructor.
 */
package com.draremex.zhiyao.bean;

public class FinishBean {
    public int identification;


    public FinishBean(int identification) {
        this.identification = identification;
    }
}
