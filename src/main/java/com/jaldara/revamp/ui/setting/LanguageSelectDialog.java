/*
 * Shows a full-screen dimmed dialog for choosing between English and Taiwan Chinese, with the
 * current language's row highlighted. onCreateView sets up the dialog window, inflates the layout,
 * and then calls findView before config, because config uses the two text views that findView
 * binds. Tapping the language that is not current sends an event through GAManager, switches
 * language through LocaleManager, dismisses the dialog and then notifies the optional
 * LanguageChangeListener.
 */
package com.jaldara.revamp.ui.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.view.CustomTextView;

import java.util.Locale;

public class LanguageSelectDialog extends BaseDialogFragment {
    private CustomTextView tvEnglish;
    private CustomTextView tvChinese;
    LanguageChangeListener languageChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A ColorDrawable with color 0 is fully transparent, so the window shows only the inflated
        // layout over the 70% dim set below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7F;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Unlike the passcode dialog, a tap outside the content cancels this dialog.
        getDialog().setCanceledOnTouchOutside(true);
        // Window features must be requested before content is set, and the dialog's content is not
        // attached until this view has been returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_language_select, null);
        findView(v);
        config();
        return v;
    }

    public void findView(View v) {
        tvEnglish = (CustomTextView) v.findViewById(R.id.tv_english);
        tvChinese = (CustomTextView) v.findViewById(R.id.tv_chinese);
    }

    @Override
    public void config() {
        super.config();
        // Only the Chinese row is highlighted when the current locale is the Locale.TAIWAN
        // instance. Any other value, including any other Chinese locale, highlights English.
        if (LocaleManager.getCurrentLanguage(getActivity()) == Locale.TAIWAN) {
            tvChinese.setBackgroundColor(getResources().getColor(R.color.black12));
        } else {
            tvEnglish.setBackgroundColor(getResources().getColor(R.color.black12));
        }

        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the language that is already active does nothing: no event is sent, no
                // update is made and the dialog stays open.
                if (LocaleManager.getCurrentLanguage(getActivity()).equals(Locale.ENGLISH)) {
                    return;
                }
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS, GAEvent.ACTION_ITEM, GAEvent.LABEL_ENGLISH);
                LocaleManager.updateLanguage(getActivity(), Locale.ENGLISH, true);
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed.
                getDialog().dismiss();
                if (languageChangeListener != null) {
                    languageChangeListener.onLanguageChange();
                }
            }
        });

        tvChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocaleManager.getCurrentLanguage(getActivity()).equals(Locale.TAIWAN)) {
                    return;
                }
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS, GAEvent.ACTION_ITEM, GAEvent.LABEL_CHINESE);
                LocaleManager.updateLanguage(getActivity(), Locale.TAIWAN, true);
                getDialog().dismiss();
                if (languageChangeListener != null) {
                    languageChangeListener.onLanguageChange();
                }
            }
        });

    }

    /**
     * Must be called before a tap for any notification to happen. With no listener, a language
     * change still happens but nobody is told.
     */
    public void setLanguageChangeListener(LanguageChangeListener languageChangeListener) {
        this.languageChangeListener = languageChangeListener;
    }

    public interface LanguageChangeListener {
        void onLanguageChange();
    }
}
