/*
 * Holds int IDs of raw resources, which Resources.openRawResource opens as an InputStream.
 */
package ai.cyvevia.video;

public final class R$raw {
    public static int p1 = 2131820547;
    public static int p2 = 2131820548;
    public static int p3 = 2131820549;
    public static int p4 = 2131820550;

    private R$raw() {
    }
}
