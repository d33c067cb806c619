/*
 * Shows a single inbox message passed in by the list screen and reports it as read. The message
 * arrives in the arguments as a JSON-serialized list entry, so its subject, image and details
 * render at once, with no separate detail fetch. If an id was given and the network is up, one
 * request then asks the server to mark the message read. On success the id is stored in
 * GlobalClass.readId, which the inbox list reads in its onResume to flag the row. The top-bar icon
 * shares the subject and details as plain text.
 */
package com.jaldara.revamp.ui.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.RequestInboxDetail;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.InboxDetailsEvent;
import com.jaldara.revamp.net.result.InboxListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.NetUtil;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class InboxMessageDetailsFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private WebView wvContent;
    private ImageView ivImage;

    /**
     * Stays null when the arguments carry no "id", which makes getDetailsAPI stop after rendering.
     */
    private String msgId = null;
    /**
     * Parsed from the "inboxListObject" argument in config; setContent and shareMessage both read
     * it.
     */
    private InboxListResult.InboxListObject inboxListObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_details, container, false);
        findView(view);
        config();
        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        ivImage = (ImageView) view.findViewById(R.id.iv_icon);
        wvContent = (WebView) view.findViewById(R.id.wv_content);
    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout,
                getString(R.string.inbox_title));

        // Only the right-hand icon and its listener are supplied, so tapping the share icon is the
        // only toolbar action set up here.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(),
                null, 0, null, null,
                R.drawable.share_dark, new TopBarListener() {
                    @Override
                    public void onClick() {
                        shareMessage();
                    }
                });

        // Both arguments are optional. Without "id" nothing is marked read. Without
        // "inboxListObject" the page stays blank and the share button hits a null inboxListObject.
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgId = bundle.getString("id");

            String listObject = bundle.getString("inboxListObject");
            if (!TextUtils.isEmpty(listObject)) {
                Gson gson = new Gson();
                // Gson maps the JSON back into the same class that the list screen serialized in
                // toInboxDetailsPage.
                inboxListObject = gson.fromJson(listObject, InboxListResult.InboxListObject.class);
            }
        }

        // Runs after argument parsing, because setContent and the read request depend on
        // inboxListObject and msgId.
        getDetailsAPI();
    }

    private void shareMessage() {


        GAManager.sendEvent(StarbucksApplication.getInstance(),
                GAEvent.CATEGORY_INBOX_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SHARE);

        FAManager.sendEventItemName(FAEvent.EVENT_INBOX_DETAILS, FAEvent.LABEL_SHARE);

        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Inbox_Share popup");
        // The shared text is the subject, a newline, then the details; for example "Sale" and
        // "Today only" give two lines.
        String message = inboxListObject.getSubject() + "\n" + inboxListObject.getDetails();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);

        // A chooser is shown each time, so the user picks the target app.
        startActivity(Intent.createChooser(share, "Tell a friend"));
    }

    private void setContent() {
        if (inboxListObject == null) {
            return;
        }
        GlobalClass.setCollapsingToolbarTitleWithSingleLine(collapsingToolbarLayout,
                inboxListObject.getSubject());

        // Glide loads the image asynchronously into the header view, tied to the activity's
        // lifecycle.
        Glide.with(getActivity())
                .load(inboxListObject.getImage())
                .into(ivImage);

        GlobalClass.setStringBuilderInboxDetail(inboxListObject.getDetails(), wvContent);

    }

    /**
     * The cached list entry is shown first; the message is marked read only after the id and
     * network checks pass. With no network a message is shown as well.
     */
    private void getDetailsAPI() {
        setContent();

        if (msgId == null) {
            return;
        }

        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        // Marks the message as read on the server
        RequestInboxDetail requestInboxDetail = new RequestInboxDetail();
        requestInboxDetail.setMsgID(msgId);
        requestInboxDetail.setMarkRead("Y");
        WebServiceModel.getInstance(getActivity()).requestGetInboxDetailsContributors(requestInboxDetail, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The response can arrive after the fragment is detached; without this check the
                // dialog and message calls would run with no activity.
                if (getActivity() == null) {
                    return;
                }

                InboxDetailsEvent inboxDetailsEvent = (InboxDetailsEvent) event;
                dismissLoadingDialog();

                if (inboxDetailsEvent.isSuccess()) {
                    // Only a successful response records the id; after a failure the list screen
                    // will not mark the row read.
                    GlobalClass.readId = msgId;
                } else {
                    showMessage(inboxDetailsEvent.getMessage());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FAManager.sendScreenView(getActivity(), "Inbox_Detail");
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
