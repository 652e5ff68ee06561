/*
 * Wraps one TaskLayeredEntity of class-level student info, set by the constructor and replaceable
 * through the setter.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

public class UpDataLayeredStudentEvent {

    /**
     * 班级层次学生信息
     */
    private TaskLayeredEntity taskLayeredEntity;

    /**
     * Stores the reference without copying, so sender and receivers share the same entity.
     */
    public UpDataLayeredStudentEvent(TaskLayeredEntity taskLayeredEntity) {
        this.taskLayeredEntity = taskLayeredEntity;
    }

    public TaskLayeredEntity getTaskLayeredEntity() {
        return taskLayeredEntity;
    }

    public void setTaskLayeredEntity(TaskLayeredEntity taskLayeredEntity) {
        this.taskLayeredEntity = taskLayeredEntity;
    }
}
