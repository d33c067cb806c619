/*
 * Serves as the shared parent for the app's fragment-hosting screens: it sets up a fragment
 * manager, sends the stored notification preference to the server on create, and timestamps each
 * pause so that returning after longer than a set limit relaunches the app from MainActivity.
 * Runtime-permission and write-settings requests report their outcomes to one registered
 * PermissionListener. Back presses consult a global flag, a BackPressedListener and a
 * LastOneBackListener before popping the fragment back stack. Fragments swap inside one container,
 * and a single reusable loading dialog is shown and dismissed through helpers. When the task's
 * root screen finishes, static order and dialog flags held in other classes are reset.
 */
package com.jaldara.revamp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebase.MyFirebaseInstanceIDService;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.LastOneBackListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.PermissionListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Computed per instance from the runtime subclass, so each screen logs under its own simple
     * class name rather than this base class's name.
     */
    public String TAG = getClass().getSimpleName();
    public String SUPER_TAG = getClass().getSuperclass().getSimpleName();
    /**
     * Request code handed to the Play services error dialog when the user can resolve the problem.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code for the system write-settings screen; onActivityResult compares incoming
     * results against it.
     */
    public int SYSTEM_WRITE_RETURN_CODE = 1111;
    public FragmentManager mFragmentManager;
    public ProgressDialog mloadingDialog;
    private PermissionListener permissionListener;
    private BackPressedListener backPressedListener;
    private LastOneBackListener lastOneBackListener;
    /**
     * Holds the last array passed to getPermission, replaced on each call.
     */
    private String[] permissionNameList = new String[]{};
    /**
     * Milliseconds since the epoch; zero means no stamp yet, and checkOpeningAppTime then skips
     * its check.
     */
    public long lastOpenAppTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here, so every fragment helper below relies on onCreate having run first.
        mFragmentManager = getSupportFragmentManager();
        try{
            // Stamping at creation means the onResume that follows measures only the short gap
            // since creation, so a fresh launch does not trigger a restart.
            lastOpenAppTime = Calendar.getInstance().getTimeInMillis();
        }catch (Exception e){

        }

        // Only ever sets the flag to true; a saved logged-out mode leaves an earlier true value in
        // place.
        if (SharedPreferencesUtils.getLoginMode(this)) {
            StarbucksApplication.IS_LOGIN = true;
        }
        try {
            // Sends the stored push on/off preference on every screen creation; a thrown error is
            // printed and creation continues.
            WebServiceModel.getInstance(this).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //check app time
        checkOpeningAppTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the start of the time away that the next onResume measures.
        lastOpenAppTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Returns true only when Play services report SUCCESS; on a user-recoverable error it shows
     * the resolution dialog, otherwise it finishes this activity, and both failure paths return
     * false.
     */
    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the superclass teardown, while the dialog's window still belongs to a
        // live activity.
        dismissLoadingDialog();
        super.onDestroy();

        // The session and the static, process-wide flags and order state below end only when the
        // task's root screen closes, not when a screen is re-created (e.g. on rotation) or another
        // one closes.
        boolean closing = isFinishing() && isTaskRoot();

        // Only in logged-out mode: clears stored user info while keeping the access token, starts
        // the Firebase service when Play services are available, and sends the push preference
        // again.
        if (closing && !SharedPreferencesUtils.getLoginMode(this)) {
            GlobalClass.clearUserInfoNotIncludeAccessToken();
            if (checkPlayServices()) {
                Intent intent = new Intent(BaseActivity.this, MyFirebaseInstanceIDService.class);
                startService(intent);
            }
            try {
                WebServiceModel.getInstance(this).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(this), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (closing) {
            GlobalClass.IS_SHOWED_CREDIT_CARD_ERROR_DAILOG = false;
            GlobalClass.IS_CLICKED_PAY_IN_STORE = false;
            OrderUtil.IS_SHOWED_ORDER_POPUP_PAGE = false;
            OrderUtil.IS_CLICKED_CHOOSE_STORE = false;
            // Assigns a new empty list instead of clearing the old one, so code still holding the
            // old reference keeps its items.
            OrderUtil.orderItemList = new ArrayList<>();
            OrderUtil.currentStore = null;
        }

        LogUtil.info(TAG, "BaseActivity onDestroy");
    }

    public void showMessage(String msg) {

        // An exact, case-sensitive match on this text shows a dialog whose dismissal finishes the
        // screen and ends the process; any other text gets a plain dialog. A null msg throws here.
        if (msg.equals("Internal Server Error")) {
            MessageDialogUtil.showMessageDismiss(this,
                    msg,
                    new DialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                            System.exit(0);
                        }
                    });
        } else {
            try {
                MessageDialogUtil.showMessage(this, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The single button label comes from the btn_ok string resource.
     */
    public void showTitleMessageOneButtonDialog(String title, String msg, MsgDialogBtnListener listener) {
        MessageDialogUtil.showTitleMessageOneButtonDialog(this,
                title,
                msg,
                getResources().getString(R.string.btn_ok),
                listener);
    }

    public void showTitleMessageTwoButtonDialog(String title, String msg, String btn1, MsgDialogBtnListener msgDlgBtnListener1,
                                                String btn2, MsgDialogBtnListener msgDlgBtnListener2) {
        MessageDialogUtil.showTitleMessageTwoButtonDialog(this,
                title,
                msg,
                btn1,
                msgDlgBtnListener1,
                btn2,
                msgDlgBtnListener2);
    }

    public void showMessageTwoButtonDialog(String msg, String btn1, MsgDialogBtnListener msgDlgBtnListener1,
                                           String btn2, MsgDialogBtnListener msgDlgBtnListener2) {
        MessageDialogUtil.showMessageTwoButtonDialog(this,
                msg,
                btn1,
                msgDlgBtnListener1,
                btn2,
                msgDlgBtnListener2);

    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public BackPressedListener getBackPressedListener() {
        return backPressedListener;
    }

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public LastOneBackListener getLastOneBackListener() {
        return lastOneBackListener;
    }

    public void setLastOneBackListener(LastOneBackListener lastOneBackListener) {
        this.lastOneBackListener = lastOneBackListener;
    }

    /**
     * On API 23 and later it starts the system prompt with request code 1 and returns REQUEST,
     * since the answer only arrives later in onRequestPermissionsResult; below 23 permissions are
     * granted at install, so it returns GRANTED without asking.
     */
    public GlobalClass.PermissionStatus getPermission(String[] permissions) {
        GlobalClass.PermissionStatus temp;
        this.permissionNameList = permissions;
        if (Build.VERSION.SDK_INT >= 23) {
            temp = GlobalClass.PermissionStatus.REQUEST;
            requestPermissions(permissions, 1);
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    // The match ignores case, and the loop breaks after the first contacts entry,
                    // so the analytics screen view is sent once per request.
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_CONTACTS)) {
                        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Access address book popup");
                        FAManager.sendScreenView(this, "Gift_Access address book popup");
                        break;
                    }
                }
            }
        } else {
            temp = GlobalClass.PermissionStatus.GRANTED;
        }
        return temp;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        LogUtil.info(TAG, "onRequestPermissionsResult result called");
        // Walks the two parallel arrays, reporting each permission on its own. The request code is
        // not checked, so every permission request from this activity lands here. With no
        // listener, results are only logged.
        for (int i = 0; i < permissions.length; i++) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                if (this.permissionListener != null) {
                    this.permissionListener.granted(permissions[i]);
                }
            } else if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                if (this.permissionListener != null) {
                    this.permissionListener.denied(permissions[i]);
                }
            }
            LogUtil.info(TAG, "onRequestPermissionsResult permissions" + permissions[i]);
        }
    }

    /**
     * On API 23 and later there are three outcomes: GRANTED when writing is already allowed,
     * DENIED when a stored flag records an earlier refusal, otherwise REQUEST after opening this
     * package's system settings screen, whose result arrives in onActivityResult.
     */
    public GlobalClass.PermissionStatus getSystemWriteSetting() {
        GlobalClass.PermissionStatus temp = null;
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(this)) {
                temp = GlobalClass.PermissionStatus.GRANTED;
            } else if (SharedPreferencesUtils.getNeverShowWriteSettingPopup(this)) {
                temp = GlobalClass.PermissionStatus.DENIED;
            } else {
                temp = GlobalClass.PermissionStatus.REQUEST;
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, SYSTEM_WRITE_RETURN_CODE);
            }
        } else {
            temp = GlobalClass.PermissionStatus.GRANTED;
        }
        return temp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The settings action string serves as the permission name. A refusal sets the never-show
        // flag, so the next getSystemWriteSetting returns DENIED without opening the screen again.
        if (requestCode == SYSTEM_WRITE_RETURN_CODE) {
            if (Settings.System.canWrite(this)) {
                if (this.permissionListener != null) {
                    this.permissionListener.granted(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                }
            } else {
                if (this.permissionListener != null) {
                    this.permissionListener.denied(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                }
                SharedPreferencesUtils.setNeverShowWriteSettingPopup(this, true);
            }
        }
        try {
            // Forwards the result to the first fragment in the manager's list and then to the
            // superclass; with no fragments attached, neither call happens.
            if (mFragmentManager.getFragments().size() > 0) {
                Fragment frg = null;
                LogUtil.info(TAG, "onActivityResult");
                frg = mFragmentManager.getFragments().get(0);
                if (frg != null) {
                    frg.onActivityResult(requestCode,
                            resultCode, data);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void addFragmentToTop(final Fragment frg) {
        // popBackStack is asynchronous, so the entry count stays the same during the loop and one
        // pop-everything request is queued per entry before the replacement is added.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
                try {
                    mFragmentManager.popBackStack(null, mFragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        replaceFragment(frg);
    }

    /**
     * replace fragment to this activity
     *
     * @param frg fragment to be added
     */
    public void replaceFragment(final Fragment frg) {
        // The simple class name serves as both fragment tag and back-stack name, so two instances
        // of one class share a tag.
        final String tag = frg.getClass().getSimpleName();
        try {
            // A commit after state is saved throws; the exception is swallowed, so the fragment is
            // simply not shown.
            mFragmentManager.beginTransaction()
                    .replace(R.id.rl_fragment_container, frg, tag)
                    .addToBackStack(tag)
                    .commit();
        } catch (Exception e) {
        }
    }

    public void refreshFragment(final Fragment frg) {
        // commitNow runs each transaction at once, so the detach finishes before the attach and
        // the fragment rebuilds its view.
        mFragmentManager.beginTransaction().detach(frg).commitNow();
        mFragmentManager.beginTransaction().attach(frg).commitNow();
    }

    @Override
    public void onBackPressed() {
        // While the global flag forbids going back, the press only notifies the listener and
        // nothing is popped.
        if (!GlobalClass.CAN_BACK) {
            if (this.backPressedListener != null) {
                this.backPressedListener.onBack();
            }
            return;
        }
        LogUtil.info(TAG, "getBackStackEntryCount:" + mFragmentManager.getBackStackEntryCount());
        // With one fragment added through replaceFragment the count is 1, so back finishes the
        // screen rather than leaving an empty container.
        if (mFragmentManager.getBackStackEntryCount() <= 1) {
            LogUtil.info(TAG, "getBackStackEntryCount <= 1");
            finish();
        } else {
            GeneralUtils.closeKeyboard(this);
            mFragmentManager.popBackStack();
            // The pop is queued, not yet done, so the count read here is still the pre-pop value:
            // 2 means one entry will remain, and the listener is told this is the last one.
            if (mFragmentManager.getBackStackEntryCount() == 2) {
                if (this.lastOneBackListener != null) {
                    this.lastOneBackListener.lastOne();
                }
            }
        }
    }

    /**
     * One dialog is reused per activity; the context given is used only on the first call. The
     * layout is set after show(), replacing the dialog's default content, and the spinner is then
     * tinted with a multiply filter.
     */
    public void showLoadingDialog(Context context) {
        LogUtil.info(TAG, "log loading showLoadingDialog");
        try {
            if (mloadingDialog == null) {
                mloadingDialog = new ProgressDialog(context, R.style.FullScreenProgressDialog);
            }

            // ColorDrawable(0) is fully transparent, so only the custom layout is visible.
            mloadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mloadingDialog.setCancelable(false);
            mloadingDialog.setCanceledOnTouchOutside(false);
            mloadingDialog.show();
            mloadingDialog.setContentView(R.layout.progress_bar);

            ProgressBar progressBar = (ProgressBar) mloadingDialog
                    .findViewById(R.id.pb_loading);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white100),
                    PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        LogUtil.info(TAG, "log loading dismissLoadingDialog");
        try {
            if (mloadingDialog != null && mloadingDialog.isShowing()) {
                mloadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: paused at time T and resumed at T plus the limit plus 1 ms, the gap exceeds the
     * limit and the app restarts; a gap exactly equal to the limit does not. The stamp resets to
     * now either way.
     */
    public void checkOpeningAppTime() {

        if(lastOpenAppTime == 0){
            return;
        }

        try{
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long diffTime =  currentTime-lastOpenAppTime;
            lastOpenAppTime = currentTime;

            // Restart only when the gap since the last onPause (or onCreate) exceeds
            // START_APP_LIMIT_IN_MS; onPause stamps the time, so only the time away is measured.
            if(diffTime > GeneralUtils.START_APP_LIMIT_IN_MS){
                restartApp();
            }
        }catch (Exception e){

        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task before the launcher
     * screen starts, so this activity is not kept on the stack. The launcher is MainActivity: the
     * splash's start-up rests on hidden lookups this build cannot resolve.
     */
    public void restartApp() {
        Intent mStartActivity = new Intent(this, MainActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }
}
