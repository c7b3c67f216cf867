/*
 * Lists the membership item ids, each with a string value equal to the constant name without its
 * prefix.
 */
package ai.cyvevia.video.collect.gen.vip_tracking

enum class vip_item_id(val value: String) {
    vip_item_id_cn_year_88("cn_year_88"),
    vip_item_id_cn_month_9("cn_month_9"),
    vip_item_id_gp_year_1899("gp_year_1899"),
    vip_item_id_gp_month_499("gp_month_499"),
    vip_item_id_cn_svip("cn_svip"),
    vip_item_id_gp_svip("gp_svip")
}
