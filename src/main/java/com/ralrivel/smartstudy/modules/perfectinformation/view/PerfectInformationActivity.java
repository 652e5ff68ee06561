/*
 * Lets a teacher pick a subject, then grades, then classes and teaching aids, across four lists
 * fed by hard-coded data built in onCreate. Each adapter's click listener updates shared state:
 * three backing lists (grades, classes, aids) and three insertion-ordered selection sets. Picking
 * a subject clears every selection and loads that subject's grades. Toggling a grade rebuilds the
 * class and aid lists from all selected grades, while toggling a class or an aid only adds it to
 * or removes it from its set. The save, cancel and back buttons only show a toast.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.perfectinformation.adapter.PerfectinformationSubjectAdapter;
import com.ralrivel.smartstudy.modules.perfectinformation.adapter.TeacherClassAdapter;
import com.ralrivel.smartstudy.modules.perfectinformation.adapter.TeacherGradeAdapter;
import com.ralrivel.smartstudy.modules.perfectinformation.adapter.TeachingAidsAdapter;
import com.ralrivel.smartstudy.modules.perfectinformation.model.ClassInformationEntry;
import com.ralrivel.smartstudy.modules.perfectinformation.model.GrageInformationEntry;
import com.ralrivel.smartstudy.modules.perfectinformation.model.PerfectinformationEntry;
import com.ralrivel.smartstudy.modules.perfectinformation.model.TeachingAidsEntry;
import com.ralrivel.smartstudy.modules.perfectinformation.presenter.IPerfectInformationPresenter;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @desc :完善教学信息首页
 */
public class PerfectInformationActivity extends BaseActivity<IPerfectInformationView, IPerfectInformationPresenter> implements IPerfectInformationView {
    /**
     * These view fields are filled from the layout by PerfectInformationActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.mSubjectRecycleview)
    RecyclerView mSubjectRecycleview;
    @BindView(R.id.mClassRecycleview)
    RecyclerView mClassRecycleview;
    @BindView(R.id.mGradeRecycleview)
    RecyclerView mGradeRecycleview;
    @BindView(R.id.mCancleTv)
    TextView mCancleTv;
    @BindView(R.id.mSaveText)
    TextView mSaveText;
    @BindView(R.id.mBackLayout)
    LinearLayout mBackLayout;
    @BindView(R.id.mTeachingAidsRecycleview)
    RecyclerView mTeachingAidsRecycleview;
    /**
     * Prompt shown in place of the class list whenever that list is empty.
     */
    @BindView(R.id.mNeedChooseClass)
    TextView mNeedChooseClass;

    /**
     * Kept as fields because the click listeners refresh these adapters after rebuilding their
     * lists.
     */
    private TeacherGradeAdapter teacherGradeAdapter;
    private TeacherClassAdapter teacherClassAdapter;
    private TeachingAidsAdapter teachingAidsAdapter;
    //    存放年级的list数据
    private List<GrageInformationEntry> grageInformationEntries = new ArrayList<>();
    //    存放班级的list数据
    private List<GrageInformationEntry> classInformationEntries = new ArrayList<>();
    //    存放教辅的list数据
    private List<TeachingAidsEntry> teachingAidsEntries = new ArrayList<>();

    //    存储点击的年级
    private Set<GrageInformationEntry> selectGradeSet = new LinkedHashSet<>();
    //    存储点击的班级
    private Set<ClassInformationEntry> selectClassSet = new LinkedHashSet<>();
    //    存储点击的教辅
    private Set<TeachingAidsEntry> selectTeachingAidsSet = new LinkedHashSet<>();

    /**
     * Does nothing; all setup happens in onCreate.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        LinearLayoutManager subjectLayoutManager = new LinearLayoutManager(this);
        // Subjects scroll as one horizontal row.
        subjectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubjectRecycleview.setLayoutManager(subjectLayoutManager);
        List<PerfectinformationEntry> perfectinformationEntries = new ArrayList<>();
//创建语文数据
        PerfectinformationEntry chineseEntry = new PerfectinformationEntry("语文", "1", false);
        // Chinese gets 13 grades. Only grades 0 and 1 receive classes and teaching aids; grades 2
        // to 12 have neither.
        List<GrageInformationEntry> yuwenEntrys = new ArrayList<>();
        for (int gradeIndex = 0; gradeIndex < 13; gradeIndex++) {
            GrageInformationEntry yuwenGrageInformationEntry = new GrageInformationEntry();
            yuwenGrageInformationEntry.setName(gradeIndex + "年级");
            yuwenGrageInformationEntry.setChecked(false);
            // The integer sum is taken before the string concatenation, so grade index 3 gives id
            // "13"; ids run from "10" to "22".
            yuwenGrageInformationEntry.setId(10 + gradeIndex + "");

            if (gradeIndex == 0) {
                List<ClassInformationEntry> yuwenClassEntrys = new ArrayList<>();
                // Eleven classes with ids "1010" to "1020".
                for (int classIndex = 0; classIndex < 11; classIndex++) {
                    ClassInformationEntry yuwenClassInformationEntry = new ClassInformationEntry();
                    yuwenClassInformationEntry.setName(classIndex + "班级");
                    yuwenClassInformationEntry.setChecked(false);
                    yuwenClassInformationEntry.setId(1010 + classIndex + "");
                    yuwenClassInformationEntry.setClickable(true);
                    // Every fourth class (indexes 0, 4 and 8) is made unclickable, leaving 8 of
                    // the 11 clickable.
                    if (classIndex % 4 == 0) {
                        yuwenClassInformationEntry.setClickable(false);
                    }
                    yuwenClassEntrys.add(yuwenClassInformationEntry);
                }

                // This local list shadows the field of the same name and belongs only to this
                // grade.
                List<TeachingAidsEntry> teachingAidsEntries = new ArrayList<>();
                for (int aidIndex = 0; aidIndex < 2; aidIndex++) {
                    TeachingAidsEntry teachingAidsEntry = new TeachingAidsEntry();
                    teachingAidsEntry.setChecked(false);
                    // The id depends only on the grade index, so both aids of grade 0 share id
                    // "101010".
                    teachingAidsEntry.setId((101010 + gradeIndex) + "");
                    teachingAidsEntry.setUrl("https://static.example/image/course/sample.jpg");
                    teachingAidsEntries.add(teachingAidsEntry);
                }

                yuwenGrageInformationEntry.setClassInformationEntries(yuwenClassEntrys);
                yuwenGrageInformationEntry.setTeachingAidsEntries(teachingAidsEntries);


            } else if (gradeIndex == 1) {
                List<ClassInformationEntry> yuwenClassEntrys = new ArrayList<>();
                // Grade 1 gets eight classes with ids "1040" to "1047"; their clickable flag is
                // never set here.
                for (int classIndex = 0; classIndex < 8; classIndex++) {
                    ClassInformationEntry yuwenClassInformationEntry = new ClassInformationEntry();
                    yuwenClassInformationEntry.setName(classIndex + "班级");
                    yuwenClassInformationEntry.setChecked(false);
                    yuwenClassInformationEntry.setId(1040 + classIndex + "");
                    yuwenClassEntrys.add(yuwenClassInformationEntry);
                }

                List<TeachingAidsEntry> teachingAidsEntries = new ArrayList<>();
                // Three aids, all with id "101011".
                for (int aidIndex = 0; aidIndex < 3; aidIndex++) {
                    TeachingAidsEntry teachingAidsEntry = new TeachingAidsEntry();
                    teachingAidsEntry.setChecked(false);
                    teachingAidsEntry.setId((101010 + gradeIndex) + "");
                    teachingAidsEntry.setUrl("https://static.example/image/course/sample.jpg");
                    teachingAidsEntries.add(teachingAidsEntry);
                }

                yuwenGrageInformationEntry.setClassInformationEntries(yuwenClassEntrys);
                yuwenGrageInformationEntry.setTeachingAidsEntries(teachingAidsEntries);


            }

            yuwenEntrys.add(yuwenGrageInformationEntry);
        }

        chineseEntry.setClassInformationEntryList(yuwenEntrys);


//创建数学数据
        PerfectinformationEntry mathsEntry = new PerfectinformationEntry("数学", "2", false);
        List<GrageInformationEntry> shuxueEntrys = new ArrayList<>();
        // Maths gets eight grades with ids "30" to "37" and no classes or aids.
        for (int gradeIndex = 0; gradeIndex < 8; gradeIndex++) {
            GrageInformationEntry mathsGrageInformationEntry = new GrageInformationEntry();
            mathsGrageInformationEntry.setName(gradeIndex + "年级");
            mathsGrageInformationEntry.setChecked(false);
            mathsGrageInformationEntry.setId(30 + gradeIndex + "");
            shuxueEntrys.add(mathsGrageInformationEntry);
        }
        mathsEntry.setClassInformationEntryList(shuxueEntrys);

//创建英语数据
        PerfectinformationEntry englishEntry = new PerfectinformationEntry("英语", "3", false);
//创建化学数据
        PerfectinformationEntry chemicalEntry = new PerfectinformationEntry("化学", "4", false);
//创建信息技术应用
        PerfectinformationEntry informationEntry = new PerfectinformationEntry("信息技术应用", "5", false);

        // The last three subjects are added with no grade list set on them.
        perfectinformationEntries.add(chineseEntry);
        perfectinformationEntries.add(mathsEntry);
        perfectinformationEntries.add(englishEntry);
        perfectinformationEntries.add(chemicalEntry);
        perfectinformationEntries.add(informationEntry);

        // Grades are laid out in a vertical grid nine cells wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 9, LinearLayoutManager.VERTICAL, false);
        mGradeRecycleview.setLayoutManager(gridLayoutManager);
        // The adapter starts on the empty field list. Later subject clicks hand it a different
        // list through setGradeAdapterData.
        teacherGradeAdapter = new TeacherGradeAdapter(this, grageInformationEntries, new TeacherGradeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(GrageInformationEntry entry, int position) {
                // The listener reads the checked flag as the grade's state after the tap, so true
                // means the grade was just selected.
                if (entry.isChecked()) {
                    selectGradeSet.add(entry);
                } else {
                    // Deselecting a grade unchecks and drops every class and aid under it, so no
                    // class or aid selection outlives its grade. These locals shadow the fields
                    // only inside this else branch.
                    List<ClassInformationEntry> classInformationEntries = entry.getClassInformationEntries();
                    Log.i("onItemClick", "classInformationEntries == " + (classInformationEntries == null));
                    if (classInformationEntries != null && classInformationEntries.size() > 0) {
                        for (ClassInformationEntry classInformationEntry : classInformationEntries) {
                            classInformationEntry.setChecked(false);
                            selectClassSet.remove(classInformationEntry);
                        }
                    }

                    List<TeachingAidsEntry> teachingAidsEntries = entry.getTeachingAidsEntries();
                    Log.i("onItemClick", "classInformationEntries == " + (classInformationEntries == null));
                    if (teachingAidsEntries != null && teachingAidsEntries.size() > 0) {
                        for (TeachingAidsEntry teachingAidsEntry : teachingAidsEntries) {
                            teachingAidsEntry.setChecked(false);
                            selectTeachingAidsSet.remove(teachingAidsEntry);
                        }
                    }
                    selectGradeSet.remove(entry);
                }

                // Both field lists are rebuilt from scratch in the set's insertion order. For
                // example, selecting Chinese grade 0 and then grade 1 gives two entries in the
                // class list and 2 + 3 = 5 aids, with grade 0's aids first.
                if (selectGradeSet != null && !selectGradeSet.isEmpty()) {
                    Iterator<GrageInformationEntry> it = selectGradeSet.iterator();
                    // Outside the else block these names refer to the fields again, so the lists
                    // the adapters hold are cleared in place.
                    classInformationEntries.clear();
                    teachingAidsEntries.clear();
                    while (it.hasNext()) {
                        GrageInformationEntry informationEntry = it.next();
                        // The class list is filled with the selected grade entries themselves, not
                        // with their ClassInformationEntry children.
                        classInformationEntries.add(informationEntry);
                        if (informationEntry.getTeachingAidsEntries() != null && informationEntry.getTeachingAidsEntries().size() > 0) {
                            teachingAidsEntries.addAll(informationEntry.getTeachingAidsEntries());
                        }
                    }
                } else {
                    teachingAidsEntries.clear();
                    classInformationEntries.clear();
                }
                // Pushes the rebuilt lists to their adapters, which also switches the empty-state
                // views for classes and aids.
                setClassAdapterData();
                teacherGradeAdapter.notifyDataSetChanged();
                Log.i("selectClassSet", "selectClassSet ---------集合大小为:" + selectGradeSet.size());

                setTeachingAidsAdapterData();
                teachingAidsAdapter.notifyDataSetChanged();
            }
        });
        mGradeRecycleview.setAdapter(teacherGradeAdapter);


        PerfectinformationSubjectAdapter perfectinformationSubjectAdapter = new PerfectinformationSubjectAdapter(this, perfectinformationEntries, new PerfectinformationSubjectAdapter.ItemClickListener() {

            @Override
            public void onItemClick(PerfectinformationEntry entry, int position) {


//                切换教学信息先要清空其他已选择数据的状态
                grageInformationEntries = entry.getClassInformationEntryList();

                // Selected entries are unchecked before the sets are cleared, so their flags are
                // not still true if the same entries are shown again.
                if (selectGradeSet != null && selectGradeSet.size() > 0) {
                    for (GrageInformationEntry grageInfomation : selectGradeSet) {
                        grageInfomation.setChecked(false);
                    }
                }
                selectGradeSet.clear();


                if (selectClassSet != null && selectClassSet.size() > 0) {
                    for (ClassInformationEntry classInformation : selectClassSet) {
                        classInformation.setChecked(false);
                    }
                }
                selectClassSet.clear();
                // The class list is always empty after this clear, so the branch below always
                // shows the prompt and hides the class list.
                classInformationEntries.clear();
                // The null check is there because teacherClassAdapter is assigned later in
                // onCreate, after this listener is built.
                if (teacherClassAdapter != null) {
                    teacherClassAdapter.notifyDataSetChanged();
                }

                if (classInformationEntries.isEmpty()) {
                    mNeedChooseClass.setVisibility(View.VISIBLE);
                    mClassRecycleview.setVisibility(View.GONE);
                } else {
                    mClassRecycleview.setVisibility(View.VISIBLE);
                    mNeedChooseClass.setVisibility(View.GONE);
                }


                // Aid selections are reset the same way as grades and classes: uncheck first, then
                // clear the set and the list.
                if (selectTeachingAidsSet != null && selectTeachingAidsSet.size() > 0) {
                    for (TeachingAidsEntry teachingAidsInformation : selectTeachingAidsSet) {
                        teachingAidsInformation.setChecked(false);
                    }
                }
                selectTeachingAidsSet.clear();
                teachingAidsEntries.clear();
                if(teachingAidsAdapter!=null){
                    teachingAidsAdapter.notifyDataSetChanged();
                }


                Log.i("selectGradeSet", "selectGradeSet 集合大小为:" + selectGradeSet.size());
                Log.i("onItemClick", "classInformationEntryList  size== " + grageInformationEntries.size());
                // Every grade of the new subject is unchecked before the grid shows it. An empty
                // grade list hides the grade grid instead.
                if (grageInformationEntries != null && !grageInformationEntries.isEmpty()) {

                    for (GrageInformationEntry gradeInformationEntry : grageInformationEntries) {
                        gradeInformationEntry.setChecked(false);
                    }
                    setGradeAdapterData();
                    mGradeRecycleview.setVisibility(View.VISIBLE);
                } else {
                    mGradeRecycleview.setVisibility(View.GONE);
                }
            }
        });


        mSubjectRecycleview.setAdapter(perfectinformationSubjectAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mClassRecycleview.setLayoutManager(linearLayoutManager);
        // The class adapter gets the field list object. That field is only cleared and refilled,
        // never replaced.
        teacherClassAdapter = new TeacherClassAdapter(this, classInformationEntries, new TeacherClassAdapter.ItemClickListener() {

            @Override
            public void onItemClick(ClassInformationEntry entry, int position) {

                // A class tap only changes selectClassSet; no list is rebuilt and no adapter is
                // refreshed.
                if (entry.isChecked()) {
                    selectClassSet.add(entry);
                } else {
                    selectClassSet.remove(entry);
                }
                Log.i("selectClassSet", "selectClass选择的班级 集合大小为:" + selectClassSet.size());
            }
        });

        mClassRecycleview.setAdapter(teacherClassAdapter);


        // Teaching aids also use a vertical grid nine cells wide.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 9, LinearLayoutManager.VERTICAL, false);
        mTeachingAidsRecycleview.setLayoutManager(gridLayoutManager1);
        // Like the class list, the aid field list handed to this adapter is only cleared and
        // refilled, never replaced.
        teachingAidsAdapter = new TeachingAidsAdapter(this, teachingAidsEntries, new TeachingAidsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TeachingAidsEntry entry, int position) {


                if (entry.isChecked()) {
                    selectTeachingAidsSet.add(entry);
                } else {
                    selectTeachingAidsSet.remove(entry);
                }
                Log.i("selectClassSet", "selectTeachingAidsSet 集合大小为:" + selectTeachingAidsSet.size());

                // Visibility follows whether the aid list is empty, not which aid was tapped.
                if (teachingAidsEntries.isEmpty()) {
                    mTeachingAidsRecycleview.setVisibility(View.GONE);
                } else {
                    mTeachingAidsRecycleview.setVisibility(View.VISIBLE);
                }
            }
        });
        mTeachingAidsRecycleview.setAdapter(teachingAidsAdapter);


        // Each of these three buttons only shows a short toast and does not call the presenter.
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PerfectInformationActivity.this, "点击取消了", Toast.LENGTH_SHORT).show();
            }
        });

        mSaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PerfectInformationActivity.this, "点击保存了", Toast.LENGTH_SHORT).show();
            }
        });

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PerfectInformationActivity.this, "点击返回了", Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Shows the grade grid and passes the current field list to the adapter. Its one caller checks
     * first that the list is not empty.
     */
    private void setGradeAdapterData() {
        mGradeRecycleview.setVisibility(View.VISIBLE);
        teacherGradeAdapter.setDataList(grageInformationEntries);
    }




    /**
     * Shows the class list when it has entries and the choose-class prompt otherwise. The adapter
     * gets the list only when it is not empty.
     */
    private void setClassAdapterData() {
        Log.i("setClassAdapterData", "classInformationEntries  size == " + classInformationEntries.size());
        if (classInformationEntries.isEmpty()) {
            mClassRecycleview.setVisibility(View.GONE);
            mNeedChooseClass.setVisibility(View.VISIBLE);
        } else {
            mClassRecycleview.setVisibility(View.VISIBLE);
            teacherClassAdapter.setDataList(classInformationEntries);
            mNeedChooseClass.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for aids, but with no prompt view: an empty list just hides the grid, and the
     * adapter gets the list only when it is not empty.
     */
    private void setTeachingAidsAdapterData() {
        Log.i("setClassAdapterData", "teachingAidsEntries  size == " + teachingAidsEntries.size());
        if (teachingAidsEntries.isEmpty()) {
            mTeachingAidsRecycleview.setVisibility(View.GONE);
        } else {
            mTeachingAidsRecycleview.setVisibility(View.VISIBLE);
            teachingAidsAdapter.setDataList(teachingAidsEntries);
        }
    }


    /**
     * The fetch and save result callbacks have empty bodies.
     */
    @Override
    public void getInfoError(String msg) {

    }

    @Override
    public void getInfoSuccess() {

    }

    /**
     * The loading dialog is shown through a static call given this activity and hidden through a
     * static call with no argument.
     */
    @Override
    public void showLoading() {

        TeacherLoading.show(this);
    }

    @Override
    public void disLoading() {

        TeacherLoading.dismiss();
    }

    @Override
    protected IPerfectInformationPresenter createPresenter() {
        return null;
    }

    @Override
    protected IPerfectInformationView createView() {
        return null;
    }

    @Override
    public void onSaveInfoError(String msg) {

    }

    @Override
    public void onSaveInfoSuccess() {

    }
}
