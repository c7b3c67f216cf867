/*
 * Stand-in for part of the Meizu Flyme OpenId SDK, which no public registry serves: the cached
 * OAID with its expiry, and the argument that selects the OAID row of the Flyme provider.
 */
package flyme;

public final class OaidCache {
    public final String selectionArg = "oaid";
    public String value;
    /** Epoch milliseconds after which the value is read again. */
    public long expireTime;
}
