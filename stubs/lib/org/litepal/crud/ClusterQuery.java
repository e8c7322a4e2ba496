// Stand-in for LitePal 1.x's ClusterQuery (org.litepal), which is not served: the query that
// DataSupport.where builds; find runs it on the model's table.
package org.litepal.crud;

import java.util.List;

public final class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
