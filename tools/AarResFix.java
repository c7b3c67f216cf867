/*
 * Reads a list of framework attribute names (args[1]) and rewrites every XML file under a res/
 * folder of the tree at args[0], in two passes. The first pass collects each macro definition from
 * all files into one map. The second pass removes those definitions, inlines their references,
 * rewrites the constructs that depend on whether the folder is a values folder, drops lStar and
 * any android attribute the list lacks, and greys out system colours. The macro map is shared
 * across files, so every definition is read before any file is rewritten.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites the resources of unpacked AARs so that Debian's aapt (v1) links them: the constructs
 * below are aapt2-only or name framework attributes newer than framework-res.apk (API 29).
 * Idempotent: a rewritten tree is left as it is.
 */
public class AarResFix {
    /**
     * Group 1 is the macro name and group 2 its body, which cannot contain a '<'.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Matches both the self-closing and the empty-element form; exactly one of the two groups is
     * set.
     */
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>|<id name=\"([^\"]+)\"\\s*>\\s*</id>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    /**
     * The same format attribute when it comes before the name rather than after it.
     */
    static final Pattern ANDROID_ATTR_FORMAT_FIRST = Pattern.compile("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")");
    static final Pattern ANDROID_ITEM = Pattern.compile("<item name=\"android:([A-Za-z_0-9]+)\"[^>]*>[^<]*</item>");
    static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("<attr name=\"android:([A-Za-z_0-9]+)\"\\s*/>");
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z_0-9]+)=\"[^\"]*\"");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern LSTAR_ITEM = Pattern.compile("<item name=\"android:lStar\">[^<]*</item>|\\s*<attr name=\"android:lStar\"\\s*/>");
    static final Pattern LSTAR_ATTR = Pattern.compile("\\s+android:lStar=\"[^\"]*\"");
    static final Pattern SYSTEM_COLOR = Pattern.compile("@android:color/system_[a-z0-9_]+");

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        Set<String> framework = new HashSet<>(Files.readAllLines(Paths.get(args[1])));
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            // The "/res/" test relies on '/' as the path separator.
            files = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path p : files) {
            // A reference may sit in a different file from its definition, hence this separate
            // pass; if two files define the same name, the one read later wins.
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : files) {
            String text = read(p), fixed = text;
            // Any folder whose name starts with "values" counts, so qualified folders such as
            // values-v21 are included.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            fixed = MACRO.matcher(fixed).replaceAll("");
            // Only references closed by a quote or by '<' are inlined, e.g. text="@macro/x"
            // becomes text="VALUE".
            for (Map.Entry<String, String> e : macros.entrySet())
                fixed = fixed.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                             .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            if (values) {
                fixed = ID_TAG.matcher(fixed).replaceAll(r -> "<item type=\"id\" name=\""
                        + (r.group(1) != null ? r.group(1) : r.group(2)) + "\"/>");
                // quoteReplacement keeps any '$' or '\' in the rewritten block from being read as
                // a group reference.
                fixed = STYLEABLE.matcher(fixed).replaceAll(r ->
                        Matcher.quoteReplacement(ANDROID_ATTR_FORMAT_FIRST.matcher(ANDROID_ATTR_FORMAT.matcher(r.group())
                                .replaceAll("$1")).replaceAll("<attr $1")));
                fixed = FRACTION_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            } else {
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            fixed = LSTAR_ITEM.matcher(fixed).replaceAll("");
            fixed = dropUnknown(ANDROID_ITEM, fixed, framework);
            fixed = dropUnknown(ANDROID_STYLEABLE_ATTR, fixed, framework);
            // XML attributes are filtered only outside values folders.
            if (!values) fixed = dropUnknown(ANDROID_XML_ATTR, fixed, framework);
            fixed = LSTAR_ATTR.matcher(fixed).replaceAll("");
            fixed = SYSTEM_COLOR.matcher(fixed).replaceAll("#FF808080");
            // Writing only on change leaves an already fixed file untouched.
            if (!fixed.equals(text)) Files.write(p, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Drops the matches that name a framework attribute newer than framework-res.apk. */
    static String dropUnknown(Pattern pattern, String text, Set<String> framework) {
        // Kept matches are quoted, because the function's result is read as a replacement string;
        // e.g. an item naming android:foo is removed when foo is not in the list.
        return pattern.matcher(text).replaceAll(r -> framework.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
