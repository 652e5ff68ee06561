/*
 * View callbacks for school search: recommended schools, schools found by a search, and a failure
 * signal that carries no details.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import com.ralrivel.smartstudy.student.modules.home.bean.RecommendSchoolEntity;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ISearchBarView extends IMvpView {

    void onRecommendList(List<RecommendSchoolEntity> itemList);

    void onSuccessSchoolList(List<RecommendSchoolEntity> itemList);

    void onFail();

}
