// Stand-in for Realm Java's io.realm.RealmSchema (the served Realm build needs its native library):
// the column layout of the model classes of one Realm, as generated proxies read it.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

public class RealmSchema {

    /** Column indexes of a class that has no generated proxy: one per persisted field. */
    private static final class FieldColumnInfo extends ColumnInfo {
        FieldColumnInfo(OsObjectSchemaInfo info, List<Field> fields) {
            super(fields.size());
            for (Field field : fields) {
                addColumnDetails(field.getName(), info);
            }
        }

        FieldColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
        }

        @Override
        protected ColumnInfo copy(boolean mutable) {
            return new FieldColumnInfo(this, mutable);
        }

        @Override
        protected void copy(ColumnInfo src, ColumnInfo dst) {
        }
    }

    private final Realm realm;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /**
     * The schema of a model class: its persisted fields in table column order.
     */
    static OsObjectSchemaInfo objectSchemaOf(Class<?> clazz) {
        List<Field> fields = Table.persistedFields(clazz);
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(clazz.getSimpleName(), fields.size(), 0);
        for (Field field : fields) {
            Class<?> type = field.getType();
            if (RealmModel.class.isAssignableFrom(type)) {
                builder.addPersistedLinkProperty(field.getName(), RealmFieldType.OBJECT, type.getSimpleName());
            } else if (List.class.isAssignableFrom(type)) {
                Class<?> element = elementType(field);
                if (element != null && RealmModel.class.isAssignableFrom(element)) {
                    builder.addPersistedLinkProperty(field.getName(), RealmFieldType.LIST, element.getSimpleName());
                } else {
                    builder.addPersistedProperty(field.getName(), listType(element), false, false, false);
                }
            } else {
                builder.addPersistedProperty(field.getName(), fieldType(type),
                        field.isAnnotationPresent(PrimaryKey.class), field.isAnnotationPresent(Index.class),
                        type.isPrimitive() || field.isAnnotationPresent(Required.class));
            }
        }
        return builder.build();
    }

    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) generic).getActualTypeArguments();
            if (arguments.length == 1 && arguments[0] instanceof Class) {
                return (Class<?>) arguments[0];
            }
        }
        return null;
    }

    private static RealmFieldType fieldType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        }
        if (type == float.class || type == Float.class) {
            return RealmFieldType.FLOAT;
        }
        if (type == double.class || type == Double.class) {
            return RealmFieldType.DOUBLE;
        }
        if (type == byte[].class) {
            return RealmFieldType.BINARY;
        }
        if (Date.class.isAssignableFrom(type)) {
            return RealmFieldType.DATE;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            return RealmFieldType.INTEGER;
        }
        return RealmFieldType.STRING;
    }

    private static RealmFieldType listType(Class<?> element) {
        if (element == null) {
            return RealmFieldType.STRING_LIST;
        }
        switch (fieldType(element)) {
            case BOOLEAN:
                return RealmFieldType.BOOLEAN_LIST;
            case FLOAT:
                return RealmFieldType.FLOAT_LIST;
            case DOUBLE:
                return RealmFieldType.DOUBLE_LIST;
            case BINARY:
                return RealmFieldType.BINARY_LIST;
            case DATE:
                return RealmFieldType.DATE_LIST;
            case INTEGER:
                return RealmFieldType.INTEGER_LIST;
            default:
                return RealmFieldType.STRING_LIST;
        }
    }

    /**
     * The column indexes of a model class. A class with a generated proxy gets the proxy's own
     * ColumnInfo type.
     */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        synchronized (columnInfos) {
            ColumnInfo info = columnInfos.get(clazz);
            if (info != null) {
                return info;
            }
            realm.getTable(clazz);
            OsObjectSchemaInfo objectSchema = objectSchemaOf(clazz);
            OsSchemaInfo schema = new OsSchemaInfo(Collections.singletonList(objectSchema));
            try {
                Class<?> proxy = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
                Method create = proxy.getMethod("createColumnInfo", OsSchemaInfo.class);
                info = (ColumnInfo) create.invoke(null, schema);
            } catch (ClassNotFoundException e) {
                info = null;
            } catch (NoSuchMethodException e) {
                info = null;
            } catch (IllegalAccessException e) {
                info = null;
            } catch (InvocationTargetException e) {
                info = null;
            }
            if (info == null) {
                info = new FieldColumnInfo(objectSchema, Table.persistedFields(clazz));
            }
            columnInfos.put(clazz, info);
            return info;
        }
    }
}
