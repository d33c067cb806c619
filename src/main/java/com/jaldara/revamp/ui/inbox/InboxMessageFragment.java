/*
 * Lists inbox messages page by page, lets the user delete them in an edit mode, and opens one in
 * InboxMessageDetailsFragment. config wires the views and starts the first load. getMessageListAPI
 * requests 20 items from lastStartId, and the server's reply supplies the next start id, while the
 * scroll listener requests further pages as the end of the list comes into view. Two flags gate
 * paging: canCallApi keeps scrolling from sending a second request while one is pending, and
 * canCallNextPage turns off once a page comes back empty. Between onPause and onResume the
 * adapter's list is kept in the list field and restored, and the id that the details screen left
 * in GlobalClass.readId is marked read. A "msgID" argument opens that message automatically when
 * it turns up in a page loaded by a non-scroll request.
 */
package com.jaldara.revamp.ui.inbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.InboxRecycleAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.RequestInboxList;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.InboxListEvent;
import com.jaldara.revamp.net.result.InboxListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class InboxMessageFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    LinearLayout llError;
    CustomTextView tvTitle, tvContent, tvRetry;
    RelativeLayout llContent;
    RecyclerView rvList;

    InboxRecycleAdapter.ItemClickListener itemClickListener;
    LinearLayoutManager linearLayoutManager;

    InboxRecycleAdapter inboxAdapter;
    ArrayList<InboxListResult.InboxListObject> list;
    /**
     * Start id for the next page request. It begins at "1", the value that marks the first page,
     * and is replaced by the start id that each non-empty response returns.
     */
    String lastStartId = "1";
    /**
     * Set false once the server returns an empty page; after that every load request returns
     * early.
     */
    boolean canCallNextPage = true;
    /**
     * Cleared by the scroll listener before it requests a page, and set again when the response
     * arrives or the request is skipped, so fast scrolling does not send duplicates.
     */
    private boolean canCallApi = true;

    /**
     * Toggled by the top-bar button and passed to the adapter to switch its rows into edit mode.
     */
    boolean isEditMode = false;

    /**
     * Message to open automatically, read from the "msgID" argument; null or empty means none.
     */
    private String msgId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_main, container, false);
        findView(view);
        config();
        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        llError = (LinearLayout) view.findViewById(R.id.ll_error);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_error_title);
        tvContent = (CustomTextView) view.findViewById(R.id.tv_error_content);
        tvRetry = (CustomTextView) view.findViewById(R.id.tv_error_retry);

        llContent = (RelativeLayout) view.findViewById(R.id.ll_content);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);

    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout,
                getString(R.string.inbox_title));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(),
                null, R.drawable.icon_close_brown, null,
                getString(R.string.inbox_edit), 0, new TopBarListener() {
                    @Override
                    public void onClick() {
                        editList();
                    }
                });

        if (getArguments() != null) {
            // Defaults to an empty string when the key is absent, which TextUtils.isEmpty treats
            // as no message to open.
            msgId = getArguments().getString("msgID", "");
        }

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with callFromLoadMore false, so a pending "msgID" can still be
                // matched.
                getMessageListAPI(false);
            }
        });

        linearLayoutManager = new LinearLayoutManager(getActivity());

        itemClickListener = new InboxRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemDelete(String id, int position) {
                // Sends the delete request, which has no response callback; the list below is
                // redrawn from the adapter's current contents.
                getRemoveItemAPI(id);
                if (rvList != null) {
                    // Detaching and reattaching the adapter makes the RecyclerView rebind every
                    // row from the adapter's list.
                    rvList.setAdapter(null);
                    rvList.setAdapter(inboxAdapter);
                    if (inboxAdapter.getList().isEmpty()) {
                        displayEmptyPage();
                    } else if (position == inboxAdapter.getList().size()) {
                        linearLayoutManager.scrollToPositionWithOffset(inboxAdapter.getList().size() - 1, 0);
                    } else {
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }

            }

            @Override
            public void onItemDetail(String id, InboxListResult.InboxListObject inboxObject) {
                toInboxDetailsPage(id, inboxObject);
            }
        };

        inboxAdapter = new InboxRecycleAdapter(getActivity(), itemClickListener);

        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(inboxAdapter);
        // Rows are separated by dividers in the naturalGrey color, as thick as the
        // button_padding_global dimension.
        rvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getResources().getColor(R.color.naturalGrey))
                        .size((int) getContext().getResources().getDimension(R.dimen.button_padding_global))
                        .build());


        // The list height is set to the screen height minus the tab layout height; for example,
        // 1920 and 168 give 1752.
        int recycleviewWidth = GeneralUtils.screenHeight - (int) getContext().getResources().getDimension(R.dimen.tab_layout_height);
        rvList.getLayoutParams().height = recycleviewWidth;
        // Load the next page once the list is scrolled down to its end
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastItemsCount = linearLayoutManager.findFirstVisibleItemPosition();

                    // Fires when the last item is visible: for example, 6 visible children
                    // starting at position 14 of 20 items gives 20 >= 20 and loads the next page.
                    if ((visibleItemCount + pastItemsCount) >= totalItemCount) {
                        if (canCallApi) {
                            canCallApi = false;
                            getMessageListAPI(true);
                        }
                    }
                }
            }
        });


        // Shows the content view first; the load may switch to the empty or error page.
        displayContentPage();
        getMessageListAPI(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Inbox_Home");
        FAManager.sendScreenView(getActivity(), " Inbox_All_Store_Event");
    }

    @Override
    public void onResume() {
        super.onResume();
        // list is only set in onPause, so the first onResume after creation skips this block.
        if (inboxAdapter != null && list != null) {
            inboxAdapter.setAllItem(list);
            // "0" is treated as no id to mark; any other value is an id that the details screen
            // recorded after a successful read request. readId must be non-null for this equals
            // call.
            if (!GlobalClass.readId.equals("0")) {
                inboxAdapter.setItemReadStatus(GlobalClass.readId, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inboxAdapter != null) {
            // Keeps the adapter's current list so that onResume can restore it after returning
            // from the details screen.
            list = inboxAdapter.getList();
        }
    }

    private void displayEmptyPage() {
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Inbox_Home_No Message");

        // Hides the top-right edit text, since there is nothing to edit.
        GlobalClass.setTopRightTextViewVisibility(topToolbar, false);

        llContent.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.inbox_empty_title));
        tvContent.setText(getString(R.string.inbox_empty_content));
        tvRetry.setVisibility(View.GONE);
    }

    private void displayErrorPage() {

        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Inbox_Home_Error State");

        GlobalClass.setTopRightTextViewVisibility(topToolbar, false);

        llContent.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.inbox_error_title));
        tvContent.setText(getString(R.string.inbox_error_content));
        tvRetry.setVisibility(View.VISIBLE);


    }

    private void displayContentPage() {
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Inbox_Details Page");

        // Analytics is sent on every call, but the toolbar and visibility changes run only when
        // the content view is not already visible.
        if (llContent.getVisibility() == View.VISIBLE) {
            return;
        }

        GlobalClass.setTopRightTextViewVisibility(topToolbar, true);
        GlobalClass.setTopRightTextViewText(topToolbar, getString(R.string.inbox_edit));

        llError.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    private void editList() {
        if (inboxAdapter == null) {
            return;
        }

        // Each tap flips the mode; the top-right label shows inbox_done while editing and
        // inbox_edit otherwise.
        isEditMode = !isEditMode;

        if (isEditMode) {
            GAManager.sendEvent(StarbucksApplication.getInstance(),
                    GAEvent.CATEGORY_INBOX, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_EDIT);
            FAManager.sendEventItemName(FAEvent.EVENT_INBOX, FAEvent.LABEL_EDIT);
            GlobalClass.setTopRightTextViewText(topToolbar, getString(R.string.inbox_done));
        } else {
            GAManager.sendEvent(StarbucksApplication.getInstance(),
                    GAEvent.CATEGORY_INBOX, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_DONE);
            FAManager.sendEventItemName(FAEvent.EVENT_INBOX, FAEvent.LABEL_DONE);

            GlobalClass.setTopRightTextViewText(topToolbar, getString(R.string.inbox_edit));
        }

        inboxAdapter.setInEditMode(isEditMode);
    }

    private void getMessageListAPI(final boolean callFromLoadMore) {

        // After an empty page no more requests go out; canCallApi is reset so the scroll listener
        // is not left blocked.
        if (!canCallNextPage) {
            canCallApi = true;
            return;
        }

        if (!NetUtil.checkNet(getActivity())) {
            // With no network, the error page with its retry button is shown instead of a request.
            displayErrorPage();
            canCallApi = true;
            return;
        }

        if (TextUtils.isEmpty(lastStartId)) {
            return;
        }

        showLoadingDialog();

        final RequestInboxList inboxListRequest = new RequestInboxList();
        inboxListRequest.setStartId(lastStartId);
        inboxListRequest.setNoOfItems(20);
        WebServiceModel.getInstance(getActivity()).requestGetInboxListContributors(inboxListRequest, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // Reset before the detached check, so paging can resume even if the response
                // arrives after the fragment has left.
                canCallApi = true;

                if (getActivity() == null) {
                    return;
                }

                InboxListEvent inboxListEvent = (InboxListEvent) event;
                dismissLoadingDialog();

                if (inboxListEvent.isSuccess()) {


                    if (inboxListEvent.getInboxListResult().getInboxlist().isEmpty()) {
                        // An empty first page means the inbox has no messages at all
                        if (inboxListRequest.getStartId().equals("1")) {
                            displayEmptyPage();
                        }
                        // Any empty page ends paging, whether it is the first page or a later one.
                        canCallNextPage = false;
                    } else {
                        displayContentPage();

                        ArrayList<InboxListResult.InboxListObject> inboxObjectList
                                = inboxListEvent.getInboxListResult().getInboxlist();
                        lastStartId = inboxListEvent.getInboxListResult().getStartId();
                        if (inboxAdapter != null) {
                            // Only non-scroll loads are matched against msgId, so a linked message
                            // opens from the first or a retried load, not while paging.
                            if (!callFromLoadMore && !TextUtils.isEmpty(msgId)) {
                                for (int i = 0; i < inboxObjectList.size(); i++) {
                                    LogUtil.info(TAG, "msgID::: list:" + inboxObjectList.get(i).getMessageId());
                                    // Ids are compared as strings, so the list entry's id is
                                    // converted with "" + before matching.
                                    if (msgId.equals("" + inboxObjectList.get(i).getMessageId())) {
                                        LogUtil.info(TAG, "msgID::: OK");
                                        toInboxDetailsPage(msgId, inboxObjectList.get(i));
                                        // getArguments() is non-null here, because msgId can only
                                        // be non-empty when arguments were present in config.
                                        getArguments().remove("msgID");
                                    }
                                }
                            }

                            // Each page is appended after the match check, so the entry that was
                            // opened still appears in the list.
                            inboxAdapter.addItemToList(inboxObjectList);
                        }
                    }
                } else {
                    // A failed response shows the error page even when earlier pages are already
                    // on screen.
                    displayErrorPage();
                }
            }
        });
    }

    private void getRemoveItemAPI(String inboxID) {
        // Without network the user sees a message and no delete request is sent.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        Map<String, String> removeInboxItemRequest = new HashMap<>();
        // The id serves as both key and value of the single-entry request map.
        removeInboxItemRequest.put(inboxID, inboxID);
        WebServiceModel.getInstance(getActivity()).requestGetInboxDeleteContributors(removeInboxItemRequest);
    }

    /**
     * Packs the two arguments that InboxMessageDetailsFragment reads: "id" for the read request
     * and the entry as Gson JSON for display.
     */
    private void toInboxDetailsPage(String id, InboxListResult.InboxListObject inboxObject) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Gson gson = new Gson();
        String listObject = gson.toJson(inboxObject);
        bundle.putString("inboxListObject", listObject);

        InboxMessageDetailsFragment inboxMessageDetailsFragment = new InboxMessageDetailsFragment();
        inboxMessageDetailsFragment.setArguments(bundle);

        // The host activity must be a MainActivity for this cast; when the fragment is detached,
        // no navigation happens.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(
                    inboxMessageDetailsFragment);
        }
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
