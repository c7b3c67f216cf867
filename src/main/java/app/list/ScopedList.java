/*
 * A ListBase over the given list that stores its KotlinType scope and passes it to a new
 * B8.ReportCollector.
 */
package app.list;

import java.util.List;

import cloud.rendalia.KotlinType;

public final class ScopedList extends ListBase {

    public final KotlinType scope;

    public ScopedList(List list, KotlinType scope) {
        super(new B8.ReportCollector(scope, 15), list);
        this.scope = scope;
    }
}
