/*
 * Shows a full-screen, dimmed dialog with an optional title and a vertical list of strings, and
 * reports a tapped row to a caller View.OnClickListener before closing. Callers set the strings,
 * title, highlight index and listener before the view is created. onCreateView sizes the window,
 * inflates the layout and runs findView and then config, which reads those fields once to build
 * the adapter and title. The caller's listener receives the tapped row view itself. The dialog
 * casts that view's tag to an int and uses it only for logging the selected index.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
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
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class ListSelectorDialog extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();
    private int screenWidth;
    private int screenHeight;
    private RecyclerView rvSelectCard;
    private View viewBg;
    private CustomTextView tvTitle;
    /**
     * Defaults to -1, which matches no list position, and config passes it unchanged to the
     * adapter's setHighlightIndex.
     */
    private int highLightIndex = -1;
    private View.OnClickListener onClickListener;
    /**
     * Empty by default. config hands this reference to the adapter as it is, so a list replaced
     * after config has run does not reach the adapter.
     */
    private ArrayList<String> stringList = new ArrayList<>();
    private String titleStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Makes the window transparent, full-screen and centered, dims what lies behind it at 0.7,
        // removes the title bar and lets a touch outside the content close it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.7f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The display width in pixels is kept in screenWidth so that config can stretch the
        // background view to fill the screen horizontally.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();

        screenWidth = width;

        final View v = inflater.inflate(R.layout.dialog_list_selector, null);
        findView(v);
        config();

        return v;
    }

    public void findView(View v) {
        viewBg = v.findViewById(R.id.rl_bg);
        rvSelectCard = (RecyclerView)v.findViewById(R.id.rv_list);
        tvTitle = (CustomTextView) v.findViewById(R.id.tv_title);
    }

    @Override
    public void config() {
        super.config();
        // This relies on onCreateView having already set screenWidth; if it had not, the
        // background would be 0 wide.
        viewBg.getLayoutParams().width = screenWidth;

        rvSelectCard.setHasFixedSize(true);
        rvSelectCard.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSelectCard.setItemAnimator(new DefaultItemAnimator());
        CustomTextAdapter adapter = new CustomTextAdapter(getContext(),false);
        adapter.setStringList(stringList);
        adapter.setHighlightIndex(highLightIndex);
        // On each tap the caller is notified first, then the dialog dismisses. The caller gets the
        // row view and has to read its tag itself to learn the position.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null) {
                    onClickListener.onClick(view);
                }
                getDialog().dismiss();
                // The cast unboxes the tag as an Integer, so a row whose tag is null or not an
                // Integer throws here, after dismissal has already run.
                int selectIndex = (int)view.getTag();
                LogUtil.info(TAG,"ListSelectorDialog index:"+selectIndex);
            }
        });
        rvSelectCard.setAdapter(adapter);

        // A null or empty title hides the title view entirely, rather than leaving a blank line
        // above the list.
        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }
        else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public int getHighLightIndex() {
        return highLightIndex;
    }

    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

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

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
