/*
 * A test screen that loads the same remote image into two circular image views with Glide. It also
 * supplies a main button whose click asks MainActivity to show the bottom bar with no store
 * listener.
 */
package com.jaldara.revamp.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.BaseFragment;

public class TestFragment extends BaseFragment {

    private CircularImageView ivCircle, ivCircle1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test, container, false);

        findView(v);
        config();
        return v;
    }

    @Override
    protected String setButtonText() {
        // The button label comes from the host activity, so this must be called while the fragment
        // is attached.
        return getActivity().getString(R.string.page_testing);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The listener is kept in the inherited mainButtonListener field as well as returned.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                ((MainActivity) getActivity()).showBottomBarAndSelectStoreListener(null, null);
            }
        };
        return mainButtonListener;
    }

    private void findView(View v) {
        ivCircle = (CircularImageView) v.findViewById(R.id.iv_circle);
        ivCircle1 = (CircularImageView) v.findViewById(R.id.iv_circle1);
    }

    private void config(){
        // Glide.with(getActivity()) ties each asynchronous image load to the activity's lifecycle,
        // and into() fills the view when the load completes.
        Glide.with(getActivity()).load("https://images.example/Staging_HK/restv3_dev/images/drinks/318/8fdf7085-9b27-4c33-9897-32046c240457.jpg").into(ivCircle);
        Glide.with(getActivity()).load("https://images.example/Staging_HK/restv3_dev/images/drinks/318/8fdf7085-9b27-4c33-9897-32046c240457.jpg").into(ivCircle1);
    }
}
