/*
 * String list for building command arguments, with chained append overloads that convert numbers
 * and builders to strings.
 */
package ai.cyvevia.video.ffmpegkit.codec;

import java.util.ArrayList;
import java.util.Iterator;

public class CmdList extends ArrayList<String> {

    public CmdList append(String str) {
        add(str);
        return this;
    }

    public CmdList append(int i) {
        add(i + "");
        return this;
    }

    public CmdList append(float f) {
        add(f + "");
        return this;
    }

    public CmdList append(StringBuilder s) {
        add(s.toString());
        return this;
    }

    public CmdList append(String[] s) {
        for (String t : s) {
            // Entries that are empty or only spaces are dropped; others are added unchanged, so "
            // -y" keeps its space.
            if (!t.replace(" ", "").equals("")) {
                add(t);
            }
        }
        return this;
    }

    @Override
    public int hashCode() {
        // Seeded with 17, unlike ArrayList's 1; one null element gives 17 * 31 = 527.
        int hashCode = 17;
        Iterator<String> it = iterator();
        while (it.hasNext()) {
            String obj = it.next();
            hashCode = (hashCode * 31) + (obj == null ? 0 : obj.hashCode());
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = iterator();
        while (it.hasNext()) {
            // Each element gets a leading space: ["-i", "a.mp4"] prints " -i a.mp4", and an empty
            // list prints nothing.
            sb.append(" ");
            sb.append(it.next());
        }
        return sb.toString();
    }
}
