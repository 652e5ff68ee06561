/*
 * Keeps the teacher-side user session as one shared TeacherContext and mirrors part of it into
 * SharedPreference so it outlives the process. getInstance builds the instance lazily from the
 * stored "cxt" JSON via Gson, then overlays vid, access token and expiry from their own preference
 * keys. fromJson stores a new JSON payload, parses it and copies the result onto the existing
 * instance, so callers holding that object see the update. Login flag, apiHost and tenantcode are
 * re-read from preferences on every get; sid, vid, token and expiry are read only while the field
 * is unset; their setters write through. The Application comes from setApplication or, failing
 * that, from reflection on framework classes.
 */
package com.ralrivel.smartstudy.common;

import android.app.Application;

import com.ralrivel.smartstudy.common.utils.ObjectUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Method;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teacher 端用户上下文
 */
public class TeacherContext {

   /**************************** Application Start ***************************************/
   /**
    * teacher
    */
   @Expose
   private static Application sApp;

   /**
    * 设置 Application
    *
    * @param app teacher端的Application
    */
   public static void setApplication( Application app ) {
      // Once set, getApplication returns this value directly and never falls back to reflection.
      sApp = app;
   }

   /**
    * 获取Application
    *
    * @return 返回teacher端的Application
    */
   public static Application getApplication() {
      // Lazy fallback: if both reflective lookups fail, sApp stays null and every later call
      // retries them.
      if( sApp == null ) {
         sApp = getCurApplication();
      }
      return sApp;
   }

   /**
    * Tries ActivityThread.currentApplication first, then AppGlobals.getInitialApplication; every
    * exception is swallowed, so the result can be null and callers must handle that.
    */
   private static Application getCurApplication() {
      Application appTemp = null;
      try {
         Class<?> activityThreadClass =
                 Class.forName( "android.app.ActivityThread" );
         Method method = activityThreadClass.getDeclaredMethod(
                 "currentApplication" );
         // getDeclaredMethod also finds non-public methods; setAccessible lets them be invoked,
         // and invoke(null) works because the target is static.
         method.setAccessible( true );
         appTemp = ( Application ) method.invoke( null );
      }
      catch( Exception e ) {
      }
      // The first non-null result wins; the second lookup only runs when the first threw or
      // returned null.
      if( appTemp != null ) {
         return appTemp;
      }
      try {
         Class<?> activityThreadClass =
                 Class.forName( "android.app.AppGlobals" );
         Method method = activityThreadClass.getDeclaredMethod(
                 "getInitialApplication" );
         method.setAccessible( true );
         appTemp = ( Application ) method.invoke( null );
      }
      catch( Exception e ) {
      }
      return appTemp;
   }
   /********************************* Application End ***************************************/

   /**
    * 用户上下文实例
    */
   private static volatile TeacherContext sInstance;

   /**
    * 是否已经登录
    */
   private boolean login;

   /**
    * 单点登录返回的全部数据（json格式）
    */
   private String cxt;

   /**
    * 用户登录状态下，附加到每一个API请求后面的参数，用户标志
    */
   private String sid;

   /**
    * 用户登录状态下，附加到每一个API请求后面的参数
    */
   private String vid;

   /**
    * 用户登录状态下，附加到每一个API请求后面的参数，用户token
    */
   private String acceccToken;

   /**
    * oauth2/access_token接口返回数据，access_token有效时间
    */
   private long expiresIn;

   /**
    * 租户ID，租户编码
    */
   private String tenantcode;

   /**
    * 接口请求本源
    */
   private String apiHost;

   /**
    * 所有的功能模块
    */
   private JSONArray metaDatas;

   /**
    * 启动画面显示方向
    */
   private int splashOrientation;

   /**
    * These serialized names bind keys of the login JSON to fields when Gson parses it in fromJson
    * and getInstance; a renamed key silently leaves its field at the default.
    */
   @SerializedName( "userName" )
   private String userName;// 登录用户名
   @SerializedName( "userId" )
   private String userId;// 登录用户ID
   @SerializedName( "version" )
   private String version;// 版本号
   @SerializedName( "minJs" )
   private String minJs;// js名
   @SerializedName( "redirect_uri" )
   private String redirectUri;// 获取资源路径
   @SerializedName( "piwikSiteId" )
   private String piwikSiteId;// Piwik站点ID
   @SerializedName( "eduToken" )
   private String eduToken;// access_token
   @SerializedName( "address" )
   private String address;// 地址
   @SerializedName( "collegeName" )
   private String collegeName;// 登录用户所在学院名称
   @SerializedName( "pname" )
   private String pname;
   @SerializedName( "schoolName" )
   private String schoolName;// 登录用户所在学校名称
   @SerializedName( "mobile" )
   private String mobile;// 手机号
   @SerializedName( "tenantId" )
   private String tenantId;// 租户ID。
   @SerializedName( "menuType" )
   private String menuType;// 菜单方式
   @SerializedName( "appId" )
   private String appId;// 应用标识
   @SerializedName( "loopTime" )
   private int loopTime;// 轮播时间
   @SerializedName( "platforms" )
   private String platforms;// 平台url链接对象
   @SerializedName( "pid" )
   private String pid;// 平台ID
   @SerializedName( "plogo" )
   private String plogo;// 平台标识图标
   @SerializedName( "platformEnName" )
   private String platformEnName;// 平台名称英文标识
   @SerializedName( "enablePiwik" )
   private String enablePiwik;// 是否启用Piwik
   @SerializedName( "piwikUrl" )
   private String piwikUrl;// Piwik服务地址
   @SerializedName( "staticWebHost" )
   private String staticWebHost;// 当前静态资源需要连接的静态文件服务器地址
   @SerializedName( "fshost" )
   private String fshost;// 文件服务接口主机地址
   @SerializedName( "displayNames" )
   private DisplayNamesBean displayNames;// 此对象活动的属性显示信息
   @SerializedName( "tencentMapUrl" )
   private String tencentMapUrl;// 腾讯地图的引擎地址
   @SerializedName( "aefsUploadPath" )
   private String aefsUploadPath;// 文件上传等接口地址
   @SerializedName( "tencentMapKey" )
   private String tencentMapKey;// 唯一凭证(key)
   @SerializedName( "bussinessTypeSwitch" )
   private String bussinessTypeSwitch;// 为true时 内容 为开通多业务，为false时 没有开通多业务
   @SerializedName( "bodySignFilter" )
   private String bodySignFilter;// 动态参数签名
   @SerializedName( "systemMsg" )
   private String systemMsg;// 系统消息
   @SerializedName( "loginCount" )
   private String loginCount;// 用户登录次数。
   @SerializedName( "stationId" )
   private String stationId;// 岗位id
   @SerializedName( "lastLoginTime" )
   private String lastLoginTime;// 上次登录时间
   @SerializedName( "staticName" )
   private String staticName;// 资源文件服务上下文
   @SerializedName( "postCode" )
   private String postCode;// 登录用户所在部岗位编号

   /**
    * Parsed only by getAccountType; it is filled through setLoggedCxt and is not one of the
    * annotated keys of the login JSON.
    */
   private String loggedCxt;

   /**
    * 通过 json 来初始化一个用户上下文
    *
    * @param cxtJson 用户默认上下文，格式为json
    */
   public static void fromJson( String cxtJson ) {
      // uc is handed to ObjectUtil.copy together with the current instance so it can act as the
      // fallback source for the three session values below; getInstance never returns null, so the
      // check always passes.
      TeacherContext uc = new TeacherContext();
      if( getInstance() != null ) {
         ObjectUtil.copy( getInstance(), uc );
      }
      // The raw JSON is stored before parsing, so getInstance after a restart and isStudentLogin
      // read it even when parsing here yields null.
      SharedPreference.get().putString( "cxt", cxtJson );
      TeacherContext newUc = GsonUtil.fromJson( cxtJson, TeacherContext.class );
      // Unparsable or empty JSON still produces a usable, empty context instead of a null copy
      // source.
      if( null == newUc ) {
         newUc = new TeacherContext();
      }
      // The stored preference takes priority and the previous in-memory value is only the default;
      // because the setter writes through, this also re-saves the value, and a null result removes
      // the "vid" key.
      newUc.setVid( SharedPreference.get().getString( "vid", uc.getVid() ));
      newUc.setAcceccToken( SharedPreference.get().getString( "access_token", uc.getAcceccToken() ));
      // A result of 0 makes setExpiresIn remove the "expires_in" key rather than store zero.
      newUc.setExpiresIn( SharedPreference.get().getLong( "expires_in", uc.getExpiresIn() ));
      // Copying onto the existing singleton instead of replacing sInstance keeps references
      // already held by callers valid.
      ObjectUtil.copy( newUc, getInstance() );
   }

   /**
    * 获取用户数据上下文实例
    *
    * @return 返回指定实例
    */
   public static TeacherContext getInstance() {
      // Double-checked locking; it relies on sInstance being volatile so other threads never see a
      // half-built instance.
      if( null == sInstance ) {
         synchronized( TeacherContext.class ) {
            if( null == sInstance ) {
               String contextCxt =
                       SharedPreference.get().getString( "cxt", null );
               TeacherContext instance;
               // No stored JSON means nobody has called fromJson yet, so the context starts empty.
               if( null == contextCxt ) {
                  instance = new TeacherContext();
               }
               else {
                  instance = GsonUtil.fromJson( contextCxt,
                                                 TeacherContext.class );
               }
               // Gson can return null, for example for a stored empty payload; an empty context is
               // used instead.
               if( null == instance ) {
                  instance = new TeacherContext();
               }
               // These setters write back to preferences, so they re-save the same values; null or
               // 0 removes the keys instead of storing them.
               instance.setVid( SharedPreference.get().getString( "vid", null ) );
               instance.setAcceccToken(
                       SharedPreference.get().getString( "access_token", null )
                                       );
               instance.setExpiresIn(
                       SharedPreference.get().getLong( "expires_in", 0L )
                                     );
               // Published only after vid, token and expiry are set, so no thread sees the
               // instance without them.
               sInstance = instance;
            }
         }
      }
      return sInstance;
   }

   /**
    * Only the in-memory object is replaced; preferences are untouched, so isLogin, getApiHost,
    * getTenantcode and the lazily loaded sid, vid, token and expiry still return stored values
    * afterwards.
    */
   public static void clear() {
      sInstance = new TeacherContext();
   }

   /**
    * Always re-reads the preference and overwrites the field, so a value set only in memory never
    * survives a call to this getter.
    */
   public String getApiHost() {
      apiHost = SharedPreference.get().getString( "apiHost", null );
      return apiHost;
   }

   /**
    * The value is kept both in the field and under the "apiHost" key that getApiHost reads.
    */
   public void setApiHost( Application application, String apiHost ) {
      this.apiHost = apiHost;
      SharedPreference.get().putString( "apiHost", apiHost );
   }

   /**
    * Like getApiHost, the stored preference is the source of truth and the field is only
    * overwritten.
    */
   public String getTenantcode() {
      tenantcode = SharedPreference.get().getString( "tenantcode", null );
      return tenantcode;
   }

   public void setTenantcode( String tenantcode ) {
      this.tenantcode = tenantcode;
      SharedPreference.get().putString( "tenantcode", tenantcode );
   }

   /**
    * 当前用户数据上下文是否已经登录
    *
    * @return true:已经登录; false:未登录
    */
   public boolean isLogin() {
      // The persisted flag always wins over the field, so a cleared or fresh instance still
      // reports the stored state.
      login = SharedPreference.get().getBoolean( "login", false );
      return login;
   }

   /**
    * 设置当前用户数据上下文是否已经登录
    *
    * @param login true:登录用户数据上下文; false:未登录用户数据上下文
    */
   public void setLogin( boolean login ) {
      this.login = login;
      SharedPreference.get().putBoolean( "login", login );
   }

   /**
    * 获取当前用户sid数据
    *
    * @return 返回指定用户sid数据
    */
   public String getSid() {
      // Loaded from preferences only while the field is null; once set, later changes to the
      // stored value are not seen.
      if( sid == null ) {
         sid = SharedPreference.get().getString( "sid", null );
      }
      return sid;
   }

   /**
    * 设置当前用户ID
    *
    * @param sid 指定用户ID
    */
   public void setSid( String sid ) {
      this.sid = sid;
      // A null sid removes the stored key so a later get returns null instead of an older value.
      if( sid == null ) {
         SharedPreference.get().remove( "sid" );
      }
      else {
         SharedPreference.get().putString( "sid", sid );
      }
   }

   /**
    * 获取当前用户的全部详细数据，json格式
    *
    * @return 返回json格式的指定用户数据
    */
   public String getCxt() {
      // Plain in-memory field, separate from the "cxt" preference that fromJson writes; it changes
      // only through setCxt or a matching key during Gson parsing.
      return cxt;
   }

   /**
    * 设置当前用户的全部详细数据，json格式
    *
    * @param cxt 指定的用户数据，json格式
    */
   public void setCxt( String cxt ) {
      this.cxt = cxt;
   }

   /**
    * 获取指定用户所有的功能模块
    *
    * @return 获取指定用户所有的功能模块
    */
   public JSONArray getMetaDatas() {
      // Held in memory only and never persisted here.
      return metaDatas;
   }

   /**
    * 设置指定用户所有的功能模块
    *
    * @param metaDatas 所有的功能模块
    */
   public void setMetaDatas( JSONArray metaDatas ) {
      this.metaDatas = metaDatas;
   }

   /**
    * 设置指定用户 vid 数据
    *
    * @param vid 指定用户 vid
    */
   public void setVid( String vid ) {
      this.vid = vid;
      // Null removes "vid" so the lazy getter and getInstance read null rather than a stale id.
      if( vid == null ) {
         SharedPreference.get().remove( "vid" );
      }
      else {
         SharedPreference.get().putString( "vid", vid );
      }
   }

   /**
    * 获取指定用户 vid 数据
    *
    * @return 返回指定用户vid
    */
   public String getVid() {
      // Read lazily from preferences only while the field is null.
      if( vid == null ) {
         vid = SharedPreference.get().getString( "vid", null );
      }
      return vid;
   }

   /**
    * 设置指定用户 acceccToken 数据
    *
    * @param acceccToken 用户 token
    */
   public void setAcceccToken( String acceccToken ) {
      this.acceccToken = acceccToken;
      // Null removes "access_token", matching the lazy getter that treats null as "not loaded".
      if( acceccToken == null ) {
         SharedPreference.get().remove( "access_token" );
      }
      else {
         SharedPreference.get().putString( "access_token", acceccToken );
      }
   }

   /**
    * 获取指定用户 acceccToken 数据
    *
    * @return 返回指定用户 token
    */
   public String getAcceccToken() {
      // Cached after the first non-null read; setAcceccToken is the way to change it.
      if( acceccToken == null ) {
         acceccToken =
                 SharedPreference.get().getString( "access_token", null );
      }
      return acceccToken;
   }

   /**
    * 设置指定用户 expiresIn 数据
    *
    * @param expiresIn 用户 token 过期时间
    */
   public void setExpiresIn( long expiresIn ) {
      this.expiresIn = expiresIn;
      // Zero means "no expiry known", so it removes the key instead of storing 0.
      if( 0 == expiresIn ) {
         SharedPreference.get().remove( "expires_in" );
      }
      else {
         SharedPreference.get().putLong( "expires_in", expiresIn );
      }
   }

   /**
    * 获取指定用户 expiresIn 数据
    *
    * @return 返回用户 token 过期时间
    */
   public long getExpiresIn() {
      // Zero is treated as not yet loaded, so a real stored value replaces it; a stored 0 cannot
      // be told apart from a missing key.
      if( 0 == expiresIn ) {
         expiresIn = SharedPreference.get().getLong( "expires_in", 0L );
      }
      return expiresIn;
   }

   /**
    * 获取用户类型
    *
    * @return 返回指定用户类型
    */
   public int getAccountType() {
      // Defaults to 4 when loggedCxt is null, malformed, lacks the "{page.cxt}" object, or that
      // object lacks accountType; for loggedCxt {"{page.cxt}":{"accountType":3}} the result is 3,
      // for {} it is 4.
      int accountType = 4;
      if( null != loggedCxt ) {
         try {
            // Parses the whole string on each call; nothing is cached.
            JSONObject jsonObject = new JSONObject( loggedCxt );
            JSONObject cxt = jsonObject.optJSONObject( "{page.cxt}" );
            if( null != cxt ) {
               accountType = cxt.optInt( "accountType", 4 );
            }
         }
         catch( JSONException e ) {
            e.printStackTrace();
         }
      }
      return accountType;
   }

   /**
    * This and the following accessors up to setVersion are plain in-memory fields; they survive a
    * restart only because getInstance re-parses the stored "cxt" JSON.
    */
   public String getAddress() {
      return address;
   }

   public void setAddress( String address ) {
      this.address = address;
   }

   public String getAefsUploadPath() {
      return aefsUploadPath;
   }

   public void setAefsUploadPath( String aefsUploadPath ) {
      this.aefsUploadPath = aefsUploadPath;
   }

   public String getAppId() {
      return appId;
   }

   public void setAppId( String appId ) {
      this.appId = appId;
   }

   public String getBodySignFilter() {
      return bodySignFilter;
   }

   public void setBodySignFilter( String bodySignFilter ) {
      this.bodySignFilter = bodySignFilter;
   }

   public String getBussinessTypeSwitch() {
      return bussinessTypeSwitch;
   }

   public void setBussinessTypeSwitch( String bussinessTypeSwitch ) {
      this.bussinessTypeSwitch = bussinessTypeSwitch;
   }

   public String getCollegeName() {
      return collegeName;
   }

   public void setCollegeName( String collegeName ) {
      this.collegeName = collegeName;
   }

   /**
    * DisplayNamesBean declares no fields, so Gson keeps none of the keys under "displayNames".
    */
   public DisplayNamesBean getDisplayNames() {
      return displayNames;
   }

   public void setDisplayNames( DisplayNamesBean displayNames ) {
      this.displayNames = displayNames;
   }

   public String getEduToken() {
      return eduToken;
   }

   public void setEduToken( String eduToken ) {
      this.eduToken = eduToken;
   }

   public String getEnablePiwik() {
      return enablePiwik;
   }

   public void setEnablePiwik( String enablePiwik ) {
      this.enablePiwik = enablePiwik;
   }

   public String getFshost() {
      return fshost;
   }

   public void setFshost( String fshost ) {
      this.fshost = fshost;
   }

   public String getLastLoginTime() {
      return lastLoginTime;
   }

   public void setLastLoginTime( String lastLoginTime ) {
      this.lastLoginTime = lastLoginTime;
   }

   public String getLoginCount() {
      return loginCount;
   }

   public void setLoginCount( String loginCount ) {
      this.loginCount = loginCount;
   }

   /**
    * A missing "loopTime" key leaves 0.
    */
   public int getLoopTime() {
      return loopTime;
   }

   public void setLoopTime( int loopTime ) {
      this.loopTime = loopTime;
   }

   public String getMenuType() {
      return menuType;
   }

   public void setMenuType( String menuType ) {
      this.menuType = menuType;
   }

   public String getMinJs() {
      return minJs;
   }

   public void setMinJs( String minJs ) {
      this.minJs = minJs;
   }

   public String getMobile() {
      return mobile;
   }

   public void setMobile( String mobile ) {
      this.mobile = mobile;
   }

   public String getPid() {
      return pid;
   }

   public void setPid( String pid ) {
      this.pid = pid;
   }

   public String getPiwikSiteId() {
      return piwikSiteId;
   }

   public void setPiwikSiteId( String piwikSiteId ) {
      this.piwikSiteId = piwikSiteId;
   }

   public String getPiwikUrl() {
      return piwikUrl;
   }

   public void setPiwikUrl( String piwikUrl ) {
      this.piwikUrl = piwikUrl;
   }

   public String getPlatformEnName() {
      return platformEnName;
   }

   public void setPlatformEnName( String platformEnName ) {
      this.platformEnName = platformEnName;
   }

   public String getPlatforms() {
      return platforms;
   }

   public void setPlatforms( String platforms ) {
      this.platforms = platforms;
   }

   public String getPlogo() {
      return plogo;
   }

   public void setPlogo( String plogo ) {
      this.plogo = plogo;
   }

   public String getPname() {
      return pname;
   }

   public void setPname( String pname ) {
      this.pname = pname;
   }

   public String getPostCode() {
      return postCode;
   }

   public void setPostCode( String postCode ) {
      this.postCode = postCode;
   }

   public String getRedirectUri() {
      return redirectUri;
   }

   public void setRedirectUri( String redirectUri ) {
      this.redirectUri = redirectUri;
   }

   public String getSchoolName() {
      return schoolName;
   }

   public void setSchoolName( String schoolName ) {
      this.schoolName = schoolName;
   }

   public String getStaticName() {
      return staticName;
   }

   public void setStaticName( String staticName ) {
      this.staticName = staticName;
   }

   public String getStaticWebHost() {
      return staticWebHost;
   }

   public void setStaticWebHost( String staticWebHost ) {
      this.staticWebHost = staticWebHost;
   }

   public String getStationId() {
      return stationId;
   }

   public void setStationId( String stationId ) {
      this.stationId = stationId;
   }

   public String getSystemMsg() {
      return systemMsg;
   }

   public void setSystemMsg( String systemMsg ) {
      this.systemMsg = systemMsg;
   }

   public String getTenantId() {
      return tenantId;
   }

   public void setTenantId( String tenantId ) {
      this.tenantId = tenantId;
   }

   public String getTencentMapKey() {
      return tencentMapKey;
   }

   public void setTencentMapKey( String tencentMapKey ) {
      this.tencentMapKey = tencentMapKey;
   }

   public String getTencentMapUrl() {
      return tencentMapUrl;
   }

   public void setTencentMapUrl( String tencentMapUrl ) {
      this.tencentMapUrl = tencentMapUrl;
   }

   public String getUserId() {
      return userId;
   }

   public void setUserId( String userId ) {
      this.userId = userId;
   }

   public String getUserName() {
      return userName;
   }

   public void setUserName( String userName ) {
      this.userName = userName;
   }

   public String getVersion() {
      return version;
   }

   public void setVersion( String version ) {
      this.version = version;
   }

   /**
    * Reads accountType from the top level of the stored "cxt" JSON, not from loggedCxt under
    * "{page.cxt}" as getAccountType does, and defaults to 0 rather than 4.
    */
   public boolean isStudentLogin() {
      int accountType = 0;
      String cxt = SharedPreference.get().getString( "cxt", null );
      if( cxt != null ) {
         try {
            accountType = new JSONObject( cxt ).optInt( "accountType", 0 );
         }
         catch( Exception e ) {
            e.printStackTrace();
         }
      }
      // True only when the stored login flag is set and accountType is 3; for cxt
      // {"accountType":3} with login false, or {"accountType":4} with login true, the result is
      // false.
      return isLogin() && ( 3 == accountType ? true : false );
   }

   /**
    * Sets the JSON that getAccountType later parses; it is not written to preferences.
    */
   public void setLoggedCxt( String loggedCxt ) {
      this.loggedCxt = loggedCxt;
   }

   public String getLoggedCxt() {
      return loggedCxt;
   }

   /**
    * Kept in memory only, so clear or a restart resets it to 0.
    */
   public void setSplashOrientation( int splashOrientation ) {
      this.splashOrientation = splashOrientation;
   }

   public int getSplashOrientation() {
      return splashOrientation;
   }

   /**
    * Empty holder type: Gson builds one for a "displayNames" object but keeps none of its keys.
    */
   public static class DisplayNamesBean {

   }
}
