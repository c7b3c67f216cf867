package app.record

/** The RC4 state of AppHelper.rc4Transform (kind 2): the S-box and its two indices. */
class EffectHistoryRecord(val kind: Int) {
    var sBox: Any? = null
    var x: Int = 0
    var y: Int = 0
}
