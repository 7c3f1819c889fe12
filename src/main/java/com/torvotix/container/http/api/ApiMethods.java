/*
 * Static entry points for every server call. Each one wraps the matching ApiService method,
 * obtained through ApiStrategy.getService(), and hands the resulting Observable to request.
 * request subscribes the caller's Observer so that network work runs on the IO scheduler and
 * results arrive on the Android main thread. Calling any method starts the HTTP request at once,
 * because subscribing triggers it. The Observer receives BaseResponse objects, and HTTP or parsing
 * failures arrive through onError on the main thread.
 */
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求工具类
 * Class: ApiMethods
 */
public class ApiMethods {

  // 在主线程接收结果
  public static void request(Observable observable, Observer observer) {
    // Raw types let any Observable and Observer pair through unchecked, so a mismatched element
    // type only fails at runtime inside the observer. Subscribing here is what sends the request.
    // unsubscribeOn(io) keeps cancellation, which closes the HTTP call, off the main thread.
    observable
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  // 获取所有未读消息接口
  public static void getAlertMsgs(Observer<BaseResponse> observer) {
    // The first call of any method in this class may construct ApiStrategy, which reads stored
    // settings and builds the HTTP client on the calling thread.
    ApiMethods.request(
        ApiStrategy.getService().getAlertMsgs(),
        observer
    );
  }

  // 获取全部消息
  public static void getMsgList(Observer<BaseResponse> observer, int limit, int page) {
    // Uses the same endpoint as getAlertMsgList but without the alert flag. For example, limit 20
    // and page 2 give msg/msg/list?limit=20&page=2.
    ApiMethods.request(
        ApiStrategy.getService().getMsgList(limit, page),
        observer
    );
  }

  // 获取历史未读消息
  public static void getAlertMsgList(Observer<BaseResponse> observer, int limit, int page, boolean alert) {
    ApiMethods.request(
        ApiStrategy.getService().getAlertMsgList(limit, page, alert),
        observer
    );
  }

  // 盒子设备信息 获取盒子下所有设备
  public static void getDevices(Observer<BaseResponse> observer, int deviceType, String boxId) {
    // Sends the box id as a query parameter together with the device type; getDeviceList below
    // puts the box id into the path and takes no type.
    ApiMethods.request(
        ApiStrategy.getService().getDevices(deviceType, boxId),
        observer
    );
  }

  // 获取消息明细
  public static void getMsg(Observer<BaseResponse> observer, long msgId) {
    // msgId is placed in the URL path, so 15 requests msg/msg/15.
    ApiMethods.request(
        ApiStrategy.getService().getMsg(msgId),
        observer
    );
  }

  // 消息推送设置
  public static void setAlert(Observer<BaseResponse> observer, AlertSetReq req) {
    ApiMethods.request(
        ApiStrategy.getService().setAlert(req),
        observer
    );
  }

  // 绑定盒子
  public static void bindBox(Observer<BaseResponse> observer, BindBoxReq req) {
    ApiMethods.request(
        ApiStrategy.getService().bindBox(req),
        observer
    );
  }

  // 发送得控制指令
  public static void controlDevice(Observer<BaseResponse> observer, DeviceControlReq req) {
    ApiMethods.request(
        ApiStrategy.getService().controlDevice(req),
        observer
    );
  }

  // 单个设备设置
  public static void setDevice(Observer<BaseResponse> observer, DeviceSetReq req) {
    ApiMethods.request(
        ApiStrategy.getService().setDevice(req),
        observer
    );
  }

  // 编辑盒子信息
  public static void editBox(Observer<BaseResponse> observer, EditBoxReq req) {
    ApiMethods.request(
        ApiStrategy.getService().editBox(req),
        observer
    );
  }

  // 提交用户反馈
  public static void sendFeedback(Observer<BaseResponse> observer, FeedbackReq req) {
    ApiMethods.request(
        ApiStrategy.getService().sendFeedback(req),
        observer
    );
  }

  // 获取短信验证码接口
  public static void getSmsCode(Observer<BaseResponse> observer, GetCodeReq req) {
    ApiMethods.request(
        ApiStrategy.getService().getSmsCode(req),
        observer
    );
  }

  // getToken
  public static void login(Observer<BaseResponse> observer, LoginReq req) {
    // The caller handles the response; the header interceptor reads the token from stored settings
    // again on each request.
    ApiMethods.request(
        ApiStrategy.getService().login(req),
        observer
    );
  }

  // 单个设备设置
  public static void modifyDevice(Observer<BaseResponse> observer, ModifyReq req) {
    // Sends a ModifyReq with PUT to box/device, an endpoint separate from setDevice's
    // box/device/setting.
    ApiMethods.request(
        ApiStrategy.getService().modifyDevice(req),
        observer
    );
  }

  // 全部已读（标记已读）
  public static void readAllMsgs(Observer<BaseResponse> observer, ReadAllReq req) {
    ApiMethods.request(
        ApiStrategy.getService().readAllMsgs(req),
        observer
    );
  }

  // 上传极光登录得ID
  public static void uploadJPushId(Observer<BaseResponse> observer, SendJPushIdReq req) {
    ApiMethods.request(
        ApiStrategy.getService().uploadJPushId(req),
        observer
    );
  }

  //获取盒子信息
  public static void getBoxDetail(Observer<BaseResponse> observer, String boxId) {
    ApiMethods.request(
        ApiStrategy.getService().getBoxDetail(boxId),
        observer
    );
  }

  // 详细数据
  public static void getStatData(Observer<BaseResponse> observer, String startTime, String endTime, int timeType, String deviceCode) {
    ApiMethods.request(
        ApiStrategy.getService().getStatData(startTime, endTime, timeType, deviceCode),
        observer
    );
  }

  // 统计数据
  public static void getStatTotal(Observer<BaseResponse> observer, String startTime, String endTime, String deviceCode) {
    ApiMethods.request(
        ApiStrategy.getService().getStatTotal(startTime, endTime, deviceCode),
        observer
    );
  }

  // 标记已读
  public static void markMsgsRead(Observer<BaseResponse> observer, String[] msgIds) {
    // The id array itself is serialized as the JSON request body, so ids 3 and 7 are sent as
    // ["3","7"].
    ApiMethods.request(
        ApiStrategy.getService().markMsgsRead(msgIds),
        observer
    );
  }

  // 获取我的盒子列表
  public static void getBoxList(Observer<BaseResponse> observer) {
    ApiMethods.request(
        ApiStrategy.getService().getBoxList(),
        observer
    );
  }

  // 盒子设备信息 获取盒子下所有设备
  public static void getDeviceList(Observer<BaseResponse> observer, String boxId) {
    ApiMethods.request(
        ApiStrategy.getService().getDeviceList(boxId),
        observer
    );
  }

  // 获取未读消息数
  public static void getMsgCount(Observer<BaseResponse> observer) {
    ApiMethods.request(
        ApiStrategy.getService().getMsgCount(),
        observer
    );
  }

  // 解绑盒子
  public static void unbindBox(Observer<BaseResponse> observer, String code) {
    // code is inserted into the DELETE path, and Retrofit percent-encodes it, so a slash inside it
    // cannot add a path segment.
    ApiMethods.request(
        ApiStrategy.getService().unbindBox(code),
        observer
    );
  }

  // 获取最新得App版本信息
  public static void getVersion(Observer<BaseResponse> observer) {
    // The platform query value is fixed to android, matching the platform header the interceptor
    // adds to every request.
    ApiMethods.request(
        ApiStrategy.getService().getVersion("android"),
        observer
    );
  }

  // 退出登录
  public static void logout(Observer<BaseResponse> observer) {
    ApiMethods.request(
        ApiStrategy.getService().logout(),
        observer
    );
  }

}
