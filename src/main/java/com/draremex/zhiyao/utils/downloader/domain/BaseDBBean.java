/*
 * Serializable base for stored beans, exposing a public uid string.
 */
package com.draremex.zhiyao.utils.downloader.domain;

import java.io.Serializable;

public class BaseDBBean implements Serializable {

    private static final long serialVersionUID = -8741167612833405258L;

    public String uid;

    public String getUid() {
        return uid;
    }

}
