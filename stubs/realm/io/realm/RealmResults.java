// Stand-in for Realm, written for this project: the objects a query finds in the in-memory store, found again after
// each change to the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<Long> rowIndices;
    private long changeCountSeen = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<Long> rowIndices() {
        long changeCount = query.getRealm().changeCount();
        if (rowIndices == null || changeCount != changeCountSeen) {
            rowIndices = query.findRowIndices();
            changeCountSeen = changeCount;
        }
        return rowIndices;
    }

    @Override
    public E get(int location) {
        query.getRealm().checkIfValid();
        return query.getRealm().get(query.getModelClass(), rowIndices().get(location));
    }

    @Override
    public int size() {
        return rowIndices().size();
    }
}
