package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

/**
 * Response of the exam upload requests that carry only status and message.
 */
public class CommonRequestInfo extends BaseInfo {
}
