/*
 * Persists a string-to-string record map under RECORD_KEY through the encrypted preference helpers
 * in CommonUtils. Each mutator loads the whole map, edits the LinkedHashMap held in the delegate's
 * target field, and writes the whole map back through saveRecords. All four methods are static
 * synchronized on the class, so within one process one caller's load-edit-save cannot interleave
 * with another's. Read and write failures go to ErrorReporter instead of being thrown.
 */
package app.cyvevia.util;

import android.content.Context;
import android.text.TextUtils;

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate;

import app.util3.CommonUtils;
import app.util3.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class StatisticRecordStore {
    public static final String RECORD_PREF_NAME = "RecordPref";
    public static final String RECORD_KEY = "alipay_cashier_statistic_record";

    public static synchronized ComponentDelegate loadRecords(Context context) {
        try {
            String encryptedPreference = CommonUtils.getDecryptedPreference(context, RECORD_KEY, null, null);
            // An absent or empty stored string, like a read failure below, returns new
            // ComponentDelegate(18) instead of null.
            if (TextUtils.isEmpty(encryptedPreference)) {
                return new ComponentDelegate(18);
            }
            return new ComponentDelegate(encryptedPreference);
        } catch (Throwable th) {
            ErrorReporter.report(th);
            return new ComponentDelegate(18);
        }
    }

    public static synchronized void saveRecords(Context context, ComponentDelegate componentDelegate) {
        try {
            CommonUtils.putEncryptedPreference(context, RECORD_KEY, componentDelegate.serializeToJson(), null);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public static synchronized void removeRecordsByValue(Context context, String value) {
        if (context != null) {
            if (!TextUtils.isEmpty(value)) {
                ComponentDelegate records = loadRecords(context);
                if (!((LinkedHashMap<String, String>) records.target).isEmpty()) {
                    try {
                        // Matching keys are gathered first and removed in a second pass, because
                        // removing from the map while iterating its entrySet would throw
                        // ConcurrentModificationException.
                        ArrayList keys = new ArrayList();
                        Iterator it = ((LinkedHashMap) records.target).entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            if (value.equals(entry.getValue())) {
                                keys.add(entry.getKey());
                            }
                        }
                        Iterator it2 = keys.iterator();
                        while (it2.hasNext()) {
                            ((LinkedHashMap) records.target).remove((String) it2.next());
                        }
                        saveRecords(context, records);
                        keys.size();
                    } catch (Throwable th) {
                        ErrorReporter.report(th);
                        ((LinkedHashMap) records.target).size();
                        // On any failure during removal, the stored records are overwritten with a
                        // fresh ComponentDelegate(18).
                        saveRecords(context, new ComponentDelegate(18));
                    }
                }
            }
        }
    }

    public static synchronized void addRecord(Context context, String value, String key) {
        if (context != null) {
            if (!TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(key)) {
                    // A missing key gets a random UUID, so each keyless value is added as a new
                    // entry instead of replacing an existing one.
                    key = UUID.randomUUID().toString();
                }
                ComponentDelegate records = loadRecords(context);
                // Once the map holds more than 20 entries, it is emptied before the put. For
                // example, 21 stored entries become 1, the new one, while 20 entries grow to 21 if
                // the key is new. An existing key only has its value replaced and keeps its
                // LinkedHashMap position.
                if (((LinkedHashMap) records.target).size() > 20) {
                    ((LinkedHashMap) records.target).clear();
                }
                ((LinkedHashMap) records.target).put(key, value);
                saveRecords(context, records);
            }
        }
    }
}
