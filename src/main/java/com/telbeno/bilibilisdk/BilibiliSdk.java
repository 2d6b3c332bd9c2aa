/*
 * Adapts the Bilibili game SDK (GSCPubCommon) to the SdkApi channel interface: initialization,
 * login, logout, payment, lifecycle hooks, role reporting and exit. init must run first, because
 * it stores the Activity and the gameSdk instance that the login, logout, pay, lifecycle and role
 * methods use. Login runs in two stages. The Bilibili login returns a uid, username and access
 * token, which are sent as JSON to the server through CommonMrSdk. BiliThirdLoginCallback then
 * runs a force-update check before it shows queued dialogs, reports success and starts the
 * heartbeat. The server login result is kept in loginData, whose ext string payRequest later
 * sends.
 */
package com.telbeno.bilibilisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbeno.bilibilisdk.dialog.MrBilibiliSplashDialog;
import com.telbeno.bilibilisdk.dialog.YsdkAccountUpgradeDialog;
import com.telbeno.bilibilisdk.entity.RequestPayData;
import com.telbeno.common.CommonMrSdk;
import com.telbeno.common.api.SdkApi;
import com.telbeno.common.entity.response.ThirdResponseLoginData;
import com.telbeno.common.entity.response.ThirdResponsePayData;
import com.telbeno.common.model.MrThirdPayModel;
import com.telbeno.common.present.login.MrThirdLoginPresent;
import com.telbeno.common.present.pay.MrThirdPayPresent;
import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.dialog.MrBindDialog;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.MrInitEntity;
import com.telbeno.sdk.entity.MrPayEntity;
import com.telbeno.sdk.entity.MrRoleEntity;
import com.telbeno.sdk.entity.response.ResponseLoginData;
import com.telbeno.sdk.handler.DataCacheHandler;
import com.telbeno.sdk.handler.DialogManager;
import com.telbeno.sdk.present.forceupdate.MrIsForceUpdatePresenter;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrAppUtil;
import com.telbeno.sdk.utils.MrLogger;
import com.telbeno.sdk.utils.SharedPreferenceUtil;
import com.telbeno.sdk.utils.ToastUtil;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.pub.ExitListener;
import com.gsc.pub.GSCPubCommon;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BilibiliSdk extends SdkApi{

    /**
     * Null until init; every method that uses it calls it without a null check.
     */
    private GSCPubCommon gameSdk;
    private String uid; // bilibili 用户id
    private String userName; // bilibili 用户名
    private String accessToken; // bilibili 加密串
    /**
     * Holds the caller's callback for one login attempt; each result path reports through it once
     * and then clears it, so a later second result is dropped.
     */
    private MrCallback<ResponseLoginData> mrLoginCallback;
    /**
     * Set only when the force-update check passes; payRequest reads its ext string, so it needs a
     * completed login.
     */
    private ThirdResponseLoginData loginData;
    /**
     * Activity captured in init. It is used by the splash, by the dialogs after login, by logout
     * to post results to the UI thread, and by payRequest, which uses this field rather than its
     * own activity parameter. showSplash runs after this field is set because it builds its dialog
     * from it.
     */
    private Activity act;
    /**
     * Read from app metadata in init; passed both to the SDK init and to notifyZone for role
     * logins.
     */
    private String biliServerId;

    @Override
    public void init(final Activity act, MrInitEntity initEntity, final MrCallback<Void> callback) {
        // 记录 activity
        this.act = act;
        String merchantId = MetadataHelper.getBiliMerchantId(act);
        String appId = MetadataHelper.getBiliAppId(act);
        this.biliServerId = MetadataHelper.getBiliServerId(act);
        String appKey = MetadataHelper.getBiliAppKey(act);

        // 显示 startup
        showSplash();

        //初始化
        gameSdk = GSCPubCommon.getInstance();
        // callback may be null. On success it receives null as the Void result, and on failure an
        // MrError with code -1. The exit listener finishes the Activity.
        gameSdk.init(act, merchantId, appId, biliServerId, appKey, new InitCallbackListener() {
            @Override
            public void onSuccess() {
                MrLogger.d("bilibili sdk init success");
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed() {
                MrLogger.d("bilibili sdk init fail");
                if (null != callback) {
                    callback.onFail(new MrError(-1, "bili sdk init fail"));
                }
            }
        }, new ExitListener() {
            @Override
            public void onExit() {
                act.finish();
            }
        });

        // 设置监听
        gameSdk.setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                // An invalidated account only shows a toast; uid, accessToken and loginData are
                // left unchanged.
                ToastUtil.showRawMsg(act, "账号已登出");
            }
        });
    }

    // 显示弹框
    private void showSplash() {
        final MrBilibiliSplashDialog mrBilibiliSplashDialog = new MrBilibiliSplashDialog(act);
        DialogManager.getInstance().adaptFullScreen(mrBilibiliSplashDialog);
        mrBilibiliSplashDialog.show();

        // A one-shot Timer dismisses the splash after 2500 ms; the task runs on the Timer's own
        // thread, not the UI thread.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mrBilibiliSplashDialog.dismiss();
            }
        };
        timer.schedule(timerTask, 2500);
    }

    @Override
    public void loginWithUI(final Activity act, final MrCallback<ResponseLoginData> callback) {
        // Kept in a field because the result arrives later in BiliThirdLoginCallback, after the
        // server login and the force-update check.
        this.mrLoginCallback = callback;
        // On success the bundle's uid, username and access_token are packed into JSON and sent to
        // the server by channelThirdLogin, which passes its result to BiliThirdLoginCallback.
        gameSdk.login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 成功时可以获取用户账号信息
                uid = bundle.getString("uid");
                userName = bundle.getString("username");
                accessToken = bundle.getString("access_token");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", uid);
                    jsonObject.put("username", userName);
                    jsonObject.put("access_token", accessToken);
                    MrThirdLoginPresent mrThirdLoginPresent = new MrThirdLoginPresent(act, new BiliThirdLoginCallback());
                    CommonMrSdk.getInstance().channelThirdLogin(act, mrThirdLoginPresent, jsonObject.toString());
                } catch (JSONException e) {
                    // A JSON error here is only logged; mrLoginCallback is not notified on this
                    // path.
                    MrLogger.e("Bili login " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {
                // Both SDK failure paths turn the SDK error code and message into an MrError, then
                // clear the callback.
                if (null != mrLoginCallback) {
                    mrLoginCallback.onFail(new MrError(bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage()));
                }
                mrLoginCallback = null;
            }

            @Override
            public void onError(BSGameSdkError bsGameSdkError) {
                if (null != mrLoginCallback) {
                    mrLoginCallback.onFail(new MrError(bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage()));
                }
                mrLoginCallback = null;
            }
        });
    }

    /**
     * Receives the server's login result; success is held back until the force-update check
     * answers.
     */
    class BiliThirdLoginCallback implements MrCallback<ThirdResponseLoginData>
    {

        @Override
        public void onSuccess(final ThirdResponseLoginData responseLoginData) {
            MrIsForceUpdatePresenter mrIsForceUpdatePresenter = new MrIsForceUpdatePresenter(act, new MrCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isForceUpdate) {
                    // When an update is required, login does not complete: loginData stays unset,
                    // the callback is not answered and the heartbeat does not start. Only the
                    // queued dialogs are shown.
                    if (!isForceUpdate) {
                        loginData = responseLoginData;
                        // needUpBind "1" queues the account upgrade dialog. "2" marks login as
                        // open, and when no phone is on file and isBindWarn allows it, it queues
                        // the phone binding dialog and records the popup time. Any other value
                        // queues nothing.
                        if (loginData.getNeedUpBind().equals("1")) {
                            // 账号升级
                            YsdkAccountUpgradeDialog accountUpgradeDialog = new YsdkAccountUpgradeDialog(act);
                            DialogManager.getInstance().addDialog(accountUpgradeDialog);
                        } else if (loginData.getNeedUpBind().equals("2")) {
                            // 绑定手机
                            DataCacheHandler.setIsLoginOpen();
                            if (TextUtils.isEmpty(loginData.getPhone()) && SharedPreferenceUtil.isBindWarn(act)) {
                                MrBindDialog mrBindDialog = new MrBindDialog(act, null);
                                mrBindDialog.setEditPasswordGone();
                                SharedPreferenceUtil.setBindWarnPopupTime(act, System.currentTimeMillis());
                                DialogManager.getInstance().addDialog(mrBindDialog);
                            }
                        }
                        // Dialogs queued above are shown before the caller hears of the success.
                        DialogManager.getInstance().showDialogs();
                        if (null != mrLoginCallback) {
                            mrLoginCallback.onSuccess(responseLoginData);
                            mrLoginCallback = null;
                        }


                        // Pairs with stopHeart in logOut's success branch.
                        gameSdk.startHeart(act);  // 成功时就要开始启动心跳接口

                    }else {
                        // 弹窗提示
                        DialogManager.getInstance().showDialogs();
                    }
                }

                @Override
                public void onFail(MrError error) {
                    // If the force-update check itself fails, a dialog that cannot be cancelled by
                    // back or by an outside touch offers one button, which exits the game process;
                    // the login callback is left unanswered.
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage("网络异常，请检查网络再次尝试。");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MrAppUtil.exitGameProcess(act);

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            });
            mrIsForceUpdatePresenter.doIsNeedUpdate();
        }

        /**
         * A server login failure is passed through unchanged.
         */
        @Override
        public void onFail(MrError error) {
            if(null != mrLoginCallback)
                mrLoginCallback.onFail(error);
            mrLoginCallback = null;
        }
    }

    /**
     * Every result is posted to the UI thread through the stored Activity. callback is invoked
     * without a null check, so callers must pass one. The heartbeat stops only after a successful
     * logout.
     */
    @Override
    public void logOut(Context context,final MrCallback<Void> callback) {
        // 调用注销接口
        gameSdk.logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });
                gameSdk.stopHeart(act);  // 注销时就要心跳停止
            }

            @Override
            public void onFailed(final BSGameSdkError bsGameSdkError) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(new MrError(bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage()));
                    }
                });
            }

            @Override
            public void onError(final BSGameSdkError bsGameSdkError) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(new MrError(bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage()));
                    }
                });
            }
        });
    }

    @Override
    public void pay(final Activity act, MrPayEntity payEntity, final MrCallback<Void> callback) {
        // Pay parameters come from the ext string of the server pay response, which must be a JSON
        // object. Every key read below is required, and a missing or mistyped one raises
        // JSONException before the SDK call, and the pay fails.
        ThirdResponsePayData responsePayData = CommonMrSdk.getInstance().getThirdResponsePayData();
        JSONObject jsonObject = null;
        long uid;  // 用户 uid
        String username; // 用户名
        String role; // 用户角色名
        String serverId; // 区服 id
        int total_fee; // 总金额
        int game_money; // 游戏币
        String out_trade_no; // 订单号
        String subject; // 商品名称
        String body; // 商品描述
        String extension_info; // 业务数据
        String notify_url; // 异步通知地址
        String order_sign;
        try {
            jsonObject = (JSONObject) new JSONTokener(responsePayData.getExt()).nextValue();
            // uid is read as a long and both amounts as ints, the types the SDK pay call takes.
            uid = jsonObject.getLong("uid");
            username = jsonObject.getString("username");
            role = jsonObject.getString("role");
            serverId = jsonObject.getString("serverId");
            total_fee = jsonObject.getInt("total_fee");
            game_money = jsonObject.getInt("game_money");
            out_trade_no = jsonObject.getString("out_trade_no");
            subject = jsonObject.getString("subject");
            body = jsonObject.getString("body");
            extension_info = jsonObject.getString("extension_info");
            notify_url = jsonObject.getString("notify_url");
            order_sign = jsonObject.getString("order_sign");
            gameSdk.pay(uid, username, role, serverId, total_fee, game_money, out_trade_no, subject, body,
                    extension_info, notify_url, order_sign,new OrderCallbackListener(){

                        @Override
                        public void onSuccess(String s, String s1) {
                            // Success reports a null Void result. Both failure kinds keep the SDK
                            // error code but replace its message with a fixed one, and the order
                            // strings the SDK passes back are not used.
                            callback.onSuccess(null);
                        }

                        @Override
                        public void onFailed(String s, BSGameSdkError bsGameSdkError) {
                            callback.onFail(new MrError(bsGameSdkError.getErrorCode(), "支付失败"));
                        }

                        @Override
                        public void onError(String s, BSGameSdkError bsGameSdkError) {
                            callback.onFail(new MrError(bsGameSdkError.getErrorCode(), "支付失败"));
                        }
                    });
        } catch (JSONException e) {
            // 支付参数解析失败时不发起支付
            MrLogger.e("Bili pay ext " + e.getMessage());
            // A parse failure uses code -1 and never reaches the SDK.
            callback.onFail(new MrError(-1, "支付失败"));
        }
    }

    /**
     * Builds the server pay request from payEntity and loginData's ext string, then runs it
     * through MrThirdPayModel with a presenter that is given the caller's callback. It returns
     * true in every case.
     */
    @Override
    public boolean payRequest(Activity activity, MrPayEntity payEntity , final MrCallback<Void> callback) {
        MrThirdPayPresent mrThirdPayPresent = new MrThirdPayPresent(act,payEntity,callback);
        RequestPayData requestPayData = new RequestPayData(act,payEntity,loginData.getExt());
        MrThirdPayModel mrThirdPayModel = new MrThirdPayModel(mrThirdPayPresent,requestPayData);
        mrThirdPayModel.executeTask();
        return true;
    }

    /**
     * appOnline and appOffline pair with onResume and onStop, and appDestroy with onDestroy.
     */
    @Override
    public void onResume(Activity activity) {
        gameSdk.appOnline(activity);  // gamesdk 和启动游戏生命周期绑定
    }

    @Override
    public void onStop(Activity activity) {
        gameSdk.appOffline(activity);  // gamesdk 和启动游戏生命周期绑定
    }

    @Override
    public void onDestroy(Activity activity) {
        gameSdk.appDestroy(activity);  // gamesdk 和启动游戏生命周期绑定
    }

    /**
     * Null entities and empty types are ignored, and type matching ignores case. "create" calls
     * createRole with the name before the id. "login" calls notifyZone with the metadata server
     * id, the role's server name, its id and its name. Any other type does nothing.
     */
    @Override
    public void sendRoleData(Activity act, MrRoleEntity roleEntity) {
        if(null == roleEntity)
            return;

        String type = roleEntity.getType();
        if(TextUtils.isEmpty(type))
            return;

        String roleId = roleEntity.getRoleid();
        String roleName = roleEntity.getRoleName();
        if("create".equalsIgnoreCase(type)){
            // 设置角色信息
            MrLogger.d("createRole " + roleId);
            gameSdk.createRole(roleName , roleId);
        }else if("login".equalsIgnoreCase(type)){
            MrLogger.d("notifyZone " + roleId);
            String roleServerName = roleEntity.getServerName();
            gameSdk.notifyZone(biliServerId, roleServerName, roleId, roleName);
        }
    }


    /**
     * Hands exit to the SDK's own flow; the game process exits only when the SDK calls onExit.
     */
    @Override
    public void showExitGameDialog(final Activity act) {
        gameSdk.exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                MrAppUtil.exitGameProcess(act);
            }
        });
    }

    /**
     * Always true, since showExitGameDialog uses the SDK's own exit flow.
     */
    @Override
    public boolean hasExitGameDialog() {
        return true;
    }
}
