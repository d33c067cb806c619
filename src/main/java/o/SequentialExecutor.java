package o;

import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.TokenResult;

/**
 * A token reply as the splash reads it: success flag, token result and message, built from the
 * request's TokenEvent, which it keeps for saving.
 */
public class SequentialExecutor extends BaseEvent {
    public final boolean MediaBrowserCompatCustomActionResultReceiver;
    public final TokenResult read;
    public final String write;
    final TokenEvent tokenEvent;

    SequentialExecutor(TokenEvent tokenEvent) {
        this.tokenEvent = tokenEvent;
        MediaBrowserCompatCustomActionResultReceiver = tokenEvent.isSuccess();
        read = tokenEvent.getTokenResult();
        write = tokenEvent.getMessage();
        setSuccess(tokenEvent.isSuccess());
        setMessage(tokenEvent.getMessage());
    }
}
