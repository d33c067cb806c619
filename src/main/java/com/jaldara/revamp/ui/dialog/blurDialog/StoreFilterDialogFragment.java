/*
 * Shows a full-screen, blurred dialog of store filter toggles and saves them into StoreUtil when
 * the user applies them. When the dialog is built, the views are looked up first. config then
 * copies StoreUtil.filterCount into a working array and a snapshot, and paints every set flag onto
 * its row. Each row tap flips one working flag and swaps that row's on/off labels. Apply logs the
 * chosen filters, writes the working array back to StoreUtil and dismisses. On any dismissal, the
 * working array is compared with the snapshot, and the listener is told to refresh only if a flag
 * changed.
 */
package com.jaldara.revamp.ui.dialog.blurDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.util.StoreUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.jaldara.revamp.view.blurView.BlurDialogFragment;

public class StoreFilterDialogFragment extends BlurDialogFragment implements View.OnClickListener {

    /**
     * Optional; every call site checks it for null, so the dialog also works with no listener set.
     */
    private UpdateFilterListener updateFilterListener;

    /**
     * Callbacks fired from onDismiss, in this order: shouldUpdate only when a filter flag changed,
     * then onDialogDismiss on every dismissal.
     */
    public interface UpdateFilterListener {
        void shouldUpdate();
        void onDialogDismiss();

    }

    ImageView ivBack;
    CustomTextView tvApply;
    RelativeLayout rlOpenNow;
    CustomTextView tvOpenNowOff;
    CustomTextView tvOpenNowOn;
    RelativeLayout rlOpen24;
    CustomTextView tvOpen24Off;
    CustomTextView tvOpen24On;
    RelativeLayout rlReserve;
    CustomTextView tvReserveOn;
    CustomTextView tvReserveOff;
    RelativeLayout rlDriveThru;
    CustomTextView tvDriveThruOn;
    CustomTextView tvDriveThruOff;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the screen view to both analytics services each time the fragment is created.
        GAManager.sendScreenView(StarbucksApplication.getInstance(),
                "Store_Filter");
        FAManager.sendScreenView(this.getActivity(), "Store_Filter");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, so there is no
        // window to size.
        if (dialog == null) {
            return;
        }
        // Stretches the window to the whole screen; onCreateDialog has already made the window
        // background transparent.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Inflated with no parent because setContentView below attaches it to the dialog.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_store_filter, null);
        // findView must run before config, which attaches listeners to the views looked up here
        // and updates them.
        findView(contentView);
        config();

        d.setContentView(contentView);
        return d;
    }


    private void findView(View contentView) {
        ivBack = (ImageView) contentView.findViewById(R.id.iv_cancel);
        tvApply = (CustomTextView) contentView.findViewById(R.id.tv_apply);
        rlOpenNow = (RelativeLayout) contentView.findViewById(R.id.rl_open_now);
        tvOpenNowOn = (CustomTextView) contentView.findViewById(R.id.tv_open_now_on);
        tvOpenNowOff = (CustomTextView) contentView.findViewById(R.id.tv_open_now_off);
        rlOpen24 = (RelativeLayout) contentView.findViewById(R.id.rl_open_24);
        tvOpen24On = (CustomTextView) contentView.findViewById(R.id.tv_open_24_on);
        tvOpen24Off = (CustomTextView) contentView.findViewById(R.id.tv_open_24_off);
        rlReserve = (RelativeLayout) contentView.findViewById(R.id.rl_reserve);
        tvReserveOn = (CustomTextView) contentView.findViewById(R.id.tv_reserve_on);
        tvReserveOff = (CustomTextView) contentView.findViewById(R.id.tv_reserve_off);
        rlDriveThru = (RelativeLayout) contentView.findViewById(R.id.rl_drive);
        tvDriveThruOn = (CustomTextView) contentView.findViewById(R.id.tv_drive_on);
        tvDriveThruOff = (CustomTextView) contentView.findViewById(R.id.tv_drive_off);

    }

    @Override
    public void config() {

        // Both arrays were sized from StoreUtil.filterCount when the fragment was constructed, so
        // these copies assume its length has not changed since. modifyFilterList is the working
        // copy that taps edit; orgionalFilterList is the snapshot that checkFilterIsModify
        // compares against.
        System.arraycopy(StoreUtil.filterCount, 0, modifyFilterList, 0, StoreUtil.filterCount.length);
        System.arraycopy(StoreUtil.filterCount, 0, orgionalFilterList, 0, StoreUtil.filterCount.length);


        ivBack.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        rlOpenNow.setOnClickListener(this);
        rlOpen24.setOnClickListener(this);
        rlReserve.setOnClickListener(this);
        rlDriveThru.setOnClickListener(this);

        // Must follow the copies above, because it reads the working flags to set the initial
        // label visibility.
        initFilterList();

    }

    public void setUpdateFilterListener(UpdateFilterListener updateFilterListener) {
        this.updateFilterListener = updateFilterListener;
    }

    /**
     * Snapshot and working copy of the filter flags, one entry per StoreUtil.filterCount slot; the
     * snapshot is written only in config.
     */
    private boolean[] orgionalFilterList = new boolean[StoreUtil.filterCount.length];
    private boolean[] modifyFilterList = new boolean[StoreUtil.filterCount.length];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Closes without writing to StoreUtil; onDismiss still runs and compares the
                // working flags with the snapshot.
                getDialog().dismiss();
                break;
            case R.id.tv_apply:// apply
                // Logs before saving. StoreUtil is updated before dismissing, so it already holds
                // the new flags when onDismiss notifies the listener.
                createGAString();
                StoreUtil.setFilterCount(modifyFilterList);
                getDialog().dismiss();
                break;
            case R.id.rl_open_now:
                // Indexes follow StoreUtil.filterStore: 0 open now, 1 open 24 hours, 3 reserve
                // row, 4 drive-thru row; updateFilter relies on the same order.
                updateFilter(0, !modifyFilterList[0]);
                break;
            case R.id.rl_open_24:
                updateFilter(1, !modifyFilterList[1]);
                break;
            case R.id.rl_drive:
                updateFilter(4, !modifyFilterList[4]);
                break;
            case R.id.rl_reserve:
                updateFilter(3, !modifyFilterList[3]);
                break;
        }


    }

    /**
     * Only set flags are pushed to the views; rows whose flag is unset keep the state the layout
     * inflates with. An index with no row, such as 2, only has its own value rewritten.
     */
    private void initFilterList() {
        for (int i = 0; i < modifyFilterList.length; i++) {
            if (modifyFilterList[i]) {
                updateFilter(i, true);
            }
        }
    }

    /**
     * Joins the labels of the set flags among indexes 0 to 3 with underscores and sends them as
     * one GA event. For example, flags 0 and 2 set give LABEL_FILTER_OPEN_NOW + "_" +
     * LABEL_FILTER_MOP. With none of those four set, nothing is sent.
     */
    private void createGAString() {
        String gaString = "";

        if (modifyFilterList[0]) {
            gaString += FAEvent.LABEL_FILTER_OPEN_NOW;
        }
        if (modifyFilterList[1]) {
            // The isEmpty check puts an underscore only between labels, never in front of the
            // first one.
            gaString += TextUtils.isEmpty(gaString) ? FAEvent.LABEL_FILTER_OPEN_24_HOURS : "_" + FAEvent.LABEL_FILTER_OPEN_24_HOURS;
        }
        if (modifyFilterList[2]) {
            gaString += TextUtils.isEmpty(gaString) ? FAEvent.LABEL_FILTER_MOP : "_" + FAEvent.LABEL_FILTER_MOP;
        }
        if (modifyFilterList[3]) {
            gaString += TextUtils.isEmpty(gaString) ? FAEvent.LABEL_FILTER_STARBUCKS_RESERVE : "_" + FAEvent.LABEL_FILTER_STARBUCKS_RESERVE;
        }

        if (!TextUtils.isEmpty(gaString)) {
            GAManager.sendEvent(StarbucksApplication.getInstance(),
                    GAEvent.CATEGORY_STORE_FILTER,
                    GAEvent.ACTION_BUTTON,
                    gaString);
        }
    }


    /**
     * Stores the flag and swaps which of the row's on/off labels is visible; an index other than 0, 1, 3
     * or 4 changes the array but no view.
     */
    private void updateFilter(int index, boolean b) {
        modifyFilterList[index] = b;

        // Each branch shows exactly one label of the pair, using INVISIBLE rather than GONE so the
        // row keeps its layout.
        if (index == 0) {
            if (b) {
                tvOpenNowOn.setVisibility(View.VISIBLE);
                tvOpenNowOff.setVisibility(View.INVISIBLE);
            } else {
                tvOpenNowOn.setVisibility(View.INVISIBLE);
                tvOpenNowOff.setVisibility(View.VISIBLE);
            }
        } else if (index == 1) {
            if (b) {
                tvOpen24On.setVisibility(View.VISIBLE);
                tvOpen24Off.setVisibility(View.INVISIBLE);
            } else {
                tvOpen24On.setVisibility(View.INVISIBLE);
                tvOpen24Off.setVisibility(View.VISIBLE);
            }
        } else if (index == 4) {
            if (b) {
                tvDriveThruOn.setVisibility(View.VISIBLE);
                tvDriveThruOff.setVisibility(View.INVISIBLE);
            } else {
                tvDriveThruOn.setVisibility(View.INVISIBLE);
                tvDriveThruOff.setVisibility(View.VISIBLE);
            }
        } else if (index == 3) {
            if (b) {
                tvReserveOn.setVisibility(View.VISIBLE);
                tvReserveOff.setVisibility(View.INVISIBLE);
            } else {
                tvReserveOn.setVisibility(View.INVISIBLE);
                tvReserveOff.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns true at the first index where the working and snapshot flags differ. For example,
     * toggling open now twice restores equality and gives false.
     */
    private boolean checkFilterIsModify() {
        boolean result = false;
        try {
            for (int i = 0; i < orgionalFilterList.length; i++) {
                if (orgionalFilterList[i] != modifyFilterList[i]) {
                    result = true;
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Order matters: shouldUpdate fires before onDialogDismiss, and both fire before the base
        // class handles the dismissal.
        if (checkFilterIsModify()) {
            if (updateFilterListener != null) {
                updateFilterListener.shouldUpdate();
            }
        }

        if(updateFilterListener != null){
            updateFilterListener.onDialogDismiss();
        }
        super.onDismiss(dialog);
    }
}
