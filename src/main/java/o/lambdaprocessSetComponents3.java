package o;

/**
 * Action run by a one-button message's button.
 */
public interface lambdaprocessSetComponents3 {
    void read();
}
