package com.mitalin.moneysocial.api;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.utils.ErrorUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChatApi {

    /**
     * Read from the system property "moneysocial.baseUrl" once, during class initialization,
     * falling back to the built-in address. Because the field is static final, setting the
     * property after the class has loaded has no effect. The value ends with "/", so every
     * endpoint path below is appended without a separator.
     */
    public static final String BASE_URL = System.getProperty("moneysocial.baseUrl", "https://www.chat-service.example/chat/");
    public static final String DOWNLOAD_FILE_URL = BASE_URL + "files/downloadfile";

    public static final String HEAD_FILE_KIND = "head";
    public static final String BG_IMG_FILE_KIND = "bgimg";
    public static final String CONFIRM_IMG_FILE_KIND = "confirmimg";
    public static final String PUBLISH_IMG_FILE_KIND = "publishimg";
    public static final String PUBLISH_VIDEO_FILE_KIND = "publishvideo";
    public static final String USER_INTRO_VIDEO_FILE_KIND = "userintrovideo";

    /**
     * Has no members and SOURCE retention, so it is discarded at compile time; it only marks
     * parameters meant to take the *_FILE_KIND strings, and nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileKind {
    }

    /**
     * Several of these strings are character-for-character equal to the file-kind strings above,
     * so either constant puts the same value on the wire.
     */
    public static final String HEAD_IMG_TYPE = "head";
    public static final String BG_IMG_TYPE = "bgimg";
    public static final String CONFIRM_IMG_TYPE = "confirmimg";
    public static final String PUBLISH_IMG_TYPE = "publishimg";
    public static final String HIDDEN_IMG_TYPE = "hiddenimg";
    public static final String PUBLISH_VIDEO_TYPE = "publishvideo";
    public static final String USER_INTRO_VIDEO_TYPE = "userintrovideo";
    public static final String HIDDEN_VIDEO_TYPE = "hiddenvideo";
    public static final String TEL_LOGIN_TYPE = "tel";
    public static final String QQ_LOGIN_TYPE = "qq";
    public static final String WECHAT_LOGIN_TYPE = "wechat";
    public static final String WEIBO_LOGIN_TYPE = "weibo";

    /**
     * Like FileKind, a memberless source-only marker for type parameters; it performs no run-time
     * validation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindType {
    }

    /**
     * Sends type, code and passwd unchanged as query parameters; the callback receives the raw
     * response.
     */
    public static void userLogin(String type, String code, String passwd, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/userlogin")
                .addParams("type", type)
                .addParams("code", code)
                .addParams("passwd", passwd)
                .build()
                .execute(callback);
    }

    public static void checkSignedIn(String tel, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/ifsignin")
                .addParams("tel", tel)
                .build()
                .execute(callback);
    }

    public static void getVerifyCode(String tel, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/getvcode")
                .addParams("tel", tel)
                .build()
                .execute(callback);
    }

    public static void checkVerifyCode(String tel, String vcode, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/iftcmatch")
                .addParams("tel", tel)
                .addParams("vcode", vcode)
                .build()
                .execute(callback);
    }

    /**
     * Registration with phone and password. Nothing here ties it to checkVerifyCode, so any order
     * of those calls is up to the caller.
     */
    public static void phoneRegister(String tel, String passwd, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/phoneregist")
                .addParams("tel", tel)
                .addParams("passwd", passwd)
                .build()
                .execute(callback);
    }

    public static void checkThirdPartySignIn(String type, String code, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/iftpartsignin")
                .addParams("type", type)
                .addParams("code", code)
                .build()
                .execute(callback);
    }

    public static void thirdPartyRegister(String type, String code, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "register/tpartregist")
                .addParams("type", type)
                .addParams("code", code)
                .build()
                .execute(callback);
    }

    /**
     * Posts a form in which owntoken is always present and each other field is included only when
     * it is non-empty. A null or empty argument leaves that field out of the request entirely
     * rather than sending a blank value.
     */
    public static void alterUserInfo(@NonNull String owntoken,
                                     String avatar,
                                     String nike,
                                     String des,
                                     List<String> tags,
                                     String sex,
                                     String birthday,
                                     String bgimage,
                                     String introvideo,
                                     Callback callback) {
        // The builder is kept in a variable and mutated by the conditional addParams calls below;
        // those calls need no reassignment because each adds to the same builder.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(BASE_URL + "useratt/alterinfo")
                .addParams("owntoken", owntoken);
        if (!TextUtils.isEmpty(avatar)) {
            builder.addParams("avatar", avatar);
        }
        if (!TextUtils.isEmpty(nike)) {
            builder.addParams("nike", nike);
        }
        if (!TextUtils.isEmpty(des)) {
            builder.addParams("des", des);
        }
        // Each tag is wrapped in dashes and the wrapped tags are concatenated, so ["a", "b"]
        // becomes "-a--b-". A null or empty list sends no tags field at all.
        if (tags != null && tags.size() > 0) {
            StringBuilder tagsBuilder = new StringBuilder();
            for (String tag : tags) {
                tagsBuilder.append("-")
                        .append(tag)
                        .append("-");
            }
            builder.addParams("tags", tagsBuilder.toString());
        }
        if (!TextUtils.isEmpty(sex)) {
            builder.addParams("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            builder.addParams("birthday", birthday);
        }
        if (!TextUtils.isEmpty(birthday)) {
            builder.addParams("birthday", birthday);
        }
        if (!TextUtils.isEmpty(bgimage)) {
            builder.addParams("bgimage", bgimage);
        }
        if (!TextUtils.isEmpty(introvideo)) {
            builder.addParams("introvideo", introvideo);
        }
        builder.build().execute(callback);
    }

    /**
     * 上传本地文件，参数为空时回调错误码10123，文件不存在时回调错误码10086
     */
    public static void uploadFile(@FileKind String kind,
                                  String path,
                                  Callback callback) {
        // Validation happens before any network work. onError is invoked directly on the calling
        // thread with a null Call, so handlers must not dereference the call argument.
        if (TextUtils.isEmpty(kind) || TextUtils.isEmpty(path)) {
            callback.onError(null, new NullPointerException(), 10123);
        } else {
            // A missing file is reported in the same synchronous way, with the second code from
            // the method comment.
            File file = new File(path);
            if (file != null && file.exists()) {
                // The kind string is used three times: as filekind, as the filename parameter, and
                // as the multipart field name. Only the attached file part carries the real name,
                // from File.getName().
                OkHttpUtils.post()
                        .url(BASE_URL + "files/uploadfile")
                        .addParams("filekind", kind)
                        .addParams("filename", kind)
                        .addFile(kind, file.getName(), file)
                        .build()
                        .execute(callback);
            } else {
                callback.onError(null, new NullPointerException(), 10086);
            }
        }
    }

    /**
     * The price is forwarded as the caller's string, with no parsing or formatting.
     */
    public static void changeMessagePrice(String token, String msgprice, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "dialogues/chgMsgPrice")
                .addParams("token", token)
                .addParams("msgprice", msgprice)
                .build()
                .execute(callback);
    }

    public static void updateOwnInfo(String owntoken, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/updateowninfo")
                .addParams("owntoken", owntoken)
                .build()
                .execute(callback);
    }

    /**
     * owntoken, bindtype and code are always sent; keep is added only when non-empty.
     */
    public static void bindOtherAccount(String owntoken,
                                        String bindtype,
                                        String code,
                                        @BindType String keep,
                                        Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "register/bindothers")
                .addParams("owntoken", owntoken)
                .addParams("bindtype", bindtype)
                .addParams("code", code);
        if (!TextUtils.isEmpty(keep)) {
            builder.addParams("keep", keep);
        }
        builder.build().execute(callback);
    }

    /**
     * newcode is always sent, while oldcode and vcode are each added only when non-empty. This
     * lets the caller supply either the old code or a verification code, or both.
     */
    public static void changePassword(String owntoken,
                                      @BindType String type,
                                      String oldcode,
                                      String newcode,
                                      String vcode,
                                      Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "register/changepasswd")
                .addParams("owntoken", owntoken)
                .addParams("type", type)
                .addParams("newcode", newcode);
        if (!TextUtils.isEmpty(oldcode)) {
            builder.addParams("oldcode", oldcode);
        }
        if (!TextUtils.isEmpty(vcode)) {
            builder.addParams("vcode", vcode);
        }

        builder.build().execute(callback);
    }

    /**
     * 实名认证
     */
    public static void confirmUserId(String owntoken,
                                     String cfminfo,
                                     String cfmimgs,
                                     Callback callback) {
        // cfmimgs goes out as one string, so any joining of several image paths must be done by
        // the caller.
        OkHttpUtils.get().url(BASE_URL + "useratt/useridconfirm")
                .addParams("owntoken", owntoken)
                .addParams("cfminfo", cfminfo)
                .addParams("cfmimgs", cfmimgs)
                .build().execute(callback);
    }

    /**
     * Takes a StringCallback rather than a generic Callback, so the response body is delivered as
     * a String.
     */
    public static void getConfirmStatus(String owntoken, StringCallback callback) {
        OkHttpUtils.get().url(BASE_URL + "useratt/confirmstatus")
                .addParams("owntoken", owntoken)
                .build()
                .execute(callback);
    }

    public static void flushChat(String owntoken, Callback callback) {
        OkHttpUtils.get().url(BASE_URL + "dialogues/flushchat")
                .addParams("owntoken", owntoken)
                .build()
                .execute(callback);
    }

    /**
     * Note that the callback comes before the id list in this signature. A null list throws a
     * NullPointerException from the loop before any request is made.
     */
    public static void getUserBaseFiles(String owntoken, Callback callback, List<String> ids) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "dialogues/userbasefile")
                .addParams("owntoken", owntoken);
        // Joins the ids with "-" only between items, using the counter to spot the last one. For
        // example, ["7", "9", "12"] becomes "7-9-12" and ["7"] becomes "7". An empty list still
        // sends theids as an empty string.
        String theIds = "";
        int i = 1;
        for (String id : ids) {
            theIds = i == ids.size() ? theIds + id : theIds + id + "-";
            i++;
        }
        builder.addParams("theids", theIds);
        builder.build().execute(callback);
    }

    public static void startChat(String owntoken, String hisid, String hisprice, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "dialogues/startchat")
                .addParams("owntoken", owntoken)
                .addParams("hisid", hisid)
                .addParams("hisprice", hisprice)
                .build()
                .execute(callback);
    }

    /**
     * The boolean is mapped to an action string: true sends "set" and false sends "cancel".
     */
    public static void setChatFree(String owntoken, String hisid, boolean free, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "dialogues/setfree")
                .addParams("owntoken", owntoken)
                .addParams("hisid", hisid)
                .addParams("action", free ? "set" : "cancel")
                .build()
                .execute(callback);
    }

    /**
     * Marked deprecated; getSpecialUsers2 below sends the same single token parameter to the
     * specialusers2 path.
     */
    @Deprecated
    public static void getSpecialUsers(@NonNull String token,
                                       Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/specialusers")
                .addParams("token", token)
                .build()
                .execute(callback);
    }

    public static void getSpecialUsers2(@NonNull String token,
                                        Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/specialusers2")
                .addParams("token", token)
                .build()
                .execute(callback);
    }

    /**
     * Paged fetch with a fixed page size of "20" under the key querynum. Only null omits lastid,
     * so an empty string is still sent as an empty lastid; getSysMessages instead omits it for
     * both null and empty.
     */
    public static void getMomentList(@NonNull String token,
                                     @Nullable String lastid,
                                     Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/mlist")
                .addParams("token", token);
        if (lastid != null) {
            builder.addParams("lastid", lastid);
        }
        builder.addParams("querynum", "20")
                .build()
                .execute(callback);
    }

    /**
     * blogprice is forwarded exactly as given; the amount is not checked here.
     */
    public static void payToCheckMoment(@NonNull String owntoken,
                                        @NonNull String blogid,
                                        String blogprice,
                                        Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/paytocheck")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .addParams("blogprice", blogprice)
                .build()
                .execute(callback);
    }

    public static void likeMoment(@NonNull String owntoken,
                                  @NonNull String blogid,
                                  Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/likeit")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    public static void downMoment(@NonNull String owntoken,
                                  @NonNull String blogid,
                                  Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/downit")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    public static void getMomentComments(@NonNull String owntoken,
                                         @NonNull String blogid,
                                         Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/allcomments")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    public static void getMomentLikes(@NonNull String owntoken,
                                      @NonNull String blogid,
                                      Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/alllikes")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    public static void getMomentDowns(@NonNull String owntoken,
                                      @NonNull String blogid,
                                      Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/alldowns")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    /**
     * des is always sent, and replyid is added only when non-empty, so the same call creates
     * either a top-level comment or a reply.
     */
    public static void postComment(@NonNull String owntoken,
                                   @NonNull String blogid,
                                   @NonNull String des,
                                   @Nullable String replyid,
                                   Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/comments")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .addParams("des", des);
        if (!TextUtils.isEmpty(replyid)) {
            builder.addParams("replyid", replyid);
        }
        builder.build().execute(callback);
    }

    /**
     * An empty or null token is replaced by the literal "TempUser", so the request can be made
     * without a login. query is optional.
     */
    public static void getPublicPlace(String owntoken, String query, StringCallback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/publicplace")
                .addParams("owntoken", TextUtils.isEmpty(owntoken) ? "TempUser" : owntoken);
        if (!TextUtils.isEmpty(query)) {
            builder.addParams("query", query);
        }
        builder.build().execute(callback);
    }

    /**
     * Uses the same "TempUser" substitution, but under the parameter name token instead of
     * owntoken.
     */
    public static void getBanner(String token, StringCallback callback) {
        OkHttpUtils.get().url(BASE_URL + "moments/getbanner")
                .addParams("token", TextUtils.isEmpty(token) ? "TempUser" : token)
                .build().execute(callback);
    }

    /**
     * hisid is optional; when it is empty the request carries only owntoken. getAttentionIds below
     * follows the same pattern.
     */
    public static void getFanIds(String owntoken, String hisid, Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "dialogues/fansids")
                .addParams("owntoken", owntoken);
        if (!TextUtils.isEmpty(hisid)) {
            builder.addParams("hisid", hisid);
        }
        builder.build()
                .execute(callback);
    }

    public static void getAttentionIds(String owntoken, String hisid, Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "dialogues/attentionids")
                .addParams("owntoken", owntoken);
        if (!TextUtils.isEmpty(hisid)) {
            builder.addParams("hisid", hisid);
        }
        builder.build()
                .execute(callback);
    }

    public static void getFriends(@NonNull String owntoken, Callback callback) {
        OkHttpUtils.get().url(BASE_URL + "useratt/getfriends")
                .addParams("owntoken", owntoken)
                .build()
                .execute(callback);
    }

    /**
     * Paging works like getMomentList, with a null-only check on lastid, but the page size is sent
     * under the key "number" instead of "querynum".
     */
    public static void getHisMoments(@NonNull String owntoken,
                                     @NonNull String hisid,
                                     @Nullable String lastid,
                                     Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/hismoments")
                .addParams("owntoken", owntoken)
                .addParams("hisid", hisid);
        if (lastid != null) {
            builder.addParams("lastid", lastid);
        }
        builder.addParams("number", "20")
                .build()
                .execute(callback);
    }

    public static void getHisInfo(@NonNull String owntoken,
                                  @NonNull String hisid,
                                  Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/hisinfo")
                .addParams("owntoken", owntoken)
                .addParams("hisid", hisid)
                .build()
                .execute(callback);
    }

    /**
     * ifattention is forwarded as an unparsed string; parameters go out in a different order than
     * the signature, and the names are what matter.
     */
    public static void updateAttention(@NonNull String owntoken,
                                       @NonNull String hisid,
                                       @NonNull String ifattention,
                                       Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "useratt/attentions")
                .addParams("owntoken", owntoken)
                .addParams("ifattention", ifattention)
                .addParams("hisid", hisid)
                .build()
                .execute(callback);
    }

    /**
     * Free types are 1 to 3 and paid types are 4 to 6, in text, image, video order. publishMoment
     * depends on this ordering through its numeric comparisons with MSG_TYPE_VIDEO_FREE and
     * MSG_TYPE_TEXT_PAID.
     */
    public static final int MSG_TYPE_TEXT_FREE = 1;
    public static final int MSG_TYPE_IMAGE_FREE = 2;
    public static final int MSG_TYPE_VIDEO_FREE = 3;
    public static final int MSG_TYPE_TEXT_PAID = 4;
    public static final int MSG_TYPE_IMAGE_PAID = 5;
    public static final int MSG_TYPE_VIDEO_PAID = 6;

    /**
     * Memberless, source-only markers for message-type and visibility parameters; values are not
     * restricted at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" leave lastid out and request the first page.
     */
    public static void getSysMessages(@NonNull String owntoken, @Nullable String lastid, Callback callback) {
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/sysmessages")
                .addParams("owntoken", owntoken);
        if (!TextUtils.isEmpty(lastid)) {
            builder.addParams("lastid", lastid);
        }
        builder.build()
                .execute(callback);
    }

    public static void flagMessages(@NonNull String owntoken, @Nullable String sysids, Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/flagmessages")
                .addParams("owntoken", owntoken)
                .addParams("sysids", sysids)
                .build()
                .execute(callback);
    }

    /**
     * The name, account and money strings are sent exactly as given; the amount is not validated
     * or converted here.
     */
    public static void cashOut(@NonNull String owntoken,
                               String name,
                               String account,
                               String money,
                               Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "pay/cashoutlet")
                .addParams("owntoken", owntoken)
                .addParams("name", name)
                .addParams("account", account)
                .addParams("money", money)
                .build()
                .execute(callback);
    }

    public static void publishMoment(@NonNull String owntoken,
                                     @MsgType int msgType,
                                     String price,
                                     String unlockNum,
                                     String title,
                                     String des,
                                     String videoImg,
                                     int ctype,
                                     @Visibility int publicRange,
                                     String atIds,
                                     Callback callback) {

        // Normalizes its inputs before sending, so the values on the wire can differ from the
        // arguments. The title, price, publicrange, ctype and atids parameters are always sent;
        // des and vimg depend on the message type.
        GetBuilder builder = OkHttpUtils.get()
                .url(BASE_URL + "moments/pubmoment")
                .addParams("owntoken", owntoken)
                .addParams("msgtype", msgType + "");
        //视频和图片默认标题会有分享和视频字符串
        if (TextUtils.isEmpty(title)) {
            // Runs only when the title is empty. Image types get a fixed image caption, video
            // types a fixed video caption, and text types a single space. An unknown msgType
            // leaves the empty or null title unchanged.
            switch (msgType) {
                case MSG_TYPE_IMAGE_FREE:
                case MSG_TYPE_IMAGE_PAID:
                    title = "分享图片";
                    break;
                case MSG_TYPE_VIDEO_FREE:
                case MSG_TYPE_VIDEO_PAID:
                    title = "分享视频";
                    break;
                case MSG_TYPE_TEXT_FREE:
                case MSG_TYPE_TEXT_PAID:
                    title = " ";
                    break;
                default:
                    break;
            }
        }
        builder.addParams("title", title);
        // Only paid types (greater than 3) keep the caller's price, and an empty price becomes
        // "0". Free types always send "0": msgType 5 with "" sends "0", and msgType 2 with "9"
        // also sends "0".
        if (msgType > MSG_TYPE_VIDEO_FREE) {
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
        } else {
            price = "0";
        }
        builder.addParams("msgprice", price);
        if (!TextUtils.isEmpty(unlockNum)) {
            builder.addParams("unlocknum", unlockNum);
        }
        // The two text types never send des. Every other value, including an unknown msgType,
        // sends des even when it is null.
        if (msgType != MSG_TYPE_TEXT_FREE && msgType != MSG_TYPE_TEXT_PAID) {
            builder.addParams("des", des);
        }
        // vimg is sent only for the free and paid video types.
        if (msgType == MSG_TYPE_VIDEO_FREE || msgType == MSG_TYPE_VIDEO_PAID) {
            builder.addParams("vimg", videoImg);
        }
        // Any value other than 2 is coerced to 1, so 0 or 3 are both sent as "1".
        if (publicRange != 2) {
            publicRange = 1;
        }
        builder.addParams("publicrange", publicRange + "");
        // For free types (msgType below 4), a ctype of 1 or 3 is rewritten to 4. For example,
        // ctype 3 with msgType 2 sends 4, while ctype 3 with msgType 5 stays 3. Other ctype values
        // pass through unchanged.
        if ((ctype == 1 || ctype == 3) && msgType < MSG_TYPE_TEXT_PAID) {
            ctype = 4;
        }
        builder.addParams("ctype", ctype + "");
        // An empty or null atIds is sent as the single character "@" rather than left out.
        builder.addParams("atids", TextUtils.isEmpty(atIds) ? "@" : atIds);
        builder.build()
                .execute(callback);
    }

    public static void updateBlog(@NonNull String owntoken,
                                  @Nullable String blogid,
                                  Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "moments/updateblog")
                .addParams("owntoken", owntoken)
                .addParams("blogid", blogid)
                .build()
                .execute(callback);
    }

    public static void getMoneyLog(@NonNull String owntoken,
                                   Callback callback) {
        OkHttpUtils.get()
                .url(BASE_URL + "dialogues/getMoneyLog")
                .addParams("owntoken", owntoken)
                .build()
                .execute(callback);
    }

    /**
     * 把服务器上的相对路径转换成下载地址，网络地址和本地路径原样返回
     */
    public static String toDownloadUrl(String path, @ChatApi.FileKind String kind) {
        // A null path is returned as the empty string rather than null.
        if (path == null) {
            path = "";
        } else if (!path.startsWith("http") && !path.startsWith("/data") && !path.startsWith("/storage")) {
            // Conversion needs at least one "/"; a relative path with no slash is returned
            // unchanged.
            int split = path.indexOf("/");
            if (split >= 0) {
                // fileName is everything after the first slash only. For example, "head/abc.jpg"
                // with kind "head" yields a download URL with filename=abc.jpg,
                // filepath=head/abc.jpg and filekind=head. In contrast, "a/b/c.png" gives the
                // filename "b/c.png". Uri.Builder percent-encodes the query values.
                String fileName = path.substring(split + 1);
                path = Uri.parse(ChatApi.DOWNLOAD_FILE_URL).buildUpon()
                        .appendQueryParameter("filename", fileName)
                        .appendQueryParameter("filepath", path)
                        .appendQueryParameter("filekind", kind)
                        .build().toString();
            }
        }
        return path;
    }

    /**
     * 请求url，返回302重定向后的最终地址
     */
    public static void fetchResolvedUrl(String url, ResultCallback<String> callback){
        // An anonymous StringCallback overrides response parsing so that a redirect yields the
        // final URL instead of the body.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                notifySuccess(response, id);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                // OkHttp sets priorResponse when it has followed a redirect. Only the immediately
                // prior hop is checked, so a 302 returns the final request URL. Any other last
                // hop, such as a 301 or 307, or no redirect at all, falls back to the body text.
                Response preResponse = response.priorResponse();
                if (preResponse != null && preResponse.code() == 302) {
                    return response.request().url().toString();
                } else {
                    return super.parseNetworkResponse(response, id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback may be null; when present, errors are converted to a message by
                // ErrorUtils.getErrorMessage and passed with a null result.
                if (callback != null) {
                    callback.onResult(false, ErrorUtils.getErrorMessage(e), null);
                }
            }

            public void notifySuccess(String response, int id) {
                if (callback != null) {
                    // Success is judged only by whether the string starts with "http". A body
                    // returned without a 302 reports false unless its text happens to begin that
                    // way, and the message is always empty here.
                    callback.onResult(response.startsWith("http"), "", response);
                }
            }
        });
    }
}
