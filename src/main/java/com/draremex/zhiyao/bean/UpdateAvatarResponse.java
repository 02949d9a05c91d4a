/*
 * Avatar upload response whose data is a single string.
 */
package com.draremex.zhiyao.bean;

/**
 * 上传用户头像
 */
public class UpdateAvatarResponse extends BaseInfo {
    public String data;
}
