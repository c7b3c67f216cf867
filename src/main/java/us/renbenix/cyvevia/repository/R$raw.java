/*
 * Holds one mutable static int, v1_preset_online, in a class that cannot be instantiated.
 */
package us.renbenix.cyvevia.repository;

public final class R$raw {
    private R$raw() {}

    public static int v1_preset_online = 2131820551;
}
