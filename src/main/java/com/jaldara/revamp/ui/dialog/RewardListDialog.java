/*
 * Shows a full-screen dimmed dialog that lists the caller's active rewards, with a title that
 * states how many there are. Callers fill the reward list and any button callbacks through the
 * setters before the dialog is shown. onCreateView then sizes the window, inflates the layout, and
 * runs findView followed by config, which uses the views findView has just looked up. The one
 * visible button runs the right callback, if there is one, and then dismisses; the left button is
 * hidden. When the list is empty, no adapter is attached and the title reports zero.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.jaldara.revamp.adapter.RewardListDialogAdapter;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class RewardListDialog extends BaseDialogFragment {

    public String TAG = this.getClass().getSimpleName();

    private CustomTextView tvTitle;
    private CustomTextView tvMsg;
    private CustomTextView tvBtnLeft, tvBtnRight;


    private String title;
    private String msg;
    private String leftBtnStr, rightBtnStr;
    private MsgDialogBtnListener leftButtonListener;
    private MsgDialogBtnListener rightButtonListener;

    private View cvBg;
    private int screenWidth;
    private int screenHeight;

    private RecyclerView rvUnavailableItem;
    private RewardListDialogAdapter rewardListDialogAdapter;
    /**
     * Starts as an empty list so config can read its size when no list was set. Whatever replaces
     * it must not be null, because config calls size() on it.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList = new ArrayList<MyRewardsResult.MyRewardsObject>();

    private boolean isLoggedGA = false;
    private View rlBase;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLeftBtnStr() {
        return leftBtnStr;
    }

    public void setLeftBtnStr(String leftBtnStr) {
        this.leftBtnStr = leftBtnStr;
    }


    public String getRightBtnStr() {
        return rightBtnStr;
    }

    public void setRightBtnStr(String rightBtnStr) {
        this.rightBtnStr = rightBtnStr;
    }


    public MsgDialogBtnListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public void setLeftButtonListener(MsgDialogBtnListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public MsgDialogBtnListener getRightButtonListener() {
        return rightButtonListener;
    }

    public void setRightButtonListener(MsgDialogBtnListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }


    public ArrayList<MyRewardsResult.MyRewardsObject> getRewardActiveList() {
        return rewardActiveList;
    }

    /**
     * Stores the given list without copying it. This only has an effect if it is called before
     * onCreateView, because config reads the list once, when the view is built.
     */
    public void setRewardActiveList(ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList) {
        this.rewardActiveList = rewardActiveList;
    }

    /**
     * Sets up the dialog window, records the display size, then inflates and binds the layout.
     * findView must run before config, because config uses every view that findView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND, added below, this darkens the content behind the dialog
        // by 70 percent.
        wmlp.dimAmount = 0.7F;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.FILL;
        getDialog().getWindow().setAttributes(wmlp);
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Pixel width and height of the default display. config later applies them to rl_base so
        // the content covers the whole screen.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        int y = display.getHeight();
        screenWidth = x;
        screenHeight = y;


        View rootView = inflater.inflate(R.layout.dialog_recycle_list, null);
        this.findView(rootView);
        this.config();
        return rootView;
    }

    public void findView(View rootView) {
        cvBg = rootView.findViewById(R.id.cv_bg);

        tvTitle = (CustomTextView) rootView.findViewById(R.id.tv_title);
        tvMsg = (CustomTextView) rootView.findViewById(R.id.tv_msg);
        tvBtnLeft = (CustomTextView) rootView.findViewById(R.id.btn_left);
        tvBtnRight = (CustomTextView) rootView.findViewById(R.id.btn_right);
        rvUnavailableItem = (RecyclerView) rootView.findViewById(R.id.rv_unavailable_item);

        rlBase = rootView.findViewById(R.id.rl_base);


    }

    @Override
    public void config() {
        super.config();

        // These values are written into the existing layout params before rootView is returned, so
        // the first layout pass already uses the full-screen size.
        rlBase.getLayoutParams().width = screenWidth;
        rlBase.getLayoutParams().height = screenHeight;

        // Hiding the left button leaves only the right one. The left click handler is still
        // attached, so it would run the left callback and dismiss if the view were made visible.
        tvBtnLeft.setVisibility(View.GONE);
        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still attached. With no
                // callback set, the click only closes the dialog.
                if (leftButtonListener != null) {
                    leftButtonListener.onClick();
                }
                getDialog().dismiss();
            }
        });

        tvBtnRight.setText(getString(R.string.rewards_details_got_it));
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick();
                }
                getDialog().dismiss();
            }
        });


        // With an empty list, the RecyclerView gets no layout manager or adapter and stays blank.
        if (rewardActiveList.size() > 0) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rewardListDialogAdapter = new RewardListDialogAdapter(getActivity());
            rewardListDialogAdapter.setRewardActiveList(rewardActiveList);

            rvUnavailableItem.setLayoutManager(mLinearLayoutManager);
            rvUnavailableItem.setItemAnimator(new DefaultItemAnimator());
            rvUnavailableItem.setAdapter(rewardListDialogAdapter);
            rewardListDialogAdapter.notifyDataSetChanged();
        }
        // Every "%s" in the title template is replaced by the list size: three rewards turn "%s"
        // into "3", and an empty list gives "0".
        String rewardActiveStr = getString(R.string.rewards_popup_title).replace("%s", "" + rewardActiveList.size());
        tvTitle.setText(rewardActiveStr);
        tvMsg.setText(getString(R.string.rewards_popup_msg));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
