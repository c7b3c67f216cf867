package json;

/** The adapter set of the resource bundle's Moshi: the default adapters only. */
public class JsonAdapters extends JsonBuffer {
}
