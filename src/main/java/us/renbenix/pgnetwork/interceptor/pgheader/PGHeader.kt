/*
 * Maps each PG request header to its exact wire name in value, so code that sets headers should
 * read value rather than the constant's own name.
 */
package us.renbenix.pgnetwork.interceptor.pgheader

enum class PGHeader(val value: String) {
    AppID("PG-AppID"),
    Platform("PG-Platform"),
    Time("PG-Time"),
    UserID("PG-UserID"),
    UserToken("PG-UserToken"),
    Sign("PG-Sign"),
    AppVersion("PG-AppVersion"),
    OSVersion("PG-OSVersion"),
    Model("PG-Model"),
    EID("PG-EID"),
    FA("PG-FA"),
    FV("PG-FV"),
    AID("PG-AID"),
    OAID("PG-OAID"),
    AAID("PG-AAID"),
    LL("PG-LL"),
    Channel("PG-Channel"),
    InitStamp("PG-InitStamp"),
    UpgradeStamp("PG-UpgradeStamp"),
    Density("PG-Density"),
    ScreenSize("PG-ScreenSize"),
    Language("PG-Language"),
    UtcOffset("PG-UtcOffset"),
    Network("PG-Network"),
    ENCH("PG-ENCH"),
    ENCB("PG-ENCB"),
    Locale("PG-Locale"),
    DataEnv("PG-DataEnv"),
    /**
     * The wire name is spelled PG-Etag with a lowercase t, unlike the constant.
     */
    ETag("PG-Etag"),
    Region("PG-Region"),
    Debug("PG-Debug")
}
