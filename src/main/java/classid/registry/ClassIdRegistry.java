/*
 * Resolves ClassIdEntry constants to ClassIdUtil values once, in the static initializer: six
 * registered entries fill classIds and DEFAULT_ENTRY becomes defaultClassId.
 */
package classid.registry;

import classnames.ClassIdConstants;

import app.classid.ClassIdEntry;
import app.classid.ClassIdUtil;

import java.util.LinkedHashSet;


public abstract class ClassIdRegistry {
    public static final ClassIdUtil defaultClassId;
    public static final LinkedHashSet classIds;

    static {
        ClassIdEntry[] classids = new ClassIdEntry[]{ClassIdConstants.REGISTERED_FIRST, ClassIdConstants.REGISTERED_SECOND, ClassIdConstants.REGISTERED_THIRD, ClassIdConstants.REGISTERED_FOURTH, ClassIdConstants.REGISTERED_FIFTH, ClassIdConstants.REGISTERED_SIXTH};
        Iterable iterable = (Iterable) kotlin.collections.CollectionsKt.listOf(classids);
        // LinkedHashSet keeps the listed order and drops duplicates, so it holds fewer than six
        // values if two ClassIdUtil.of results are equal.
        LinkedHashSet destination = new LinkedHashSet();
        for (Object item :  iterable) {
            destination.add(ClassIdUtil.of((ClassIdEntry) item));
        }
        classIds = destination;

        final ClassIdEntry entry = ClassIdConstants.DEFAULT_ENTRY;
        defaultClassId = ClassIdUtil.of(entry);
    }
}
