/*
 * One contact offered as a gift recipient: a display name, an email and the contact's Uri.
 */
package com.jaldara.revamp.item;

import android.net.Uri;

/**
 * One contact offered as a gift recipient.
 */
public class GiftContact {
    private String name;
    private String email;
    /**
     * An android.net.Uri for the contact entry, stored as given.
     */
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
