/*
 * Callback contract for two result uploads: it supplies each upload's JSON, gets a separate
 * success callback per upload, and shares one failure method between them.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.UploadTrueRecordInfo;

import org.json.JSONObject;

public interface UploadTrueExamInterface {

    void failed();

    JSONObject getTrueJson();

    JSONObject getChapterJson();

    void uploadTrueRecordSuccess(UploadTrueRecordInfo s);

    void uploadChapterRecordSuccess(CommonRequestInfo s);
}
