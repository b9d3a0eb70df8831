// Stand-in for Realm, written for this project: a plain list when standalone; when managed, a java.util.List over a
// row's link list in the in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import io.realm.internal.LinkView;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;
    private final List<E> standaloneList;

    public RealmList() {
        this.clazz = null;
        this.view = null;
        this.realm = null;
        this.standaloneList = new ArrayList<E>();
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
        this.standaloneList = null;
    }

    private boolean isManaged() {
        return view != null;
    }

    @Override
    public E get(int location) {
        if (!isManaged()) {
            return standaloneList.get(location);
        }
        realm.checkIfValid();
        if (location < 0 || location >= size()) {
            throw new IndexOutOfBoundsException("Index: " + location + ", Size: " + size());
        }
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        // A managed list gives its size here without checking that its Realm is still open, unlike
        // Realm, whose size() throws IllegalStateException once the Realm is closed.
        return isManaged() ? (int) view.size() : standaloneList.size();
    }

    @Override
    public E set(int location, E object) {
        if (!isManaged()) {
            return standaloneList.set(location, object);
        }
        E previous = get(location);
        view.set(location, rowIndexOf(object));
        return previous;
    }

    @Override
    public void add(int location, E object) {
        if (!isManaged()) {
            standaloneList.add(location, object);
        } else {
            if (location < 0 || location > size()) {
                throw new IndexOutOfBoundsException("Index: " + location + ", Size: " + size());
            }
            view.insert(location, rowIndexOf(object));
        }
        modCount++;
    }

    /**
     * Takes the object out of the list; the object itself stays in the Realm.
     */
    @Override
    public E remove(int location) {
        E removed;
        if (!isManaged()) {
            removed = standaloneList.remove(location);
        } else {
            removed = get(location);
            view.remove(location);
        }
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        if (!isManaged()) {
            standaloneList.clear();
        } else {
            realm.checkIfValid();
            view.clear();
        }
        modCount++;
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    /**
     * The row of an object to link to; a standalone object is copied into the Realm first.
     */
    private long rowIndexOf(E object) {
        realm.checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (object.row == null) {
            boolean hasPrimaryKey = realm.getTable(clazz).getPrimaryKey() >= 0;
            object = hasPrimaryKey ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
        }
        if (object.realm != realm) {
            throw new IllegalArgumentException("Objects can only be added to a RealmList of the same Realm.");
        }
        return object.row.getIndex();
    }
}
