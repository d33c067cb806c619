/*
 * Adds no fields or methods, so it carries only what BaseResult holds.
 */
package com.jaldara.revamp.net.result;

public class RegisterEmailSendResult extends BaseResult {
}
