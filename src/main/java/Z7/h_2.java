package Z7;

/** The single "no value" result that these Java continuations return (Kotlin's Unit, under this name). */
public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
