/*
 * Static holders for a shared integrity manager, which stays null until assigned, and a service
 * provider instance.
 */
package app.integrity;

import app.integrityclient.IntegrityManager;

public abstract class IntegrityServices {
    public static IntegrityManager integrityManager;
    public static final IntegrityServiceProvider integrityServiceProvider = new IntegrityServiceProvider();
}
