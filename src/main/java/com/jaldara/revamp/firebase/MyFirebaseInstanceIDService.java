package com.jaldara.revamp.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

/**
 * Saves each refreshed push token locally, then updates the server's notification settings.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // save in preferences
        SharedPreferencesUtils.setRegistrationId(this, refreshedToken);

        // Notify server
        sendRegistrationToServer(refreshedToken);
        LogUtil.info(TAG, "Refreshed token: " + refreshedToken);

    }

    /**
     * Updates the customer's notification settings on the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        LogUtil.info(TAG, "AOS token: " + token);

        // The token is not sent directly; the server is told the stored on/off choice, so the
        // token must be saved first.
        WebServiceModel.getInstance(this).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(this), null);

    }
}
