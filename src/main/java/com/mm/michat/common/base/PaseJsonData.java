package com.mm.michat.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.TintContextWrapper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.ClipboardManagerUtils;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.IntentUtil;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.util.manager.CallIntentManager;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.ui.widget.QRDialog;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.WXLoginService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaseJsonData {
	static WechatShare wechatShare;
	static QqShare qqShare;
	static QZoneShare qzoneShare;
	public static Boolean parseWebViewTag(String url,Context m_context){
		if(StringUtil.isEmpty(url)){
			return false;
		}
		if(m_context == null){
			return false;
		}
		// Resolved up front into locals so the anonymous callbacks below can capture them, since
		// captured locals must be effectively final.
		String connectionfailed=m_context.getResources().getString(R.string.connectionfailed);
		String copyText = m_context.getResources().getString(R.string.copy1);
		if(url.startsWith("mqqwpa://")){
			if (AppUtil.isInstallApp(m_context, "com.tencent.mobileqq")) {
				UserIntentManager.navToQQ(m_context,url);
			}else {
				Toast.makeText(m_context,m_context.getResources().getString(R.string.no_qq),Toast.LENGTH_SHORT).show();
			}

		}
		if(url.startsWith("in://")){

			String weburl=url;
			String params="";
			if(url.contains("?")){
				weburl=url.substring(0, url.indexOf("?"));
				params=url.substring(url.indexOf("?")+1, url.length());
			}else{
				params="";
			}
			// Both fast routes go through paseFastInfo; fastpay passes mode 1 and fastvip passes
			// mode 0.
			if(weburl.equals("in://fastpay")){
				paseFastInfo(m_context,params,1);
			}
			if(weburl.equals("in://detail_info")){
				//详细资料
				Intent intent=  new Intent(m_context, SetUserInfoActivity.class);
				// The "needreturn" flag tells SetUserInfoActivity it was opened from a link.
				intent.putExtra("needreturn", true);
				m_context.startActivity(intent);
			}
			if(weburl.equals("in://home")){
				//首页
				HomeIntentManager.navToHomeActivity(m_context,0);
			}
			if(weburl.equals("in://livingcheck")){
				//活体检测
				UserIntentManager.navToFaceAuthActivity(m_context, "");
			}
			if(weburl.equals("in://fastvip")){
				paseFastInfo(m_context,params,0);
			}
			if(weburl.equals("in://sendmsg")){
				//发消息
				try {
					// Expects the query to hold only the userid pair: "userid=42" becomes "42",
					// while any extra pairs would remain in the id.
					String userId = params.replace("userid=", "");
					OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
					// The locally stored profile is tried first, and the server is only asked when
					// no local record exists, so navigation then happens inside the callback.
					otherUserInfoReqParam = OtherUserInfoDB.getOtherUserInfo(userId);
					if(null != otherUserInfoReqParam){
						// Chat navigation needs an Activity; a TintContextWrapper is unwrapped to
						// its base context, and any context that is neither kind leads to no
						// navigation.
						if (m_context instanceof TintContextWrapper) {
							ChatIntentManager.navToMiChatActivity((Activity) ((ContextWrapper) m_context).getBaseContext(), otherUserInfoReqParam);
						} else if (m_context instanceof Activity) {
							ChatIntentManager.navToMiChatActivity((Activity) m_context, otherUserInfoReqParam);
						}

					}else{
						OtherUserInfoReqParam request = new OtherUserInfoReqParam();
						request.userid =  userId;
						new UserService().getUserinfo(request, new ReqCallback<OtherUserInfoReqParam>() {
                            @Override
                            public void onSuccess(OtherUserInfoReqParam userInfo) {
								if (m_context instanceof TintContextWrapper) {
									ChatIntentManager.navToMiChatActivity((Activity) ((ContextWrapper) m_context).getBaseContext(), userInfo);
								} else if (m_context instanceof Activity) {
									ChatIntentManager.navToMiChatActivity((Activity) m_context, userInfo);
								}

							}
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showShortToastCenter(connectionfailed);
                                KLog.d(errMsg);
                            }
                        });

					}
				} catch (Exception e) {
					// Any exception while resolving or opening the chat is only logged, so the
					// link silently does nothing.
					KLog.e();
				}
			}
			if(weburl.equals("in://mytrends")){
				UserIntentManager.navToTrendsActivity(UserSession.getUserid(), m_context);
			}
			if (weburl.equals("in://myphotos")) {
				UserIntentManager.navToMyPhotoActivity(m_context);

			}
			if(weburl.equals("in://about")){
				//关于
			}
			if(weburl.equals("in://Feedback")){
				//意见反馈
				UserIntentManager.navToFeedBackActivit(m_context);
			}
			if(weburl.equals("in://visitorrecord")){
				//访问记录
				UserIntentManager.navToAccessActivit(m_context);
			}
			if(weburl.equals("in://trendlist")){
				//动态列表
				HomeIntentManager.navToHomeActivity(m_context, 1);
			}
			if(weburl.equals("in://ranklist")){
				//排行列表
				HomeIntentManager.navToHomeActivity(m_context, 2);
			}
			if(weburl.equals("in://usertrend")){
				//个人动态
				String userId = params.replace("userid=", "");
				// Same userid extraction as for sendmsg, here opening that user's trends page.
				HomeIntentManager.navToOtherUserInfoThends(m_context,userId);
			}
			if(weburl.equals("in://match")){
			}
			if(weburl.equals("in://buyvip")){
				//购买VIP
				UserIntentManager.navToVipActivity(m_context);
			}
			if(weburl.equals("in://vip_pay")){
				//vip充值
				UserIntentManager.navToVipActivity(m_context);
			}
			if(weburl.equals("in://tranking")){
				//收益列表
			}
			if(weburl.equals("in://set_price")){
				//设置价格
				UserIntentManager.navToSetUserPrice(m_context,"sound");
			}
			if(weburl.equals("in://addtrend")){
				//添加动态
				if (m_context instanceof TintContextWrapper) {
					UserIntentManager.navToAddTrendsActivity("", (Activity) ((ContextWrapper) m_context).getBaseContext(),1);
				} else {
					UserIntentManager.navToAddTrendsActivity("", (Activity) m_context,1);
				}
			}
			if(weburl.equals("in://addphoto")){
				//上传相册
				UserIntentManager.navToMyPhotoActivity(m_context);
			}
			if(weburl.equals("in://sendgift")){
				String userId = params.replace("userid=", "");
				HomeIntentManager.navtoGiftShopActivity(m_context,AppConstants.GIFTMODE_TYPE_STORE,AppConstants.IMMODE_TYPE_GIFT_SHOP,userId,"","","");
			}
			if(weburl.equals("in://payment")){
				//金币充值
				UserIntentManager.navToPayMoneyActivity(m_context);
			}
			if(weburl.equals("in://money_pay")){
				//金币充值
				UserIntentManager.navToPayMoneyActivity(m_context);
			}
			if(weburl.equals("in://ranking")){
				// Reads pairs in any order, for example "datatype=a&timetype=b" gives datatype "a"
				// and timetype "b"; a missing key is passed on as an empty string.
				String[] strings= params.split("&");
				String datatype = "", timetype = "";
				for(int i=0;i<strings.length;i++){
					if(strings[i].startsWith("datatype")){
						datatype = strings[i].replace("datatype=", "");
					}
					if(strings[i].startsWith("timetype")){
						timetype = strings[i].replace("timetype=", "");
					}
				}
				HomeIntentManager.navtoRankActivity(m_context, datatype, timetype);
			}
			if(weburl.equals("in://sharelink")){
				//组合分享链接
				String string = "app="+ MiChatApplication.getContext().getPackageName();
				// The package-name pair is added to the raw query before it is URL-decoded and
				// split on '&'.
				params = params + string;
				String sharetext=  EncodeUtil.urlDecode(params);
				KLog.d("tlol>>>sharetext=" + sharetext);
				String[] strings= sharetext.split("&");
				String shareurl ="";
				String shareType ="";
				for(int i=0;i<strings.length;i++){
					if(strings[i].startsWith("chunnels")){
						shareType = strings[i].replace("chunnels=", "");
					}
					if(strings[i].startsWith("url")){
						shareurl = strings[i].replace("url=", "");	
					}
					KLog.d("tlol>>>shareurl=" + shareurl);
				}
				// Only the two channels below act: one shows shareurl as a QR code in a dialog,
				// the other copies it to the clipboard and shows a success toast; other channel
				// values do nothing.
				if(shareType.equals("linkqrcode")){
					QRDialog dialog = new QRDialog(m_context, new QRDialog.OnSaveListener() {
						@Override
						public void onClick(Dialog dialog) {

						}
					}, shareurl);
					dialog.show();
				}
				if(shareType.equals("linkcopy")){
					ClipboardManagerUtils.copy(m_context , shareurl);
					ToastUtil.showShortToastCenterWithImg(copyText , R.drawable.toast_success);
				}

			}
			if(weburl.equals("in://share")){
				//分享	
				ShareInfo info = new  ShareInfo();
				// The query is decoded as a whole and then split into name=value pairs, each
				// matched by its prefix.
				String sharetext=  EncodeUtil.urlDecode(params);
				String[] strings= sharetext.split("&");
				KLog.d("tlol>>>sharetext=" + sharetext);
				String socialChannel = "";
				for(int i=0;i<strings.length;i++){
					KLog.d("tlol>>>info=" + strings[i]);
					if(strings[i].startsWith("chunnels")){
						socialChannel = strings[i].replace("chunnels=", "");
					}
					// socialChannel only holds what the pairs read so far have set, so the appids
					// and appkey pairs are picked up only if "chunnels" comes before them; with
					// "chunnels=qqgroup&appids=X" the id is kept, but in the reverse order it is
					// not.
					if(socialChannel.startsWith("wxgroup")|| socialChannel.startsWith("wxfriend")){	
						if(strings[i].startsWith("appids")){
						info.wx_shareappid = strings[i].replace("appids=", "");
						}
						if(strings[i].startsWith("appkey")){
						info.wx_shareapp_key = strings[i].replace("appkey=", "");	
						}
						// The share object is rebuilt on every pair once the channel is known, so
						// the one kept is built at the last pair, using whatever app id had been
						// read by then.
						wechatShare = new WechatShare((Activity) (m_context instanceof TintContextWrapper ? ((ContextWrapper) m_context).getBaseContext() : m_context) , info.wx_shareappid);
					}
					if(socialChannel.startsWith("qqgroup")||socialChannel.startsWith("qqzone")){	
						if(strings[i].startsWith("appids")){
						info.qq_shareappid = strings[i].replace("appids=", "");
						}
						if(strings[i].startsWith("appkey")){
						info.qq_shareapp_key = strings[i].replace("appkey=", "");	
						}
						Activity activity = (Activity) (m_context instanceof TintContextWrapper ? ((ContextWrapper) m_context).getBaseContext() : m_context);
						qqShare = new QqShare(new WeakReference<>(activity),info.qq_shareappid);
						qzoneShare = new QZoneShare(new WeakReference<>(activity),info.qq_shareappid);
					}

					if(strings[i].startsWith("title")){
						info.title = strings[i].replace("title=", "");
					}		
					if(strings[i].startsWith("body")){
						info.body = strings[i].replace("body=", "");
					}	
					if(strings[i].startsWith("img")){
						info.imgurl = strings[i].replace("img=", "");
					}	
					if(strings[i].startsWith("url")){
						info.url = strings[i].replace("url=", "");
					}	
				}
				// QQ-type handlers are checked first; the WeChat handler is only used when one of
				// the two QQ-type fields is still null.
				if(qqShare!=null && qzoneShare!=null){
					ShareContent content = new ShareContent();
					content.content = info.body;
					content.title = info.title;
					content.url = info.url;
					content.imageUrl = info.imgurl;
					// Only a channel starting with "qqgroup" uses qqShare and one starting with
					// "qqzone" uses qzoneShare, although both objects were built for either
					// channel.
					if(socialChannel.startsWith("qqgroup")){
						qqShare.share(content, new IShareCallBack() {
							@Override
							public void onComplete(Object obj) {
								KLog.d("shouldOverrideUrlLoading>>>qqgroup>>onComplete");
								qqShare.releaseResource();

							}
							@Override
							public void onError(Exception e) {
								KLog.d("shouldOverrideUrlLoading>>>qqgroup>>onError");
								qqShare.releaseResource();
							}
							@Override
							public void onCancel() {
								KLog.d("shouldOverrideUrlLoading>>>qqgroup>>onCancel");
								qqShare.releaseResource();
							}
						});
						qqShare.releaseResource();
						qqShare = null;
						
					}
					if(socialChannel.startsWith("qqzone")){
						qzoneShare.share(content, new IShareCallBack() {
							
							@Override
							public void onComplete(Object obj) {
								KLog.d("shouldOverrideUrlLoading>>>qqaone>>onComplete");
								qzoneShare.releaseResource();
							}
							
							@Override
							public void onError(Exception e) {
								KLog.d("shouldOverrideUrlLoading>>>qqaone>>onError");
								qzoneShare.releaseResource();
							}
							
							@Override
							public void onCancel() {
								KLog.d("shouldOverrideUrlLoading>>>qqaone>>onCancel");
								qzoneShare.releaseResource();
							}
						});
		            	qzoneShare.releaseResource();
		            	qzoneShare = null;
					}
				}else if(wechatShare!=null )
				{
					if(socialChannel.startsWith("wxgroup")){
						ShareContent content = new ShareContent();
						content.content = info.body;
						content.title = info.title;
						content.url = info.url;
						content.imageUrl = info.imgurl;
						// Both WeChat channels share a web page; wxgroup targets ShareType.WECHAT
						// and wxfriend targets ShareType.WECHAT_FRIENDS.
						content.contentType = ContentType.WEBPAG;
						content.shareType = ShareType.WECHAT;
						wechatShare.share(content, new IShareCallBack() {
							@Override
							public void onComplete(Object obj) {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onComplete");

							}
							
							@Override
							public void onError(Exception e) {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onError");
							}
							
							@Override
							public void onCancel() {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onCancel");
							}
						});
						wechatShare = null;
					}
					if(socialChannel.startsWith("wxfriend")){
						ShareContent content = new ShareContent();
						content.content = info.body;
						content.title = info.title;
						content.url = info.url;
						content.imageUrl = info.imgurl;
						content.contentType = ContentType.WEBPAG;
						content.shareType = ShareType.WECHAT_FRIENDS;
						wechatShare.share(content, new IShareCallBack() {
							
							@Override
							public void onComplete(Object obj) {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onComplete");
								// This callback shows toasts with the raw callback result, unlike
								// the wxgroup callback, which only logs.
								ToastUtil.showShortToastCenter("onComplete -->"+ obj.toString());
							}
							
							@Override
							public void onError(Exception e) {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onError");
								ToastUtil.showShortToastCenter("onError -->"+ e.toString());
							}
							
							@Override
							public void onCancel() {
								KLog.d("shouldOverrideUrlLoading>>>wxgroup>>>onCancel");
								ToastUtil.showShortToastCenter("onCancel -->");
							}
						});
					}
						// Cleared whichever WeChat channel matched, including none.
						wechatShare = null;
				}
			}
			if(weburl.equals("in://settings")){
				//设置
				UserIntentManager.navToSystemSetting(m_context);
				return true;
			}
			if(weburl.equals("in://main")){
				//主页
				HomeIntentManager.navToHomeActivity(m_context,0);
			}
			if(weburl.equals("in://message")){
				//聊天主页
				HomeIntentManager.navToHomeActivity(m_context,3);
			}
			if(weburl.equals("in://myself")){
				//我的主页
				HomeIntentManager.navToHomeActivity(m_context,4);
			}
			if(weburl.equals("in://video")){
				//视频聊天
				final String userid = params.replace("userid=", "");
				new UserService().getBeforCallCheck(UserSession.getUserid(), userid, "message", "Y", new ReqCallback<String>() {
					@Override
					public void onSuccess(String object) {
						KLog.i("PASEJSONDATA", " remote getBeforCallCheck data = " + object);
						// The server reply is parsed into a CallCheck; when parsing yields null,
						// the call still goes ahead with MiChatActivity.MAX_CALL_TIME as its
						// limit.
						CallCheck callCheck = JsonParse.jsonParseCallCheck(object);
						if (null != callCheck) {
							KLog.i("PASEJSONDATA", " remote max_call_time = " + callCheck.getMaxCallTime());
						}
						String otherUser="";
						// The other user's stored JSON is passed to the call screen, or an empty
						// string when no local record exists.
						if(null == OtherUserInfoDB.queryOtherUserInfo(userid)){

						}else{
							otherUser = OtherUserInfoDB.queryOtherUserInfo(userid).json;
						}
						if(null!=callCheck){
							CallIntentManager.makeCallVideo(m_context, userid, otherUser, callCheck.getMaxCallTime(),"");
						}else{
							CallIntentManager.makeCallVideo(m_context, userid, otherUser, MiChatActivity.MAX_CALL_TIME,"");
						}

					}

					@Override
					public void onFail(int errCode, String errMsg) {
						KLog.d(errMsg);
						// The error message itself is parsed as a CallCheck. Without a button name
						// its content is shown as a toast; otherwise its goto link is parsed again
						// through this method, so the server can send the user to another route.
						CallCheck callCheck = JsonParse.jsonParseCallCheck(errMsg);
						if(null!=callCheck){
							if(callCheck.getbuttonname() == null){
								ToastUtil.showLongToastCenter((Activity) m_context,callCheck.getContent());
							}else{
								parseWebViewTag(callCheck.getGotourle(),m_context);
							}
						}

					}
				});
			}
			if(weburl.equals("in://voice")){
				//语音聊天
				final String userid = params.replace("userid=", "");
				new UserService().getBeforCallCheck(UserSession.getUserid(), userid, "message", "N", new ReqCallback<String>() {
					@Override
					public void onSuccess(String object) {
						KLog.i("PASEJSONDATA", " remote getBeforCallCheck data = " + object);
						CallCheck callCheck = JsonParse.jsonParseCallCheck(object);
						if (callCheck != null) {
							KLog.i("PASEJSONDATA", " remote max_call_time = " + callCheck.getMaxCallTime());
						}
						String otherUser="";
						if(null == OtherUserInfoDB.queryOtherUserInfo(userid)){

						}else{
							otherUser = OtherUserInfoDB.queryOtherUserInfo(userid).json;
						}
						if (null != callCheck) {
							CallIntentManager.makeCallAudio(m_context, userid, otherUser, callCheck.getMaxCallTime(),"");
						} else {
							CallIntentManager.makeCallAudio(m_context, userid, otherUser, MiChatActivity.MAX_CALL_TIME, "");
						}

					}

					@Override
					public void onFail(int errCode, String errMsg) {
						KLog.d(errMsg);
						// Same failure handling as the video route: either a toast of the content
						// or a recursive parse of the returned link.
						CallCheck callCheck = JsonParse.jsonParseCallCheck(errMsg);
						if(null!=callCheck){
							if(callCheck.getbuttonname() == null){
								ToastUtil.showLongToastCenter((Activity) m_context,callCheck.getContent());
							}else{
								parseWebViewTag(callCheck.getGotourle(),m_context);
							}
						}

					}
				});
			}
			if(weburl.equals("in://userinfo")){
				HomeIntentManager.navToOtherUserInfoActivity(m_context,params.replace("userid=", ""));
			}
			if(weburl.equals("in://setmyinfo")){
				//设置个人信息
				UserIntentManager.navToSetUserInfo(m_context , true);
				return true;
			}
			if(weburl.equals("in://power")){
				//权限设置
				String type = params.replace("type=", "");
				if ("notice".equals(type)){
					//通知管理
					IntentUtil.notificationManagerSettingIntent(m_context);
				}else if ("sound".equals(type)){
					//录音设置
					IntentUtil.recordingSettingIntent(m_context);
				}else if ("window".equals(type)){
					//悬浮窗设置
					IntentUtil.floatWindowSettingIntent(m_context);
				}else if ("camera".equals(type)){
					//摄像头
					IntentUtil.recordingSettingIntent(m_context);
				}else if ("start".equals(type)){
					IntentUtil.selfStartManagerSettingIntent(m_context);
				}
			}
			if(weburl.equals("in://bindtixianid")){
				//绑定微信提现
				SPUtil spUtil = new SPUtil("sys_setting");
				// The app id comes from the "sys_setting" preferences, falling back to
				// TLSConfiguration.WX_PAYAPP_ID, and no login service is created when the result
				// is empty.
				String tixianwxapp_id = spUtil.getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);
				if(!StringUtil.isEmpty(tixianwxapp_id)){
					new WXLoginService(m_context,tixianwxapp_id);
				}
			}
			
			}
		if(url.startsWith("goto://")){

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url.replace("goto://","")));
			try {
				m_context.startActivity(intent);
			} catch (Exception e) {
			}

		}
		if(url.startsWith("web://")){
			Intent intent = new Intent();
			KLog.d("tlol>>>getPackageName=" + MiChatApplication.getContext().getPackageName());
			// The implicit action is built from the running package name, so only a component
			// declaring that action in this app's package receives it; the full url, prefix
			// included, goes in the "URI" extra.
			intent.setAction(MiChatApplication.getContext().getPackageName()+".intent.action.webActivity2");
			Bundle bundle = new Bundle();
			bundle.putString("URI", url);
			intent.putExtras(bundle);
			KLog.d("tlol>>>点击跳转uri=" + url);
			try {
				m_context.startActivity(intent);
			} catch (Exception e) {
			}
		}
		if(url.startsWith("mqqwpa://")){
			if (AppUtil.isInstallApp(m_context, "com.tencent.mobileqq")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				m_context.startActivity(intent);
			}else {
				ToastUtil.showShortToastCenter("本机未安装QQ应用");
			}

		}
		if(url.startsWith("interface://")){
			// The rest of the link is sent as-is to the server through interfaceVisit; a failure
			// is ignored.
			String parmUrl = url.replace("interface://","");
			new UserService().interfaceVisit(parmUrl, new ReqCallback<InterfaceVisitBean>() {
				@Override
				public void onSuccess(InterfaceVisitBean object) {
					if(null != object){
						// A returned url is parsed again through this method, which allows chains
						// of links. Otherwise a toast is shown only when tips is empty and toast
						// is not.
						if(!StringUtil.isEmpty(object.url)){
							parseWebViewTag(object.url,m_context);
						}else{
							if(StringUtil.isEmpty(object.tips)){
								if(!StringUtil.isEmpty(object.toast)){
									ToastUtil.showShortToastCenter(object.toast);
								}
							}
						}

					}

				}

				@Override
				public void onFail(int errCode, String errMsg) {

				}
			});
		}
		return false;
		}

	/**
	 * Parses a fast-pay or fast-vip query and opens the fast screen with the decoded items, the
	 * title, the mtitle subtitle and the given mode. An empty query, a missing data pair or a
	 * failed JSON parse leads to no navigation.
	 */
	private static void paseFastInfo(Context context ,String pars,int mode) {
		List<FastModel> data = new ArrayList<>();

		if(StringUtil.isEmpty(pars)){
			return;
		}

		KLog.d("tlol>>>paymodos="+pars);
		String[] strings= pars.split("&");
		Map<String,String> tmpmap = new HashMap<String, String>();
		// Each pair splits at its first '='; a repeated key keeps the last value, and only the
		// data value is URL-decoded, while title and mtitle are used raw.
		for(int j=0;j<strings.length;j++){
			tmpmap.put(strings[j].substring(0,strings[j].indexOf("=")),
					strings[j].substring(strings[j].indexOf("=")+1,strings[j].length()));
		}
		String modosString = "";
		String title = "";
		String subtitle = "";
		if(tmpmap.containsKey("data")){
			modosString = tmpmap.get("data");
			modosString = EncodeUtil.urlDecode(modosString);
		}
		if(tmpmap.containsKey("title")){
			title = tmpmap.get("title");
		}
		if(tmpmap.containsKey("pay_modes")){
			String paytypeStrins = tmpmap.get("pay_modes");
			// PAYMODOS is reset only when pay_modes is present, so without it the previous value
			// stays. The two checked tokens add 1 and 2, so a value containing both gives 3, and
			// only the second gives 2.
			MiChatApplication.PAYMODOS=0;
			KLog.d("tlol>>>paymodos=modos>"+paytypeStrins);
			if(paytypeStrins.contains("wxpay"))
			{
				MiChatApplication.PAYMODOS=MiChatApplication.PAYMODOS+1;
			}
			if(paytypeStrins.contains("alipay"))
			{
				MiChatApplication.PAYMODOS=MiChatApplication.PAYMODOS+2;
			}
		}
		KLog.d("tlol>>>MiChatApplication.PAYMODOS="+MiChatApplication.PAYMODOS);
		if(tmpmap.containsKey("mtitle")){
			subtitle = tmpmap.get("mtitle");
		}
		if(!StringUtil.isEmpty(modosString)){
			try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// The decoded data must be a JSON array, because getAsJsonArray throws on anything
			// else; that exception is caught below and only printed.
			JsonElement el = parser.parse(modosString);
			if(null != el){
			JsonArray array = el.getAsJsonArray();
			// The TypeToken carries the generic List<FastModel> type, which plain class objects
			// lose to erasure, so Gson can build FastModel elements.
			List<FastModel> lis = gson.fromJson(array,new TypeToken<List<FastModel>>() {}.getType());
				if(null != lis) {
					data.clear();
					data.addAll(lis);
					HomeIntentManager.navToFastActivity(context, data, title, subtitle,mode);
				}
			}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
