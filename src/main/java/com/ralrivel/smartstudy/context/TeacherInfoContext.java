/*
 * Process-wide holder for one TeacherInfoVO, the teacher's class and group data. One screen stores
 * it with setTeacherInfo and others read it through getInstance().getTeacherInfo(). The value
 * stays in memory until it is replaced.
 */
package com.ralrivel.smartstudy.context;

import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherInfoVO;

/***
 *
 * 教师班级分组信息
 */

public class TeacherInfoContext {
    private static TeacherInfoContext mInstance;
    private TeacherInfoVO mTeacherInfoVO;
    private TeacherInfoContext(){

    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static TeacherInfoContext getInstance() {
        if (mInstance == null) {
            synchronized (TeacherInfoContext.class) {
                if (mInstance == null) {
                    mInstance = new TeacherInfoContext();
                }
            }
        }
        return mInstance;
    }

    public void setTeacherInfo(TeacherInfoVO teacherInfoVO) {
        this.mTeacherInfoVO = teacherInfoVO;
    }

    /**
     * Returns null until setTeacherInfo has been called, so callers must allow for that.
     */
    public TeacherInfoVO getTeacherInfo() {
        return this.mTeacherInfoVO;
    }
}
