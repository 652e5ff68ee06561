/*
 * Production settings. The API host is the stored apiHost preference when non-empty, otherwise a
 * fallback chosen by the app's display name. Teacher and student H5 URLs append fixed paths to
 * that host. The wrong-answer page URL stays fixed.
 */
package com.ralrivel.smartstudy.common.config;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.CheckApp;

import net.ralrivel.aedu.content.SharedPreference;

public class OfficialConfig extends Config {

    @Override
    public String getBaseUrl() {
        return getBU();
    }

    /**
     * For the second label, the fallback comes from the smartstudy.apiHost system property, with a
     * built-in default when the property is unset. Every other branch falls back to one fixed
     * host. Labels are checked in order, so the first match wins. A name matching no label ignores
     * the preference even when it is set.
     */
    public String getBU() {
        String baseUrl =  SharedPreference.get().getString("apiHost", null);
        if (CheckApp.getAppName(TeacherContext.getApplication()).contains("学起AI")){
            if (baseUrl == null || baseUrl.equals("")){
                return "https://ai.learn-host.example";
            }else {
                return baseUrl;
            }
        }else if (CheckApp.getAppName(TeacherContext.getApplication()).contains("智慧作业")){
            if (baseUrl == null || baseUrl.equals("")){
                return System.getProperty("smartstudy.apiHost", "https://ai.school-api.example");

            }else{
                return baseUrl;
            }
        }else if (CheckApp.getAppName(TeacherContext.getApplication()).contains("智慧学习")){
            if (baseUrl == null || baseUrl.equals("")) {
                return "https://ai.learn-host.example";

            }else {
                return baseUrl;
            }
        }else {
            return "https://ai.learn-host.example";

        }
    }

    @Override
    public String getStaticUrl() {
        return getSU();
    }

    public String getSU() {
        return getBaseUrl() + "/hwteacher/h5/index.html#";
    }

    @Override
    public String getStudentStaticUrl() {
        return getSSU();
    }

    public String getSSU() {
        // Student pages share the API host with teacher pages and differ only in the appended
        // path.
        return getBaseUrl() + "/hwstudent/h5/index.html#";
    }

    @Override
    public String getH5WrongStaticUrl() {
        return getH5WSU();
    }

    public String getH5WSU() {
        return "https://sstatic.learn-host.example/student101/";
    }
}
