/*
 * Carries one TruePaperInfo as its data payload on top of the BaseInfo fields.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

public class TrueExamWrapInfo extends BaseInfo {

	private TruePaperInfo data;

	public TruePaperInfo getData() {
		return data;
	}

	public void setData(TruePaperInfo data) {
		this.data = data;
	}
    
	
}
