/*
 * Binds each homework item of a list into the item_twoadapter row, showing name, category with
 * start and end time, creation time, the unsubmitted, submitted and awaiting-correction counts, a
 * lock for work that has not started, a range label, a subtitle, and exactly one action button
 * chosen from the submission and correction counts. Action clicks open web pages built from the
 * configured base URL and the item id, or start CorrectTaskActivity for correction. Other row
 * clicks forward the position captured at bind time to the listeners given through the setters. An
 * optional ItemSelectedCallBackTwo receives the holder and position on every bind.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornelor.aflogger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.WuNaiBean_small;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter over WuNaiBean_small items, each bound into one row by convert.
 */
public class TwoAdapter extends BaseQuickAdapter<WuNaiBean_small, BaseViewHolder> {

    private OnBigItemClickListener listener;
    /**
     * Starts at -1 and is only replaced through chunruPosition.
     */
    private int chuanruPo = -1;
    private View chuanruView;
    private ItemSelectedCallBackTwo mCallBack;

    public interface ItemSelectedCallBackTwo {
        void convert(BaseViewHolder holder, int pos);
    }

    public interface OnSanDianClickListener {
        void onSanDianItem(int pos);
    }

    public interface OnDelClickListener {
        void onDelItem(int pos);
    }

    public interface OnQpgClickListener {
        void onQpgItem(int pos);
    }

    private OnSanDianClickListener sandianlistener;
    private OnDelClickListener dellistener;
    private OnQpgClickListener qpglistener;

    public void setSandianlistener(OnSanDianClickListener sandianlistener) {
        this.sandianlistener = sandianlistener;
    }


    public void setDellistener(OnDelClickListener dellistener) {
            this.dellistener = dellistener;
    }

    public void setQpglistener(OnQpgClickListener qpglistener) {
        this.qpglistener = qpglistener;
    }



    /**
     * The layout id passed to the base class is the row inflated for every item, and the list
     * given here is what the adapter binds.
     */
    public TwoAdapter(List<WuNaiBean_small> list, OnBigItemClickListener listener) {
        super(R.layout.item_twoadapter, list);
        this.listener = listener;
    }

    /**
     * Stores the position and view, then rebinds every row through notifyDataSetChanged, so
     * convert runs again for each visible item.
     */
    public void chunruPosition(int chuanruPo, View chuanruView) {
        this.chuanruPo = chuanruPo;
        this.chuanruView = chuanruView;

        notifyDataSetChanged();

    }

    public void setItemSelectedCallBackTwo(ItemSelectedCallBackTwo callBack) {
        mCallBack = callBack;
    }

    /**
     * Called by the base adapter for each row being bound; holders are reused, so visibilities
     * here are set both ways to keep a recycled row from showing the previous item's state.
     */
    @Override
    public void convert(BaseViewHolder helper, WuNaiBean_small item) {

        //名称
        helper.setText(R.id.dkTxt, item.getProjectName());
        //类别 | 开始时间至结束时间
        helper.setText(R.id.cateTxt, item.getCategoryName() + " | " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getStartTime())) + "至" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getEndTime())));
        // Times are epoch milliseconds formatted as month-day hour:minute, so a creation time
        // falling on 5 March at 14:30 prints as 03-05 14:30 before the suffix.
        helper.setText(R.id.cateTxt2, new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getCreateDate())) + "布置");
        //未交
        helper.setText(R.id.wj_Num_Txt, "" + item.getUnpaidCount());
        //已交
        helper.setText(R.id.yj_Num_Txt, "" + item.getPaidCount());
        //待批
        helper.setText(R.id.dp_Num_Txt, "" + (item.getPaidCount() - item.getEditedCount()));
//        未开始锁
        if (item.getStartTime() > System.currentTimeMillis()) {
            // A start time later than the device clock means the work has not opened yet, so the
            // lock icon shows.
            helper.getView(R.id.suoImg).setVisibility(View.VISIBLE);
            Log.d("bian", "convert:锁住 " + getItemPosition(item) + "--" + item.getId() + "--" + item.getProjectName());
        } else {
            helper.getView(R.id.suoImg).setVisibility(View.GONE);
            Log.d("bian", "convert:非锁 " + getItemPosition(item) + "--" + item.getId() + "--" + item.getProjectName());
        }
        //全班/辅差
        if (item.getRangeType() == 1) {
            ((TextView) helper.getView(R.id.fcTxt)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.qbTxt)).setText("全班");
        } else if (item.getRangeType() == 2) {
            // Range type 2 joins tag names and learner names with a space; with tags "A" and
            // learners "B" the label is "A B". The tag-only branch needs learner names to be null,
            // so tags with an empty learner string fall through to the single-space label.
            if (item.getTagSubNames() != null && !item.getTagSubNames().equals("") && item.getLearnerNames() != null && !item.getLearnerNames().equals("")) {
                ((TextView) helper.getView(R.id.qbTxt)).setText(item.getTagSubNames() + " " + item.getLearnerNames());
            } else if (item.getTagSubNames() != null && !item.getTagSubNames().equals("") && item.getLearnerNames() == null) {
                ((TextView) helper.getView(R.id.qbTxt)).setText(item.getTagSubNames() + " ");
            } else if (item.getLearnerNames() != null && !item.getLearnerNames().equals("") && item.getTagSubNames() == null) {
                ((TextView) helper.getView(R.id.qbTxt)).setText(" " + item.getLearnerNames());
            } else {
                ((TextView) helper.getView(R.id.qbTxt)).setText(" ");
            }
            ((TextView) helper.getView(R.id.fcTxt)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.fcTxt)).setVisibility(View.GONE);
        }

        // Reads the visibility fcTxt was just given by the range branch, so this block must stay
        // after it: a visible fcTxt puts the marker on the left, a hidden one puts it on the
        // right.
        if (item.getIsMark() == 1) {
            int finVis = helper.getView(R.id.fcTxt).getVisibility();
            if (finVis == View.VISIBLE) {
                helper.getView(R.id.tv_task_data_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_task_data_right).setVisibility(View.GONE);
            } else if (finVis == View.INVISIBLE) {
                helper.getView(R.id.tv_task_data_left).setVisibility(View.GONE);
                helper.getView(R.id.tv_task_data_right).setVisibility(View.VISIBLE);
            }else if (finVis == View.GONE){
                helper.getView(R.id.tv_task_data_left).setVisibility(View.GONE);
                helper.getView(R.id.tv_task_data_right).setVisibility(View.VISIBLE);
            }
            else {
                helper.getView(R.id.tv_task_data_left).setVisibility(View.GONE);
                helper.getView(R.id.tv_task_data_right).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_task_data_left).setVisibility(View.GONE);
            helper.getView(R.id.tv_task_data_right).setVisibility(View.GONE);
        }

        //子标题
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            ((TextView) helper.getView(R.id.zxzyTxt)).setText(item.getSubTitle());
            // Subtitles over 29 characters are cut; a 35-character subtitle shows its first 29
            // characters followed by "...".
            if (item.getSubTitle().length() > 29) {
                String text = item.getSubTitle().substring(0, 29);
                ((TextView) helper.getView(R.id.zxzyTxt)).setText(text + "...");
            }
            helper.getView(R.id.zxzyTxt).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.zxzyTxt).setVisibility(View.GONE);
        }
        //无人提交或答题模式为3时只显示查看
        if (item.getPaidCount() == 0 || item.getAnswerMode() == 3) {
            // With nothing submitted, or answer mode 3, only the view button remains, whatever the
            // correction counts are.
            helper.getView(R.id.qckTxt).setVisibility(View.VISIBLE);
            helper.getView(R.id.qpgTxt).setVisibility(View.INVISIBLE);
            helper.getView(R.id.kbgTxt).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qpjTxt).setVisibility(View.INVISIBLE);
        } else {
//           还有未批改的作业
            if (item.getPaidCount() - item.getEditedCount() != 0) {
                // Pending work is submitted minus corrected: 10 submitted and 7 corrected gives 3,
                // so the correct button shows; 10 and 10 gives 0 and falls to the report branch.
                helper.getView(R.id.qpgTxt).setVisibility(View.VISIBLE);
                helper.getView(R.id.kbgTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qpjTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qckTxt).setVisibility(View.INVISIBLE);
            }
            //已全部批改，显示报告
            else if (item.getPaidCount() - item.getEditedCount() == 0) {
                // Everything submitted has been corrected, so only the report button shows.
                helper.getView(R.id.kbgTxt).setVisibility(View.VISIBLE);
                helper.getView(R.id.qpgTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qpjTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qckTxt).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.qpjTxt).setVisibility(View.VISIBLE);
                helper.getView(R.id.kbgTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qckTxt).setVisibility(View.INVISIBLE);
                helper.getView(R.id.qpgTxt).setVisibility(View.INVISIBLE);
            }
        }


        //传入需要改变的位置

        final int itemPosition = getItemPosition(item);
        Log.d("shenme", "convert:pos: " + itemPosition);
        Log.d("convertad", "convert:pos: " + itemPosition);
        // Runs after all default visibilities are set, so changes the callback makes to the holder
        // are not overwritten by this bind.
        if (mCallBack != null)
            mCallBack.convert(helper, itemPosition);

        // The more-options icon appears only for items whose delete flag is 1.
        if (item.getIsDelete() == 1) {
            helper.getView(R.id.sandianImg).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.sandianImg).setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind and use the position captured above, so a click
        // reports the position the row had when it was last bound.
        helper.getView(R.id.sandianRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sandianlistener.onSanDianItem(itemPosition);
            }
        });

        helper.getView(R.id.deletRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener is the confirm action and the second does nothing; deletion
                // is decided only when the dialog is confirmed.
                CustomDialog.showCdyDialog_PSYCOne("123", getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//删除
                        if (item.getIsDelete() == 1) {
                            // The delete flag is checked again on confirmation; flag 1 hands the
                            // position to the delete listener, anything else only shows a toast.
                            dellistener.onDelItem(itemPosition);
                        } else {
                            Toast.makeText(getContext(), "此类型不能删除！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

        //查看作业
        helper.getView(R.id.qckTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ss;
                // The view page address is the configured base URL plus a fixed route and this
                // item's id, opened in WebViewActivity.
                ss = Config.getDefault().getBaseUrl()+"/hwteacher/h5/index.html#/subPackages/teacher101/package_my/routine_operation/index?id=" + item.getId() + "&fromh5=false&platform=1";
                WebViewActivity.open(getContext(),ss, true, true);

            }
        });
        //批改报告
        helper.getView(R.id.kbgTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classGroupIDs = item.getClassGroupIDs();
                // The report page also receives the item's class group ids as the same raw string
                // the item holds.
                String s = Config.getDefault().getBaseUrl()+"/hwteacher/h5/index.html#/subPackages/teacher101/package_my/assignment_report/index?id=" + item.getId() + "&classGroupIDs=" + classGroupIDs + "&platform=1&fromh5=false";
                Log.d("youni2", "onClick:看报告 " + s);
                WebViewActivity.open(getContext(),s, true, true);

            }
        });
        //跳原生批改页面
        helper.getView(R.id.qpgTxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String classGroupIDs = item.getClassGroupIDs();
                // Several class groups come comma-separated and only the first is sent; for
                // "12,15" the correction screen opens with class group "12".
                if (classGroupIDs.contains(",")) {
                    String[] split = classGroupIDs.split(",");
                    Intent intent = new Intent(getContext(), CorrectTaskActivity.class);
                    intent.putExtra("projectID", item.getId());
                    intent.putExtra("classGroupID", split[0]);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CorrectTaskActivity.class);
                    intent.putExtra("projectID", item.getId());
                    intent.putExtra("classGroupID", classGroupIDs);
                    getContext().startActivity(intent);

                }
            }
        });

    }

    /**
     * 从json参数的data中取出作业信息，唤起原生批改页面
     *
     * @param params json格式参数
     */

    private void correctSingleHomework(JSONObject params) {
        // Expects the payload under a "data" object; a null argument or missing data object starts
        // nothing.
        if (params != null) {
            try {
                JSONObject data = params.optJSONObject("data");
                if (data != null) {
                    // optString yields an empty string for a missing key, so the activity can
                    // receive empty ids rather than null.
                    String projectId = data.optString("projectId");
                    String classGroupId = data.optString("classGroupId");
                    String defaultStudent = data.optString("defaultStudentID");
                    // Without a context the activity cannot be started, so the call quietly does
                    // nothing.
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), CorrectTaskActivity.class);
                        intent.putExtra("projectID", projectId);
                        intent.putExtra("classGroupID", classGroupId);
                        intent.putExtra("defaultStudentID", defaultStudent);
                        getContext().startActivity(intent);

                    }
                }
            } catch (Exception e) {
                // Any failure while reading the JSON or starting the activity is logged and
                // printed instead of propagating.
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives a URL string; the instance is the one passed to the constructor.
     */
    public interface OnBigItemClickListener {
        void onBig(String url);
    }
}
