/*
 * Carries one class's layered student info and a copy flag. It is built with the default
 * constructor and filled through setters.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

public class AddLayeredEvent {

    /**
     * 班级层次学生信息
     */
    private TaskLayeredEntity taskLayeredEntity;

    /**
     * Defaults to false when the setter is never called.
     */
    private boolean copy;

    public TaskLayeredEntity getTaskLayeredEntity() {
        return taskLayeredEntity;
    }

    public void setTaskLayeredEntity(TaskLayeredEntity taskLayeredEntity) {
        this.taskLayeredEntity = taskLayeredEntity;
    }

    public boolean isCopy() {
        return copy;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }
}
