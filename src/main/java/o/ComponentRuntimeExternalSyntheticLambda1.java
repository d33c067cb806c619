package o;

/**
 * Told the answer for a runtime permission: IconCompatParcelizer when granted, write when denied.
 */
public interface ComponentRuntimeExternalSyntheticLambda1 {
    void IconCompatParcelizer(String permission);

    void write(String permission);
}
