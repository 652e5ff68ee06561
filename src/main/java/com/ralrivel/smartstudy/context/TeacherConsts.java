/*
 * String key constants for login settings and one-time usage tips. Students and teachers each get
 * keys for the saved account, the saved password and the remember-password choice. Three more keys
 * cover tips in the homework-copy dialog, the save-group step and paper-answer scanning.
 */
package com.ralrivel.smartstudy.context;

public class TeacherConsts {
   //学生的帐号
    public static final String LOGIN_SAVE_ACCOUNT_STU = "LOGIN_SAVE_ACCOUNT_STU";
    public  static  final String  LOGIN_REMEMBER_PASSWORD_STU="LOGIN_SAVE_PASSWORD";
    public static final String LOGIN_SAVE_PASSWORD_STU = "LOGIN_SAVE_PASSWORD_STU";

    //老师的帐号
    public static final String LOGIN_REMEMBER_PASSWORD = "LOGIN_REMEMBER_PASSWORD";
    public static final String LOGIN_SAVE_ACCOUNT = "LOGIN_SAVE_ACCOUNT";
    public static final String LOGIN_SAVE_PASSWORD = "LOGIN_SAVE_PASSWORD";

    public static final String SET_HOME_WORK_COPY_DIALOG_TIPS="SET_HOME_WORK_COPY_DIALOG_TIPS";//设置作业，复制区间弹框的使用说明展示

      public static final String SET_HOME_WORK_SAVE_GROUP_TIPS = "SET_HOME_WORK_SAVE_GROUP_TIPS"; //设置作业，创建智能分组的保存分组时的补充说明显示

    public static final String UPLOAD_PAPER_ANSWER_TIPS = "UPLOAD_PAPER_ANSWER_TIPS"; //上传试卷答案，扫描选题时的使用说明显示
}
