// Stand-in for the Pangle (TT) ad SDK's FilterWord, which no public registry serves: one "not interested" reason, possibly with sub-reasons.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    String name;
    final List<FilterWord> options = new ArrayList<>();

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }
}
