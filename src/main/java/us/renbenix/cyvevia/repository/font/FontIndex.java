/*
 * Holds a fixed table of 31 string pairs and a static version number, both public and static, with
 * no methods. Nothing here reads or writes either field. Each pair joins a 32-character hex string
 * with a 24-character hex string, and the first strings differ from one another across the table.
 */
package us.renbenix.cyvevia.repository.font;

import java.util.List;

import kotlin.Pair;

/**
 * There is no map or index over the table, so code that finds a pair by either string must scan
 * the list in order. Kotlin's listOf builds the list from the array once, when the class loads.
 */
public abstract class FontIndex {

    /**
     * Not final and never assigned here, so it reads 0 until some caller sets it; any code can
     * overwrite it at any time.
     */
    public static int version;

    /* 字体id对照表 */
    public static final List<Pair<String, String>> fontEntries = kotlin.collections.CollectionsKt.listOf(new Pair[]{
            new Pair<>("654037357184eb418ce4dc7db226ef4f", "617e4c39809cb008d5f18a8c"),
            new Pair<>("f70f3079591938527406aed5fd2149ee", "617e4aa6809cb008d5f18a8a"),
            new Pair<>("7abb260d3a04e67bc91be9ff8deb2b55", "6245519fc572290a1df3e718"),
            new Pair<>("553959e2a363e495af90f6b6f687ff5f", "617e4b2e809cb008d5f18a8b"),
            new Pair<>("da0488c24ee9006aa8453b3f3f2716da", "617e4a0e809cb008d5f18a87"),
            new Pair<>("0886bcb9e3705df5f576a83767560a42", "624557c9b404242ef7d2c1eb"),
            new Pair<>("c933570a8feaf4f24fca08c2524898e9", "624550bac572290a1df3e717"),
            new Pair<>("e6906c53d5f99f5b0649f4787f12777a", "6245505bb404242ef7d2c1e4"),
            new Pair<>("ba75510c5b131125808e6ca24ecb868a", "62455010b404242ef7d2c1e3"),
            new Pair<>("5624ccdb4838a586b05b4f0329f5f7e7", "62454ec3c572290a1df3e711"),
            new Pair<>("5e6a668a3c0e31b470b851edb717afd3", "62455810b404242ef7d2c1ec"),
            new Pair<>("9bbbb21e6ecf0280e611bd3550be013c", "6245585cb404242ef7d2c1ed"),
            new Pair<>("0d823a27520a5bc16d470aba6ce4eed8", "624558d4c572290a1df3e71d"),
            new Pair<>("61ed6fa3c27964668a08c726aff3b0ae", "62455938c572290a1df3e71e"),
            new Pair<>("6b2d5dc8fd8e164e1a95ddcd0d917a5f", "62455998c572290a1df3e71f"),
            new Pair<>("078c179c9b6e62842a0f20e670b77031", "62455a03b404242ef7d2c1ee"),
            new Pair<>("79b6a35a3a9b9c0c4fc76885ac1327d8", "63511ad951b03637bd84e4be"),
            new Pair<>("564adf2f74adc6bbeb1942b330536bd3", "617e4b786bca2de0bbf7d3c9"),
            new Pair<>("811e8b73d92faef5006a8b915ef0ad00", "617e4a70809cb008d5f18a89"),
            new Pair<>("f4b6093160e9f71638943c43fbd4aefb", "617e4a3b809cb008d5f18a88"),
            new Pair<>("9d594df7eb5006f2769a534b690f2122", "617e49d06bca2de0bbf7d3c8"),
            new Pair<>("e296d6e7e2aeebd268204c41f6cbfd37", "617e4998809cb008d5f18a86"),
            new Pair<>("9fd4d774d2c555a1ea5407ea16b57947", "62455a56c572290a1df3e720"),
            new Pair<>("d575a349a01dd6ff272122dba46218e1", "62455ab2c572290a1df3e721"),
            new Pair<>("93db06aa2af91e7fa62d6c2f493d2b25", "62455b42c572290a1df3e722"),
            new Pair<>("540df639a3b74fd98ed4e146466c9bca", "62455b9bb404242ef7d2c1ef"),
            new Pair<>("552b6058f26330334c826311a385a814", "62455d7cc572290a1df3e727"),
            new Pair<>("57f4af307f96acd81d9986f383dfb336", "62455c3cc572290a1df3e724"),
            new Pair<>("07521c87093593a79a89018ca8869210", "62455c74b404242ef7d2c1f0"),
            new Pair<>("df2e1a90bd451465c712f0e892f3ed2c", "62455cbec572290a1df3e725"),
            new Pair<>("89d087c568f5d97b335fff6b014117f2", "62455d22c572290a1df3e726")
    });

}
