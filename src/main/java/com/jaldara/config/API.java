package com.jaldara.config;

/**
 * Payment gateway (MOL) settings. The merchant id and app name are fixed per build; the
 * verification key, user name and password come from the card list reply
 * (GlobalClass.updateMolValue) and are kept here in memory.
 */
public class API {
    public static String MOL_MerchantID = "YOUR_MOL_MERCHANT_ID";
    public static String MOL_AppName = "YOUR_MOL_APP_NAME";

    public static String MOL_VerificationKey = "";
    public static String MOL_Username = "";
    public static String MOL_Password = "";
}
