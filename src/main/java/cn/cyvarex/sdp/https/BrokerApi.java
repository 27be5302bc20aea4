/*
 * Builds one HTTP POST request per server endpoint. Each static method creates an xUtils
 * RequestParams for its endpoint URL, adds form body fields from its arguments, and passes the
 * request and the caller's ResultCallback to HttpHelper.post. Most methods return the
 * Callback.Cancelable that post gives back, so the caller can abort the request; the car series,
 * car type, quote and car parameter calls return void instead. Optional text fields are left out
 * when TextUtils.isEmpty reports null or "", and optional numeric filters are left out when at or
 * below a threshold, usually zero. The class keeps no fields, so calls are independent and can
 * come in any order.
 */
package cn.cyvarex.sdp.https;

import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BrokerApi {

    /**
     * 分销商登录
     */
    public static Callback.Cancelable login(String phone, String pwd, ResultCallback responseCallBack) {
        // The phone argument goes under the key username here, while phoneLogin sends the same
        // kind of value under the key phone. The two login calls therefore differ in body keys as
        // well as in URL.
        RequestParams requestParams = new RequestParams("http://api.example/broker/login");
        requestParams.addBodyParameter("username", phone);
        requestParams.addBodyParameter("pwd", pwd);
        // The Cancelable from HttpHelper.post is handed straight back, so the caller holds the
        // only handle for cancelling this login request.
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 手机号登录
     */
    public static Callback.Cancelable phoneLogin(String phone, String pwd, ResultCallback responseCallBack) {
        // Same two-field body as login, but keyed phone and pwd and posted to a user endpoint
        // instead of a broker one.
        RequestParams requestParams = new RequestParams("http://api.example/user/tlogin");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("pwd", pwd);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 获取车品牌
     */
    public static Callback.Cancelable getCarBrands(ResultCallback responseCallBack) {
        // No body fields are added, so the URL alone identifies this request.
        RequestParams params = new RequestParams("http://api.example/car/carbrand");
        return HttpHelper.post(params, responseCallBack);
    }

    /**
     * 获取车系
     */
    public static void getCarSeries(long id, ResultCallback responseCallBack) {
        // The id is appended to the URL path rather than sent in the body, so id 12 posts to
        // .../car/carseries/12. The Cancelable from post is dropped, so a caller of this void
        // method cannot cancel the request.
        RequestParams params = new RequestParams("http://api.example/car/carseries/" + id);
        HttpHelper.post(params, responseCallBack);
    }

    /**
     * 获取车型
     */
    public static void getCarTypes(long id, ResultCallback responseCallBack) {
        // Same path pattern as getCarSeries: id 5 posts to .../car/cartype/5, and the returned
        // handle is discarded.
        RequestParams params = new RequestParams("http://api.example/car/cartype/" + id);
        HttpHelper.post(params, responseCallBack);
    }

    /**
     * 我的询价
     */
    public static void getMyQuotes(int page, ResultCallback responseCallBack) {
        // The page number is a path segment, so page 3 posts to .../quote/my/3. No pageSize is
        // sent, unlike the paged body-parameter methods below.
        RequestParams params = new RequestParams("http://api.example/quote/my/" + page);
        HttpHelper.post(params, responseCallBack);
    }

    /**
     * 车型详情汽车参数
     */
    public static void getCarParams(ResultCallback responseCallBack) {
        // This URL uses a different host and the https scheme, unlike the other endpoints in this
        // class.
        RequestParams params = new RequestParams("https://dev.api.example/new/car/carParam");
        // The method takes no model argument, so every call sends this same modelId value.
        params.addBodyParameter("modelId", "83178");
        HttpHelper.post(params, responseCallBack);
    }

    /**
     * 首页
     */
    public static Callback.Cancelable getHomeInfo(ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/home/info");
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 获取分销商用户信息
     */
    public static Callback.Cancelable getUserInfo(ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/broker/userinfo");
        return HttpHelper.post(requestParams, responseCallBack);
    }


    /**
     * 重新绑定手机号
     */
    public static Callback.Cancelable rebindPhone(String phone, String smsCode, String smsToken, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/broker_user/phone/rebind");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("smsCode", smsCode);
        // The key is added only when smsToken is non-empty. Both null and "" make
        // TextUtils.isEmpty true, and then smsToken is left out of the body entirely, not sent
        // blank.
        if (!TextUtils.isEmpty(smsToken)) {
            requestParams.addBodyParameter("smsToken", smsToken);
        }
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 修改用户昵称，头像
     */
    public static Callback.Cancelable editProfile(String name, String headImage, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/broker_user/edit");
        // Each profile field is added only when non-empty, so passing null for headImage changes
        // just the name. With both empty the request is still posted, but with no body fields at
        // all.
        if (!TextUtils.isEmpty(name)) {
            requestParams.addBodyParameter("name", name);
        }
        if (!TextUtils.isEmpty(headImage)) {
            requestParams.addBodyParameter("headImage", headImage);
        }
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 修改街道
     */
    public static Callback.Cancelable modifyStreet(String street, ResultCallback responseCallBack) {
        // modifyStreet, modifyNickName and modifyRegion all post to the same user/modifyinfo URL
        // and differ only in the fields they add. Unlike editProfile, they add their values
        // without any emptiness check.
        RequestParams requestParams = new RequestParams("http://api.example/user/modifyinfo");
        requestParams.addBodyParameter("street", street);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 修改昵称
     */
    public static Callback.Cancelable modifyNickName(String nickName, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/user/modifyinfo");
        requestParams.addBodyParameter("nickName", nickName);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 修改省市
     */
    public static Callback.Cancelable modifyRegion(String provinceId, String cityId, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/user/modifyinfo");
        // Province and city travel together in one request as strings, exactly as the caller
        // formats them.
        requestParams.addBodyParameter("provinceId", provinceId);
        requestParams.addBodyParameter("cityId", cityId);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * Posts the phone number and, when non-empty, smsToken. The same optional-token rule is used
     * by rebindPhone, validateSms and sendSmsToUser.
     */
    public static Callback.Cancelable sendSms(String phone, String smsToken, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/sms/send");
        requestParams.addBodyParameter("phone", phone);
        if (!TextUtils.isEmpty(smsToken)) {
            requestParams.addBodyParameter("smsToken", smsToken);
        }
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 校验手机验证码
     */
    public static Callback.Cancelable validateSms(String smsCode, String smsToken, ResultCallback responseCallBack) {
        // No phone number is included. The body holds only smsCode and, when non-empty, smsToken.
        RequestParams requestParams = new RequestParams("http://api.example/sms/valid");
        requestParams.addBodyParameter("smsCode", smsCode);
        if (!TextUtils.isEmpty(smsToken)) {
            requestParams.addBodyParameter("smsToken", smsToken);
        }
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * Builds the same body as sendSms with the same token rule, but posts it to a
     * broker_user/phone endpoint.
     */
    public static Callback.Cancelable sendSmsToUser(String phone, String smsToken, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/broker_user/phone/sendUser");
        requestParams.addBodyParameter("phone", phone);
        if (!TextUtils.isEmpty(smsToken)) {
            requestParams.addBodyParameter("smsToken", smsToken);
        }

        return HttpHelper.post(requestParams, responseCallBack);

    }

    /**
     * Only inviteCode is optional here. Phone, name, pwd, smsCode and smsToken are added without
     * checks, so an empty smsToken is still sent under its key, unlike in sendSms, where it is
     * dropped.
     */
    public static Callback.Cancelable addBrokerUser(String phone, String name, String pwd, String smsCode, String smsToken, String inviteCode, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/broker_user/add");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("pwd", pwd);
        requestParams.addBodyParameter("smsCode", smsCode);
        requestParams.addBodyParameter("smsToken", smsToken);
        if (!TextUtils.isEmpty(inviteCode)) {
            requestParams.addBodyParameter("inviteCode", inviteCode);
        }
        return HttpHelper.post(requestParams, responseCallBack);
    }

    /**
     * 手机注册重置密码
     */
    public static Callback.Cancelable resetPasswordByMobile(String phone, String newPwd, String smsCode, String smsToken, ResultCallback responseCallBack) {
        // All four fields are added unconditionally, including smsToken, unlike the SMS methods
        // that skip an empty token.
        RequestParams requestParams = new RequestParams("http://api.example/broker_user/pwd/mobile_reset");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("newPwd", newPwd);
        requestParams.addBodyParameter("smsCode", smsCode);
        requestParams.addBodyParameter("smsToken", smsToken);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    public static Callback.Cancelable logout(ResultCallback responseCallBack) {
        // Logout sends no body fields; the URL is the whole request.
        RequestParams requestParams = new RequestParams("http://api.example/broker/logout");
        return HttpHelper.post(requestParams, responseCallBack);
    }

    public static Callback.Cancelable getShareIndex(int type, String uuid, ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/share/index");
        // The int becomes decimal text by string concatenation, so type 2 is sent as "2". The same
        // int-to-text conversion is used for every numeric field in this class.
        requestParams.addBodyParameter("type", type + "");
        // The uuid argument is sent under the key uid, not uuid.
        requestParams.addBodyParameter("uid", uuid);
        return HttpHelper.post(requestParams, responseCallBack);
    }

    public static Callback.Cancelable getLastVersion(ResultCallback responseCallBack) {
        RequestParams requestParams = new RequestParams("http://api.example/app/lastversion");
        return HttpHelper.post(requestParams, responseCallBack);
    }


    /**
     * pageNo is passed through as given, with a fixed pageSize of 10. Which number means the first
     * page is left to the caller; getBankCardPage and getNoticeList send 1 for it.
     */
    public static Callback.Cancelable getPersonalCoupons(int pageNo, ResultCallback responseCallBack) {
        RequestParams params = new RequestParams("http://api.example/coupon/person");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, responseCallBack);
    }

    public static Callback.Cancelable getLatestCoupons(ResultCallback responseCallBack) {
        RequestParams params = new RequestParams("http://api.example/coupon/lastest");
        return HttpHelper.post(params, responseCallBack);
    }

    /**
     * The old and new passwords are both sent as given, with no emptiness check on either.
     */
    public static Callback.Cancelable changePassword(String oldPwd, String newPwd, ResultCallback responseCallBack) {
        RequestParams params = new RequestParams("http://api.example/broker_user/pwd/change");
        params.addBodyParameter("oldPwd", oldPwd);
        params.addBodyParameter("newPwd", newPwd);
        return HttpHelper.post(params, responseCallBack);
    }

    /**
     * Sends the picture as a URL string under headPicUrl to a user endpoint. editProfile instead
     * sends headImage to a broker_user endpoint.
     */
    public static Callback.Cancelable modifyHeadPic(String headPicUrl, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/user/modifyUserHeadPic");
        params.addBodyParameter("headPicUrl", headPicUrl);
        return HttpHelper.post(params, callback);
    }

    /**
     * couponId is converted to text; this body has the same shape as getCouponDetail's and differs
     * only in the URL.
     */
    public static Callback.Cancelable getCoupon(int couponId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/coupon/get");
        params.addBodyParameter("couponId", couponId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getCouponDetail(int couponId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/coupon/detail");
        params.addBodyParameter("couponId", couponId + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * drawAmount is a String passed through unchanged, so its formatting, such as decimal places,
     * is set by the caller. All five fields are added without emptiness checks.
     */
    public static Callback.Cancelable applyWithdraw(String drawAmount, String cardNo, String openingName, String openingBank, String bank, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw/apply");
        params.addBodyParameter("drawAmount", drawAmount);
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("openingName", openingName);
        params.addBodyParameter("openingBank", openingBank);
        params.addBodyParameter("bank", bank);
        return HttpHelper.post(params, callback);
    }

    /**
     * withdrawId is the only field, sent as decimal text.
     */
    public static Callback.Cancelable cancelWithdraw(int withdrawId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw/cancel");
        params.addBodyParameter("withdrawId", withdrawId + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * 获取提现信息
     */
    public static Callback.Cancelable getWithdrawals(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw");
        return HttpHelper.post(params, callback);
    }


    /**
     * Same paging scheme as getPersonalCoupons: the caller's pageNo plus a fixed pageSize of 10.
     */
    public static Callback.Cancelable getWithdrawPage(int pageNo, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw/page");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    /**
     * Logs and detail for a withdrawal are both fetched by withdrawId alone; only the URL differs
     * between the two methods.
     */
    public static Callback.Cancelable getWithdrawLogs(int withdrawId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw/logs");
        params.addBodyParameter("withdrawId", withdrawId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getWithdrawDetail(int withdrawId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/wallet/withdraw/detail");
        params.addBodyParameter("withdrawId", withdrawId + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * Sends the same four card fields that applyWithdraw sends, minus the amount, all without
     * emptiness checks.
     */
    public static Callback.Cancelable bindBankCard(String cardNo, String bank, String openingName, String openingBank, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/bankcard/bind");
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("bank", bank);
        params.addBodyParameter("openingName", openingName);
        params.addBodyParameter("openingBank", openingBank);
        return HttpHelper.post(params, callback);
    }

    /**
     * Same fields as bindBankCard plus bankCardId, which selects the card being edited.
     */
    public static Callback.Cancelable editBankCard(int bankCardId, String cardNo, String bank, String openingName, String openingBank, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/bankcard/edit");
        params.addBodyParameter("bankCardId", bankCardId + "");
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("bank", bank);
        params.addBodyParameter("openingName", openingName);
        params.addBodyParameter("openingBank", openingBank);
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getBankCardDetail(int bankCardId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/bankcard/detail");
        params.addBodyParameter("bankCardId", bankCardId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getBankCardPage(String cardNo, String bank, String openingName, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/bankcard/page");
        // Each search filter is added only when non-empty, so passing null for all three requests
        // an unfiltered list.
        if (!TextUtils.isEmpty(cardNo))
            params.addBodyParameter("cardNo", cardNo);
        if (!TextUtils.isEmpty(bank))
            params.addBodyParameter("bank", bank);
        if (!TextUtils.isEmpty(openingName))
            params.addBodyParameter("openingName", openingName);
        // The page is fixed at 1 with size 10. Through this method a caller only ever receives the
        // first ten matches.
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getBrokerageCount(ResultCallback callback) {
        // No body fields; the count request is the bare URL.
        RequestParams params = new RequestParams("http://api.example/brokerage/count");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getBrokerageDetail(int brokerageId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/brokerage/detail");
        params.addBodyParameter("brokerageId", brokerageId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getBrokeragePage(int pageNo, int timeRange, int tradeBrokerId, int activityId, int activityType, int level, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/brokerage/page");
        // pageNo is always sent. Each of the five filters is added only when greater than zero, so
        // 0 or any negative value means no filter. For example, pageNo 2, timeRange 0 and level 1,
        // with the other filters 0, gives a body of pageNo=2, level=1 and pageSize=10.
        params.addBodyParameter("pageNo", pageNo + "");
        if (timeRange > 0)
            params.addBodyParameter("timeRange", timeRange + "");
        if (tradeBrokerId > 0)
            params.addBodyParameter("tradeBrokerId", tradeBrokerId + "");
        if (activityId > 0)
            params.addBodyParameter("activityId", activityId + "");
        if (activityType > 0)
            params.addBodyParameter("activityType", activityType + "");
        if (level > 0)
            params.addBodyParameter("level", level + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    /**
     * Poster and detail requests carry only actDriverId; the two methods differ only in URL.
     */
    public static Callback.Cancelable getDriverPoster(int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driver/poster");
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverDetail(int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driver/detail");
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * No body fields; the list comes from the URL alone.
     */
    public static Callback.Cancelable getLatestDrivers(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driver/lastest");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverPage(int pageNo, int carId, int mode, int carType, int driverType, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driver/page");
        // Unlike getBrokeragePage, pageSize is added right after pageNo. The filter rule is the
        // same: carId, mode, carType and driverType are each added only when above zero.
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        if (carId > 0)
            params.addBodyParameter("carId", carId + "");
        if (mode > 0)
            params.addBodyParameter("mode", mode + "");
        if (carType > 0)
            params.addBodyParameter("carType", carType + "");
        if (driverType > 0)
            params.addBodyParameter("driverType", driverType + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getMessageCount(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/message/count");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getMessageList(int pageNo, int status, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/message/list");
        // status is always sent, with no threshold, so 0 is passed as status=0 rather than
        // dropped.
        params.addBodyParameter("status", status + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    /**
     * Marks a single message by its id; nothing else goes in the body.
     */
    public static Callback.Cancelable markMessageRead(int id, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/message/readed");
        params.addBodyParameter("id", id + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getReadMessageList(int status, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/message/readedlist");
        // Only status is sent, with no paging fields.
        params.addBodyParameter("status", status + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getNoticeCount(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/notice/count");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getNoticeList(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/notice/list");
        // The page is fixed at 1 and the size at 3, so at most the first page of three notices is
        // requested.
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "3");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getClueDriverList(int pageNo, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/clueDriver/list");
        // Fixed pageSize of 10; pageNo comes from the caller.
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getClueDriverCount(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/clueDriver/count");
        return HttpHelper.post(params, callback);
    }

    /**
     * The clue is identified by id alone, sent as decimal text.
     */
    public static Callback.Cancelable getClueDriverDetail(int id, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/clueDriver/detail");
        params.addBodyParameter("id", id + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable addDriverFollow(int customerId, int type, String content, int activityId, int isReturn, String returnTime,
                                                      int intentionLevel, String name, String phone, String headImg, int clueId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverFollow/addFollow");
        // customerId is added only when above zero, and clueId follows the same rule further down.
        // A call with both at 0 sends neither.
        if (customerId > 0)
            params.addBodyParameter("customerId", customerId + "");
        params.addBodyParameter("type", type + "");
        // Concatenating with "" turns a null content into the text null instead of leaving the
        // field out. name, phone and returnTime are converted the same way.
        params.addBodyParameter("content", content + "");
        params.addBodyParameter("activityId", activityId + "");
        // isReturn is always sent, but returnTime goes along only when isReturn is exactly 1. For
        // example, isReturn 0 or 2 sends isReturn alone.
        params.addBodyParameter("isReturn", isReturn + "");
        if (isReturn == 1)
            params.addBodyParameter("returnTime", returnTime + "");
        params.addBodyParameter("intentionLevel", intentionLevel + "");
        params.addBodyParameter("name", name + "");
        params.addBodyParameter("phone", phone + "");
        // headImg is the only text field here guarded by TextUtils.isEmpty. When it is null or "",
        // it is left out rather than sent as the text null.
        if (!TextUtils.isEmpty(headImg))
            params.addBodyParameter("headImg", headImg + "");
        if (clueId > 0)
            params.addBodyParameter("clueId", clueId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverCustomList(int pageNo, int orderBy, int intentionLevel, int status, String keyword, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/drivercustom/list");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        // orderBy is always sent, even when 0.
        params.addBodyParameter("orderBy", orderBy + "");
        // intentionLevel uses != 0, so negative levels are still sent; only 0 means no level
        // filter.
        if (intentionLevel != 0)
            params.addBodyParameter("intentionLevel", intentionLevel + "");
        // status uses > -1, so 0 is a real filter value. Status 0 sends status=0, while -1 or
        // lower leaves the key out.
        if (status > -1)
            params.addBodyParameter("status", status + "");
        // keyword is added only when non-empty, so null and "" both mean no keyword filter.
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverCustomDetail(int id, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/drivercustom/detail");
        params.addBodyParameter("id", id + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * customerId is always sent here, even when 0, unlike in addDriverFollow.
     */
    public static Callback.Cancelable getDriverFollowList(int pageNo, int customerId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverFollow/followList");
        params.addBodyParameter("customerId", customerId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    /**
     * name and phone are added without emptiness checks, and actDriverId is converted to text.
     */
    public static Callback.Cancelable addDriverCustom(String name, String phone, int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/drivercustom/add");
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverList(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driver/list");
        return HttpHelper.post(params, callback);
    }

    /**
     * keyword is optional and omitted when null or "". Paging uses the caller's pageNo and a fixed
     * size of 10.
     */
    public static Callback.Cancelable getChildBrokerList(int pageNo, String keyword, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/childBroker/list");
        params.addBodyParameter("pageNo", pageNo + "");
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getChildBrokerInvite(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/childBroker/invite");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverCustomCount(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/drivercustom/count");
        return HttpHelper.post(params, callback);
    }

    /**
     * 今日任务数与新线索数
     */
    public static Callback.Cancelable getTaskClueCount(ResultCallback callback) {
        // No body fields are added; the URL alone selects this count.
        RequestParams params = new RequestParams("http://api.example/broker/taskClueCount");
        return HttpHelper.post(params, callback);
    }

    /**
     * Takes keyword before status, the reverse of getDriverCustomList's parameter order. The
     * filter rules are the same: orderBy is always sent, intentionLevel is sent when not 0, and
     * status is sent when above -1.
     */
    public static Callback.Cancelable getDriverVisitList(int pageNo, int orderBy, int intentionLevel, String keyword, int status, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/drivercustom/visitlist");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        params.addBodyParameter("orderBy", orderBy + "");
        if (intentionLevel != 0)
            params.addBodyParameter("intentionLevel", intentionLevel + "");
        if (status > -1)
            params.addBodyParameter("status", status + "");
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);
        return HttpHelper.post(params, callback);
    }

    /**
     * Paged with the caller's pageNo and a fixed pageSize of 10.
     */
    public static Callback.Cancelable getDriverCardList(int pageNo, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/list");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "10");
        return HttpHelper.post(params, callback);
    }

    /**
     * All six card fields are added unconditionally, so every request carries every key, whatever
     * the caller passes.
     */
    public static Callback.Cancelable modifyDriverCard(String wechatNumber, String email, String company, String address, String businessHeadImage, String introduce, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/modify");
        params.addBodyParameter("wechatNumber", wechatNumber);
        params.addBodyParameter("email", email);
        params.addBodyParameter("company", company);
        params.addBodyParameter("address", address);
        params.addBodyParameter("businessHeadImage", businessHeadImage);
        params.addBodyParameter("introduce", introduce);
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getDriverCardDetail(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/detail");
        return HttpHelper.post(params, callback);
    }

    /**
     * Add, remove and check all send a body made of actDriverId alone; only the URL tells them
     * apart.
     */
    public static Callback.Cancelable addDriverCard(int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/add");
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable removeDriverCard(int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/remove");
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable checkDriverCard(int actDriverId, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/driverCard/check");
        params.addBodyParameter("actDriverId", actDriverId + "");
        return HttpHelper.post(params, callback);
    }

    /**
     * No body fields; the detail comes from the URL alone.
     */
    public static Callback.Cancelable getOnlineDriverDetail(ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/onlinedriver/detail");
        return HttpHelper.post(params, callback);
    }

    /**
     * examDate is a String passed through unchanged, so its date format is decided by the caller.
     */
    public static Callback.Cancelable saveExamTime(int id, String examDate, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/onlinedriver/saveTime");
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("examDate", examDate);
        return HttpHelper.post(params, callback);
    }

    /**
     * The id selects the record, and the image, code and both pass dates are sent as given, with
     * no emptiness checks.
     */
    public static Callback.Cancelable saveOnlinePass(int id, String onlinePassImg, String onlinePassCode, String passStartDate, String passEndDate, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/onlinedriver/saveOnlinePass");
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("onlinePassImg", onlinePassImg);
        params.addBodyParameter("onlinePassCode", onlinePassCode);
        params.addBodyParameter("passStartDate", passStartDate);
        params.addBodyParameter("passEndDate", passEndDate);
        return HttpHelper.post(params, callback);
    }

    public static Callback.Cancelable getShareDetail(int shareType, int actDriverId, String actDriverTitle, ResultCallback callback) {
        RequestParams params = new RequestParams("http://api.example/share/detail");
        // shareType is always sent. The driver id and title are added only when shareType is
        // exactly 1, so every other type sends shareType alone and ignores the other two
        // arguments.
        params.addBodyParameter("shareType", shareType + "");
        if (shareType == 1) {
            params.addBodyParameter("actDriverId", actDriverId + "");
            params.addBodyParameter("actDriverTitle", actDriverTitle);
        }
        return HttpHelper.post(params, callback);
    }

}
