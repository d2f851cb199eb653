/*
 * Declares the server's HTTP endpoints for Retrofit, which ApiClient turns into a working
 * implementation bound to its base URL. Every method except downloadFile sends a form-encoded POST
 * to a path relative to that base URL and returns a Call of BaseResponse parsed by Gson; nothing
 * is sent until the caller executes or enqueues the Call. Many calls carry a session token plus a
 * nonce, login calls carry device details instead, and some take childUid or uid in place of the
 * nonce. Retrofit leaves a null field out of the body, which is how a call can omit the token, as
 * sendVerifyCode's types 2 and 3 allow.
 */
package com.zalmebex.wolo.http;

import com.zalmebex.wolo.response.BaseResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 服务器接口
 */
public interface ApiService {

    // ---------- 账号 ----------

    @FormUrlEncoded
    @POST("system/user/passwordLogin")
    Call<BaseResponse> passwordLogin(@Field("phone") String phone, @Field("deviceId") String deviceId,
                                     @Field("deviceInfo") String deviceInfo, @Field("appType") String appType,
                                     @Field("password") String password);

    //验证码登录，新手机号即注册
    @FormUrlEncoded
    @POST("system/user/codeLogin")
    Call<BaseResponse> codeLogin(@Field("phone") String phone, @Field("deviceId") String deviceId,
                                 @Field("deviceInfo") String deviceInfo, @Field("appType") String appType,
                                 @Field("code") String code);

    //找回密码：校验验证码，返回设置新密码用的token
    @FormUrlEncoded
    @POST("system/user/verifyForgotPassword")
    Call<BaseResponse> verifyForgotPassword(@Field("phone") String phone, @Field("nonce") String nonce,
                                            @Field("code") String code);

    /**
     * Sends no phone or verification code, so the token and nonce alone decide whose password is
     * replaced.
     */
    @FormUrlEncoded
    @POST("system/user/updatePassword")
    Call<BaseResponse> updatePassword(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("password") String password);

    /**
     * Unlike changePassword below, this sends no old password; only the session token and nonce
     * accompany the new one.
     */
    @FormUrlEncoded
    @POST("system/user/setPassword")
    Call<BaseResponse> setPassword(@Field("token") String token, @Field("nonce") String nonce,
                                   @Field("password") String password);

    /**
     * oldPassword and password are adjacent String parameters, so swapping the two arguments would
     * still compile and send the values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("system/user/changePassword")
    Call<BaseResponse> changePassword(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * Per the type list on sendVerifyCode, the code checked here belongs to the type 0 request for
     * the current number.
     */
    @FormUrlEncoded
    @POST("system/user/verifyOldPhone")
    Call<BaseResponse> verifyOldPhone(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("phone") String phone, @Field("code") String code);

    //type：0 验证旧手机号，1 新手机号，2 登录，3 找回密码（2、3 无需token）
    @FormUrlEncoded
    @POST("system/user/sendVerifyCode")
    Call<BaseResponse> sendVerifyCode(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("phone") String phone, @Field("type") String type);

    /**
     * Corresponds to sendVerifyCode type 1, the new-number case; phone and code are both Strings,
     * so the compiler does not catch a swapped argument order.
     */
    @FormUrlEncoded
    @POST("system/user/changePhone")
    Call<BaseResponse> changePhone(@Field("token") String token, @Field("nonce") String nonce,
                                   @Field("phone") String phone, @Field("code") String code);

    /**
     * Sends a phone and password pair together with the session token and nonce, all as plain
     * String fields.
     */
    @FormUrlEncoded
    @POST("system/user/checkPhonePassword")
    Call<BaseResponse> checkPhonePassword(@Field("token") String token, @Field("nonce") String nonce,
                                          @Field("phone") String phone, @Field("password") String password);

    /**
     * Carries only the token and nonce; the server's reply in BaseResponse holds whatever the
     * caller displays.
     */
    @FormUrlEncoded
    @POST("system/user/getCustomerService")
    Call<BaseResponse> getCustomerService(@Field("token") String token, @Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("system/user/getSecurityInfo")
    Call<BaseResponse> getSecurityInfo(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * Only token and nonce are sent; the Call itself changes no app state, so any local session
     * data has to be cleared by the caller.
     */
    @FormUrlEncoded
    @POST("system/user/logout")
    Call<BaseResponse> logout(@Field("token") String token, @Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("system/user/getCancelReasons")
    Call<BaseResponse> getCancelReasons(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * reasonIds is a single string, so several selected reasons must be joined by the caller.
     * otherReason may be null, in which case it is left out of the form.
     */
    @FormUrlEncoded
    @POST("system/user/cancelAccount")
    Call<BaseResponse> cancelAccount(@Field("token") String token, @Field("nonce") String nonce,
                                     @Field("otherReason") String otherReason, @Field("reasonIds") String reasonIds);

    /**
     * Keyed by childUid rather than a nonce, like getWeightHome and queryTargetPlan.
     */
    @FormUrlEncoded
    @POST("system/user/queryFirstLogin")
    Call<BaseResponse> queryFirstLogin(@Field("token") String token, @Field("childUid") String childUid);

    // ---------- 个人信息 ----------

    @FormUrlEncoded
    @POST("system/user/getPersonalMessage")
    Call<BaseResponse> getPersonalMessage(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * birth, gender and height are sent as Strings, the same types UserModel stores them in, so a
     * stored profile can be passed without conversion.
     */
    @FormUrlEncoded
    @POST("system/user/updateUserInfo")
    Call<BaseResponse> updateUserInfo(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("birth") String birth, @Field("gender") String gender,
                                      @Field("height") String height, @Field("nickName") String nickName,
                                      @Field("portrait") String portrait);

    /**
     * Adds hobbyIds and signature on top of updateUserInfo's fields. The seven profile keys after
     * token and nonce are in alphabetical order and all Strings, which makes a positional mistake
     * easy to miss.
     */
    @FormUrlEncoded
    @POST("system/user/savePersonalMessage")
    Call<BaseResponse> savePersonalMessage(@Field("token") String token, @Field("nonce") String nonce,
                                           @Field("birth") String birth, @Field("gender") String gender,
                                           @Field("height") String height, @Field("hobbyIds") String hobbyIds,
                                           @Field("nickName") String nickName, @Field("portrait") String portrait,
                                           @Field("signature") String signature);

    @FormUrlEncoded
    @POST("system/user/getHealthInterests")
    Call<BaseResponse> getHealthInterests(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * hobbyIds is one pre-joined string, sent under the same key that savePersonalMessage uses.
     */
    @FormUrlEncoded
    @POST("system/user/submitHealthInterests")
    Call<BaseResponse> submitHealthInterests(@Field("token") String token, @Field("nonce") String nonce,
                                             @Field("hobbyIds") String hobbyIds);

    // ---------- 体重 ----------

    @FormUrlEncoded
    @POST("system/weight/getWeightHome")
    Call<BaseResponse> getWeightHome(@Field("token") String token, @Field("childUid") String childUid,
                                     @Field("uid") String uid);

    /**
     * Uses childUid instead of a nonce; weights carries a batch of records as one string, so the
     * caller serialises them before the call.
     */
    @FormUrlEncoded
    @POST("system/weight/uploadWeightInformation")
    Call<BaseResponse> uploadWeightInformation(@Field("token") String token, @Field("childUid") String childUid,
                                               @Field("weights") String weights);

    /**
     * deletes likewise packs several entries into one string; its format is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("system/weight/uploadDeletedWeights")
    Call<BaseResponse> uploadDeletedWeights(@Field("token") String token, @Field("nonce") String nonce,
                                            @Field("deletes") String deletes);

    /**
     * The 30-day window is fixed by the path, not by a parameter, so only the token and nonce are
     * sent.
     */
    @FormUrlEncoded
    @POST("system/weight/getWeightRecordCount30Days")
    Call<BaseResponse> getWeightRecordCount30Days(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * Same fixed window as the count call above; the two differ only in path.
     */
    @FormUrlEncoded
    @POST("system/weight/getWeightRecords30Days")
    Call<BaseResponse> getWeightRecords30Days(@Field("token") String token, @Field("nonce") String nonce);

    //timeSlot：1 全部，2-6 时段
    @FormUrlEncoded
    @POST("system/weight/getWeightHistory")
    Call<BaseResponse> getWeightHistory(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize,
                                        @Field("timeSlot") int timeSlot);

    /**
     * uniqueIds is one string, so deleting several records takes a single request.
     */
    @FormUrlEncoded
    @POST("system/weight/deleteWeightHistory")
    Call<BaseResponse> deleteWeightHistory(@Field("token") String token, @Field("nonce") String nonce,
                                           @Field("uniqueIds") String uniqueIds);

    /**
     * startDate and endDate are plain strings whose format is set by the caller; calType and
     * chartType go out as decimal text, so 2 is sent as "2".
     */
    @FormUrlEncoded
    @POST("system/weight/getTrendData")
    Call<BaseResponse> getTrendData(@Field("token") String token, @Field("nonce") String nonce,
                                    @Field("startDate") String startDate, @Field("endDate") String endDate,
                                    @Field("calType") int calType, @Field("chartType") int chartType);

    /**
     * weightUnit is an int and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("system/weight/updateWeightUnit")
    Call<BaseResponse> updateWeightUnit(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("weightUnit") int weightUnit);

    /**
     * isCal is an int flag rather than a boolean, so the caller picks the values; a boolean
     * parameter would be sent as "true" or "false" instead.
     */
    @FormUrlEncoded
    @POST("system/weight/updateCalculated")
    Call<BaseResponse> updateCalculated(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("isCal") int isCal);

    /**
     * gender and height are ints here, unlike updateUserInfo, so String values taken from
     * UserModel must be parsed first; for example, height "170" becomes 170.
     */
    @FormUrlEncoded
    @POST("system/weight/uploadVisitorInfo")
    Call<BaseResponse> uploadVisitorInfo(@Field("token") String token, @Field("nonce") String nonce,
                                         @Field("birth") String birth, @Field("gender") int gender,
                                         @Field("height") int height, @Field("createTime") String createTime,
                                         @Field("uid") String uid);

    // ---------- 目标计划 ----------

    @FormUrlEncoded
    @POST("system/target/queryTargetPlan")
    Call<BaseResponse> queryTargetPlan(@Field("token") String token, @Field("childUid") String childUid);

    /**
     * Takes only the token and nonce.
     */
    @FormUrlEncoded
    @POST("system/target/checkHasNewTarget")
    Call<BaseResponse> checkHasNewTarget(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * targets carries the plans as one pre-serialised string.
     */
    @FormUrlEncoded
    @POST("system/target/uploadTargetPlans")
    Call<BaseResponse> uploadTargetPlans(@Field("token") String token, @Field("nonce") String nonce,
                                         @Field("targets") String targets);

    /**
     * The doubles are sent in their string form, so 65.5 becomes "65.5". The form key comes from
     * the annotation, so the last value always goes out as WeeklyWeightChange with a capital W,
     * whatever the parameter is named.
     */
    @FormUrlEncoded
    @POST("system/target/modifyTargetPlan")
    Call<BaseResponse> modifyTargetPlan(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("uniqueIdentification") String uniqueIdentification,
                                        @Field("uid") String uid, @Field("startWeight") double startWeight,
                                        @Field("targetWeight") double targetWeight,
                                        @Field("startingTime") String startingTime, @Field("endTime") String endTime,
                                        @Field("planType") int planType, @Field("weightGl") int weightGl,
                                        @Field("progressDay") int progressDay,
                                        @Field("actualWeightGain") double actualWeightGain,
                                        @Field("plannedWeeklyWeightChange") double plannedWeeklyWeightChange,
                                        @Field("WeeklyWeightChange") double weeklyWeightChange);

    /**
     * id is a long and is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("system/target/getInProgressPlan")
    Call<BaseResponse> getInProgressPlan(@Field("token") String token, @Field("nonce") String nonce,
                                         @Field("id") long id);

    /**
     * Uses the key page, whereas getWeightHistory uses pageNumber; each key is fixed by its
     * annotation, so the two paged calls cannot share one key name.
     */
    @FormUrlEncoded
    @POST("system/target/getTargetHistory")
    Call<BaseResponse> getTargetHistory(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("uid") String uid, @Field("page") int page,
                                        @Field("pageSize") int pageSize);

    // ---------- 跳绳 ----------

    @FormUrlEncoded
    @POST("system/rope/uploadRopeRecords")
    Call<BaseResponse> uploadRopeRecords(@Field("token") String token, @Field("nonce") String nonce,
                                         @Field("records") String records);

    /**
     * Like the weight 30-day calls, the window comes from the path and only token and nonce are
     * sent.
     */
    @FormUrlEncoded
    @POST("system/rope/getRopeRecordCount30Days")
    Call<BaseResponse> getRopeRecordCount30Days(@Field("token") String token, @Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("system/rope/getRopeRecords30Days")
    Call<BaseResponse> getRopeRecords30Days(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * Adds uid to the token and nonce, unlike the 30-day rope calls.
     */
    @FormUrlEncoded
    @POST("system/rope/getRopeSettingInfo")
    Call<BaseResponse> getRopeSettingInfo(@Field("token") String token, @Field("nonce") String nonce,
                                          @Field("uid") String uid);

    /**
     * Most settings go out as decimal ints and backgroundMusic as a string. Several adjacent int
     * parameters mean a swapped argument still compiles and lands under another key.
     */
    @FormUrlEncoded
    @POST("system/rope/saveRopeSettings")
    Call<BaseResponse> saveRopeSettings(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("backgroundBeat") int backgroundBeat,
                                        @Field("backgroundMusic") String backgroundMusic,
                                        @Field("backgroundRhythm") int backgroundRhythm,
                                        @Field("countDown") int countDown, @Field("displayPower") int displayPower,
                                        @Field("uid") String uid, @Field("upgrateTips") int upgrateTips,
                                        @Field("voicePlayStatus") int voicePlayStatus,
                                        @Field("voicePlayInterval") int voicePlayInterval);

    /**
     * Carries uid in addition to token and nonce.
     */
    @FormUrlEncoded
    @POST("system/rope/getChallengeTasks")
    Call<BaseResponse> getChallengeTasks(@Field("token") String token, @Field("nonce") String nonce,
                                         @Field("uid") String uid);

    /**
     * Shares its parameter shape with getRankingListByTime; the two differ only in path, with type
     * sent as decimal text.
     */
    @FormUrlEncoded
    @POST("system/rope/getRankingListByNums")
    Call<BaseResponse> getRankingListByNums(@Field("token") String token, @Field("nonce") String nonce,
                                            @Field("uid") String uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("system/rope/getRankingListByTime")
    Call<BaseResponse> getRankingListByTime(@Field("token") String token, @Field("nonce") String nonce,
                                            @Field("uid") String uid, @Field("type") int type);

    /**
     * likeUid comes before uid, and both are Strings, so swapping them would still compile.
     */
    @FormUrlEncoded
    @POST("system/rope/likeRanking")
    Call<BaseResponse> likeRanking(@Field("token") String token, @Field("nonce") String nonce,
                                   @Field("likeUid") String likeUid, @Field("uid") String uid);

    /**
     * versionCode is sent as a String here, whereas checkVersion sends versionName along with an
     * int clientType.
     */
    @FormUrlEncoded
    @POST("system/rope/getServerVersion")
    Call<BaseResponse> getServerVersion(@Field("token") String token, @Field("nonce") String nonce,
                                        @Field("versionCode") String versionCode);

    // ---------- 亲友 ----------

    @FormUrlEncoded
    @POST("system/friend/getFriendList")
    Call<BaseResponse> getFriendList(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * ids is one joined string, so removing several friends takes one request.
     */
    @FormUrlEncoded
    @POST("system/friend/deleteFriends")
    Call<BaseResponse> deleteFriends(@Field("token") String token, @Field("nonce") String nonce,
                                     @Field("ids") String ids);

    /**
     * Uses uid in place of a nonce; gender, height and relation are ints sent as decimal text.
     */
    @FormUrlEncoded
    @POST("system/friend/addFriend")
    Call<BaseResponse> addFriend(@Field("token") String token, @Field("uid") String uid,
                                 @Field("birth") String birth, @Field("gender") int gender,
                                 @Field("height") int height, @Field("nickName") String nickName,
                                 @Field("relation") int relation);

    /**
     * Also uses uid in place of a nonce.
     */
    @FormUrlEncoded
    @POST("system/friend/getRelativesDict")
    Call<BaseResponse> getRelativesDict(@Field("token") String token, @Field("uid") String uid);

    // ---------- 我的：反馈、帮助、关于 ----------

    @FormUrlEncoded
    @POST("system/mine/getFeedbackOptions")
    Call<BaseResponse> getFeedbackOptions(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * images is a single string, so several images must be combined by the caller; feedbackType
     * and functionalType are ints.
     */
    @FormUrlEncoded
    @POST("system/mine/submitFeedback")
    Call<BaseResponse> submitFeedback(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("feedbackType") int feedbackType, @Field("phone") String phone,
                                      @Field("sign") String sign, @Field("functionalType") int functionalType,
                                      @Field("content") String content, @Field("images") String images);

    //问题是否解决：1 已解决，0 未解决
    @FormUrlEncoded
    @POST("system/mine/submitProblemResult")
    Call<BaseResponse> submitFeedback(@Field("token") String token, @Field("uid") String uid,
                                      @Field("sign") String sign, @Field("problemId") long problemId,
                                      @Field("state") int state);

    /**
     * id is a long, like problemId in the submitFeedback overload above. That overload shares its
     * name with the feedback call but posts to submitProblemResult, and Java chooses it by its
     * five-argument signature.
     */
    @FormUrlEncoded
    @POST("system/mine/getProblem")
    Call<BaseResponse> getProblem(@Field("token") String token, @Field("uid") String uid,
                                  @Field("id") long id);

    /**
     * type is a String here, unlike the int type parameters elsewhere.
     */
    @FormUrlEncoded
    @POST("system/mine/getProblemList")
    Call<BaseResponse> getProblemList(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("type") String type);

    /**
     * Same parameters as getProblemList; only the path differs.
     */
    @FormUrlEncoded
    @POST("system/mine/getAllProblems")
    Call<BaseResponse> getAllProblems(@Field("token") String token, @Field("nonce") String nonce,
                                      @Field("type") String type);

    @FormUrlEncoded
    @POST("system/mine/getServicePhone")
    Call<BaseResponse> getServicePhone(@Field("token") String token, @Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("system/mine/getWebsiteIndex")
    Call<BaseResponse> getWebsiteIndex(@Field("token") String token, @Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("system/mine/getBusinessCooperation")
    Call<BaseResponse> getBusinessCooperation(@Field("token") String token, @Field("nonce") String nonce);

    /**
     * Sends only id, with no token or nonce.
     */
    @FormUrlEncoded
    @POST("system/mine/getProtocol")
    Call<BaseResponse> getProtocol(@Field("id") String id);

    /**
     * clientType is an int, while versionName is sent as a String.
     */
    @FormUrlEncoded
    @POST("system/mine/checkVersion")
    Call<BaseResponse> checkVersion(@Field("token") String token, @Field("nonce") String nonce,
                                    @Field("clientType") int clientType, @Field("versionName") String versionName);

    //type：2 头像，3 反馈图片
    @FormUrlEncoded
    @POST("system/mine/getAliyunUploadAuth")
    Call<BaseResponse> getAliyunUploadAuth(@Field("token") String token, @Field("nonce") String nonce,
                                           @Field("type") int type);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
