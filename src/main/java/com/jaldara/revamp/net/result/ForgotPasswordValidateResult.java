/*
 * Declares nothing of its own, so it carries only what BaseResult defines.
 */
package com.jaldara.revamp.net.result;

public class ForgotPasswordValidateResult extends BaseResult {
}
