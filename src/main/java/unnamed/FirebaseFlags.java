/*
 * Holds one boolean flag defined through MeasurementConfig.INSTANCE, defaulting to false.
 */
package unnamed;

public final class FirebaseFlags {
    public static final BooleanFlag DISABLE_INSTANCE_ID;

    static {
        DISABLE_INSTANCE_ID = MeasurementConfig.INSTANCE.defineBoolean(
            "measurement.integration.disable_firebase_instance_id",
            false);
    }
}
