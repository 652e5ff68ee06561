/*
 * Holds a page's button entries as a mutable list of name and source-code pairs, filled and read
 * only through the setters and getters.
 */
package com.ralrivel.smartstudy.student.bean;

import java.util.List;

/**
 * 页面元数据：按钮权限列表
 */
public class MetaDataEntity {
    /**
     * Null until setButtons runs; the getter returns the stored list itself, not a copy.
     */
    private List<ButtonsDTO> buttons;

    public List<ButtonsDTO> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsDTO> buttons) {
        this.buttons = buttons;
    }

    public static class ButtonsDTO {
        private String name;
        private String sourceCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }
    }
}
