/*
 * Builds and shows a bottom-anchored dialog that hosts a date or hour-minute picker, with an
 * optional title and two buttons. The constructor only captures the display. builder must run
 * next, because it stores the default time, inflates the layout and creates the Dialog that every
 * other setter touches. setTimePickerType then inflates a picker seeded with those defaults and
 * adds it through setView. The setters only record flags and texts, and show reads those flags in
 * setLayout to decide which parts become visible. getTime reads the picker, so a picker type must
 * have been set first.
 */
package net.ralrivel.aedu.ui.widget.timepickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.ralrivel.aedu.ui.R;
import net.ralrivel.aedu.ui.widget.timepickerdialog.dict.TimePickerTypeEnum;
import net.ralrivel.aedu.ui.widget.timepickerdialog.utils.ScreenInfo;
import net.ralrivel.aedu.ui.widget.timepickerdialog.view.TimePickerView;

/**
 *自定义时间选择弹出框.
 *
 */
public class TimePickerAlertDialog {
	private Activity activity;
	private Dialog dialog;
	private TextView mTitleTv;
	private LinearLayout lLayout_bg;
	//此LinearLayout 为了显示日期选择器
	private LinearLayout dialog_Group;
	private Button btn_pos;
	private Button btn_neg;

	/**
	 * Default display, kept for its width when builder sizes the dialog background.
	 */
	private Display display;
	private Window window;

	/**
	 * Flags set by the setters and read by setLayout when show runs. They start false, so any part
	 * that is never set stays hidden.
	 */
	private boolean showTitle = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private boolean showLayout = false;

	/**
	 * Defaults after validation in setDefaultTime. defaultMonth is 0-based like Calendar.MONTH;
	 * the other fields hold the values as given.
	 */
	private int defaultYear;
	private int defaultMonth;
	private int defaultDay;
	private int defaultHour;
	private int defaultMin;

	private TimePickerView aeduTimePickerView;


	public TimePickerAlertDialog(Activity activity) {
		this.activity = activity;
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建对话框
	 */
	public  TimePickerAlertDialog builder(int defaultYear,int defaultMonth,int defaultDay,int defaultHour,int defaultMin) {
		// 设置默认时间
		setDefaultTime(defaultYear,defaultMonth,defaultDay,defaultHour,defaultMin);

		// 获取Dialog布局
		View view = LayoutInflater.from(activity).inflate(R.layout.aedu_ui_widget_time_picker_dialog, null);
		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
		// Every optional part starts hidden, and setLayout reveals parts according to the flags at
		// show time. The background below spans the full display width and wraps its height.
		dialog_Group.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		mTitleTv = (TextView) view.findViewById(R.id.tv_title);
		mTitleTv.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(activity, R.style.AlertDialogStyle);
		window = dialog.getWindow();
		dialog.setContentView(view);


		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth()), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}


	/**
	 * 设置类型
	 */
	public TimePickerAlertDialog setTimePickerType(TimePickerTypeEnum timePickerTypeEnum) {
		// Any value other than YYMMDD or HHMIN adds no picker, which leaves getTime without one.
		switch (timePickerTypeEnum) {
			case YYMMDD:
				setYYMMDDTimePickerView();
				break;
			case HHMIN:
				setHhMinTimePickerView();
				break;
			default:
				break;
		}
		return this;
	}

	/**
	 * 设置年月日时间选择器
	 */
	private void setYYMMDDTimePickerView(){
		// 获取日期选择器布局
		View view = LayoutInflater.from(activity).inflate(R.layout.aedu_ui_widget_time_picker_view, null);
		// 初始化时间控制器
		ScreenInfo screenInfo = new ScreenInfo(activity);// 创建用于获取屏幕信息的类
		aeduTimePickerView = new TimePickerView(view);
		// screenheight is assigned before initDateTimePicker, which also receives the defaults
		// stored by builder.
		aeduTimePickerView.screenheight = screenInfo.getHeight();
		//设置默认时间
		aeduTimePickerView.initDateTimePicker(defaultYear,defaultMonth,defaultDay,defaultHour,defaultMin);
		setView(view);
	}

	/**
	 * 设置时分时间选择器.
	 */
	private void setHhMinTimePickerView(){
		// 获取日期选择器布局
		View view = LayoutInflater.from(activity).inflate(R.layout.aedu_ui_widget_time_picker_view, null);
		// 初始化时间控制器
		aeduTimePickerView = new TimePickerView(view,TimePickerTypeEnum.HHMIN);
		// Same steps as the date variant; only the construction with HHMIN differs.
		ScreenInfo screenInfo = new ScreenInfo(activity);// 创建用于获取屏幕信息的类
		aeduTimePickerView.screenheight = screenInfo.getHeight();
		//设置默认时间
		aeduTimePickerView.initDateTimePicker(defaultYear,defaultMonth,defaultDay,defaultHour,defaultMin);
		setView(view);
	}

	/**
	 * 设置标题
	 */
	public TimePickerAlertDialog setTitle(String title) {
		// 标题为空时使用默认标题
		this.showTitle = true;
		mTitleTv.setVisibility(View.VISIBLE);

		// TextUtils.isEmpty treats null and empty alike, so both show the default title.
		if (TextUtils.isEmpty(title)) {
			mTitleTv.setText("选择时间");
		} else {
			mTitleTv.setText(title);
		}

		return this;
	}

	/**
	 * 设置默认时间
	 */
	public void setDefaultTime(int defaultYear, int defaultMonth, int defaultDay,int defaultHour, int defaultMin) {
		// Calendar supplies the current value as the fallback for each out-of-range field. Year,
		// month, day, hour and minute fall back independently of one another.
		Calendar calendar = Calendar.getInstance();
		//设置年
		if (1900 <= defaultYear && defaultYear <= 2100) {
			this.defaultYear = defaultYear;
		} else {
			this.defaultYear = calendar.get(Calendar.YEAR); // 获取当前年份
		}
		//设置月
		if (1 <= defaultMonth && defaultMonth <= 12) {
			// The caller passes months 1 to 12, and they are stored 0-based, so 2 becomes 1,
			// February.
			this.defaultMonth = defaultMonth - 1;
		} else {
			this.defaultMonth = calendar.get(Calendar.MONTH); // 获取月份，0表示1月份
		}
		//设置日
		int maxDate = 28;
		int month = this.defaultMonth;//选中的月份
		if (month == 0 || //1
				month == 2 || //3
				month == 4 || //5
				month == 6 || //7
				month == 7 || //8
				month == 9 || //10
				month == 11 //12
				) {
			maxDate = 31;
		} else if (
				month == 3 || //4
						month == 5 || //6
						month == 8 || //9
						month == 10 //11

				) {
			maxDate = 30;
		} else if (1 == month) { // 2月
			// Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
			maxDate = this.defaultYear % 4 == 0 && (this.defaultYear % 100 != 0)
					|| (this.defaultYear % 400 == 0) ? 29
					: 28;
		}
		// The day is checked against the stored month and year. For example, a request for
		// 2024-02-30 keeps February 2024 but takes today's day of month.
		if (0 < defaultDay && defaultDay <= maxDate) {
			this.defaultDay = defaultDay;
		} else {
			this.defaultDay = calendar.get(Calendar.DAY_OF_MONTH); // 获取日期
		}

		//设置小时
		if (0<=defaultHour&&defaultHour<24) {
			this.defaultHour = defaultHour;
		} else {
			this.defaultHour = calendar.get(Calendar.HOUR_OF_DAY); // 获取小时
		}
		//设置分钟
		if (0<=defaultMin&&defaultMin<60) {
			this.defaultMin = defaultMin;
		} else {
			this.defaultMin = calendar.get(Calendar.MINUTE); // 获取分钟
		}
	}


	/**
	 * 设置自定义View的视图.
	 */
	public TimePickerAlertDialog setView(View view) {
		showLayout = true;

		// A null view clears showLayout, so the picker group stays hidden. Each non-null call adds
		// one more child to the group.
		if (null == view) {
			showLayout = false;
		} else {
			//添加日期时间选择器.
			dialog_Group.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
		return this;
	}

	/**
	 * 设置对话框是否可以取消
	 */
	public TimePickerAlertDialog setCancelable(boolean b) {
		dialog.setCancelable(b);
		return this;
	}

	/**
	 * 设置右侧按钮的文字和点击事件.
	 */
	public TimePickerAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		// Only the empty string selects the default label; null is passed to setText as is. The
		// listener runs before the dialog is dismissed, and it must not be null because it is
		// called unconditionally.
		if ("".equals(text)) {
			btn_pos.setText("完成");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置左侧按钮的文字和点击事件.
	 */
	public TimePickerAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		// Same rules as setPositiveButton: the empty string gives the default label, and the given
		// listener runs before dismissal.
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		if (showLayout) {
			dialog_Group.setVisibility(View.VISIBLE);
		}

		// With neither button configured, both are shown with default labels and handlers that
		// only dismiss the dialog.
		if (!showPosBtn && !showNegBtn) {
			btn_neg.setText("取消");
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);
			btn_neg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			btn_pos.setText("完成");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// In the remaining cases only the configured buttons are made visible. Their texts and
		// listeners were already set by the setters.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);

			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.aedu_ui_widget_time_picker_dialog_selecter_white_btn);
		}
	}

	/**
	 * 显示对话框.
	 */
	public void show() {
		//设置布局
		setLayout();
		// setLayout runs before show so visibility is settled first. Gravity is applied to the
		// window afterwards, which keeps the dialog at the bottom.
		dialog.show();
		window.setGravity(Gravity.BOTTOM);
	}


	/**
	 * 获取选择时间
	 */
	public String getTime() {
		// Delegates to the picker. Until setTimePickerType has added one, aeduTimePickerView is
		// null.
		return aeduTimePickerView.getTime();
	}

}
