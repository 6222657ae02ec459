// Stand-in for B4A's SQL library over android.database.sqlite. The asynchronous calls run from the
// main looper and raise <Prefix>_QueryComplete / <Prefix>_NonQueryComplete with the returned sender.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class SQL {
    private SQLiteDatabase db;
    private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    private static String[] strings(List args) {
        if (args == null || args.getObject() == null) return null;
        String[] values = new String[args.getSize()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(args.Get(i));
        return values;
    }

    public String ExecQuerySingleResult(String query) {
        try (Cursor c = db.rawQuery(query, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public Object ExecQueryAsync(final BA ba, final String eventPrefix, final String query, final List args) {
        final Object sender = new Object();
        // B4A runs these asynchronous calls on a background thread, so here a long query or batch
        // holds up the main looper until it ends.
        BA.handler.post(new Runnable() {
            public void run() {
                ResultSetWrapper rs = null;
                try {
                    rs = new ResultSetWrapper(db.rawQuery(query, strings(args)));
                } catch (RuntimeException e) {
                    ba.setLastException(e);
                }
                ba.raiseEvent(sender, eventPrefix + "_querycomplete", rs != null, rs);
            }
        });
        return sender;
    }

    public void AddNonQueryToBatch(String statement, List args) {
        batch.add(new Object[] {statement, args == null || args.getObject() == null ? new Object[0] : args.getObject().toArray()});
    }

    /** Runs the batched statements in one transaction; the batch is emptied either way. */
    public Object ExecNonQueryBatch(final BA ba, final String eventPrefix) {
        final Object sender = new Object();
        final ArrayList<Object[]> statements = new ArrayList<Object[]>(batch);
        batch.clear();
        BA.handler.post(new Runnable() {
            public void run() {
                boolean success = true;
                db.beginTransaction();
                try {
                    for (Object[] s : statements) db.execSQL((String) s[0], (Object[]) s[1]);
                    db.setTransactionSuccessful();
                } catch (RuntimeException e) {
                    ba.setLastException(e);
                    success = false;
                } finally {
                    db.endTransaction();
                }
                ba.raiseEvent(sender, eventPrefix + "_nonquerycomplete", success);
            }
        });
        return sender;
    }

    public static class ResultSetWrapper {
        private final Cursor cursor;

        ResultSetWrapper(Cursor cursor) {
            this.cursor = cursor;
        }

        public boolean NextRow() {
            return cursor.moveToNext();
        }

        public int getColumnCount() {
            return cursor.getColumnCount();
        }

        public String GetString2(int index) {
            return cursor.getString(index);
        }

        public String GetColumnName(int index) {
            return cursor.getColumnName(index);
        }

        public void Close() {
            cursor.close();
        }
    }
}
