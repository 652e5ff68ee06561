/*
 * Beta environment settings. The API host is the stored apiHost preference when it is non-empty;
 * otherwise it is a fallback chosen by the running app's display name. The teacher and student H5
 * URLs append fixed paths to that host, so they follow any override. The wrong-answer page URL is
 * fixed and ignores the preference.
 */
package com.ralrivel.smartstudy.common.config;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.CheckApp;

import net.ralrivel.aedu.content.SharedPreference;

public class BetaConfig extends Config {

    @Override
    public String getBaseUrl() {
        return getBU();
    }

    /**
     * Labels are tested in order, so a name containing several labels takes the first match, and
     * the preference is reread on every call. A name matching no label gets the fixed fallback
     * even when apiHost is set. Example: the second label with apiHost stored as an empty string
     * yields that branch's fallback host.
     */
    public String getBU() { //获取baseUrl的方法
        String baseUrl =  SharedPreference.get().getString("apiHost", null);
        if (CheckApp.getAppName(TeacherContext.getApplication()).contains("学起AI")){ //判断当前App应用名中包含学起AI的字照
            if (baseUrl == null || baseUrl.equals("")){
                return "https://aics.school-api.example"; //返回对应的 baseUrl
            }else {
                return baseUrl;
            }
        }else if (CheckApp.getAppName(TeacherContext.getApplication()).contains("智慧作业")){ //判断当前App应用名中包含智慧作业的字照
            if (baseUrl == null || baseUrl.equals("")){
                return "https://jlcs.school-api.example";  //返回对应的 baseUrl
            }else{
                return baseUrl;
            }
        }else if (CheckApp.getAppName(TeacherContext.getApplication()).contains("智慧学习")){   //判断当前App应用名中包含智慧学习的字照
            if (baseUrl == null || baseUrl.equals("")) {
                return "https://jlcs.school-api.example";   //返回对应的 baseUrl
            }else {
                return baseUrl;
            }
        }else {   //不符合上面规则,返回默认地址
            return "https://aics.school-api.example";
        }
    }

    @Override
    public String getStaticUrl() {
        return getSU();
    }

    public String getSU() {
        // Example: a stored apiHost of H gives H followed by the teacher H5 path and a trailing
        // '#', to which a route is appended.
        return getBaseUrl() + "/hwteacher/h5/index.html#";
    }

    @Override
    public String getStudentStaticUrl() {
        return getBaseUrl() + "/hwstudent/h5/index.html#";
    }

    @Override
    public String getH5WrongStaticUrl() {
        return "https://abcstaticcs.school-static.example/student101/";
    }
}
