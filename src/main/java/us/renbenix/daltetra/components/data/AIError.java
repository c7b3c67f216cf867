/*
 * Pairs an error code enum with an optional description. When no description was set, getDesc asks
 * native code for text by the code's integer value. The int constructor maps a raw integer to the
 * matching enum constant, and leaves UNKNOWN if nothing matches.
 */
package us.renbenix.daltetra.components.data;

/**
 * AI 错误信息定义：
 * #code 错误码
 * #desc 错误描述
 */
public class AIError {
    // error code
    public enum ErrorCode {
        UNKNOWN(-1),
        PARAM(1),
        DATA(2),
        AUTHORITY(3),
        MODEL(4),
        RESULT(5),
        EXECUTING(6),
        CANCELED(7),
        UNSUPPORTED(8),
        OTHER(100);
        private int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ErrorCode code = ErrorCode.UNKNOWN;
    private String desc;

    /**
     * Gets desc.
     *
     * @return the desc
     */
    public String getDesc() {
        // A null description falls back to the native lookup on every call; the fetched text is
        // not stored.
        if (desc == null)
            return nErrorDesc(code.getValue());

        return desc;
    }

    /**
     * Sets desc.
     *
     * @param desc the desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public AIError(ErrorCode code, String desc) {
        this.desc = desc;
        this.code = code;
    }

    /**
     * 构造函数
     *
     * @param code 错误码
     */
    public AIError(ErrorCode code) {
        this.code = code;
    }

    public AIError(int code, String desc) {
        ErrorCode[] errorCodes = ErrorCode.values();
        // This is a linear search over the constants: 4 finds MODEL, while 42 matches nothing and
        // code stays UNKNOWN (-1).
        for (ErrorCode c : errorCodes) {
            if (c.getValue() == code) {
                this.code = c;
                break;
            }
        }
        this.desc = desc;
    }

    /**
     * This is a JNI method, so its native library must be loaded before getDesc runs without a
     * description.
     */
    private static native String nErrorDesc(int errorCode);
}
