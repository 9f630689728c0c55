/*
 * Component factory whose create call returns a new logger tagged "IntegrityService" on each call;
 * one shared instance is also exposed.
 */
package app.integrity;

import app.playcore.ComponentFactory;

import app.playcore.TaggedLogger;

public final class IntegrityServiceProvider implements ComponentFactory {
    public static final IntegrityServiceProvider INSTANCE = new IntegrityServiceProvider();

    @Override
    public Object create() {
        return new TaggedLogger("IntegrityService");
    }
}
