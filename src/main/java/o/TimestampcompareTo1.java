package o;

/**
 * Holds the kinds of place a launch link can open, compared by name with the upper-cased link.
 */
public final class TimestampcompareTo1 {
    public enum IconCompatParcelizer {
        MOP, REGISTER, REGISTRATION, FORGOTPASSWORD, TRANSACTION
    }

    private TimestampcompareTo1() {
    }
}
