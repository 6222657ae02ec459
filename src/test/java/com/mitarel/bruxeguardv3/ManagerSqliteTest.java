/*
 * Checks main._sqlite against tbl_infoUsuario. Rows entered on the recording panel are read back
 * through each query form, and the table is then emptied. A query on a missing table resolves to
 * an empty List. The data survives a new process, and every row of a map query gets a distinct
 * map.
 */
package com.mitarel.bruxeguardv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.widget.EditText;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;

import java.util.Map;

/** The demographic record in SQLite, through the managersqlite that main creates. */
public class ManagerSqliteTest extends AppTest {

    /**
     * Opens the panel with btnDemographic before filling the three fields; btnRecordingOK then
     * saves them with whichever gender radio button is checked.
     */
    private void saveFromPanel(String id, String name, String age) {
        click("btnDemographic");
        ((EditText) view("txtRecordingID")).setText(id);
        ((EditText) view("txtRecordingName")).setText(name);
        ((EditText) view("txtRecordingAge")).setText(age);
        click("btnRecordingOK");
    }

    @Test
    public void recordSavedFromPanelIsReadBackAndEmptied() throws Exception {
        start();
        ((android.widget.RadioButton) view("rdbtnGenderFemale")).setChecked(true);
        saveFromPanel("7", "Ana", "30");

        List rows = (List) await(main._sqlite._loaddata("Name, Age, Gender, MVC", "tbl_infoUsuario", "WHERE RecordingID = '7'"));
        assertEquals(1, rows.getSize());
        // The row comes back as a String array in the requested column order, so age and MVC are
        // compared as text.
        assertEquals(java.util.Arrays.asList("Ana", "30", "Female", "1"), java.util.Arrays.asList((String[]) rows.Get(0)));
        List maps = (List) await(main._sqlite._cons_sqlite_to_list_of_map("RecordingID, Name", "tbl_infoUsuario", ""));
        assertEquals("Ana", ((Map<?, ?>) maps.Get(0)).get("Name"));
        // _cons_rpta_unique returns its value directly, while the list queries are passed through
        // await.
        assertEquals("Ana", main._sqlite._cons_rpta_unique("Name", "tbl_infoUsuario", "WHERE RecordingID = '7'"));
        assertEquals(true, await(main._sqlite._guardarinfousuario("dev", "8", "Bo", "40", "Male", "2", "10:00", "01/01/2027")));

        // This call is not awaited, yet the count read right after is already 0.
        main._sqlite._vaciarinfousuario();
        assertEquals(0, ((List) await(main._sqlite._cons_sqlite_to_list("SELECT * FROM tbl_infoUsuario"))).getSize());
    }

    @Test
    public void failedQueryResolvesToEmptyList() throws Exception {
        start();
        // A missing table makes both list queries resolve to an empty List instead of failing the
        // await.
        List rows = (List) await(main._sqlite._cons_sqlite_to_list("SELECT Name FROM no_such_table"));
        assertEquals(0, rows.getSize());
        rows = (List) await(main._sqlite._cons_sqlite_to_list_of_map("Name", "no_such_table", ""));
        assertEquals(0, rows.getSize());
    }

    @Test
    public void existingDatabaseIsKeptOnNextStart() throws Exception {
        start();
        saveFromPanel("1", "Ana", "30");
        // A fresh process before the second start shows that starting again keeps the rows already
        // saved.
        newProcess();
        start();
        assertEquals("Ana", main._sqlite._cons_rpta_unique("Name", "tbl_infoUsuario", "WHERE RecordingID = '1'"));
    }

    @Test
    public void eachRowGetsItsOwnMap() throws Exception {
        start();
        saveFromPanel("1", "Ana", "30");
        saveFromPanel("2", "Bo", "40");
        List maps = (List) await(main._sqlite._cons_sqlite_to_list_of_map("Name", "tbl_infoUsuario", "ORDER BY RecordingID"));
        assertEquals(2, maps.getSize());
        // If one map instance were reused for every row, both entries would read Bo; assertNotSame
        // catches that.
        assertNotSame(maps.Get(0), maps.Get(1));
        assertEquals("Ana", ((Map<?, ?>) maps.Get(0)).get("Name"));
        assertEquals("Bo", ((Map<?, ?>) maps.Get(1)).get("Name"));
    }
}
