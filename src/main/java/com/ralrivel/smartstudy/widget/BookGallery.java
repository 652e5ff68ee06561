/*
 * Shows adapter items in a horizontally scrolling Gallery, or as a centered fixed row for one to
 * three items, and hides both when the adapter is empty. setAdapter chooses the mode by setting
 * visibility, and the selection, key and position methods route by checking which child is
 * visible. Gallery click and selection events are forwarded to listeners stored on this view,
 * while row items report clicks directly.
 */
package com.ralrivel.smartstudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.ralrivel.smartstudy.R;

public class BookGallery extends RelativeLayout{
	private SpinnerAdapter mAdapter;
	private int mSelectedPosition = -1;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
	private Gallery mGallery;
	private LinearLayout minContainer;
	public BookGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGallery = new Gallery(context);
		// Uses the same dp40 dimension as the gap between row items.
		mGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.dp40));
		// Alpha 1.0 keeps unselected items fully opaque.
		mGallery.setUnselectedAlpha(1.0f);
		this.addView(mGallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Forwarding through fields lets listeners be set or replaced at any time, before or after
		// the adapter.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(mOnItemSelectedListener != null) {
					mOnItemSelectedListener.onItemSelected(parent, view, position, id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(mOnItemSelectedListener != null) {
					mOnItemSelectedListener.onNothingSelected(parent);
				}
			}
		});
		minContainer = new LinearLayout(context);
		minContainer.setOrientation(LinearLayout.HORIZONTAL);
		minContainer.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		this.addView(minContainer, params);
	}
	
	public void setAdapter(SpinnerAdapter adapter) {
		this.mAdapter = adapter;
		// The adapter must be non-null. With 2 items, the row shows item 0 flush left and item 1
		// after a dp40 margin; with 5 items, the Gallery takes over. Row mode reads the views
		// once, so later adapter changes show only after setAdapter runs again.
		if(adapter.getCount() <= 0) {
			mGallery.setVisibility(View.GONE);
			minContainer.setVisibility(View.GONE);
		} else if(adapter.getCount() <= 3) {
			mGallery.setVisibility(View.GONE);
			minContainer.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated setAdapter calls from stacking old rows.
			minContainer.removeAllViews();
			addView(0, 0);
			int spacing = getResources().getDimensionPixelSize(R.dimen.dp40);
			for(int i = 1; i<adapter.getCount(); i++) {
				addView(i, spacing);
			}
		} else {
			mGallery.setVisibility(View.VISIBLE);
			minContainer.setVisibility(View.GONE);
			mGallery.setAdapter(adapter);
		}
	}
	
	/**
	 * Private overload taking an index and margin, separate from ViewGroup's addView(View, ...)
	 * methods; each call builds a fresh view with no convertView.
	 */
	private void addView(int index, int leftMargin) {
		final int position = index;
		View view = mAdapter.getView(index, null, minContainer);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = leftMargin;
		minContainer.addView(view, params);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnItemClickListener != null) {
					// Row clicks pass a null parent and use the position as the id.
					mOnItemClickListener.onItemClick(null, view, position, position);
				}
			}
		});
	}
	
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		this.mOnItemSelectedListener = listener;
	}
	
	/**
	 * Ignored outside Gallery mode.
	 */
	public void setSelection(int position, boolean animate) {
		if(mGallery.getVisibility() == View.VISIBLE) {
			mGallery.setSelection(position, animate);
		}
	}

	public int getSelectedItemPosition() {
		if(mGallery.getVisibility() == View.VISIBLE) {
			return mGallery.getSelectedItemPosition();
		} else if(minContainer.getVisibility() == View.VISIBLE){
			// Row mode returns the stored mSelectedPosition, which starts at -1.
			return mSelectedPosition;
		} else {
			return -1;
		}
	}
	
	public SpinnerAdapter getAdapter() {
		return mAdapter;
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events go to whichever child is showing; with both hidden, the default
		// RelativeLayout handling applies.
		if(mGallery.getVisibility() == View.VISIBLE) {
			return mGallery.onKeyDown(keyCode, event);
		} else if(minContainer.getVisibility() == View.VISIBLE) {
			return minContainer.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
	
}
