package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SectioninfoVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 解析坐标
 */
public interface ISelectTestQuestionsView extends IMvpView {

    //解析识别成功
    void sectioninfoSucc(List<SectioninfoVO> list);

    //作业上页成功
    void queryPageSucc(List<Integer> list);

    //请求item排版成功
    void requestPageSucc(CarpItemBundleRequestModelVO carpItemBundleRequestModelVO);

}
