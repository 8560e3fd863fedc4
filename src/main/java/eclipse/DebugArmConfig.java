package eclipse;

/**
 * Configuration for debugging arm position/rotation in real-time.
 * A value of null means the component is not overridden.
 */
public class DebugArmConfig {
    // Override values (absolute, null = not overridden)
    public static Float overridePosX = null;
    public static Float overridePosY = null;
    public static Float overridePosZ = null;
    
    public static Float overrideRotX = null;
    public static Float overrideRotY = null;
    public static Float overrideRotZ = null;
    
    /**
     * Check if position is overridden.
     */
    public static boolean isPositionOverridden() {
        // All three components must be set; a partial override such as X only counts as no
        // position override.
        return overridePosX != null && overridePosY != null && overridePosZ != null;
    }
    
    /**
     * Check if rotation is overridden.
     */
    public static boolean isRotationOverridden() {
        // Same all-or-nothing rule as position: one null component disables the whole rotation
        // override.
        return overrideRotX != null && overrideRotY != null && overrideRotZ != null;
    }
    
    /**
     * Reset position overrides to null (disabled).
     */
    public static void clearPositionOverride() {
        // All three are reset so that setting a single component later cannot revive stale values
        // for the other two.
        overridePosX = null;
        overridePosY = null;
        overridePosZ = null;
    }
    
    /**
     * Reset rotation overrides to null (disabled).
     */
    public static void clearRotationOverride() {
        overrideRotX = null;
        overrideRotY = null;
        overrideRotZ = null;
    }
}
