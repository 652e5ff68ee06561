/*
 * Holds endpoint paths as shared HttpUrl constants, each usually paired with a Chinese description
 * label. Callers reference a constant instead of writing a path inline. Paths above the
 * teacher/student divider start with a slash and mostly sit under /hwteacher. Paths below it omit
 * the leading slash and sit under hwstudent, common or open. Several constants share one route:
 * NEW_ID and GET_VID, GET_SUBJECT_LIST and GET_SUBJECTS, and pairs noted below. Editing one path
 * string can therefore change more than one feature.
 */
package com.ralrivel.smartstudy.common.http;

/**
 * 所有地址
 */
public final class HttpUrls {
    /**
     * Resource-domain lookup; like CHECK_VERSION and LOGIN, it is one of the few teacher-side
     * paths outside /hwteacher.
     */
    public static final HttpUrl GET_COMMON_CXT = new HttpUrl("/common/system/getcxt", "获取资源域名");
    /**
     * 通用验证升级
     */
    public static final HttpUrl CHECK_VERSION = new HttpUrl("/hwstudent/carpal/al/student/appinfo", "检验版本");

    /**
     * Same route as GET_LOGIN further down; the two differ only by the leading slash.
     */
    public static final HttpUrl LOGIN = new HttpUrl("/open/login", "登录");
    /**
     * Teacher counterpart of GET_AEFSAUTH_STUDENT; both fetch upload parameters, one under
     * /hwteacher and one under hwstudent.
     */
    public static final HttpUrl GET_AEFSAUTH = new HttpUrl("/hwteacher/common/system/getaefsauth", "获取上传参数");
    /**
     * 首页推荐
     */
    public static final HttpUrl GET_RECOMMEND_LIST_DATA = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/recitembundle", "为您推荐");
    /**
     * 作业类型
     */
    public static final HttpUrl GET_HOME_WORK_TYPE = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/worktypedropdown", "获取作业类型");
    /**
     * Exercise-book query, from the same homeworkproject group as the recommendation and work-type
     * lookups above.
     */
    public static final HttpUrl GET_EXERCISE_BOOK_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/queryitembundle", "查询练习册");
    /**
     * 我的记录
     */
    public static final HttpUrl GET_HOME_WORK_HISTORY_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/queryhistoryproject", "历史记录");
    /**
     * Looks up a single homework project by its id.
     */
    public static final HttpUrl QUERY_HOMEWORK_BY_ID = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/queryprojectbyid", "根据ID查询作业");
    /**
     * 再布置
     */
    public static final HttpUrl GET_ADMINISTER_CLASS_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/teacherclasses/querymanageclasses", "查询管理的班级列表");
    /**
     * Returns a class's students together with their groups.
     */
    public static final HttpUrl GET_CLASS_ALL_STUDENT_AND_GROUP = new HttpUrl("/hwteacher/carpal/al/teacher/teacherclasses/getclassstudents", "查询班级学生及小组");
    /**
     * Creates a new student group in a class.
     */
    public static final HttpUrl SAVE_GROUP = new HttpUrl("/hwteacher/carpal/al/teacher/teacherclasses/createstudentgroup", "创建新的小组");


    /**
     * 拍照
     */
    public static final HttpUrl DISCERN_TEST_IMAGE_PAGE = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/getpagebyimg", "根据图片识别练习册页码");
    /**
     * Looks up the clock-in plan of a homework project.
     */
    public static final HttpUrl LOOK_CLOCK_IN_PLAN = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/clockinprojectplan", "查看打卡计划");

    /**
     * Publishes a teacher's homework; this is distinct from the student SUBMIT_HOMEWORK.
     */
    public static final HttpUrl SUBMIT_HOME_WORK = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/deployproject", "发布作业");
    /**
     * Returns the teacher's details along with the classes they manage.
     */
    public static final HttpUrl GET_TEACHER_INFO = new HttpUrl("/hwteacher/carpal/al/teacher/teacherclasses/getteacherinfo", "查询教师信息及管理的班级");

    /**
     * 作业列表
     */
    public static final HttpUrl GET_TEACHER_CLASS_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/teacherclasses/getteacherstageclass", "查询教师所教授学段对应的全部年级");
    /**
     * Lists test paper types, which can then filter QUERY_TESTPAPER.
     */
    public static final HttpUrl TEST_PAPER_TYPE = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/testpapertype", "查询试卷类型");
    /**
     * Queries test papers.
     */
    public static final HttpUrl QUERY_TESTPAPER = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/querytestpaper", "查询试卷");

    /**
     * 试卷相关接口
     */
    public static final HttpUrl DELETE_PAPER = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/delete", "删除试卷");
    /**
     * Returns a paper together with the items inside it, whereas GET_PAPER_INFO returns only the
     * paper.
     */
    public static final HttpUrl GET_PAPER_ITEM_INFO_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/getpaperiteminfolist", "查询试卷和试卷内试题信息");
    public static final HttpUrl GET_PAPER_INFO = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/getpaperinfo", "查询试卷信息");
    /**
     * Labelled as an upload, but the route is editpaperinfo.
     */
    public static final HttpUrl UPLOAD_PAPER = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/editpaperinfo", "上传试卷");

    /**
     * 扫描相关接口
     */
    public static final HttpUrl SECTION_INFO = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/sectioninfo", "练习册查询目录信息");
    /**
     * Per its label, returns the page list as bare integers.
     */
    public static final HttpUrl REQUEST_ITEM_PAGE_NUM = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/getitembundlepagenumlist", "练习册页码list(只返回页码Integer)");
    /**
     * Lists the items on a page.
     */
    public static final HttpUrl GET_ITEM_INFO = new HttpUrl("/hwteacher/carpal/al/teacher/itembundle/getiteminfolist", "查询页面包含试题信息(2022-02-26)");

    /**
     * 批改作业所有接口
     */
    public static final HttpUrl GET_CORRECT_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/worklist", "批改作业列表");
    /**
     * Entry request for the correction screen; the requests down to SAVE_COMMENT belong to the
     * same correcthomework flow.
     */
    public static final HttpUrl GET_CORRECT_HOMEWORK = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/getcorrecthomework", "批改页面入口");
    public static final HttpUrl REQUEST_STUDENT_HOMEWORK = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/getstudenthomework", "查询学生作业");
    /**
     * The route is saverecommendation even though the constant is named SAVE_COMMENDATION.
     */
    public static final HttpUrl SAVE_COMMENDATION = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/saverecommendation", "推荐");
    /**
     * Saves the correction result.
     */
    public static final HttpUrl SAVE_CORRECT_RESULT = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/savecorrectresult", "保存批改结果");
    /**
     * Saves a text comment, while SAVE_COMMENT saves annotations.
     */
    public static final HttpUrl SAVE_COMMENT_TEXT = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/savecomment", "点评");
    /**
     * Sends homework back to the student.
     */
    public static final HttpUrl GIVE_BACK = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/giveback", "打回");
    public static final HttpUrl SAVE_COMMENT = new HttpUrl("/hwteacher/carpal/al/teacher/correcthomework/saveannotate", "保存批注");

    /**
     * Same path as GET_CORRECT_LIST; only the label differs, so the home-page count and the
     * correction list hit one endpoint.
     */
    public static final HttpUrl GET_TEACHER_INFO_COUNT = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/worklist", "主页批改作业数量");

    /**
     * 首页
     */
    public static final HttpUrl GET_PROJECTLIST = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/projectlist", "作业列表");

    /**
     * 作业详情
     */
    public static final HttpUrl QUERY_TEACHER_LIST_ANDROID = new HttpUrl("/hwteacher/carpal/al/teacher/classhomework/getclasshomeworklist", "查询该教师所教班级的作业情况");
    /**
     * Deletes a homework project.
     */
    public static final HttpUrl DELET_PROJECT = new HttpUrl("/hwteacher/carpal/al/teacher/homeworkproject/deleteproject", "删除作业");

    /**
     * Shares its label with QUERY_TEACHER_LIST_ANDROID but uses getclasshomework rather than
     * getclasshomeworklist, so choose by path, not label.
     */
    public static final HttpUrl QUERY_TEACHER_LIST = new HttpUrl("/hwteacher/carpal/al/teacher/classhomework/getclasshomework", "查询该教师所教班级的作业情况");


    /**
     * 教师修改密码
     */
    public static final HttpUrl MODIFYPWD = new HttpUrl("/common/carpal/teacher/modifyteapwdcheckpwd", "修改密码第一步验证原密码");
    /**
     * Labelled as the step after MODIFYPWD has checked the old password.
     */
    public static final HttpUrl NEWPWD = new HttpUrl("/common/carpal/teacher/modifypwdbypwd", "新密码");


    /**
     * Teacher copy of GET_WRONG_YEARLIST's error-book route, under /hwteacher instead of
     * hwstudent.
     */
    public static final HttpUrl GET_WRONG_YEARLIST_TEACHER = new HttpUrl("/hwteacher/carpal/al/errorbook/getyeartermlist", "教师端错题本学期列表");
    /**
     * ----------------------------------------------------------
     * ---------------| 教帅端分割线 | 学生端分割线 |--------------
     * <p>
     * 获取VID
     */
    public static final HttpUrl NEW_ID = new HttpUrl("hwstudent/common/system/newid", "获取vid值");
    public static final HttpUrl GET_AEFSAUTH_STUDENT = new HttpUrl("hwstudent/common/system/getaefsauth", "获取上传参数");

    /**
     * Relative twin of LOGIN.
     */
    public static final HttpUrl GET_LOGIN = new HttpUrl("open/login", "密码登录");

    // 获取VID
    public static final HttpUrl GET_VID = new HttpUrl("hwstudent/common/system/newid", "获取VID");
    // 获取metadata
    public static final HttpUrl GET_PAGE_LIST_METADATA = new HttpUrl("common/system/getpagelistmeta", "获取metadata");
    // 个人基础信息
    public static final HttpUrl GET_PERSONAL_INFORMATION = new HttpUrl("common/carpal/student/getstudentinfo", "个人基础信息");
    // 获取作业列表
    public static final HttpUrl GET_TASK_LIST = new HttpUrl("hwstudent/carpal/al/studenthomework/queryaipagelist", "获取作业列表");

    // 获取科目列表
    public static final HttpUrl GET_SUBJECT_LIST = new HttpUrl("hwstudent/common/carpal/system/getdropdowndatas", "获取科目列表");
    // 获取学科列表
    public static final HttpUrl GET_SUBJECTS = new HttpUrl("hwstudent/common/carpal/system/getdropdowndatas", "获取学科列表");


    /**
     * Student homework submission, distinct from the teacher's SUBMIT_HOME_WORK.
     */
    public static final HttpUrl SUBMIT_HOMEWORK = new HttpUrl("hwstudent/carpal/al/student/submitproject", "提交作业");

    // 退出登录
    public static final HttpUrl LOGIN_OUT_DATA = new HttpUrl("open/loginout", "退出登录");

    // 获取作业列表查询类型
    public static final HttpUrl GET_STATUS_TYPE = new HttpUrl("hwstudent/carpal/al/studenthomework/getdownitem", "获取作业列表查询类型");
    // 学习记录
    public static final HttpUrl GET_STUDY_LIST = new HttpUrl("hwstudent/carpal/al/student/querystudylist", "学习列表");
    /**
     * Same appinfo route as CHECK_VERSION, but without the leading slash.
     */
    public static final HttpUrl GET_FORCED_UPDATE = new HttpUrl("hwstudent/carpal/al/student/appinfo", "强制更新");
    /**
     * First step of the password change for accounts with no bound phone: checks that account and
     * password match before UPDATE_PWD.
     */
    public static final HttpUrl CHECK_PWD = new HttpUrl("common/carpal/student/modifystupwdcheckpwd","修改密码（未绑定手机号流程-校验账号与密码是否匹配）");
    public static final HttpUrl UPDATE_PWD = new HttpUrl("common/carpal/student/modifypwdbypwd","修改密码（未绑定手机号流程）");
    /**
     * The only constant built from a path alone, so it carries no label.
     */
    public static final  HttpUrl STU_GET_HOMEWORK = new HttpUrl("hwstudent/carpal/al/studenthomeworkrecord/getstudenthomeworkdetail");
    public static final  HttpUrl STU_GET_HOMEWORK_PICTURE_LIST = new HttpUrl("hwstudent/carpal/al/student/getpicturelist","获取");
    /**
     * School recommendation and the school list below both sit under common/carpal/school/es.
     */
    public static final HttpUrl STU_GET_RECOMMEND_LIST = new HttpUrl("common/carpal/school/es/recommend" , "获取推荐学校");
    public static final HttpUrl STU_GET_SCHOOL_LIST = new HttpUrl("common/carpal/school/es/getlist" , "获取学校列表");

    /**
     * Student error-book home list.
     */
    public static final HttpUrl GET_WRONG_LIST = new HttpUrl("hwstudent/carpal/al/errorbook/geterrorbookhomelist", "错题本列表");

    public static final HttpUrl GET_WRONG_YEARLIST = new HttpUrl("hwstudent/carpal/al/errorbook/getyeartermlist", "错题本学期列表");

    /**
     * Validates a school code; it shares the hwstudent/common prefix with the subject dropdown
     * routes.
     */
    public static final HttpUrl GET_CHECK_SCHOOL_CODE = new HttpUrl("hwstudent/common/carpal/school/es/schooltermofvalidity", "校验学校CODE");

}
