// Stand-in for Fabric (io.fabric): a kit that Fabric starts.
package io.fabric.sdk.android;

/**
 * Empty here; Fabric's Kit declares abstract methods.
 */
public abstract class Kit {
}
