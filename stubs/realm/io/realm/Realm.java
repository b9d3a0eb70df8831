// Stand-in for Realm, written for this project: the data is kept in memory, one store per path shared by all
// threads, with one reference-counted Realm instance per thread and path.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Group;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

public final class Realm {

    private static final class Store {
        final Group group;
        final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();

        Store(String path) {
            group = new Group(path);
        }
    }

    private static final Map<String, Store> STORES = new HashMap<String, Store>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };
    private static volatile RealmConfiguration defaultConfiguration;

    private final Store store;
    private int referenceCount;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Returns this thread's instance for the default configuration; each call must be matched by a close().
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        String path = configuration.getPath();
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(path);
        if (realm == null) {
            Store store;
            synchronized (STORES) {
                store = STORES.get(path);
                if (store == null) {
                    store = new Store(path);
                    STORES.put(path, store);
                }
            }
            realm = new Realm(store);
            instances.put(path, realm);
        }
        realm.referenceCount++;
        return realm;
    }

    public void close() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        referenceCount--;
        if (referenceCount == 0) {
            if (inTransaction) {
                inTransaction = false;
                store.group.endWrite();
            }
            INSTANCES.get().remove(getPath());
        }
    }

    boolean isClosed() {
        return referenceCount <= 0;
    }

    /**
     * Only closing is checked in this stub, so an instance used from another thread passes,
     * whereas Realm also throws IllegalStateException when an instance is used from a thread other
     * than the one that opened it.
     */
    public void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return store.group.getPath();
    }

    long changeCount() {
        return store.group.getChangeCount();
    }

    /**
     * Waits while another thread writes; nested transactions are not allowed.
     */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.group.beginWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.group.endWrite();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Ends the transaction and puts back what it changed.
     */
    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing transaction.");
        }
        inTransaction = false;
        store.group.rollbackWrite();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        E object = createObject(clazz);
        // The key is always cast to String and written with setString in this stub, so a Long or
        // Integer primary key throws ClassCastException, whereas Realm accepts the primary key
        // type the model class declares.
        object.row.setString(object.row.getTable().getPrimaryKey(), (String) primaryKey);
        return object;
    }

    /**
     * Copies a standalone object and the standalone objects it reaches; managed ones it reaches are kept.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    /**
     * Like copyToRealm, but an object whose primary key is stored already updates that row.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> modelClass = modelClass(object.getClass());
        return (E) invokeStatic(modelClass, "copyOrUpdate", new Class<?>[]{Realm.class, modelClass, boolean.class, Map.class},
                this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        Class<?> modelClass = modelClass(clazz);
        getColumnInfo(modelClass);
        return store.group.getTable("class_" + modelClass.getSimpleName());
    }

    /**
     * The object of the given class at the given row.
     */
    public <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Class<?> modelClass = modelClass(clazz);
        E object;
        try {
            Constructor<?> constructor = proxyClass(modelClass).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            object = clazz.cast(constructor.newInstance(getColumnInfo(modelClass)));
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return object;
    }

    /**
     * Creates the class's table the first time it is needed (the proxy's initTable also creates the tables it
     * links to) and checks it against the proxy.
     */
    ColumnInfo getColumnInfo(Class<?> clazz) {
        Class<?> modelClass = modelClass(clazz);
        synchronized (store) {
            ColumnInfo columnInfo = store.columnInfos.get(modelClass);
            if (columnInfo == null) {
                ImplicitTransaction transaction = new ImplicitTransaction(store.group);
                Class<?>[] types = {ImplicitTransaction.class};
                invokeStatic(modelClass, "initTable", types, transaction);
                columnInfo = (ColumnInfo) invokeStatic(modelClass, "validateTable", types, transaction);
                store.columnInfos.put(modelClass, columnInfo);
            }
            return columnInfo;
        }
    }

    private static Class<?> modelClass(Class<?> clazz) {
        return RealmObjectProxy.class.isAssignableFrom(clazz) ? clazz.getSuperclass() : clazz;
    }

    private static Class<?> proxyClass(Class<?> modelClass) {
        try {
            return Class.forName("io.realm." + modelClass.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    private static Object invokeStatic(Class<?> modelClass, String name, Class<?>[] types, Object... arguments) {
        try {
            return proxyClass(modelClass).getMethod(name, types).invoke(null, arguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
