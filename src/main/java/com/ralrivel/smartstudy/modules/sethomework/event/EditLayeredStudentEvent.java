/*
 * Carries a layered entity to edit, its list position and a custom flag, all fixed by the
 * constructor but replaceable through setters.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

public class EditLayeredStudentEvent {
    private TaskLayeredEntity entity;
    private int position;
    private boolean custom;

    /**
     * Stores the entity reference itself, so edits made by a receiver show up in the sender's
     * object.
     */
    public EditLayeredStudentEvent(TaskLayeredEntity entity, int position,boolean custom) {
        this.entity = entity;
        this.position = position;
        this.custom=custom;
    }

    public TaskLayeredEntity getEntity() {
        return entity;
    }

    public void setEntity(TaskLayeredEntity entity) {
        this.entity = entity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
