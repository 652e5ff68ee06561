/*
 * Abstract environment configuration. Each ConfigEnum constant names a subclass; get creates one
 * instance per constant on first use and caches it, and getDefault picks the constant from the ENV
 * integer in the generated BuildConfig class. Subclasses supply the hosts, and the page URLs here
 * append fixed routes and query strings to getStaticUrl.
 */
package com.ralrivel.smartstudy.common.config;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public abstract class Config {
    /**
     * Declaration order fixes the ordinals that getDefault indexes with ENV: DEV 0, BETA 1,
     * PRE_RELEASE 2, OFFICIAL 3. Reordering them changes which environment a build selects.
     */
    public enum ConfigEnum {

        DEV(DevConfig.class),
        BETA(BetaConfig.class),
        PRE_RELEASE(PreReleaseConfig.class),
        OFFICIAL(OfficialConfig.class),

        ;

        private final Class<? extends Config> configClass;

        ConfigEnum(Class<? extends Config> configClass) {
            this.configClass = configClass;
        }
    }

    /**
     * The keys are enum constants, which stay reachable for the program's life, so the weak
     * references never drop cached entries.
     */
    private static final WeakHashMap<ConfigEnum, Config> configs = new WeakHashMap<ConfigEnum, Config>();
    /**
     * ENV is read by reflection, and any failure falls back to 1, which selects BETA. An ENV
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException from the values() lookup.
     */
    public static Config getDefault(){
        int env;
        try {
            Class BuildConfig = Class.forName("com.ralrivel.smartstudy.BuildConfig");
            Field field = BuildConfig.getDeclaredField("ENV");
            env = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            env = 1;
        }
        return get(ConfigEnum.values()[env]);
    }
    /**
     * If instantiation fails, the error is printed, nothing is cached and null is returned, so
     * callers may get null and the next call tries again. newInstance needs an accessible
     * no-argument constructor.
     */
    public static Config get(ConfigEnum env){
        Config config = configs.containsKey(env) ? configs.get(env) : null;
        if(config == null){
            try {
                config = (Config) env.configClass.newInstance();
                configs.put(env, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * 接口服务器地址
     * @return 接口服务器地址
     */
    abstract public String getBaseUrl();
    /**
     * H5静态资源服务器地址
     * @return H5静态资源services地址
     */
    abstract public String getStaticUrl();
    /**
     * 学生端H5静态资源服务器地址
     * @return 学生端H5静态资源services地址
     */
    abstract public String getStudentStaticUrl();
    /**
     * 学生端Wrong页面H5静态资源服务器地址
     * @return 学生端Wrong页面H5静态资源地址
     */
    abstract public String getH5WrongStaticUrl();
    /**
     * HTTP密钥
     * @return HTTP密钥
     */
    public String getHttpSecretKey() {
        return "YOUR_HTTP_SECRET_KEY";
    }
    /**
     * 学生端URL地址前缀
     * @return 学生端URL地址前缀
     */
    public String getStudentBaseUrl() {
        return getBaseUrl();
    }
    /**
     * 首页静态资源地址
     * @return 首页静态资源地址
     */
    public String getHomeStaticUrl() {
        return getStaticUrl() + "/subPackages/teacher101/package_my/index/index";
    }
    /**
     * 统计报告静态资源地址
     * @return 统计报告静态资源地址
     */
    public String getHomeworkReportStaticUrl(String batchCode, String classGroupId) {
        // The arguments are concatenated without URL encoding.
        return getStaticUrl() + "/subPackages/teacher101/package_my/assignment_report/index?id=" + batchCode + "&classGroupIDs=" + classGroupId + "&platform=android";
    }

    /**
     * 作业详情地址
     * @return 作业详情地址
     */
    public String getHomeworkDetailUrl(String batchCode) {
        return getStaticUrl() + "/subPackages/teacher101/package_my/routine_operation/index?id=" + batchCode + "&platform=android";
    }

    public String getPublishHomeWorkExplainUrl(){
        return getStaticUrl() + "/subPackages/teacher101/package_my/layout_description/index";
    }

    public String getCorrectHomeWorkExplainUrl(){
        return getStaticUrl() + "/subPackages/teacher101/package_my/correction_description/index";
    }
}
