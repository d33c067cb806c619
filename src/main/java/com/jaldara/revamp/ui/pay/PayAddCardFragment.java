/*
 * Shows a form for a card number and card code, groups the number into blocks of four as it is
 * typed, validates both fields and, while logged in, submits them to a web service. onCreateView
 * binds the views in findView before config wires the toolbar and listeners, so that order must
 * stay. The main button and the keyboard Done action on the code field both lead to addCard, which
 * validates and then calls callAddCardApi. Its reply reaches handleCardAddEvent, which opens
 * PayFragment on success or shows the server's message on failure. The lifecycle hooks adjust the
 * host MainActivity's bottom bar and report the screen view.
 */
package com.jaldara.revamp.ui.pay;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.AddCardItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardAddEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.util.TextViewFontUtil;
import com.jaldara.revamp.view.CustomEditText;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PayAddCardFragment extends BaseFragment {

	private CollapsingToolbarLayout collapsingToolbarLayout;
	private View topToolbar;

	private RelativeLayout rlCard;

	private CustomEditText etCardNo;
	private TextInputLayout tilCardNo;
	private CustomEditText etCardCode;
	private TextInputLayout tilCardCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		View v = inflater.inflate(R.layout.fragment_pay_add_card, container, false);

		// findView must come first, because config dereferences every field it assigns.
		findView(v);
		config();

		return v;
	}

	private void findView(View v) {

		collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.ctb_sign_in);
		topToolbar = v.findViewById(R.id.tb_top);

		rlCard = (RelativeLayout) v.findViewById(R.id.rl_card);

		etCardNo = (CustomEditText) v.findViewById(R.id.et_card_no);
		tilCardNo = (TextInputLayout) v.findViewById(R.id.til_card_no);
		etCardCode = (CustomEditText) v.findViewById(R.id.et_card_code);
		tilCardCode = (TextInputLayout) v.findViewById(R.id.til_card_code);
	}

	private void config() {

		String title = null;

		// Before Lollipop the card container's background is cleared; later versions keep the one
		// from the layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			rlCard.setBackground(null);
		}

		// Login state picks both the title string and which toolbar setup runs; logged-out users
		// get setTopToolBarLayoutNoLeftIcon.
		if (StarbucksApplication.IS_LOGIN) {
			title = getString(R.string.pay_add_new_card);
			GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);
		} else {
			title = getString(R.string.pay_card);
			GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0,
					null);
		}

		GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

		tilCardNo.setTypeface(TextViewFontUtil.getMainRegularTypeFace(getActivity()));
		tilCardCode.setTypeface(TextViewFontUtil.getMainRegularTypeFace(getActivity()));

		etCardNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any earlier validation error is cleared as soon as the number is edited.
				GlobalClass.textInputLayoutCancelError(etCardNo, tilCardNo);

				String str = "0123456789";
				final char space = ' ';
				// A group is four digits plus one separator, so separators belong at indices 4, 9,
				// 14 and so on.
				int divisionLength = 5;

				// Drop spaces that are not at a group boundary or that end the text
				int i = 0;
				while (i < s.length()) {
					if (space == s.charAt(i)) {
						int next = i + 1;
						// A space is kept only where next is a multiple of five and it is not the
						// last character. In "12 34" the space at index 2 gives next 3 and is
						// removed; in "1234 " the space at index 4 gives next 5 but ends the text,
						// so it is removed too.
						if ((next % divisionLength != 0) || (next == s.length())) {
							s.delete(i, next);
							// The loop continues without incrementing, because the deletion
							// shifted the following character into index i.
							continue;
						}
					}
					i++;
				}
				// Put a space before every digit that starts a new group of four
				for (int k = divisionLength - 1; k < s.length(); k += divisionLength) {
					// Only digits get a separator in front of them, so a character that is not in
					// str stays where it is without a space.
					if (str.indexOf(s.charAt(k)) >= 0) {
						s.insert(k, " ");
					}
				}
			}
		});

		etCardCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				GlobalClass.textInputLayoutCancelError(etCardCode, tilCardCode);
			}
		});

		etCardCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done on the code field submits the form like the main button, but sends no
				// analytics events.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					addCard();
					return true;
				}

				return false;
			}
		});
	}

	@Override
	protected String setButtonText() {
		return getString(R.string.pay_add_card);
	}

	@Override
	protected MainButtonListener setButtonListener() {

		return new MainButtonListener() {

			@Override
			public void onButtonClick() {

				GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ADD_CARD, GAEvent.ACTION_BUTTON,
						GAEvent.LABEL_ADD_CARD);
				FAManager.sendEventItemName(FAEvent.EVENT_ADD_CARD, FAEvent.LABEL_ADD_CARD);
				
				addCard();
			}
		};
	}

	private void addCard() {

		boolean isFormOK = true;

		// Both checks always run, even after the first fails, so errors for both fields can show
		// at once. Spaces are removed so that the check sees only digits.
		if (!SignUpErrorUtil.checkCardNoIsOK(etCardNo.getText().toString().replace(" ", ""), etCardNo, tilCardNo, (BaseActivity) getActivity())) {
			isFormOK = false;
		}

		if (!SignUpErrorUtil.checkCardCodeIsOK(etCardCode.getText().toString(), etCardCode, tilCardCode, (BaseActivity) getActivity())) {
			isFormOK = false;
			// A failed code check also gets this screen's own error text placed on the code field.
			GlobalClass.textInputLayoutSetError(etCardCode, tilCardCode, null, getString(R.string.pay_add_card_code_error),
					(BaseActivity) getActivity());
		}

		if (isFormOK) {

			// CloseKeyboard
			GeneralUtils.closeKeyboard(getActivity());

			// The request is sent only while logged in.
			if (StarbucksApplication.IS_LOGIN) {
				callAddCardApi();
			}
		}
	}

	private void callAddCardApi() {
		// The network is checked before the loading dialog opens, so no dialog appears when
		// offline.
		if (!NetUtil.checkNet(getActivity())) {
			showMessage(getString(R.string.no_network_msg));
			return;
		}

		AddCardItem i = new AddCardItem();
		// The same space removal as in validation, so the server receives the digits without
		// grouping.
		i.setCardNo(etCardNo.getText().toString().replace(" ", ""));
		i.setCardCode(etCardCode.getText().toString());

		showLoadingDialog();

		WebServiceModel.getInstance(getActivity()).requestGetCardAddResultContributors(i, new ResponseListener() {

			@Override
			public void response(BaseEvent e) {

				// A reply that comes after the fragment has left its activity is dropped before
				// any UI work.
				if (getActivity() == null)
					return;

				handleCardAddEvent(e);
			}
		});
	}

	private void handleCardAddEvent(BaseEvent e) {

		// The dialog is closed before the result is read, whatever the outcome.
		dismissLoadingDialog();

		CardAddEvent event = (CardAddEvent) e;

		if (event != null) {

			// On success PayFragment is opened and a confirmation snackbar appears; otherwise the
			// message from the event is shown.
			if (event.isSuccess()) {

				((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new PayFragment());
				((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_add_card_success_msg));

			} else {
				showMessage(event.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		((MainActivity) getActivity()).setKeyboardShowGoneForBottomBar(true);
		((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();

		((MainActivity) getActivity()).setKeyboardShowGoneForBottomBar(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same screen name goes to both analytics managers once per fragment creation.
		GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Add New Card");
		FAManager.sendScreenView(getActivity(), "Pay_Add New Card");
	}
}
