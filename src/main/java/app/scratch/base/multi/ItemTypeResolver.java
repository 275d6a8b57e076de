/*
 * Generic abstract type with two final int lookups, by type or by section list and index.
 */
package app.scratch.base.multi;

import java.util.List;

public abstract class ItemTypeResolver<T> {
    public final int getLayoutId(int type) {
        throw null;
    }

    public final int getSectionType(List<T> sections, int index) {
        throw null;
    }
}
