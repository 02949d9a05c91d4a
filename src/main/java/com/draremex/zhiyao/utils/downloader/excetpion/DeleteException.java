/*
 * Checked exception whose four constructors only forward an optional message and cause to
 * Exception, adding no state or behaviour.
 */
package com.draremex.zhiyao.utils.downloader.excetpion;

public class DeleteException extends Exception {
    public DeleteException() {
        super();
    }

    public DeleteException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DeleteException(String detailMessage) {
        super(detailMessage);
    }

    public DeleteException(Throwable throwable) {
        super(throwable);
    }
}
