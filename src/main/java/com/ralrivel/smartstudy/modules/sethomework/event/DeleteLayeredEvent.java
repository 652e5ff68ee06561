/*
 * Describes a layer deletion: the position to delete, a selection position, the affected
 * TaskLayeredEntity and a clean flag. With no constructor, every field must be set through
 * setters.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

public class DeleteLayeredEvent {
    /**
     * 要删除的位置
     */
    private int position;

    /**
     * 要删除的选中反显
     */
    private int selectPosition;

    /**
     * 要删除的数据
     */
    private TaskLayeredEntity taskLayeredEntity;


    /**
     * Defaults to false. Unset positions read as 0, which cannot be told apart from an explicit
     * first index.
     */
    private boolean clean;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TaskLayeredEntity getTaskLayeredEntity() {
        return taskLayeredEntity;
    }

    public void setTaskLayeredEntity(TaskLayeredEntity taskLayeredEntity) {
        this.taskLayeredEntity = taskLayeredEntity;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }
}
