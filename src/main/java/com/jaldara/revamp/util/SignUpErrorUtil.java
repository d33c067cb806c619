/*
 * Validates sign-up and sign-in form fields and drives each field's error display through
 * GlobalClass helpers applied to the passed CustomEditText and TextInputLayout. Each boolean check
 * shows an error when the input fails and clears it when the input passes, so calling a check also
 * updates the screen. checkPasswordIsOK instead collects every failed password rule into a list of
 * PasswordStatus values for the caller to act on.
 */
package com.jaldara.revamp.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.view.CustomEditText;

import java.util.ArrayList;

public class SignUpErrorUtil {

    /**
     * Empty and malformed input get different errors. The empty case passes the email label string
     * with a null message, and the malformed case passes a null label with the error message.
     * GeneralUtils.checkEmail decides what counts as malformed.
     */
    public static boolean checkEmailIsOK(String email, CustomEditText editText, TextInputLayout wrapper, Context context) {
        boolean isOK = true;
        if (TextUtils.isEmpty(email)) {
            isOK = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, context.getString(R.string.sign_in_email), null, context);
        } else if (!GeneralUtils.checkEmail(email)) {
            isOK = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.sign_in_email_error_msg), context);
        }

        if (isOK) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }

        return isOK;

    }

    public static boolean checkConfirmEmailIsOK(String conformEmail, CustomEditText editText, TextInputLayout wrapper, String email, Context context) {
        boolean isOk = true;

        if (TextUtils.isEmpty(conformEmail)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, context.getString(R.string.signup_confirm_email), null, context);
        } else if (!conformEmail.equals(email)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_email_password_not_match).replace("%s", context.getString(R.string.sign_in_email)), context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

    /**
     * Password rule results: checkPasswordIsOK returns either just OK or one entry for each failed
     * rule.
     */
    public enum PasswordStatus {
        LENGTH_ERROR, NUMBERICAL_ERROR, UPPERCASE_ERROR, LOWERCASE_ERROR, SPECIALCHAR_ERROR, ALLCHAR_NOTVALID_ERROR, OK
    }

    ;

    /**
     * password must not be null, because its length is read directly.
     */
    public static ArrayList<PasswordStatus> checkPasswordIsOK(String password, CustomEditText editText, TextInputLayout wrapper) {

        ArrayList<PasswordStatus> resultArr = new ArrayList<>();
        boolean isOK = true;
        boolean isLowerOK = false;
        boolean isUpperOK = false;
        boolean isNumericalOK = false;
        boolean isSpecialOK = false;
        boolean isAllCharValid = true;

        // A character may pass several tests and counts as valid if at least one matches. Any
        // character matching none of them, such as a space, clears isAllCharValid.
        for (int i = 0; i < password.length(); i++) {
            char character = password.charAt(i);
            boolean isCharValid = false;

            // Character.isLowerCase, isUpperCase and isDigit are Unicode-aware, so letters and
            // digits outside ASCII also satisfy these rules.
            if (Character.isLowerCase(character)) {
                isLowerOK = true;
                isCharValid = true;
            }

            if (Character.isUpperCase(character)) {
                isUpperOK = true;
                isCharValid = true;
            }

            if (Character.isDigit(character)) {
                isNumericalOK = true;
                isCharValid = true;
            }

            // Only the listed punctuation counts as special; each character is tested by searching
            // for it as a one-character substring.
            if ("`!@$%^&;*()-_=+[];:'\",<.>/?".contains(String.valueOf(character))) {
                isSpecialOK = true;
                isCharValid = true;
            }

            if (!isCharValid) {
                isAllCharValid = false;
            }
        }

        // The loop never runs for an empty password, so this line forces the invalid-character
        // error, and empty input returns all six error statuses.
        if (password.length() == 0) {
            isAllCharValid = false;
        }

        // Minimum length is 8 characters, with no upper limit.
        boolean isLengthOk = password.length() >= 8;

        // Errors are added in a fixed order: lowercase, uppercase, digit, length, special, invalid
        // character. For example, "Abc 1!" has length 6 and contains a space, giving
        // [LENGTH_ERROR, ALLCHAR_NOTVALID_ERROR].
        if (!isLowerOK) {
            resultArr.add(PasswordStatus.LOWERCASE_ERROR);
            isOK = false;
        }

        if (!isUpperOK) {
            resultArr.add(PasswordStatus.UPPERCASE_ERROR);
            isOK = false;
        }

        if (!isNumericalOK) {
            resultArr.add(PasswordStatus.NUMBERICAL_ERROR);
            isOK = false;
        }

        if (!isLengthOk) {
            resultArr.add(PasswordStatus.LENGTH_ERROR);
            isOK = false;
        }

        if (!isSpecialOK) {
            resultArr.add(PasswordStatus.SPECIALCHAR_ERROR);
            isOK = false;
        }

        if (!isAllCharValid) {
            resultArr.add(PasswordStatus.ALLCHAR_NOTVALID_ERROR);
            isOK = false;
        }

        // OK is added only when no rule failed, so it never appears together with an error status.
        if (isOK) {
            GlobalClass.textInputLayoutCancelErrorNoIcon(editText, wrapper);
            resultArr.add(PasswordStatus.OK);
        } else {
            // A single-space error turns on the layout's error state with no readable text; the
            // failing rules are reported only through the returned list.
            wrapper.setErrorEnabled(true);
            wrapper.setError(" ");
        }

        return resultArr;
    }

    /**
     * Follows the same empty-then-mismatch pattern as the email confirmation but uses the no-icon
     * error helpers; matching is exact and case-sensitive.
     */
    public static boolean checkConfirmPasswordIsOK(String conformPassword, CustomEditText editText, TextInputLayout wrapper, String password, Context context) {
        boolean isOk = true;

        if (TextUtils.isEmpty(conformPassword)) {
            isOk = false;
            GlobalClass.textInputLayoutSetErrorNoIcon(editText, wrapper, null, context.getString(R.string.signup_confirm_password_error_empty), context);
        } else if (!conformPassword.equals(password)) {
            isOk = false;
            GlobalClass.textInputLayoutSetErrorNoIcon(editText, wrapper, null, context.getString(R.string.signup_confirm_password_error_not_match), context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelErrorNoIcon(editText, wrapper);
        }
        return isOk;
    }


    /**
     * The empty check uses cardNo, but the length check reads the field's current trimmed text: 15
     * characters fail, and 16 or more pass.
     */
    public static boolean checkCardNoIsOK(String cardNo, CustomEditText editText, TextInputLayout wrapper, Context context) {
        boolean isOk = true;

        if (TextUtils.isEmpty(cardNo)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_card_num_error), context);
        } else if (editText.getText().toString().trim().length() < 16) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_card_number_error), context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

    /**
     * Same shape as checkCardNoIsOK, with a minimum of 8 trimmed characters in the field.
     */
    public static boolean checkCardCodeIsOK(String cardCode, CustomEditText editText, TextInputLayout wrapper, Context context) {
        boolean isOk = true;

        if (TextUtils.isEmpty(cardCode)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_card_code_error), context);
        } else if (editText.getText().toString().trim().length() < 8) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_card_security_code_error), context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

    /**
     * Accepts 9 to 11 trimmed characters inclusive, so 8 or 12 characters fail. Only the length is
     * checked, not whether the characters are digits.
     */
    public static boolean checkPhoneIsOK(String phone, CustomEditText editText, TextInputLayout wrapper, Context context) {
        boolean isOk = true;
        if (TextUtils.isEmpty(phone)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, context.getString(R.string.signup_mobile), null, context);
        } else if (!(editText.getText().toString().trim().length() >= 9 && editText.getText().toString().trim().length() <= 11)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, null, context.getString(R.string.signup_phone_error), context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

    /**
     * Rejects only empty text, showing the given hint as the error label.
     */
    public static boolean checkTextIsOK(String text, CustomEditText editText, TextInputLayout wrapper, String hint, Context context) {
        boolean isOk = true;
        if (TextUtils.isEmpty(text)) {
            isOk = false;
            GlobalClass.textInputLayoutSetError(editText, wrapper, hint, null, context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

    /**
     * hint must be non-null when text is empty. The state field gets its own message, and any
     * other hint is placed into the picker error message where %s appears.
     */
    public static boolean checkTextIsOKNoIconDropDown(String text, CustomEditText editText, TextInputLayout wrapper, String hint, Context context) {
        boolean isOk = true;

        if (TextUtils.isEmpty(text)) {
            isOk = false;
            String hintTemp = context.getString(R.string.picker_error).replace("%s", hint);
            if (hint.equals(context.getString(R.string.signup_state))) {
                hintTemp = context.getString(R.string.signup_state_error);
            }
            GlobalClass.textInputLayoutSetErrorNoIcon(editText, wrapper, null, hintTemp, context);
        }

        if (isOk) {
            GlobalClass.textInputLayoutCancelError(editText, wrapper);
        }
        return isOk;
    }

}
