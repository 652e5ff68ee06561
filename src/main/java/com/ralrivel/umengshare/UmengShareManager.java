/*
 * Wraps the Umeng share SDK, the WeChat open SDK, PRDownloader and Android intents in static
 * helpers for sharing links, pictures and PDF files to QQ and WeChat targets. Before sharing to a
 * known target, the share methods check that its package is installed and return silently when it
 * is not. Link shares build a UMWeb with a thumbnail and choose the SHARE_MEDIA platform from the
 * urlType string. Picture shares go through UMImage or a SendMessageToWX request. PDF shares
 * download into the app's external Downloads folder on a background thread, then send the file
 * through ACTION_SEND to a fixed activity.
 */
package com.ralrivel.umengshare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.umengshare.ui.ShareDialog;
import com.ralrivel.umengshare.ui.ShareOnClickListener;
import com.ralrivel.umengshare.ushare.IUshare;
import com.ralrivel.umengshare.ushare.OnShareListener;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class UmengShareManager {
	private static final String TAGNAME = "UmengShareManager";

	/**
	 * Only forwards the context to the IUshare implementation.
	 */
	public static void shareInit(IUshare ushare, Context context) {
		ushare.init(context);
	}

	/**
	 * Forwards activity results so UMShareAPI can deliver shares that come back through
	 * onActivityResult to the UMShareListener callbacks.
	 */
	public static void callOnActivityResult(Context context,int requestCode, int resultCode, Intent data) {
		UMShareAPI umShareAPI = UMShareAPI.get(context);
		umShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	public static void callOnDestroy(Context context) {
		UMShareAPI umShareAPI = UMShareAPI.get(context);
		umShareAPI.release();
	}
	/**
	 * 显示分享面板
	 * @param activity
	 * @param shareOnClickListener  分享点击监听
	 */
	public static void showShareBoard(Activity activity, ShareOnClickListener shareOnClickListener) {
		final  ShareDialog dialog;
		View selectView = null;

		//全屏打开分享面板
		int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

		dialog = ShareDialog.getInstance(activity, R.style.dialog_bottom_full);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_animation); // 添加动画

		// The board type string chooses the layout: QQ and WeChat contacts, or those two plus the
		// WeChat timeline.
		if ("WeiXinContacts_QQContacts_Board".equals(shareOnClickListener.getGetShareBoardType())) {
			selectView = View.inflate(activity, R.layout.weixin_contacts_qq_share_layout, null);
		} else if ("WeiXinContacts_QQContacts_WeiXinCircle_Board".equals(shareOnClickListener.getGetShareBoardType())) {
			selectView = View.inflate(activity, R.layout.weixin_contacts_qq_weixin_circle_share_layout, null);
		}

		RelativeLayout rlShare = (RelativeLayout) selectView.findViewById(R.id.shareBackground);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlShare.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The panel height keeps the ratio 747/3206 of the screen height; on a 1920 px screen,
		// 1920*747/3206 truncates to 447 px.
		layoutParams.height = screenHeight * 747 / 3206;  //按设计稿比例计算面板高度
		rlShare.setLayoutParams(layoutParams);

		View vGray = selectView.findViewById(R.id.v_gray);

		vGray.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		View wxContactsLayout = selectView.findViewById(R.id.weixinContacts_layout);
		if (wxContactsLayout != null) {
			// Each target view carries the dialog as its tag, so the shared click listener gets
			// the dialog through the clicked view; targets absent from the chosen layout come back
			// null and are skipped.
			wxContactsLayout.setTag(dialog);
			wxContactsLayout.setOnClickListener(shareOnClickListener);
		}

		View qqContactsLayout = selectView.findViewById(R.id.qqContacts_layout);
		if (qqContactsLayout != null) {
			qqContactsLayout.setTag(dialog);
			qqContactsLayout.setOnClickListener(shareOnClickListener);
		}

		View weixincircleLayout = selectView.findViewById(R.id.weixincircle_layout);
		if (weixincircleLayout != null) {
			weixincircleLayout.setTag(dialog);
			weixincircleLayout.setOnClickListener(shareOnClickListener);
		}

		window.setContentView(selectView);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.show();
	}

	/**
	 * 删除下载目录中的PDF文件
	 * @param context
	 */
	private static void deletePdfFile(Context context) {
		// Collects every entry in the app's external Downloads folder whose suffix is pdf, then
		// deletes them; it does nothing when there is no external app folder.
		List<File> fileList = new ArrayList<File>();
		File rootFileUri = context.getExternalFilesDir(null);
		if (rootFileUri != null && rootFileUri.exists()) {
			File extFileUri = new File(rootFileUri, Environment.DIRECTORY_DOWNLOADS);
			if (extFileUri.exists() && extFileUri.isDirectory()) {
				File[] fileArray = extFileUri.listFiles();
				if (fileArray.length > 0) {
					for (File file : fileArray) {
						String s = file.getName();
						// The suffix is the text after the last dot and the match is
						// case-sensitive, so a.PDF is kept; a name with no dot is compared whole.
						String suffix = s.substring(s.lastIndexOf(".") + 1);
						if ("pdf".equals(suffix)) {
							fileList.add(file);
						}
					}
					if (fileList.size() > 0) {
						for (int i = 0; i < fileList.size(); i++) {
							fileList.get(i).delete();
						}
					}
				}
			}
		}
	}

	/**
	 * mkdirs makes sure the Downloads subfolder exists before the downloader writes to it; it is
	 * the same folder deletePdfFile clears.
	 */
	private static File getDownLoadDirectory(Context context) {
		File rootFileUri = context.getExternalFilesDir(null);
		File extFileUri = new File(rootFileUri, Environment.DIRECTORY_DOWNLOADS);
		extFileUri.mkdirs();
		return extFileUri;
	}

	private static void downLoadFile(final Context context, final String downLoadURL, final String fileName, final FileInterface callback) {
		// Old PDFs are removed on the calling thread before the download starts, so stale files
		// from earlier shares are gone first.
		deletePdfFile(context);
		Executors.newCachedThreadPool().execute(
				new Runnable() {
					@Override
					public void run() {
						final File file = getDownLoadDirectory(context);
						// For the label Lesson1 the target is Downloads/Lesson1.pdf, written first
						// as Lesson1.pdf.downloading so a partial file never carries the final
						// name.
						final File finalFile = new File(file, fileName + ".pdf");
						final File tempFile = new File(finalFile.getAbsolutePath() + ".downloading");
						DownloadRequest request = PRDownloader.download(downLoadURL, tempFile.getParentFile().getAbsolutePath(), tempFile.getName())
								.build();
						if (Status.RUNNING.equals(request.getStatus())) {
							request.cancel();
						}
						request.start(new OnDownloadListener() {
							@Override
							public void onDownloadComplete() {
								// After a successful rename the temp path no longer exists, so the
								// delete only matters when the rename fails; the callback then
								// gets a missing file, and the share callbacks below do nothing.
								tempFile.renameTo(finalFile);
								tempFile.delete();
								callback.getDownLoadFile(finalFile);
							}

							@Override
							public void onError(com.downloader.Error error) {
								// Errors are only logged; the callback is not invoked, so no share
								// follows.
								Log.i(TAGNAME, "onError" + error.getResponseCode());
							}
						});
					}
				}
		);
	}

	private interface FileInterface {
		void getDownLoadFile(File file);
	}

	/**
	 * 分享PDF文件到QQ
	 * @param context 上下文
	 * @param displayUrl pdf下载地址
	 * @param label   文件名，不需要后缀
 	 */
	public static void sharePdfToQQContacts(final Context context, final String displayUrl, final String label) {

		// The share runs inside the download callback, only when the renamed file exists and the
		// com.tencent.mobileqq package is installed.
		downLoadFile(context, displayUrl, label, new FileInterface() {
			@Override
			public void getDownLoadFile(File file) {

				if (file != null && file.isFile() && file.exists()) {
					//检查apk是否安装
					if (!checkApkIfInstall("com.tencent.mobileqq", context)) {
						return;
					}

					if (file != null && file.exists()) {
						Intent share = new Intent(Intent.ACTION_SEND);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							//设置Uri的路径为FileProvider内部类定义的路径
							Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
							share.putExtra(Intent.EXTRA_STREAM, uri);
						} else {
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						}

						share.setType("application/pdf");
						// Naming the component opens that activity directly, with no app chooser.
						ComponentName comp = new ComponentName("com.tencent.mobileqq",
								"com.tencent.mobileqq.activity.JumpActivity");
						share.setComponent(comp);
						context.startActivity(share);
					}
				}
			}
		});

	}

	/**
	 * 分享PDF文件到微信
	 * @param context 上下文
	 * @param displayUrl pdf下载地址
	 * @param label   文件名，不需要后缀
	 */
	public static void sharePdfToWeiXinContacts(final Context context, final String displayUrl, final String label) {

		// Same flow as sharePdfToQQContacts, but it needs the com.tencent.mm package and sends to
		// its ShareImgUI activity.
		downLoadFile(context, displayUrl, label, new FileInterface() {
			@Override
			public void getDownLoadFile(File file) {

				if (file != null && file.isFile() && file.exists()) {
					//检查apk是否安装
					if (!checkApkIfInstall("com.tencent.mm", context)) {
						return;
					}

					if (file != null && file.exists()) {

						Intent share = new Intent(Intent.ACTION_SEND);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							//设置Uri的路径为FileProvider内部类定义的路径
							Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
							share.putExtra(Intent.EXTRA_STREAM, uri);
						} else {
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						}

						share.setType("application/pdf");
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI");
						share.setComponent(comp);
						context.startActivity(share);
					}

				}
			}
		});
	}



	/**
	 * This variant reports share events to the caller's OnShareListener. The thumbnail goes to
	 * UMImage as a URL, or as the drawable thumbId when thumbURL is empty; it is not fetched here.
	 */
	public static void shareURL(final Activity activity, final String urlType, final String title, final String message, final String url, final String thumbURL, final int thumbId, final OnShareListener listener ) {

		//检查apk是否安装
		if ("QQContacts".equals(urlType)) {
			if (!checkApkIfInstall("com.tencent.mobileqq", activity)) {
				return;
			}
		} else if ("WeiXinContacts".equals(urlType) ||
				"WeiXinCircle".equals(urlType)) {
			if (!checkApkIfInstall("com.tencent.mm", activity)) {
				return;
			}
		}

		UMImage image = null;
		if (!TextUtils.isEmpty(thumbURL)) {
			image = new UMImage(activity, thumbURL);
		} else {
			image = new UMImage(activity, thumbId);
		}
		/************************** 分享网页链接 ************************/
		UMWeb web = new UMWeb(url);
		web.setTitle(title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(message);//描述

		ShareAction share = new ShareAction(activity).withMedia(web);

		// An urlType other than the three known values sets no platform, and it also skipped the
		// install check above.
		switch (urlType) {
			case "WeiXinContacts":
				share.setPlatform(SHARE_MEDIA.WEIXIN);
				break;
			case "QQContacts":
				share.setPlatform(SHARE_MEDIA.QQ);
				break;
			case "WeiXinCircle":
				share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			default:
				break;
		}

		share.setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				if (listener != null) {
					listener.onStart();
				}
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				if (listener != null) {
					listener.onResult();
					// The success toast shows only when a listener was given and urlType is one of
					// the three known types.
					if ("WeiXinContacts".equals(urlType)) {
						ToastUtil.show("分享成功");
					} else if ("QQContacts".equals(urlType)) {
						ToastUtil.show("分享成功");
					} else if ("WeiXinCircle".equals(urlType)) {
						ToastUtil.show("分享成功");
					}
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				if (listener != null) {
					listener.onError();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		share.share();
	}


	/**
	 * This variant has no listener: it fetches the thumbnail itself on the calling thread and only
	 * logs the share events.
	 */
	public static void shareURL(final Activity activity, final String urlType, final String title, final String message, final String url, final String thumbURL, final int thumbId) {

		//检查apk是否安装
		if ("QQContacts".equals(urlType)) {
			if (!checkApkIfInstall("com.tencent.mobileqq", activity)) {
				return;
			}
		} else if ("WeiXinContacts".equals(urlType) ||
				"WeiXinCircle".equals(urlType)) {
			if (!checkApkIfInstall("com.tencent.mm", activity)) {
				return;
			}
		}

		// Lifting the thread policy lets returnBitMap open a network stream on the calling thread
		// without StrictMode raising NetworkOnMainThreadException; the thread keeps this policy
		// afterwards.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		Bitmap bitmap = returnBitMap(thumbURL, activity);
		// The whole share is skipped when no bitmap comes back, for example when decodeStream
		// cannot decode the response and returns null without throwing.
		if (bitmap != null) {
			UMImage image = null;
			// With an empty thumbURL, new URL throws and getBitmap returns the launcher icon; this
			// branch then uses thumbId instead of that icon.
			if (!TextUtils.isEmpty(thumbURL)) {
				image = new UMImage(activity, bitmap);
			} else {
				image = new UMImage(activity, thumbId);
			}
			/************************** 分享网页链接 ************************/
			UMWeb web = new UMWeb(url);
			web.setTitle(title);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(message);//描述

			ShareAction share = new ShareAction(activity).withMedia(web);

			switch (urlType) {
				case "WeiXinContacts":
					share.setPlatform(SHARE_MEDIA.WEIXIN);
					break;
				case "QQContacts":
					share.setPlatform(SHARE_MEDIA.QQ);
					break;
				case "WeiXinCircle":
					share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
					break;
				default:
					break;
			}

			share.setCallback(new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
					Log.i(TAGNAME, "onStart" + platform);
				}

				@Override
				public void onResult(SHARE_MEDIA platform) {
					Log.i(TAGNAME, "onResult" + platform);

					if ("WeiXinContacts".equals(urlType)) {
						ToastUtil.show("分享成功");
					} else if ("QQContacts".equals(urlType)) {
						ToastUtil.show("分享成功");
					} else if ("WeiXinCircle".equals(urlType)) {
						ToastUtil.show("分享成功");
					}
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					Log.i(TAGNAME, "onError" + platform + t.getCause() + t.getMessage());
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Log.i(TAGNAME, "onCancel" + platform);
				}
			});
			share.share();
		}
	}

	/**
	 * Last thumbnail produced by getBitmap, shared by every caller of returnBitMap.
	 */
	private static Bitmap bitmap;

	/*
	 *获取分享缩略图，加载失败时使用应用图标
	 *@return bitmap
	 */
	public static Bitmap returnBitMap(final String url, Context context) {
		bitmap = getBitmap(url, context);
		return bitmap;
	}

	private static Bitmap getBitmap(String url, Context context) {
		try {
			URL picUrl = new URL(url);
			// try-with-resources closes the stream even when decoding throws.
			try (InputStream in = picUrl.openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a null or malformed url or a network error, falls back to the
			// app's launcher icon.
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher1);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}
		return bitmap;
	}

	/** 分享图片到QQ */
	public static void sharePictureToQQ(Activity activity, int drawableId) {

		//检查apk是否安装
		if (!checkApkIfInstall("com.tencent.mobileqq", activity)) {
			return;
		}

		// The same drawable serves as both the image and its thumbnail.
		UMImage image = new UMImage(activity, drawableId);
		image.setThumb(new UMImage(activity, drawableId));  //缩略图
		ShareAction shareAction =  new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onStart" + platform);
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onResult" + platform);
				ToastUtil.show("分享成功");
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Log.i(TAGNAME, "onError" + platform);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onCancel" + platform);
			}
		});
		shareAction.share();
	}

	/** 分享图片到QQ */
	public static void sharePictureToQQ(final Activity activity, Bitmap bitmap) {

		//检查apk是否安装
		if (!checkApkIfInstall("com.tencent.mobileqq", activity)) {
			return;
		}

		// The caller's bitmap serves as both the image and its thumbnail.
		UMImage image = new UMImage(activity, bitmap);
		image.setThumb(new UMImage(activity, bitmap));  //缩略图
		ShareAction shareAction =  new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onStart" + platform);
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onResult" + platform);
				ToastUtil.show("分享成功");
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Log.i(TAGNAME, "onError" + platform);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Log.i(TAGNAME, "onCancel" + platform);
			}
		});
		shareAction.share();
	}

	/** 微信分享图片带缩略图 */
	public static void sharePictureToWeixin(Context context, final String um_type, int drawableId) {

		//检查apk是否安装
		if (!checkApkIfInstall("com.tencent.mm", context)) {
			return;
		}

		// The full bitmap is recycled only after WXImageObject and createScaledBitmap have read
		// its pixels, so the thumbnail is a separate 30x30 copy.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawableId);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 30, 30, true);
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);

		// The transaction id tags the request as share_img plus the current milliseconds; scene is
		// set below only for WeiXinContacts (chat) or WeiXinCircle (timeline).
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("share_img");
		req.message = msg;
		/**WeiXinContacts，WeiXinCircle  微信朋友圈*/
		if ("WeiXinContacts".equals(um_type)) {
			req.scene = SendMessageToWX.Req.WXSceneSession; //朋友
		} else if ("WeiXinCircle".equals(um_type)) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
		}
		// A new IWXAPI is created for each share and sends the request.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.sendReq(req);
	}

	public static void sharePictureToWeixin(Context context, final String um_type, Bitmap bitmap) {

		//检查apk是否安装
		if (!checkApkIfInstall("com.tencent.mm", context)) {
			return;
		}

		// The caller's bitmap is recycled below after use, so the caller must not draw or reuse it
		// afterwards.
		Bitmap bmp = bitmap;
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 30, 30, true);
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("share_img");
		req.message = msg;
		/**WeiXinContacts，WeiXinCircle  微信朋友圈*/
		if ("WeiXinContacts".equals(um_type)) {
			req.scene = SendMessageToWX.Req.WXSceneSession; //朋友
		} else if ("WeiXinCircle".equals(um_type)) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
		}
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.sendReq(req);
	}


	//利用Bitmap的compress方法将其转成byte[] ,参数是true就把转之前的bitmap回收
	private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The bitmap is compressed before the optional recycle, because a recycled bitmap can no
		// longer be compressed; PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String buildTransaction(final String type) {
		// For example, type share_img gives share_img followed by the current milliseconds; a null
		// type gives the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Null or empty package names return false without a lookup.
	 */
	private static boolean checkApkIfInstall(String packageName, Context context) {
		boolean flag = false;

		if (packageName == null || "".equals(packageName)) {
			return flag;
		}

		PackageManager pm = context.getPackageManager();
		try {
			// Success means the package is known and NameNotFoundException means it is not;
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
			pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
