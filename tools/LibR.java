/*
 * Takes three arguments: a folder of unpacked AARs, the app's R.txt, and the source folder for the
 * generated files. App lines are indexed by type and name, and each AAR's symbols are resolved
 * against that index. Package directories and R.java files are created as needed.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes an R class for each unpacked AAR's package with that AAR's symbols (its R.txt), and the
 * values that aapt gave them in the app's R.txt. Symbols that the app's table lacks are skipped.
 */
public class LibR {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] f = line.split(" ", 4);
            // R.txt lines have the form "int attr foo 0x7f010000", which gives the key "attr foo";
            // lines with fewer than four fields are ignored.
            if (f.length == 4) app.put(f[1] + " " + f[2], line);
        }
        Path gen = Paths.get(args[2]);
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Set<String> done = new HashSet<>();
        List<Path> dirs;
        // Sorting makes the first AAR in name order the one that writes a package that several
        // AARs share.
        try (Stream<Path> s = Files.list(aars)) { dirs = s.sorted().collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest) || Files.size(rtxt) == 0) continue;
            Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (!m.find()) continue;
            String name = m.group(1);
            Path file = gen.resolve(name.replace('.', '/')).resolve("R.java");
            if (!done.add(name) || Files.exists(file)) continue;
            Map<String, List<String>> types = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // A symbol listed more than once in an AAR's R.txt is written only once.
                if (f.length < 4 || !seen.add(f[1] + " " + f[2])) continue;
                String real = app.get(f[1] + " " + f[2]);
                if (real == null) continue;
                String[] r = real.split(" ", 4);
                // The value and its int or int[] kind both come from the app's line, not the
                // AAR's.
                String value = r[3];
                if (f[1].equals("styleable") && f[2].equals("ColorStateListItem_android_lStar")) continue;
                types.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    public static final " + ("int[]".equals(r[0]) ? "int[] " : "int ")
                        + f[2] + " = " + value + ";");
            }
            // The padded name matches only the exact field, so ColorStateListItem_android_lStar is
            // written as an alias of it only when that field exists.
            if (types.getOrDefault("styleable", List.of()).stream().anyMatch(s -> s.contains(" ColorStateListItem_lStar ")))
                types.get("styleable").add("    public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;");
            StringBuilder sb = new StringBuilder("package " + name + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : types.entrySet()) {
                sb.append("  public static final class ").append(e.getKey()).append(" {\n");
                for (String l : e.getValue()) sb.append("  ").append(l).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Files.createDirectories(file.getParent());
            Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
