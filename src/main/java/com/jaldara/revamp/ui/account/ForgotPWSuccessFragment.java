/*
 * Shows the confirmation screen at the end of the forgot-password or reset-password flow. The main
 * button, the top bar's left button and a released hardware Back key all run popFragment2Times.
 * That method closes the keyboard and calls the activity's onBackPressed twice, so two back steps
 * are taken at once. config reads the optional "fromWhere" argument to choose the title and the
 * reported screen name. onCreateView runs findView before config because config needs the toolbar
 * views that findView looks up.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ForgotPWSuccessFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private TopBarListener leftTopBarListener;
    /**
     * Stays null when the fragment has no arguments; any non-empty value selects the
     * reset-password wording, while null or empty selects the forgot-password wording.
     */
    private String fromWhere;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_forgot_pw_success, container, false);
        // Must come before config, which hands collapsingToolbarLayout and topToolbar to
        // GlobalClass.
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per fragment creation with the forgot-password label whatever fromWhere holds;
        // config sends its own screen name through FAManager as well.
        GAManager.sendScreenView(StarbucksApplication.getInstance(),"SignIn_Forgot Password_Confirmation");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the Back key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only the release is consumed, so one Back press runs popFragment2Times once
                    // instead of once for the down event and again for the up event.
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        popFragment2Times();
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
            }
        } );
    }

    /**
     *       main button
     */
    @Override
    protected String setButtonText() {
        return getString(R.string.forgot_PW_main_button_done);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Stored in the inherited mainButtonListener field as well as returned.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                popFragment2Times();
            }
        };
        return mainButtonListener;
    }


    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
    }

    private void config() {
        leftTopBarListener = new TopBarListener() {
            @Override
            public void onClick() {
                popFragment2Times();
            }
        };

        // Without arguments fromWhere keeps its null value, which TextUtils.isEmpty treats as
        // empty.
        if(getArguments()!=null){
            fromWhere = getArguments().getString("fromWhere", "");
        }
        if(!TextUtils.isEmpty(fromWhere)){
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_reset_PW));
            FAManager.sendScreenView(getActivity(), "SignIn_Reset_Password_Confirmation");
        }else {
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_forgot_PW));
            FAManager.sendScreenView(getActivity(), "SignIn_Forgot Password_Confirmation");
        }
        // Only the left-button slot gets a listener; the other listener and icon slots are passed
        // null or 0.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null,0, leftTopBarListener, null,0,null);

    }

    private void popFragment2Times(){
        GeneralUtils.closeKeyboard(getActivity());
        // Each pass rechecks getActivity() because the first back step may already have detached
        // this fragment.
        for(int i =0 ;i<2;i++){
            if(getActivity()!=null) getActivity().onBackPressed();
        }
    }
}
