/*
 * Declares the server endpoints as a Retrofit interface, with each method mapping one path
 * relative to UrlCommon.URL_HOST to an rx.Observable of a Gson-parsed bean. Calls go through the
 * client in ApiService, so every request also carries the device and session parameters and the
 * sig signature it adds. Most methods, POST ones included, send their arguments as @Query values
 * on the URL, which puts them inside the signed set. The two @FormUrlEncoded uploads send a
 * JSONObject, as its string form, in the single form field "paramsKey".
 */
package com.draremex.zhiyao.api;

import com.draremex.zhiyao.bean.BaseInfo;
import com.draremex.zhiyao.bean.GenerateViewCodeResponse;
import com.draremex.zhiyao.bean.GetCapsuleRecordBean;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.bean.GetCategoryIdResponse;
import com.draremex.zhiyao.bean.GetRegionResponse;
import com.draremex.zhiyao.bean.GetServerTimeResponse;
import com.draremex.zhiyao.bean.GetSmsCodeResponse;
import com.draremex.zhiyao.bean.LoginResponse;
import com.draremex.zhiyao.bean.ShareOrBuyCapsule;
import com.draremex.zhiyao.bean.SynRecordResponse;
import com.draremex.zhiyao.bean.UpdateAvatarResponse;
import com.draremex.zhiyao.bean.UpdateVersionResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.bean.UserStatisticBean;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.DayExam;
import com.draremex.zhiyao.bean.exam.ExamInfo;
import com.draremex.zhiyao.bean.exam.ExamStatisticBean;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;
import com.draremex.zhiyao.bean.exam.TrueExamWrapInfo;
import com.draremex.zhiyao.bean.exam.TrueSubjectInfo;
import com.draremex.zhiyao.bean.exam.UploadTrueRecordInfo;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Obtain an instance through ApiService.createApiService. Only a URL containing
 * "customer/getStatistic" that already has a query, as getUserStatistic always does, is tagged
 * v=4.0, while every other call gets v=3.0. uploadFile is multipart, not a FormBody, so only its
 * categoryId query parameter is signed, not the image. Its part name embeds the filename, so the
 * part header reads name="imgFile"; filename="image.png".
 */
public interface ZhiYaoApi {

    //版本升级
    @POST("sys/version.do")
    Observable<UpdateVersionResponse> updateVersion(@Query("categoryId") long categoryId);

    //发送找回密码验证码
    @GET("sms/sendFindPasswordCode.do")
    Observable<GetSmsCodeResponse> sendFindPassword(@Query("mobile") String mobile);

    //用户统计信息
    @GET("customer/getStatistic.do")
    Observable<UserStatisticBean> getUserStatistic(@Query("categoryId") int categoryId, @Query("subjectId") String subjectId);

    //普通登陆
    @POST("customer/login.do")
    Observable<UserInfo> loginByPwd(@Query("user") String user, @Query("password") String password, @Query("loginType") Integer loginType);

    //第三方登陆
    @POST("customer/login.do")
    Observable<UserInfo> loginForThird(@Query("thirdPartId") String thirdPartId, @Query("thirdPartToken") String thirdPartToken, @Query("accountType") int accountType
            , @Query("loginType") int loginType);

    //注册
    @POST("customer/reg.do")
    Observable<UserInfo> register(@Query("mobile") String mobile, @Query("password") String password, @Query("key") String key, @Query("captcha") String captcha);

    //重置密码
    @POST("customer/resetPassword.do")
    Observable<UserInfo> resetPassword(@Query("mobile") String mobile, @Query("newpassword") String newPassword, @Query("key") String key, @Query("captcha") String captcha);

    //获取短信接口
    @POST("sms/sendCaptcha.do")
    Observable<GetSmsCodeResponse> getSms(@Query("mobile") String mobile, @Query("type") Integer type);

    //快捷登陆
    @POST("customer/loginDirecly.do")
    Observable<UserInfo> phoneLogin(@Query("mobile") String mobile, @Query("key") String key, @Query("captcha") String captcha);

    //校验手机号是否快捷登录
    @GET("customer/canLoginDirecly.do")
    Observable<LoginResponse> loginUseMobileNum(@Query("mobile") String mobile);

    //更新个人信息
    @GET("customer/saveUserInfo.do")
    Observable<UserInfo> updateInfo(@Query("nickName") String nickName, @Query("gendar") String gendar, @Query("provinceId") long provinceId, @Query("cityId") long cityId);

    //请求地区列表
    @POST("sys/getRegion.do")
    Observable<GetRegionResponse> getRegion(@Query("") String str);

    //获取服务器时间
    @POST("sys/getServerTime.do")
    Observable<GetServerTimeResponse> getServerTime(@Query("moduleId") int moduleId);

    //退出登录
    @POST("customer/logout.do")
    Observable<BaseInfo> logout(@Query("uid") int uid);

    //获取分类下科目
    @POST("subject/GetByCategory.do")
    Observable<GetCategoryIdResponse> getSubjectList(@Query("categoryId") long categoryId);

    //获取某一科目下大纲
    @GET("exam/getOutlineTree.do")
    Observable<OutLineTreeWrapper> getExamList(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId);

    //每日一练信息接口
    @POST("exam/getOne.do")
    Observable<DayExam> getDayExamInfo(@Query("categoryId") long categoryId, @Query("subjectId") String subjectId);

    //智能化题接口
    @GET("exam/getExamIntelligent.do")
    Observable<ExamInfo> getIntelligentExam(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId);

    //上传章节做题结果
    @FormUrlEncoded
    @POST("exam/saveExamRecord.do")
    Observable<CommonRequestInfo> upLoadChapterExam(@Field("paramsKey") JSONObject jsonObject);

    //获取答题统计信息接口
    @POST("exam/getStatistic.do")
    Observable<ExamStatisticBean> getExamStatistic(@Query("categoryId") long categoryId, @Query("subjectId") String subjectId);

    //根据大纲获取章节题目
    @GET("exam/getsByOutlineId.do")
    Observable<ExamInfo> getChapter(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId, @Query("outlineId") long outlineId);

    //错题集合接口
    @GET("exam/getErrorOutlineTree.do")
    Observable<OutLineTreeWrapper> getErrorList(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId);

    //根据大纲id批量获取错题接口
    @GET("exam/getErrorExamByOutline.do")
    Observable<ExamInfo> getError(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId, @Query("outlineId") long outlineId);

    //收藏集合
    @GET("exam/getFavoriteOutlineTree.do")
    Observable<OutLineTreeWrapper> getCollectionList(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId);

    //根据大纲id批量获取收藏题目
    @GET("exam/getFavoriteByOutline.do")
    Observable<ExamInfo> getCollection(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId, @Query("outlineId") long outlineId);

    //真题集合
    @GET("exam/getPapers.do")
    Observable<TrueSubjectInfo> getTrueList(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId);

    //根据试卷id获取试卷
    @GET("exam/getPaperById.do")
    Observable<TrueExamWrapInfo> getPapers(@Query("categoryId") long categoryId, @Query("subjectId") long subjectId, @Query("paperId") long paperId);

    //上传试卷结果
    @FormUrlEncoded
    @POST("exam/savePaperResult.do")
    Observable<UploadTrueRecordInfo> upLoadTrueExam(@Field("paramsKey") JSONObject jsonObject);


    //添加收藏接口
    @POST("exam/addFavorite.do")
    Observable<CommonRequestInfo> addCollectedExam(@Query("questionId") long questionId, @Query("parentId") long parentId);

    //删除收藏接口
    @POST("exam/deleteFavorite.do")
    Observable<CommonRequestInfo> deleteCollectedExam(@Query("questionId") long questionId, @Query("parentId") long parentId);


    //上传头像
    @Multipart
    @POST("customer/uploadAvatar.do")
    Observable<UpdateAvatarResponse> uploadFile(@Part("imgFile\"; filename=\"image.png") RequestBody file, @Query("categoryId") String categoryId);


    //胶囊统计信息
    @POST("customerEvent/statistic.do")
    Observable<GetCapsuleStatisticBean> getCapsuleStatistic(@Query("type") int type);

    //红包接口
    @POST("customerEvent/getList.do")
    Observable<ShareOrBuyCapsule> getShareOrBuyCapsule(@Query("type") int type, @Query("subType") int subType);

    //同步奖励记录接口
    @POST("customerEvent/process.do")
    Observable<BaseInfo> syncCapsuleData(@Query("data") String data);

    //番茄事件记录
    @POST("customerEvent/tomatoEvent.do")
    Observable<GetCapsuleRecordBean> getCapsuleRecord(@Query("data") String data);

    //分享与抢红包事件接口
    @GET("customerEvent/jjzEvent.do")
    Observable<BaseInfo> shareAndGrabRecord(@Query("data") String data);


    //获取模块视频列表
    @POST("module/getModuleVideos.do")
    Observable<VideoListInfo> getModuleVideos(@Query("moduleId") String moduleId);

    //获取商品目录下的模块视频列表
    @POST("goods/getModuleVideoList.do")
    Observable<VideoListInfo> getModuleVideoList(@Query("goodsCatalogId") int goodsCatalogId, @Query("goodsId") int goodsId);

    //切换科目或目录
    @GET("video/changeVideo.do")
    Observable<BaseInfo> changeVideo(@Query("videoId") int videoId, @Query("moduleId") int moduleId, @Query("type") int type);

    //生成视频观看码
    @GET("video/gnerateViewCode.do")
    Observable<GenerateViewCodeResponse> generateViewCode(@Query("videoId") int videoId, @Query("moduleId") int moduleId, @Query("type") int type);

    //同步视频观看状态接口
    @GET("goods/synRecordByVideo.do")
    Observable<SynRecordResponse> synRecord(@Query("data") String data);

    //关闭pc端操作接口
    @GET("video/endViewOnPC.do")
    Observable<BaseInfo> endViewOnPC(@Query("i") int i);

}
