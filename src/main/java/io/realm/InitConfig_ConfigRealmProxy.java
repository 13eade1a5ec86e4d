/*
 * Binds the InitConfig_Config model to a Realm table of eleven columns: three int columns, four
 * nullable string columns and four single-object links to other model types. Getters and setters
 * read and write the bound Row through column keys held in InitConfig_ConfigColumnInfo, and they
 * behave differently while the proxy is still under construction. Static helpers build the
 * expected schema, create objects from a JSONObject or a JsonReader, and copy or insert unmanaged
 * graphs through identity caches so that shared or cyclic links map to one row. createDetachedCopy
 * builds an unmanaged copy down to a given depth. equals and hashCode identify a proxy by its
 * realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dalretec.modellib.data.model.InitConfig_Config;
import com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.InitConfig_Screenshot;
import com.dalretec.modellib.data.model.InitConfig_SearchTopMenu;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitConfig_ConfigRealmProxy extends InitConfig_Config
        implements RealmObjectProxy, InitConfig_ConfigRealmProxyInterface {

    /**
     * Holds the column key of each of the eleven persisted fields, looked up by name in the
     * "InitConfig_Config" object schema; every getter, setter and static writer reads its key from
     * one of these fields rather than using a fixed position.
     */
    static final class InitConfig_ConfigColumnInfo extends ColumnInfo {
        long limitedIndex;
        long qqIndex;
        long pronIndex;
        long liveshowIndex;
        long fastAvShowIndex;
        long fastAvTipsIndex;
        long livemodeIndex;
        long LiveSecondaryModeIndex;
        long screenshotIndex;
        long grade_showIndex;
        long search_top_menuIndex;

        /**
         * Resolves each column by its persisted name; the names must match those in
         * createExpectedObjectSchemaInfo exactly, and the 11 passed to super matches the eleven
         * addColumnDetails calls that follow.
         */
        InitConfig_ConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InitConfig_Config");
            this.limitedIndex = addColumnDetails("limited", objectSchemaInfo);
            this.qqIndex = addColumnDetails("qq", objectSchemaInfo);
            this.pronIndex = addColumnDetails("pron", objectSchemaInfo);
            this.liveshowIndex = addColumnDetails("liveshow", objectSchemaInfo);
            this.fastAvShowIndex = addColumnDetails("fastAvShow", objectSchemaInfo);
            this.fastAvTipsIndex = addColumnDetails("fastAvTips", objectSchemaInfo);
            this.livemodeIndex = addColumnDetails("livemode", objectSchemaInfo);
            this.LiveSecondaryModeIndex = addColumnDetails("LiveSecondaryMode", objectSchemaInfo);
            this.screenshotIndex = addColumnDetails("screenshot", objectSchemaInfo);
            this.grade_showIndex = addColumnDetails("grade_show", objectSchemaInfo);
            this.search_top_menuIndex = addColumnDetails("search_top_menu", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the shared state with the
         * mutable flag, then copy(src, this) carries over the eleven column keys the base class
         * does not know about.
         */
        InitConfig_ConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance holding the same column keys, with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InitConfig_ConfigColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so passing ColumnInfo of another model throws
         * ClassCastException; a column added later must also be copied here or the copy would keep
         * a zero key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            InitConfig_ConfigColumnInfo src = (InitConfig_ConfigColumnInfo) rawSrc;
            InitConfig_ConfigColumnInfo dst = (InitConfig_ConfigColumnInfo) rawDst;
            dst.limitedIndex = src.limitedIndex;
            dst.qqIndex = src.qqIndex;
            dst.pronIndex = src.pronIndex;
            dst.liveshowIndex = src.liveshowIndex;
            dst.fastAvShowIndex = src.fastAvShowIndex;
            dst.fastAvTipsIndex = src.fastAvTipsIndex;
            dst.livemodeIndex = src.livemodeIndex;
            dst.LiveSecondaryModeIndex = src.LiveSecondaryModeIndex;
            dst.screenshotIndex = src.screenshotIndex;
            dst.grade_showIndex = src.grade_showIndex;
            dst.search_top_menuIndex = src.search_top_menuIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Lists the persisted names in the same order as the schema builder; the list is wrapped
        // unmodifiable so callers of getFieldNames cannot change it.
        List<String> fieldNames = new ArrayList<String>(11);
        fieldNames.add("limited");
        fieldNames.add("qq");
        fieldNames.add("pron");
        fieldNames.add("liveshow");
        fieldNames.add("fastAvShow");
        fieldNames.add("fastAvTips");
        fieldNames.add("livemode");
        fieldNames.add("LiveSecondaryMode");
        fieldNames.add("screenshot");
        fieldNames.add("grade_show");
        fieldNames.add("search_top_menu");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both stay null until realm$injectObjectContext runs; every accessor dereferences them, so no
     * getter or setter may run before injection.
     */
    private InitConfig_ConfigColumnInfo columnInfo;
    private ProxyState<InitConfig_Config> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have set it
     * before this body runs, or this throws NullPointerException; until setConstructionFinished is
     * called, setters invoked during construction take their under-construction branch.
     */
    InitConfig_ConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The null check makes injection run at most once per instance, so a second call cannot rebind
     * the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Column keys, realm, row, the accept-default flag and the exclude list all come from the
        // current BaseRealm.objectContext, so the proxy binds to whatever row that context holds
        // at this moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InitConfig_ConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InitConfig_Config>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the column as a long and narrows it to int, keeping only the low 32 bits: a stored
     * 4294967297 (2^32 + 1) comes back as 1. checkIfValid runs first so a closed realm fails
     * before the row is read.
     */
    @SuppressWarnings("cast")
    public int realmGet$limited() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.limitedIndex);
    }

    /**
     * While under construction, a write only happens when the context accepts default values; it
     * then goes through the table with the final flag true, marking it as a default-value write,
     * and skips checkIfValid. After construction the value goes straight to the row once the realm
     * passes checkIfValid.
     */
    public void realmSet$limited(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.limitedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.limitedIndex, value);
    }

    /**
     * Returns null when the column holds null; the column is declared nullable in the schema.
     */
    public String realmGet$qq() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.qqIndex);
    }

    /**
     * Null is stored as a column null rather than rejected, in both the construction branch and
     * the normal branch, since the schema marks this string column as not required.
     */
    public void realmSet$qq(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.qqIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.qqIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qqIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.qqIndex, value);
    }

    /**
     * A null link returns null; otherwise realm.get builds a proxy for the linked row index, with
     * false and an empty exclude list, so each call returns a fresh proxy object for the same row.
     */
    public InitConfig_Config_Pron realmGet$pron() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.pronIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InitConfig_Config_Pron.class, proxyState.getRow$realm().getLink(columnInfo.pronIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction the value may be unmanaged; it is first copied into the realm with
     * copyToRealm so the link can point at a real row, and the cast requires the owning instance
     * to be a Realm.
     */
    public void realmSet$pron(InitConfig_Config_Pron value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the exclude list are skipped while under construction;
            // createOrUpdateUsingJsonObject adds a link here when its JSON carries that key, so
            // the model's default for it is not copied and then overwritten.
            if (proxyState.getExcludeFields$realm().contains("pron")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.pronIndex);
                return;
            }
            // The linked object is checked before its row index is read; the link stores only that
            // index, so the target must live in the same realm.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.pronIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Outside construction no copy is made: the value is handed to checkValidObject and then
        // cast to RealmObjectProxy to read its row index, so it must already be a managed proxy.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.pronIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.pronIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same narrowing as realmGet$limited: the stored long keeps only its low 32 bits.
     */
    @SuppressWarnings("cast")
    public int realmGet$liveshow() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.liveshowIndex);
    }

    /**
     * Follows the same two-branch rule as realmSet$limited; the int widens to long on the way in,
     * so every int value round-trips unchanged.
     */
    public void realmSet$liveshow(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.liveshowIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.liveshowIndex, value);
    }

    /**
     * Returns the stored string, or null for a null column.
     */
    public String realmGet$fastAvShow() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fastAvShowIndex);
    }

    /**
     * Null becomes a column null in both branches, matching the not-required flag set for this
     * column in the schema.
     */
    public void realmSet$fastAvShow(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fastAvShowIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.fastAvShowIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fastAvShowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fastAvShowIndex, value);
    }

    /**
     * Reads a nullable string column after the validity check.
     */
    public String realmGet$fastAvTips() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fastAvTipsIndex);
    }

    /**
     * Same handling as the other string setters; a default-value write during construction only
     * happens when the context accepts defaults.
     */
    public void realmSet$fastAvTips(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fastAvTipsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.fastAvTipsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fastAvTipsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fastAvTipsIndex, value);
    }

    /**
     * Reads a nullable string column after the validity check.
     */
    public String realmGet$livemode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.livemodeIndex);
    }

    /**
     * Null is stored as a column null in both branches rather than being rejected.
     */
    public void realmSet$livemode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.livemodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.livemodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.livemodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.livemodeIndex, value);
    }

    /**
     * Null link gives null; otherwise a new proxy for the linked row of
     * InitConfig_Config_LiveModeSecondary is built on each call.
     */
    public InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.LiveSecondaryModeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InitConfig_Config_LiveModeSecondary.class, proxyState.getRow$realm().getLink(columnInfo.LiveSecondaryModeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$pron: under construction the exclude list is consulted, an unmanaged
     * value is copied in first, and null clears the link with nullifyLink.
     */
    public void realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondary value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("LiveSecondaryMode")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.LiveSecondaryModeIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.LiveSecondaryModeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.LiveSecondaryModeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.LiveSecondaryModeIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Null link gives null; otherwise a fresh InitConfig_Screenshot proxy for the linked row.
     */
    public InitConfig_Screenshot realmGet$screenshot() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.screenshotIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InitConfig_Screenshot.class, proxyState.getRow$realm().getLink(columnInfo.screenshotIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$pron, keyed on the "screenshot" entry of the exclude list.
     */
    public void realmSet$screenshot(InitConfig_Screenshot value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("screenshot")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.screenshotIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.screenshotIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.screenshotIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.screenshotIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same narrowing to int as the other integer getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$grade_show() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.grade_showIndex);
    }

    /**
     * Same two-branch write as realmSet$limited.
     */
    public void realmSet$grade_show(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.grade_showIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.grade_showIndex, value);
    }

    /**
     * Null link gives null; otherwise a fresh InitConfig_SearchTopMenu proxy for the linked row.
     */
    public InitConfig_SearchTopMenu realmGet$search_top_menu() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.search_top_menuIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InitConfig_SearchTopMenu.class, proxyState.getRow$realm().getLink(columnInfo.search_top_menuIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$pron, keyed on the "search_top_menu" entry of the exclude list.
     */
    public void realmSet$search_top_menu(InitConfig_SearchTopMenu value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("search_top_menu")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.search_top_menuIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.search_top_menuIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.search_top_menuIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.search_top_menuIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares 11 persisted properties and 0 computed ones; for each plain property the three
     * flags are primary key, indexed and required, so the three int columns are required and the
     * four strings are nullable, which is why the JSON readers reject null only for the ints.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InitConfig_Config", 11, 0);
        builder.addPersistedProperty("limited", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("qq", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("pron", RealmFieldType.OBJECT, "InitConfig_Config_Pron");
        builder.addPersistedProperty("liveshow", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("fastAvShow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fastAvTips", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("livemode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("LiveSecondaryMode", RealmFieldType.OBJECT, "InitConfig_Config_LiveModeSecondary");
        builder.addPersistedLinkProperty("screenshot", RealmFieldType.OBJECT, "InitConfig_Screenshot");
        builder.addPersistedProperty("grade_show", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("search_top_menu", RealmFieldType.OBJECT, "InitConfig_SearchTopMenu");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from the given schema; the schema must contain "InitConfig_Config"
     * with the names used in the constructor.
     */
    public static InitConfig_ConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InitConfig_ConfigColumnInfo(schemaInfo);
    }

    /**
     * The name returned here matches the table name passed to the schema builder and the
     * ColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "InitConfig_Config";
    }

    /**
     * Only keys present in the JSON are written, so absent keys keep whatever the new row got at
     * creation. An explicit null clears a string or link but throws for limited, liveshow or
     * grade_show; by then the row already exists. The update flag is not used for this object
     * itself, only passed on to the nested link objects.
     */
    @SuppressWarnings("cast")
    public static InitConfig_Config createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 matches the four link fields; each one present in the JSON is excluded from
        // default handling because the code below sets it from the JSON anyway.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("pron")) {
            excludeFields.add("pron");
        }
        if (json.has("LiveSecondaryMode")) {
            excludeFields.add("LiveSecondaryMode");
        }
        if (json.has("screenshot")) {
            excludeFields.add("screenshot");
        }
        if (json.has("search_top_menu")) {
            excludeFields.add("search_top_menu");
        }
        // The row is created before any key is read, so field values are applied through the
        // proxy's own setters after construction has finished.
        InitConfig_Config obj = realm.createObjectInternal(InitConfig_Config.class, true, excludeFields);

        final InitConfig_ConfigRealmProxyInterface objProxy = (InitConfig_ConfigRealmProxyInterface) obj;
        // getInt is followed by an int cast; a key whose value cannot be read as an int makes
        // getInt throw JSONException.
        if (json.has("limited")) {
            if (json.isNull("limited")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'limited' to null.");
            } else {
                objProxy.realmSet$limited((int) json.getInt("limited"));
            }
        }
        if (json.has("qq")) {
            if (json.isNull("qq")) {
                objProxy.realmSet$qq(null);
            } else {
                objProxy.realmSet$qq((String) json.getString("qq"));
            }
        }
        // A non-null nested object is built by the linked type's own createOrUpdateUsingJsonObject
        // with the same realm and update flag, and the managed result is then linked.
        if (json.has("pron")) {
            if (json.isNull("pron")) {
                objProxy.realmSet$pron(null);
            } else {
                InitConfig_Config_Pron pronObj = InitConfig_Config_PronRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pron"), update);
                objProxy.realmSet$pron(pronObj);
            }
        }
        if (json.has("liveshow")) {
            if (json.isNull("liveshow")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'liveshow' to null.");
            } else {
                objProxy.realmSet$liveshow((int) json.getInt("liveshow"));
            }
        }
        if (json.has("fastAvShow")) {
            if (json.isNull("fastAvShow")) {
                objProxy.realmSet$fastAvShow(null);
            } else {
                objProxy.realmSet$fastAvShow((String) json.getString("fastAvShow"));
            }
        }
        if (json.has("fastAvTips")) {
            if (json.isNull("fastAvTips")) {
                objProxy.realmSet$fastAvTips(null);
            } else {
                objProxy.realmSet$fastAvTips((String) json.getString("fastAvTips"));
            }
        }
        if (json.has("livemode")) {
            if (json.isNull("livemode")) {
                objProxy.realmSet$livemode(null);
            } else {
                objProxy.realmSet$livemode((String) json.getString("livemode"));
            }
        }
        if (json.has("LiveSecondaryMode")) {
            if (json.isNull("LiveSecondaryMode")) {
                objProxy.realmSet$LiveSecondaryMode(null);
            } else {
                InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = InitConfig_Config_LiveModeSecondaryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("LiveSecondaryMode"), update);
                objProxy.realmSet$LiveSecondaryMode(LiveSecondaryModeObj);
            }
        }
        if (json.has("screenshot")) {
            if (json.isNull("screenshot")) {
                objProxy.realmSet$screenshot(null);
            } else {
                InitConfig_Screenshot screenshotObj = InitConfig_ScreenshotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("screenshot"), update);
                objProxy.realmSet$screenshot(screenshotObj);
            }
        }
        if (json.has("grade_show")) {
            if (json.isNull("grade_show")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'grade_show' to null.");
            } else {
                objProxy.realmSet$grade_show((int) json.getInt("grade_show"));
            }
        }
        if (json.has("search_top_menu")) {
            if (json.isNull("search_top_menu")) {
                objProxy.realmSet$search_top_menu(null);
            } else {
                InitConfig_SearchTopMenu search_top_menuObj = InitConfig_SearchTopMenuRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("search_top_menu"), update);
                objProxy.realmSet$search_top_menu(search_top_menuObj);
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged InitConfig_Config while the reader walks one JSON object, then copies
     * the whole object into the realm at the end. Unknown names are skipped, and a repeated name
     * overwrites the earlier value because its setter runs again:
     * {"limited":3,"extra":1,"limited":5} gives limited 5. Nested objects are read from the same
     * reader by the linked type's createUsingJsonStream.
     */
    public static InitConfig_Config createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        InitConfig_Config obj = new InitConfig_Config();
        final InitConfig_ConfigRealmProxyInterface objProxy = (InitConfig_ConfigRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("limited")) {
                // The null token is consumed before throwing, but the exception still ends parsing
                // with the reader inside the object and nothing copied into the realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'limited' to null.");
                } else {
                    objProxy.realmSet$limited((int) reader.nextInt());
                }
            } else if (name.equals("qq")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$qq(null);
                } else {
                    objProxy.realmSet$qq((String) reader.nextString());
                }
            } else if (name.equals("pron")) {
                // A nested object is parsed in place by the linked type's stream reader, which
                // leaves this reader positioned after that object so the loop can read the next
                // name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pron(null);
                } else {
                    InitConfig_Config_Pron pronObj = InitConfig_Config_PronRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$pron(pronObj);
                }
            } else if (name.equals("liveshow")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'liveshow' to null.");
                } else {
                    objProxy.realmSet$liveshow((int) reader.nextInt());
                }
            } else if (name.equals("fastAvShow")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fastAvShow(null);
                } else {
                    objProxy.realmSet$fastAvShow((String) reader.nextString());
                }
            } else if (name.equals("fastAvTips")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fastAvTips(null);
                } else {
                    objProxy.realmSet$fastAvTips((String) reader.nextString());
                }
            } else if (name.equals("livemode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$livemode(null);
                } else {
                    objProxy.realmSet$livemode((String) reader.nextString());
                }
            } else if (name.equals("LiveSecondaryMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$LiveSecondaryMode(null);
                } else {
                    InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = InitConfig_Config_LiveModeSecondaryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$LiveSecondaryMode(LiveSecondaryModeObj);
                }
            } else if (name.equals("screenshot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$screenshot(null);
                } else {
                    InitConfig_Screenshot screenshotObj = InitConfig_ScreenshotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$screenshot(screenshotObj);
                }
            } else if (name.equals("grade_show")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'grade_show' to null.");
                } else {
                    objProxy.realmSet$grade_show((int) reader.nextInt());
                }
            } else if (name.equals("search_top_menu")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$search_top_menu(null);
                } else {
                    InitConfig_SearchTopMenu search_top_menuObj = InitConfig_SearchTopMenuRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$search_top_menu(search_top_menuObj);
                }
            } else {
                // Values under unknown names are skipped whole, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Nothing is written to the realm until the full object has been read; copyToRealm turns
        // the unmanaged graph into rows.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the unmodifiable list built in the static initializer.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A proxy already managed by a realm with the same path is returned unchanged. One managed on
     * another thread is rejected. One managed under a different path falls through and is copied
     * like an unmanaged object. The cache is checked first so an object reached twice in one graph
     * maps to one copy.
     */
    public static InitConfig_Config copyOrUpdate(Realm realm, InitConfig_Config object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm realm$ = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (realm$.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (realm$.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (InitConfig_Config) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new row is created with defaults off and no exclusions, and it is put in the cache
     * before any link is followed. A cycle that leads back to newObject then finds this copy
     * instead of recursing forever.
     */
    public static InitConfig_Config copy(Realm realm, InitConfig_Config newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (InitConfig_Config) realmObjectProxy;
        } else {
            InitConfig_Config realmObject = realm.createObjectInternal(InitConfig_Config.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            final InitConfig_ConfigRealmProxyInterface realmObjectSource = (InitConfig_ConfigRealmProxyInterface) newObject;
            final InitConfig_ConfigRealmProxyInterface realmObjectCopy = (InitConfig_ConfigRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$limited(realmObjectSource.realmGet$limited());
            realmObjectCopy.realmSet$qq(realmObjectSource.realmGet$qq());

            // Each link field follows one rule: null clears the link, an object already in the
            // cache is reused, and anything else is copied through its own type's copyOrUpdate
            // with the same cache.
            InitConfig_Config_Pron pronObj = realmObjectSource.realmGet$pron();
            if (pronObj == null) {
                realmObjectCopy.realmSet$pron(null);
            } else {
                InitConfig_Config_Pron cachepron = (InitConfig_Config_Pron) cache.get(pronObj);
                if (cachepron != null) {
                    realmObjectCopy.realmSet$pron(cachepron);
                } else {
                    realmObjectCopy.realmSet$pron(InitConfig_Config_PronRealmProxy.copyOrUpdate(realm, pronObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$liveshow(realmObjectSource.realmGet$liveshow());
            realmObjectCopy.realmSet$fastAvShow(realmObjectSource.realmGet$fastAvShow());
            realmObjectCopy.realmSet$fastAvTips(realmObjectSource.realmGet$fastAvTips());
            realmObjectCopy.realmSet$livemode(realmObjectSource.realmGet$livemode());

            InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = realmObjectSource.realmGet$LiveSecondaryMode();
            if (LiveSecondaryModeObj == null) {
                realmObjectCopy.realmSet$LiveSecondaryMode(null);
            } else {
                InitConfig_Config_LiveModeSecondary cacheLiveSecondaryMode = (InitConfig_Config_LiveModeSecondary) cache.get(LiveSecondaryModeObj);
                if (cacheLiveSecondaryMode != null) {
                    realmObjectCopy.realmSet$LiveSecondaryMode(cacheLiveSecondaryMode);
                } else {
                    realmObjectCopy.realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondaryRealmProxy.copyOrUpdate(realm, LiveSecondaryModeObj, update, cache));
                }
            }

            InitConfig_Screenshot screenshotObj = realmObjectSource.realmGet$screenshot();
            if (screenshotObj == null) {
                realmObjectCopy.realmSet$screenshot(null);
            } else {
                InitConfig_Screenshot cachescreenshot = (InitConfig_Screenshot) cache.get(screenshotObj);
                if (cachescreenshot != null) {
                    realmObjectCopy.realmSet$screenshot(cachescreenshot);
                } else {
                    realmObjectCopy.realmSet$screenshot(InitConfig_ScreenshotRealmProxy.copyOrUpdate(realm, screenshotObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$grade_show(realmObjectSource.realmGet$grade_show());

            InitConfig_SearchTopMenu search_top_menuObj = realmObjectSource.realmGet$search_top_menu();
            if (search_top_menuObj == null) {
                realmObjectCopy.realmSet$search_top_menu(null);
            } else {
                InitConfig_SearchTopMenu cachesearch_top_menu = (InitConfig_SearchTopMenu) cache.get(search_top_menuObj);
                if (cachesearch_top_menu != null) {
                    realmObjectCopy.realmSet$search_top_menu(cachesearch_top_menu);
                } else {
                    realmObjectCopy.realmSet$search_top_menu(InitConfig_SearchTopMenuRealmProxy.copyOrUpdate(realm, search_top_menuObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object straight to the table through native calls and returns its row index. A
     * proxy already in a realm with the same path returns its existing index. Otherwise a new row
     * is created and cached before links are followed, so cycles resolve to it. The three ints are
     * always written; null strings and null links are left as the new row has them.
     */
    public static long insert(Realm realm, InitConfig_Config object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$limited(), false);
        String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$qq();
        if (realmGet$qq != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
        }

        InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$pron();
        if (pronObj != null) {
            // The cache maps objects to row indexes, so a linked object shared by several parents
            // is inserted once and linked by index from each.
            Long cachepron = cache.get(pronObj);
            if (cachepron == null) {
                cachepron = InitConfig_Config_PronRealmProxy.insert(realm, pronObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$liveshow(), false);
        String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvShow();
        if (realmGet$fastAvShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
        }
        String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvTips();
        if (realmGet$fastAvTips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
        }
        String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$livemode();
        if (realmGet$livemode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
        }

        InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$LiveSecondaryMode();
        if (LiveSecondaryModeObj != null) {
            Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
            if (cacheLiveSecondaryMode == null) {
                cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insert(realm, LiveSecondaryModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
        }

        InitConfig_Screenshot screenshotObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$screenshot();
        if (screenshotObj != null) {
            Long cachescreenshot = cache.get(screenshotObj);
            if (cachescreenshot == null) {
                cachescreenshot = InitConfig_ScreenshotRealmProxy.insert(realm, screenshotObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.screenshotIndex, rowIndex, cachescreenshot, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.grade_showIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$grade_show(), false);

        InitConfig_SearchTopMenu search_top_menuObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$search_top_menu();
        if (search_top_menuObj != null) {
            Long cachesearch_top_menu = cache.get(search_top_menuObj);
            if (cachesearch_top_menu == null) {
                cachesearch_top_menu = InitConfig_SearchTopMenuRealmProxy.insert(realm, search_top_menuObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.search_top_menuIndex, rowIndex, cachesearch_top_menu, false);
        }
        return rowIndex;
    }

    /**
     * Table, pointer and column keys are looked up once for the whole batch. Objects already in
     * the cache are skipped, so a duplicate in the iterator is written once, and same-path managed
     * proxies are cached with their existing row index without writing anything.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        InitConfig_Config object = null;
        while (objects.hasNext()) {
            object = (InitConfig_Config) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$limited(), false);
                String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$qq();
                if (realmGet$qq != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
                }

                InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$pron();
                if (pronObj != null) {
                    Long cachepron = cache.get(pronObj);
                    if (cachepron == null) {
                        cachepron = InitConfig_Config_PronRealmProxy.insert(realm, pronObj, cache);
                    }
                    // Links in this batch path go through table.setLink with the cached or newly
                    // inserted row index of the target.
                    table.setLink(columnInfo.pronIndex, rowIndex, cachepron, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$liveshow(), false);
                String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvShow();
                if (realmGet$fastAvShow != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
                }
                String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvTips();
                if (realmGet$fastAvTips != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
                }
                String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$livemode();
                if (realmGet$livemode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
                }

                InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$LiveSecondaryMode();
                if (LiveSecondaryModeObj != null) {
                    Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
                    if (cacheLiveSecondaryMode == null) {
                        cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insert(realm, LiveSecondaryModeObj, cache);
                    }
                    table.setLink(columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
                }

                InitConfig_Screenshot screenshotObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$screenshot();
                if (screenshotObj != null) {
                    Long cachescreenshot = cache.get(screenshotObj);
                    if (cachescreenshot == null) {
                        cachescreenshot = InitConfig_ScreenshotRealmProxy.insert(realm, screenshotObj, cache);
                    }
                    table.setLink(columnInfo.screenshotIndex, rowIndex, cachescreenshot, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.grade_showIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$grade_show(), false);

                InitConfig_SearchTopMenu search_top_menuObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$search_top_menu();
                if (search_top_menuObj != null) {
                    Long cachesearch_top_menu = cache.get(search_top_menuObj);
                    if (cachesearch_top_menu == null) {
                        cachesearch_top_menu = InitConfig_SearchTopMenuRealmProxy.insert(realm, search_top_menuObj, cache);
                    }
                    table.setLink(columnInfo.search_top_menuIndex, rowIndex, cachesearch_top_menu, false);
                }
            }
        }
    }

    /**
     * Same steps as insert, except that null strings are written as explicit nulls and null links
     * are cleared with nativeNullifyLink, so every column is set from the object. Each unmanaged
     * object still gets a new row from createRow; nothing here looks for an existing row to
     * update.
     */
    public static long insertOrUpdate(Realm realm, InitConfig_Config object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$limited(), false);
        String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$qq();
        if (realmGet$qq != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.qqIndex, rowIndex, false);
        }

        InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$pron();
        if (pronObj != null) {
            // Linked objects go through their own insertOrUpdate, so the explicit null handling
            // applies through the whole graph.
            Long cachepron = cache.get(pronObj);
            if (cachepron == null) {
                cachepron = InitConfig_Config_PronRealmProxy.insertOrUpdate(realm, pronObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pronIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$liveshow(), false);
        String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvShow();
        if (realmGet$fastAvShow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, false);
        }
        String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvTips();
        if (realmGet$fastAvTips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, false);
        }
        String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$livemode();
        if (realmGet$livemode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.livemodeIndex, rowIndex, false);
        }

        InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$LiveSecondaryMode();
        if (LiveSecondaryModeObj != null) {
            Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
            if (cacheLiveSecondaryMode == null) {
                cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insertOrUpdate(realm, LiveSecondaryModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex);
        }

        InitConfig_Screenshot screenshotObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$screenshot();
        if (screenshotObj != null) {
            Long cachescreenshot = cache.get(screenshotObj);
            if (cachescreenshot == null) {
                cachescreenshot = InitConfig_ScreenshotRealmProxy.insertOrUpdate(realm, screenshotObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.screenshotIndex, rowIndex, cachescreenshot, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.screenshotIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.grade_showIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$grade_show(), false);

        InitConfig_SearchTopMenu search_top_menuObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$search_top_menu();
        if (search_top_menuObj != null) {
            Long cachesearch_top_menu = cache.get(search_top_menuObj);
            if (cachesearch_top_menu == null) {
                cachesearch_top_menu = InitConfig_SearchTopMenuRealmProxy.insertOrUpdate(realm, search_top_menuObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.search_top_menuIndex, rowIndex, cachesearch_top_menu, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.search_top_menuIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table lookup, cached objects skipped, same-path managed
     * proxies recorded with their existing row index, and every other object written in full with
     * explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InitConfig_Config.class);
        long tableNativePtr = table.getNativePtr();
        InitConfig_ConfigColumnInfo columnInfo = (InitConfig_ConfigColumnInfo) realm.getSchema().getColumnInfo(InitConfig_Config.class);
        InitConfig_Config object = null;
        while (objects.hasNext()) {
            object = (InitConfig_Config) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitedIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$limited(), false);
                String realmGet$qq = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$qq();
                if (realmGet$qq != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qqIndex, rowIndex, realmGet$qq, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.qqIndex, rowIndex, false);
                }

                InitConfig_Config_Pron pronObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$pron();
                if (pronObj != null) {
                    Long cachepron = cache.get(pronObj);
                    if (cachepron == null) {
                        cachepron = InitConfig_Config_PronRealmProxy.insertOrUpdate(realm, pronObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.pronIndex, rowIndex, cachepron, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.pronIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.liveshowIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$liveshow(), false);
                String realmGet$fastAvShow = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvShow();
                if (realmGet$fastAvShow != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, realmGet$fastAvShow, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fastAvShowIndex, rowIndex, false);
                }
                String realmGet$fastAvTips = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$fastAvTips();
                if (realmGet$fastAvTips != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, realmGet$fastAvTips, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fastAvTipsIndex, rowIndex, false);
                }
                String realmGet$livemode = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$livemode();
                if (realmGet$livemode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.livemodeIndex, rowIndex, realmGet$livemode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.livemodeIndex, rowIndex, false);
                }

                InitConfig_Config_LiveModeSecondary LiveSecondaryModeObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$LiveSecondaryMode();
                if (LiveSecondaryModeObj != null) {
                    Long cacheLiveSecondaryMode = cache.get(LiveSecondaryModeObj);
                    if (cacheLiveSecondaryMode == null) {
                        cacheLiveSecondaryMode = InitConfig_Config_LiveModeSecondaryRealmProxy.insertOrUpdate(realm, LiveSecondaryModeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex, cacheLiveSecondaryMode, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.LiveSecondaryModeIndex, rowIndex);
                }

                InitConfig_Screenshot screenshotObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$screenshot();
                if (screenshotObj != null) {
                    Long cachescreenshot = cache.get(screenshotObj);
                    if (cachescreenshot == null) {
                        cachescreenshot = InitConfig_ScreenshotRealmProxy.insertOrUpdate(realm, screenshotObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.screenshotIndex, rowIndex, cachescreenshot, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.screenshotIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.grade_showIndex, rowIndex, ((InitConfig_ConfigRealmProxyInterface)object).realmGet$grade_show(), false);

                InitConfig_SearchTopMenu search_top_menuObj = ((InitConfig_ConfigRealmProxyInterface)object).realmGet$search_top_menu();
                if (search_top_menuObj != null) {
                    Long cachesearch_top_menu = cache.get(search_top_menuObj);
                    if (cachesearch_top_menu == null) {
                        cachesearch_top_menu = InitConfig_SearchTopMenuRealmProxy.insertOrUpdate(realm, search_top_menuObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.search_top_menuIndex, rowIndex, cachesearch_top_menu, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.search_top_menuIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. With maxDepth 1, the root at depth 0 copies
     * its links at depth 1, and their own links at depth 2 come back null. The cache holds each
     * copy with the smallest depth it was filled at. A repeat visit at that depth or deeper reuses
     * it. A visit at a shallower depth refills the same object, so links cut off before are now
     * copied.
     */
    public static InitConfig_Config createDetachedCopy(InitConfig_Config realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InitConfig_Config unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (InitConfig_Config)cachedObject.object;
            }
            unmanagedObject = (InitConfig_Config)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before its links are filled, so a link cycle back to
            // realmObject returns this same unmanaged object.
            unmanagedObject = new InitConfig_Config();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        InitConfig_ConfigRealmProxyInterface unmanagedCopy = (InitConfig_ConfigRealmProxyInterface) unmanagedObject;
        InitConfig_ConfigRealmProxyInterface realmSource = (InitConfig_ConfigRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$limited(realmSource.realmGet$limited());
        unmanagedCopy.realmSet$qq(realmSource.realmGet$qq());
        // Each link is detached one level deeper with the same cache and limit; a null link gives
        // null through the depth and null check at the top of the linked type's
        // createDetachedCopy.
        unmanagedCopy.realmSet$pron(InitConfig_Config_PronRealmProxy.createDetachedCopy(realmSource.realmGet$pron(), currentDepth+1, maxDepth, cache));
        unmanagedCopy.realmSet$liveshow(realmSource.realmGet$liveshow());
        unmanagedCopy.realmSet$fastAvShow(realmSource.realmGet$fastAvShow());
        unmanagedCopy.realmSet$fastAvTips(realmSource.realmGet$fastAvTips());
        unmanagedCopy.realmSet$livemode(realmSource.realmGet$livemode());
        unmanagedCopy.realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondaryRealmProxy.createDetachedCopy(realmSource.realmGet$LiveSecondaryMode(), currentDepth+1, maxDepth, cache));
        unmanagedCopy.realmSet$screenshot(InitConfig_ScreenshotRealmProxy.createDetachedCopy(realmSource.realmGet$screenshot(), currentDepth+1, maxDepth, cache));
        unmanagedCopy.realmSet$grade_show(realmSource.realmGet$grade_show());
        unmanagedCopy.realmSet$search_top_menu(InitConfig_SearchTopMenuRealmProxy.createDetachedCopy(realmSource.realmGet$search_top_menu(), currentDepth+1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * An invalid object prints only "Invalid object". Otherwise values are listed in schema order,
     * and links print only their type name or null, not their contents. A row with all defaults
     * and no links starts "InitConfig_Config = proxy[{limited:0},{qq:null},{pron:null}".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InitConfig_Config = proxy[");
        stringBuilder.append("{limited:");
        stringBuilder.append(realmGet$limited());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qq:");
        stringBuilder.append(realmGet$qq() != null ? realmGet$qq() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pron:");
        stringBuilder.append(realmGet$pron() != null ? "InitConfig_Config_Pron" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveshow:");
        stringBuilder.append(realmGet$liveshow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fastAvShow:");
        stringBuilder.append(realmGet$fastAvShow() != null ? realmGet$fastAvShow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fastAvTips:");
        stringBuilder.append(realmGet$fastAvTips() != null ? realmGet$fastAvTips() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{livemode:");
        stringBuilder.append(realmGet$livemode() != null ? realmGet$livemode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LiveSecondaryMode:");
        stringBuilder.append(realmGet$LiveSecondaryMode() != null ? "InitConfig_Config_LiveModeSecondary" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{screenshot:");
        stringBuilder.append(realmGet$screenshot() != null ? "InitConfig_Screenshot" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{grade_show:");
        stringBuilder.append(realmGet$grade_show());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{search_top_menu:");
        stringBuilder.append(realmGet$search_top_menu() != null ? "InitConfig_SearchTopMenu" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state that copyOrUpdate, insert and the link setters read to find this
     * object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the same three parts equals compares: realm path, table name and row index.
     * rowIndex ^ (rowIndex >>> 32) folds the high half into the low half, so index 5 contributes
     * 5, and two proxies of one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances are equal when they point at the same row of the same table in
     * a realm with the same path. An unmanaged InitConfig_Config is a different class, so it never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InitConfig_ConfigRealmProxy aInitConfig_Config = (InitConfig_ConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInitConfig_Config.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInitConfig_Config.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aInitConfig_Config.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
