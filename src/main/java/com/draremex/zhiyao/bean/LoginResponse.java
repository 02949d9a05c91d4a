/*
 * Login response whose data is a single boolean, not an object.
 */
package com.draremex.zhiyao.bean;

/**
 * 用户登录
 */
public class LoginResponse extends BaseInfo{
    public boolean data;

}
