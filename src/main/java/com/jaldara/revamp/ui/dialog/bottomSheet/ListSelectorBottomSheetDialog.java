/*
 * Shows a list of strings as a bottom sheet dialog and passes item taps on to a caller-supplied
 * listener. The caller sets the strings, title and listeners before showing it. onCreateView then
 * styles the window, measures the display, inflates the layout and runs config, which builds the
 * adapter and wires the buttons. By default an item tap runs the click listener and then closes
 * the dialog. The close button and the outside area also dismiss it, and each dismissal notifies
 * the optional dismiss listener.
 */
package com.jaldara.revamp.ui.dialog.bottomSheet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.adapter.CustomTextAdapter;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class ListSelectorBottomSheetDialog extends BaseDialogFragment {
	public String TAG = getClass().getSimpleName();
	private View viewBg;
	private RecyclerView lvSelectCard;
	private View.OnClickListener onClickListener;
	private int     screenWidth;
	private int     screenHeight;
	private CustomTextView tvTitle;
	private View     leftBtn;
	private ArrayList<String> stringList = new ArrayList<String>();
	private String titleStr;
	private View        viewOutSide;
	private DialogDismissListener dismissListener;
	/**
	 * Read at each item tap, so it can be changed while the dialog is open; true closes the dialog
	 * after the click listener runs.
	 */
	private boolean isSelectedItemDismissDialog = true;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		lp.dimAmount = 0.7f;// 透光度
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Anchors the full-width window to the bottom of the screen.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		getDialog().getWindow().setAttributes(lp);

		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		final Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		this.screenWidth = width;
		// Keeps 80% of the display height; for example, 1920 px gives 1536.
		this.screenHeight = (int) ((double) height * 0.8);

		View rootView = inflater.inflate(R.layout.bottom_sheet_list_selector, null);
		findView(rootView);
		// findView must come first, because config reads the views found there and the screen
		// width measured above.
		config();
		return rootView;
	}

	public void findView(View rootView) {
		viewBg = rootView.findViewById(R.id.rl_bg);
		lvSelectCard = (RecyclerView) rootView.findViewById(R.id.rv_list);
		tvTitle = (CustomTextView) rootView.findViewById(R.id.tv_title);
		leftBtn = rootView.findViewById(R.id.btn_left);
		viewOutSide = rootView.findViewById(R.id.view_out_side);
	}

	@Override public void config(){
		super.config();

		ViewGroup.LayoutParams layoutParams = viewBg.getLayoutParams();
		// Sets the background view to the full display width measured in onCreateView.
		layoutParams.width = screenWidth;

		lvSelectCard.setHasFixedSize(true);
		lvSelectCard.setLayoutManager(new LinearLayoutManager(getActivity()));

		lvSelectCard.setItemAnimator(new DefaultItemAnimator());

		final CustomTextAdapter adapter = new CustomTextAdapter(getContext(), false);
		// The list is handed over when the view is built, so setStringList must be called before
		// the dialog is shown; replacing the field later does not reach this adapter.
		adapter.setStringList(stringList);
		adapter.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
				if (isSelectedItemDismissDialog) {
					getDialog().dismiss();
				}
				// Relies on the adapter tagging each item view with an Integer; the value is only
				// logged here.
				int index = (int) v.getTag();
				LogUtil.info(TAG, "ListSelectorDialog index:" + index);
			}
		});
		lvSelectCard.setAdapter(adapter);


		// With a null or empty title, the layout's own text stays.
		if (!TextUtils.isEmpty(titleStr)) {
			// show title
			tvTitle.setText(titleStr);
		}
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		// Tapping the area outside the sheet closes it, in addition to setCanceledOnTouchOutside
		// on the window.
		viewOutSide.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getDialog().dismiss();
			}
		});
	}

	public boolean isSelectedItemDismissDialog() {
		return isSelectedItemDismissDialog;
	}

	public void setSelectedItemDismissDialog(boolean selectedItemDismissDialog) {
		isSelectedItemDismissDialog = selectedItemDismissDialog;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	/**
	 * Read at tap time, so it may be set before or after the dialog is shown.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public ArrayList<String> getStringList() {
		return stringList;
	}

	public void setStringList(ArrayList<String> stringList) {
		this.stringList = stringList;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	/**
	 * The base class handles the dismissal before the listener is told.
	 */
	@Override public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		LogUtil.info(TAG, "ListSelectorDialog onDismiss:");
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public DialogDismissListener getDismissListener() {
		return dismissListener;
	}

	public void setDismissListener(DialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
}
