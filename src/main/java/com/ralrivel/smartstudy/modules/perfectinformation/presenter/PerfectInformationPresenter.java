/*
 * Presenter for the teaching-information screen that pairs the screen's view interface with a new
 * PerfectInformationModel. Its two screen actions, fetching the classes already taught and saving,
 * have empty bodies and call nothing back on the view.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.perfectinformation.model.IPerfectInformationModel;
import com.ralrivel.smartstudy.modules.perfectinformation.model.PerfectInformationModel;
import com.ralrivel.smartstudy.modules.perfectinformation.view.IPerfectInformationView;

import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * @desc : * 完善教学信息presenter
 */
public class PerfectInformationPresenter extends MvpBasePresenter<IPerfectInformationView, IPerfectInformationModel> implements IPerfectInformationPresenter {
    /**
     * Hands the context and view straight to the base presenter.
     */
    public PerfectInformationPresenter(Context context, IPerfectInformationView iView) {
        super(context, iView);
    }

    /**
     * Each call builds a new model instance with no state of its own.
     */
    @Override
    public IPerfectInformationModel createModel() {
        return new PerfectInformationModel();
    }

    /**
     * 获取已经教的班级信息
     */
    @Override
    public void getTeacherClassInfo() {
    }

    /**
     * 保存教学信息
     */
    @Override
    public void saveInfo() {
    }
}
