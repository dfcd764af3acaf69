/*
 * Keeps key/value strings in a record store named "counter", with each record holding
 * "#key#value". Get scans the records for the marker and returns the text after it. Set rewrites
 * any matching records, or calls Add to append a new one when none match. Each method opens the
 * store and closes it before returning, and all three share the static rs field.
 */
package galdevan;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class rms_counter {

    static String rsName = "counter";
    private static RecordStore rs;

    private rms_counter() {
    }

    /** Closes the store after a failed read or write; a store that is not open is left as it is. */
    private static void closeStore() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static String Get(String param) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";

        try {
            rs = RecordStore.openRecordStore(rsName, true);

            // Record IDs start at 1, and the loop reads every ID from 1 to getNumRecords.
            for (int i = 1; i <= rs.getNumRecords(); ++i) {

                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);

                // A later match overwrites valueRecord, so the last matching record wins; for
                // example, a record "#score#12" with param "score" gives "12".
                if (tmpVal.indexOf(tmpParam) > -1) {
                    valueRecord = tmpVal.substring(tmpVal.indexOf(tmpParam) + tmpParam.length());
                }
            }

            rs.closeRecordStore();
            return valueRecord;

        } catch (RecordStoreException ex) {
            // The store is closed again if reading failed after it was opened.
            closeStore();
            // null means the store failed; a key that is not found gives an empty string instead.
            return null;
        }
    }

    public static String Set(String param, String val) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";

        try {
            rs = RecordStore.openRecordStore(rsName, true);
            for (int i = 1; i <= rs.getNumRecords(); ++i) {

                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);

                if (tmpVal.indexOf(tmpParam) > -1) {
                    // Every matching record is rewritten, not only the first.
                    valueRecord = "#" + param + "#" + val;
                    rs.setRecord(i, valueRecord.getBytes(), 0, valueRecord.getBytes().length);
                }
            }

            rs.closeRecordStore();
            // This compares references with the starting literal. valueRecord is still that same
            // object only when no record matched, because a match replaces it with a new
            // concatenated string. The store is closed before this, and Add opens it again.
            if (valueRecord == "") {
                Add(param, val);
            }
            return "";

        } catch (RecordStoreException ex) {
            closeStore();
            // Returns the exception's message on failure and an empty string on success.
            return ex.getMessage();
        }
    }

    public static String Add(String param, String val) {
        try {
            rs = RecordStore.openRecordStore(rsName, true);

            // Add does not check whether the key already exists; Set calls it only after finding
            // no match.
            val = "#" + param + "#" + val;

            rs.addRecord(val.getBytes(), 0, val.getBytes().length);

            rs.closeRecordStore();
            return "";

        } catch (RecordStoreException ex) {
            closeStore();
            return ex.getMessage();
        }
    }
}
