package com.torvotix.container.http.api;

import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.request.AlertSetReq;
import com.torvotix.container.bean.request.BindBoxReq;
import com.torvotix.container.bean.request.DeviceControlReq;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.bean.request.EditBoxReq;
import com.torvotix.container.bean.request.FeedbackReq;
import com.torvotix.container.bean.request.GetCodeReq;
import com.torvotix.container.bean.request.LoginReq;
import com.torvotix.container.bean.request.ModifyReq;
import com.torvotix.container.bean.request.ReadAllReq;
import com.torvotix.container.bean.request.SendJPushIdReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * api接口定义 工具类
 * Class: ApiService
 */
public interface ApiService {

  // 获取所有未读消息接口
  @GET("msg/msg/alert")
  Observable<BaseResponse> getAlertMsgs();

  // 获取全部消息
  @GET("msg/msg/list")
  Observable<BaseResponse> getMsgList(
      @Query("limit") int limit,
      @Query("page") int page
  );

  // 获取历史未读消息
  @GET("msg/msg/list")
  Observable<BaseResponse> getAlertMsgList(
      @Query("limit") int limit,
      @Query("page") int page,
      @Query("alert") boolean alert
  );

  // 盒子设备信息 获取盒子下所有设备
  @GET("box/device")
  Observable<BaseResponse> getDevices(
      @Query("deviceType") int deviceType,
      @Query("boxId") String boxId
  );

  // 获取消息明细
  @GET("msg/msg/{msgId}")
  Observable<BaseResponse> getMsg(@Path("msgId") long msgId);

  // 消息推送设置
  @PUT("msg/msg/alert/setting")
  Observable<BaseResponse> setAlert(@Body AlertSetReq req);

  // 绑定盒子
  @PUT("box/box/bind")
  Observable<BaseResponse> bindBox(@Body BindBoxReq req);

  // 发送得控制指令
  @PUT("box/device/status")
  Observable<BaseResponse> controlDevice(@Body DeviceControlReq req);

  // 单个设备设置
  @PUT("box/device/setting")
  Observable<BaseResponse> setDevice(@Body DeviceSetReq req);

  // 编辑盒子信息
  @PUT("box/box")
  Observable<BaseResponse> editBox(@Body EditBoxReq req);

  // 提交用户反馈
  @POST("msg/feeback")
  Observable<BaseResponse> sendFeedback(@Body FeedbackReq req);

  // 获取短信验证码接口
  @POST("user/code/sms")
  Observable<BaseResponse> getSmsCode(@Body GetCodeReq req);

  // getToken
  @POST("auth/jwt/token")
  Observable<BaseResponse> login(@Body LoginReq req);

  // 单个设备设置
  @PUT("box/device")
  Observable<BaseResponse> modifyDevice(@Body ModifyReq req);

  // 全部已读（标记已读）
  @PUT("msg/msg/read/all")
  Observable<BaseResponse> readAllMsgs(@Body ReadAllReq req);

  // 上传极光登录得ID
  @PUT("user/user")
  Observable<BaseResponse> uploadJPushId(@Body SendJPushIdReq req);

  // 详细数据
  @GET("box/device/stat/data")
  Observable<BaseResponse> getStatData(
      @Query("startTime") String startTime,
      @Query("endTime") String endTime,
      @Query("timeType") int timeType,
      @Query("deviceCode") String deviceCode
  );

  // 统计数据
  @GET("box/device/stat/total")
  Observable<BaseResponse> getStatTotal(
      @Query("startTime") String startTime,
      @Query("endTime") String endTime,
      @Query("deviceCode") String deviceCode
  );

  // 标记已读
  @PUT("msg/msg/read")
  Observable<BaseResponse> markMsgsRead(@Body String[] ids);

  // 获取我的盒子列表
  @GET("box/box/list")
  Observable<BaseResponse> getBoxList();

  // 获取盒子信息
  @GET("box/box/{id}")
  Observable<BaseResponse> getBoxDetail(@Path("id") String id);

  // 盒子设备信息 获取盒子下所有设备
  @GET("box/device/{boxId}/list")
  Observable<BaseResponse> getDeviceList(@Path("boxId") String boxId);

  // 获取未读消息数
  @GET("msg/msg/count")
  Observable<BaseResponse> getMsgCount();

  // 解绑盒子
  @DELETE("box/box/unbind/{code}")
  Observable<BaseResponse> unbindBox(@Path("code") String code);

  // 获取最新得App版本信息
  @GET("common/version")
  Observable<BaseResponse> getVersion(@Query("platform") String platform);

  // 退出登录
  @POST("user/user/logout")
  Observable<BaseResponse> logout();

}
