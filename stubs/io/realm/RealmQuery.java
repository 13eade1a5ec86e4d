// Stand-in for Realm Java's io.realm.RealmQuery (the served Realm build needs its native library):
// conditions on the fields of one model class, evaluated over the objects stored in the Realm.
// Field names are the Java field names; a dotted name follows links ("owner.userid").
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.internal.Table;

public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private List<Field> resolve(String fieldName) {
        List<Field> path = new ArrayList<Field>();
        Class<?> current = clazz;
        for (String part : fieldName.split("\\.")) {
            Field found = null;
            if (current != null) {
                for (Field field : Table.persistedFields(current)) {
                    if (field.getName().equals(part)) {
                        found = field;
                        break;
                    }
                }
            }
            if (found == null) {
                throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                        fieldName, clazz.getSimpleName()));
            }
            path.add(found);
            current = RealmModel.class.isAssignableFrom(found.getType()) ? found.getType() : null;
        }
        return path;
    }

    private static Object valueOf(List<Field> path, Object object) {
        Object value = object;
        for (Field field : path) {
            if (value == null) {
                return null;
            }
            value = RealmStore.read(field, value);
        }
        return value;
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short
                || number instanceof Byte;
    }

    static boolean same(Object actual, Object expected) {
        if (actual == null || expected == null) {
            return actual == expected;
        }
        if (actual instanceof Number && expected instanceof Number) {
            if (isIntegral(actual) && isIntegral(expected)) {
                return ((Number) actual).longValue() == ((Number) expected).longValue();
            }
            return ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
        }
        return actual.equals(expected);
    }

    private RealmQuery<E> addEqualTo(String fieldName, final Object value) {
        realm.checkIfValid();
        final List<Field> path = resolve(fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return same(valueOf(path, object), value);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        resolve(fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> evaluate() {
        realm.checkIfValid();
        List<E> found = new ArrayList<E>();
        for (Object object : realm.store.objectsOf(clazz)) {
            if (!realm.store.holds(object)) {
                continue;
            }
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            sortList(found, resolve(sortField), sortOrder);
        }
        return found;
    }

    static <T> void sortList(List<T> list, final List<Field> path, final Sort order) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(T a, T b) {
                Object va = valueOf(path, a);
                Object vb = valueOf(path, b);
                int result;
                if (va == null || vb == null) {
                    result = va == null ? (vb == null ? 0 : -1) : 1;
                } else if (va instanceof Number && vb instanceof Number) {
                    result = Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
                } else if (va instanceof Comparable) {
                    result = ((Comparable) va).compareTo(vb);
                } else {
                    result = 0;
                }
                return order == Sort.DESCENDING ? -result : result;
            }
        });
    }

    List<Field> sortPath(String fieldName) {
        return resolve(fieldName);
    }

    /**
     * All matching stored objects, in insertion order unless sorted.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, evaluate());
    }

    /**
     * @return the first matching stored object, or null.
     */
    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The first matching stored object; the query is done at once. Without a match this is a
     * loaded, managed object that is not valid.
     */
    public E findFirstAsync() {
        E first = findFirst();
        return first != null ? first : realm.store.placeholder(clazz);
    }
}
