/*
 * Checked exception whose constructors pass an optional message and cause to Exception, adding no
 * fields or behaviour.
 */
package com.draremex.zhiyao.utils.downloader.excetpion;

public class PauseException extends Exception {
    public PauseException() {
    }

    public PauseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PauseException(String detailMessage) {
        super(detailMessage);
    }

    public PauseException(Throwable throwable) {
        super(throwable);
    }
}
