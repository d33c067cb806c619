/*
 * Lets the user pick a gift recipient, either by tapping a device contact that has an email
 * address or by typing an address and pressing the main button. onAttach starts the READ_CONTACTS
 * permission check through BaseActivity. onResume then loads the contacts, or shows an empty list
 * while the permission is denied. Typed text filters the adapter, and a keyboard listener
 * registered with MainActivity shows a clear icon only while the keyboard is up. A choice writes
 * the email and name into the shared GiftUtil.giftSend and then navigates back.
 */
package com.jaldara.revamp.ui.gift;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.GiftContactAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.GiftContact;
import com.jaldara.revamp.listener.GiftContactListener;
import com.jaldara.revamp.listener.KeyboardVisibilityListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.PermissionListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomEditText;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftSelectRecipientFragment extends BaseFragment {

    // GUI
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Container for the contact list, visible only while giftContactList is non-empty (see
     * setContactListToAdapter).
     */
    private View viewContactLayout;
    private View topToolbar;
    private RecyclerView rvItem;
    private LinearLayoutManager mLinearLayoutManager;
    private CustomEditText etWord;
    private ImageView ivImage;
    private GiftContactAdapter giftContactAdapter;
    private KeyboardVisibilityListener keyboardVisibilityListener;

    // Data
    private boolean isGrantedPermission = false;
    /**
     * Lets getPermission run its check only once per fragment instance; later calls do nothing.
     */
    private boolean firstTimeGetPermission = true;
    /**
     * Set true in onAttach and cleared once the permission outcome is known, either at once or
     * from the listener; while true, onResume neither loads nor shows the list.
     */
    private boolean isPermissionProcessing = false;

    /**
     * Replaced, not cleared, by getReadContactList, and the adapter receives this reference
     * directly.
     */
    private ArrayList<GiftContact> giftContactList = new ArrayList<>();
    /**
     * Last keyboard visibility reported; starting at false makes the first refresh in config strip
     * the clear icon.
     */
    private boolean currentKeyboardStatus = false;
    private String catId;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gift_select_recipient, container, false);
        findView(view);
        config();

        return view;
    }

    /**
     * Reports one screen view to both analytics services each time the fragment is created.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Select Recipient");
        FAManager.sendScreenView(getActivity(), "Gift_Select Recipient");
    }

    @Override
    public void onDestroyView() {
        // Unregisters from MainActivity so keyboard events stop reaching a listener that touches
        // etWord after its view is gone.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyboardVisibilityListener(null);
        }
        keyboardVisibilityListener = null;
        super.onDestroyView();
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        rvItem = view.findViewById(R.id.rv_item);
        etWord = view.findViewById(R.id.et_word);
        ivImage = view.findViewById(R.id.iv_image);
        viewContactLayout = view.findViewById(R.id.ll_contact_layout);
    }

    /**
     * Relies on findView having filled the view fields, so it must run after it.
     */
    private void config() {
        // Get Title
        String title = getString(R.string.gift_select_recipient_title);

        // Set Top Toolbar Layout
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null,
                0, null);

        // Setup collapsing toolbar
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

        etWord.setBackground(null); // remove bottom line

        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added before the adapter is created further down in config, hence
                // the null check; each change filters by the whole current text.
                if (giftContactAdapter != null) {
                    giftContactAdapter.getFilter().filter(s.toString());
                }
            }
        });

        keyboardVisibilityListener = new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChange(boolean visibility) {

                // Repeated reports of the same visibility are ignored; only real changes update
                // the icon.
                if (currentKeyboardStatus != visibility) {
                    currentKeyboardStatus = visibility;
                    refreshListAfterKeyboardVisibilityChange(visibility);
                }
            }
        };

        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyboardVisibilityListener(keyboardVisibilityListener);
        }

        // The listener fires only on changes, so the starting state is applied once here.
        refreshListAfterKeyboardVisibilityChange(currentKeyboardStatus);

        int offset = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr);
        // Span count 1, because the list is a single column laid out by a LinearLayoutManager.
        GridBottomOffsetItemDecoration girdBottomOffsetItemDecoration = new GridBottomOffsetItemDecoration(offset, 1);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        giftContactAdapter = new GiftContactAdapter(getActivity());
        giftContactAdapter.setGiftContactListener(new GiftContactListener() {
            @Override
            public void giftContactOnClick(GiftContact giftContact) {
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_SELECT_RECIPIENT,
                        GAEvent.ACTION_ITEM,
                        GAEvent.LABEL_RECIPIENT);
                FAManager.sendEventItemName(FAEvent.EVENT_SELECT_RECIPIENT, FAEvent.LABEL_RECIPIENT);
                actionOnClick(giftContact.getEmail(), giftContact.getName());
            }
        });
        rvItem.setLayoutManager(mLinearLayoutManager);
        rvItem.setItemAnimator(new DefaultItemAnimator());
        rvItem.addItemDecoration(girdBottomOffsetItemDecoration);
        rvItem.setAdapter(giftContactAdapter);
    }

    /**
     * The email is always set when giftSend exists, but an empty name leaves any earlier recipient
     * name in place; back navigation happens even when giftSend is null.
     */
    private void actionOnClick(String email, String name) {
        if (GiftUtil.giftSend != null) {
            GiftUtil.giftSend.setRecipientEmail(email);
            if (!TextUtils.isEmpty(name)) {
                GiftUtil.giftSend.setRecipientName(name);
            }
        }
        getActivity().onBackPressed();
    }

    /**
     * Gives the adapter the current list and redraws it fully, then shows or hides the contact
     * area by size.
     */
    private void setContactListToAdapter() {

        giftContactAdapter.setGiftContactList(giftContactList);
        giftContactAdapter.notifyDataSetChanged();

        // Check showing List
        if (giftContactList.size() > 0) {
            viewContactLayout.setVisibility(View.VISIBLE);
        } else {
            viewContactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setButtonText() {
        // Returns an empty label for the main button.
        return "";
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Manual entry: the typed text is used as the email with an empty name, so any earlier
        // name is kept.
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // Submit button listener, here
                actionOnClick(etWord.getText().toString(), "");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // With permission granted, contacts are queried again on every resume so the list follows
        // changes to the address book. Otherwise the empty list is set, which hides the contact
        // area.
        if (!isPermissionProcessing) {
            if (isGrantedPermission) {
                // Get Contact List
                getReadContactList();
            } else {
                setContactListToAdapter();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.info(TAG, "onAttach");

        // The flag is raised before getPermission so onResume waits for the permission outcome.
        isPermissionProcessing = true;
        getPermission();
    }

    private void refreshListAfterKeyboardVisibilityChange(boolean keyboardVisibility) {

        if (keyboardVisibility) {
            if (etWord != null) {

                // While the keyboard is up, the clear icon empties the field only if the keyboard
                // is still visible. The emptied text then reaches afterTextChanged and resets the
                // filter to "".
                GlobalClass.editTextDrawableRightCallBack(etWord, R.drawable.stores_close_dark, new RightDrawableListener() {
                    @Override
                    public void onClick() {
                        if (currentKeyboardStatus) {
                            etWord.setText("");
                        }
                    }
                });

            }
        } else {
            if (etWord != null) {
                // With the keyboard hidden, all compound drawables are removed, which takes away
                // the clear icon.
                etWord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public void getPermission() {

        if (firstTimeGetPermission) {

            String[] permission = {
                    Manifest.permission.READ_CONTACTS
            };

            // Only REQUEST waits for the listener's answer; every other status is treated here as
            // granted.
            GlobalClass.PermissionStatus permissionStatus = ((BaseActivity) getActivity()).getPermission(permission);


            if (permissionStatus == GlobalClass.PermissionStatus.REQUEST) {
                ((BaseActivity) getActivity()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void granted(String permissionName) {
                        isGrantedPermission = true;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission granted : " + permissionName);
                    }

                    @Override
                    public void denied(String permissionName) {
                        isGrantedPermission = false;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission denied : " + permissionName);
                    }
                });

            } else {
                isPermissionProcessing = false;
                isGrantedPermission = true;
            }

            // Cleared whatever the outcome, so a denied permission is not requested again by this
            // fragment.
            firstTimeGetPermission = false;
        }
    }

    public void getReadContactList() {

        // A fresh list on each load keeps repeated resumes from adding duplicates.
        giftContactList = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        // Contacts with no email rows add nothing; the outer cursor is closed whether or not it
        // had rows.
        if (cur.getCount() > 0) {

            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts._ID));

                // One email query per contact ID. Each email row becomes its own GiftContact, so a
                // contact with two addresses appears twice.
                Cursor emailCur = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                while (emailCur.moveToNext()) {

                    String name = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));

                    LogUtil.info(TAG, "Name :" + name);

                    String email = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                    LogUtil.info(TAG, "Email :" + email);

                    Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));

                    // Contact photo uri
                    Uri imageUri = Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                    GiftContact giftContact = new GiftContact();
                    giftContact.setEmail(email);
                    giftContact.setName(name);
                    giftContact.setUri(imageUri);
                    giftContactList.add(giftContact);
                }
                // Each per-contact email cursor is closed before the next contact is read.
                emailCur.close();
            }
        }
        cur.close();
        // Pushes the new list to the adapter and updates the contact area's visibility.
        setContactListToAdapter();
    }
}
