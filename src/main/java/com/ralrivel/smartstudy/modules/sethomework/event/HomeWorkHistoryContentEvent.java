/*
 * Wraps one HistoryContentVO so it can be passed as an event; the constructor sets it and nothing
 * checks for null.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.modules.sethomework.vo.HistoryContentVO;

public class HomeWorkHistoryContentEvent {
    private HistoryContentVO contentVO;

    public HomeWorkHistoryContentEvent(HistoryContentVO contentVO) {
        this.contentVO = contentVO;
    }

    public HistoryContentVO getContentVO() {
        return contentVO;
    }

    public void setContentVO(HistoryContentVO contentVO) {
        this.contentVO = contentVO;
    }
}
