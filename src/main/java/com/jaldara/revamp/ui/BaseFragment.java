/*
 * Abstract base for fragments hosted in MainActivity. When a fragment is created it blanks the
 * activity's second button and hides the bottom bar. On resume it pushes the subclass's
 * main-button text and listener to the activity, and on pause it clears the second button. The
 * message, dialog and loading helpers forward to the hosting BaseActivity, so a subclass must run
 * inside an activity that is both a BaseActivity and a MainActivity, or the casts throw
 * ClassCastException. Most helpers skip the call when getActivity() is null, but onCreate and the
 * two dialog helpers assume the fragment is attached.
 */
package com.jaldara.revamp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.locale.LocaleManager;

public abstract class BaseFragment extends Fragment {
    /**
     * Both tags hold runtime class names: TAG is the concrete subclass name and SUPER_TAG is its
     * direct superclass name, so each subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    public String SUPER_TAG = getClass().getSuperclass().getSimpleName();
    /**
     * Subclasses supply the listener and text that onResume hands to MainActivity; the web
     * fragments return null from both, so nulls are passed through.
     */
    protected abstract MainButtonListener setButtonListener();
    protected abstract String setButtonText();
    public MainButtonListener mainButtonListener;

    // check Fragment onResume show main button in MainActivity or not
    protected boolean shouldStartButtonAnimation = true;

    /*
    Set Button Listener and text in everySingle view, if you need (This function will overwrite button listener and text in MainActivity
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved app language to the activity before the subclass builds its views; the
        // next two calls reset the activity chrome each time any fragment is created.
        LocaleManager.setInitLanguage(getActivity());
        ((MainActivity) getActivity()).setButton2ListenerAndTitle("", null);
        ((MainActivity) getActivity()).setMopBottomBarGone();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view; concrete fragments override this and inflate their own layout.
        return null;
    }

    public void showMessage(String message) {
        if (getActivity()!=null){
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }

    public void showTitleMessageOneButtonDialog(String title, String message, MsgDialogBtnListener onBtnClick) {
        ((BaseActivity) getActivity()).showTitleMessageOneButtonDialog(title, message, onBtnClick);
    }

    public void showMessageTwoButtonDialog(String message, String btn1Text, MsgDialogBtnListener btn1Listener, String btn2Text, MsgDialogBtnListener btn2Listener){
        ((BaseActivity) getActivity()).showMessageTwoButtonDialog(message, btn1Text, btn1Listener, btn2Text, btn2Listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment takes over the main button only while shouldStartButtonAnimation is true; a
        // subclass sets it false to keep what the activity already shows.
        if (getActivity()!= null && shouldStartButtonAnimation){
            ((MainActivity) getActivity()).setButtonListenerAndTitle(setButtonText(), setButtonListener());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the second button's text and listener so the leaving fragment's handler is no
        // longer wired to it.
        if (getActivity()!=null){
            ((MainActivity) getActivity()).setButton2ListenerAndTitle("", null);
        }
    }

    public void showLoadingDialog(){
        try{
            if (getActivity()!=null){
                // The show is posted to the application's shared handler, so it runs later rather
                // than during this call; getActivity() is checked again inside run because the
                // fragment may detach in between.
                StarbucksApplication.getInstance().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()!=null){
                            ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
                        }
                    }
                });
            }
        } catch (Exception e){
            // An exception while posting is only printed; the caller gets neither a dialog nor an
            // error.
            e.printStackTrace();
        }

    }

    public void dismissLoadingDialog(){
        if (getActivity()!=null){
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    public void setMainButtonVisibility(Boolean isVisible){
        if (getActivity()!= null){
            ((MainActivity) getActivity()).setButtonVisibility(isVisible);
        }
    }

    public void setMainButton2Visibility(Boolean isVisible){
        if (getActivity()!= null){
            ((MainActivity) getActivity()).setButton2Visibility(isVisible);
        }
    }


    /**
     * Toggles fitsSystemWindows on the activity layout; the web fragments turn it off in onCreate
     * and back on in onDestroy.
     */
    public void setActivityFixSystemWidnows(boolean isFixSystemWindows){
        if (getActivity()!= null){
            ((MainActivity) getActivity()).setLayoutFitSystemWindows(isFixSystemWindows);
        }
    }

}
