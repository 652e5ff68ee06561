/*
 * Loads recommended schools and searches schools by name, turns each JSON item into a
 * RecommendSchoolEntity through GsonUtil, and passes the list to the bound ISearchBarView.
 * getRecommend goes through HttpUtil.dataItem and expects the response data to be the text of a
 * JSON array. getSchoolList builds its own Retrofit call instead: it serializes a paged body, adds
 * a "vid" header from SharedPreference when one is stored, and parses the "items" array of a
 * top-level object. Only the search path reports failures through onFail; the recommend path only
 * logs or prints them.
 */
package com.ralrivel.smartstudy.student.modules.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpService;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.http.RetrofitFactory;
import com.ralrivel.smartstudy.student.modules.home.bean.RecommendSchoolEntity;
import com.ralrivel.smartstudy.student.modules.home.view.ISearchBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;
import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBarPresenter extends MvpBasePresenter<ISearchBarView, IMvpModel> implements ISearchBarPresenter {
    private final String TAG = "SearchBarPresenter";

    public SearchBarPresenter(Context context, ISearchBarView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

    @Override
    public void getRecommend() {
        // Each element of the returned array is serialized back to text and parsed with Gson into
        // an entity.
        HttpUtil.dataItem(HttpUrls.STU_GET_RECOMMEND_LIST, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Data that is not JSON array text throws JSONException, and the catch below
                    // only prints the trace, so the view gets no callback.
                    final JSONArray items = new JSONArray(response.getData());
                    List<RecommendSchoolEntity> list = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        final JSONObject item = items.getJSONObject(i);
                        list.add(GsonUtil.fromJson(item.toString(),RecommendSchoolEntity.class));
                    }
                    // An empty list is not forwarded, so when there are no recommendations the
                    // view gets no call at all.
                    if (getView() == null || list.size() == 0) {
                        return;
                    }
                    getView().onRecommendList(list);

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure here is only logged; onFail is not called on this path.
                Log.e(TAG, "onFailure: "+t.getMessage() );
            }
        });
    }

    @Override
    public void getSchoolList(String schoolName) {
        // Body shape: {data:{schoolName:...}, pageIndex:1, pageSize:100}, so only the first page,
        // with page size 100, is requested.
        final HashMap<String, Object> data = new HashMap<>();
        data.put("schoolName", schoolName);

        final HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("pageIndex", 1);
        params.put("pageSize", 100);

        // Goes straight to the Retrofit service instead of HttpUtil and attaches the "vid" header
        // itself.
        HttpService service = RetrofitFactory.getService(HttpService.class);
        Map<String, String> headers = new HashMap<>();
        // If nothing is stored the default is "", and an empty value leaves the header map empty,
        // so the request goes out without a vid header.
        String vid = SharedPreference.get(). getString("vid", "");
        if (!TextUtils.isEmpty(vid)) {
            headers.put("vid", vid);
        }
        final String json = GsonUtil.toJson(params);
        // The serialized params are sent as the raw request body with content type
        // application/json.
        RequestBody body = RequestBody.create(MediaType.get("application/json"), json);
        service.post(HttpUrls.STU_GET_SCHOOL_LIST.toString(), headers, body)
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        try {
                            if (response.body() != null) {
                                // Expects a top-level object with an "items" array. A missing key
                                // or a non-object body throws JSONException, which is printed
                                // and reported through onFail.
                                final JSONArray items = new JSONObject(response.body()).getJSONArray("items");
                                // An empty items array calls onFail here; the list then stays
                                // empty, so the size check below returns and onFail is the only
                                // callback.
                                if (items.length() == 0 && getView() != null){
                                    getView().onFail();
                                }
                                List<RecommendSchoolEntity> list = new ArrayList<>();
                                for (int i = 0; i < items.length(); i++) {
                                    final JSONObject item = items.getJSONObject(i);
                                    list.add(GsonUtil.fromJson(item.toString(),RecommendSchoolEntity.class));
                                    // Every parsed item is also written to the log at error level.
                                    Log.e(TAG, "onSuccess: 1111"+item.toString() );
                                }
                                // This is also where an empty result stops after the onFail above,
                                // so onSuccessSchoolList only ever receives a non-empty list.
                                if (getView() == null || list.size() == 0) {
                                    return;
                                }
                                getView().onSuccessSchoolList(list);
                            } else if (getView() != null) {
                                getView().onFail();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().onFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        if (getView() != null) {
                            getView().onFail();
                        }
                    }
                });
    }
}
