/*
 * Sends a token request through the shared WebServiceModel and passes the reply to a toGraph
 * listener, wrapped in a SequentialExecutor. IconCompatParcelizer builds an instance around the
 * context's model; read forwards the sign-in fields unchanged.
 */
package o;

import android.content.Context;

import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TokenEvent;

/**
 * Token request for the splash, sent through WebServiceModel; the reply reaches the listener as a
 * SequentialExecutor.
 */
public final class isLeaf {
    private final WebServiceModel webServiceModel;

    private isLeaf(WebServiceModel webServiceModel) {
        this.webServiceModel = webServiceModel;
    }

    public static isLeaf IconCompatParcelizer(Context context) {
        return new isLeaf(WebServiceModel.getInstance(context));
    }

    public void read(int authorizationType, String email, String password, boolean enableBiometric, final toGraph listener) {
        webServiceModel.requestTokenContributors(authorizationType, email, password, enableBiometric, new ResponseListener() {
            @Override
            public void response(BaseEvent e) {
                // The cast expects the token request to answer with a TokenEvent; any other event
                // type would throw here.
                listener.read(new SequentialExecutor((TokenEvent) e));
            }
        });
    }
}
