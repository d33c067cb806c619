package o;

import com.jaldara.revamp.net.event.BaseEvent;

/**
 * Receives the event a request sent through isLeaf builds.
 */
public interface toGraph {
    void read(BaseEvent event);
}
