/*
 * Holds int IDs of XML resources. Resources.getXml opens one as an XmlResourceParser.
 */
package ai.cyvevia.video;

public final class R$xml {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082690;
    public static int file_paths = 2132082691;
    public static int network_security_config = 2132082692;

    private R$xml() {
    }
}
