/*
 * Wraps one SQLite database file and the single _sql1 connection that every other method uses.
 * _initialize opens the database, first copying it from the assets into the default folder if it
 * is absent. The query helpers build a SELECT from caller-supplied column, table and filter text.
 * They then either return one value at once, or run the query asynchronously as a resumable sub
 * that pauses on a query-complete event and resumes with the rows. Rows come back as a List of
 * String arrays or as a List of Maps keyed by column name, so _initialize must have opened _sql1
 * before any query or insert.
 */
package com.mitarel.bruxeguardv3;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class module whose methods are reached through the BA runtime; callSub resolves nothing itself,
 * and subs are found through the shared htSubs method table.
 */
public class managersqlite extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflective method lookup is built by the first instance and reused by all
     * later ones.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates the BA only on the first call, so repeated initialisation keeps the same BA. Either
	 * branch below then runs _class_globals, which resets _sql1, _xui and _dbname.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.mitarel.bruxeguardv3.managersqlite");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
			
        }
        // In shell mode _class_globals is invoked reflectively; otherwise it is raised as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", managersqlite.class).invoke(this, new Object[] {null});
		}
		else
			ba.raiseEvent2(null, true, "class_globals", false);
    }

 
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public String _dbname = "";
public b4a.example.dateutils _dateutils = null;
public com.mitarel.bruxeguardv3.main _main = null;
public com.mitarel.bruxeguardv3.rectest _rectest = null;
public com.mitarel.bruxeguardv3.rectest2 _rectest2 = null;
public com.mitarel.bruxeguardv3.starter _starter = null;
public com.mitarel.bruxeguardv3.foregroundservice _foregroundservice = null;
public com.mitarel.bruxeguardv3.bluetooth_background _bluetooth_background = null;
public b4xcollections _b4xcollections = null;
public com.mitarel.bruxeguardv3.xuiviewsutils _xuiviewsutils = null;
/**
 * Gives _sql1 and _xui fresh wrappers and sets the file name that is used both as the asset name
 * and as the name in the default folder.
 */
public String  _class_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dbname = "dbDentApp.db";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but always answers SubNotFound, so every sub call falls back to the
// reflective table.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Synchronous single-value lookup. For example, col "Name", tabla "tbl_infoUsuario" and filtro
 * "WHERE Age='30'" produce "SELECT Name FROM tbl_infoUsuario WHERE Age='30' ". The filter must
 * carry its own WHERE keyword.
 */
public String  _cons_rpta_unique(String _col,String _tabla,String _filtro) throws Exception{
String _rpta = "";
_rpta = "";
_rpta = _sql1.ExecQuerySingleResult("SELECT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_col))+" FROM "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_filtro))+" ");
return _rpta;
}
/**
 * Empty handler for the "complete" event name that InitializeDB and LoadData pass to WaitFor.
 */
public void  _complete(boolean _success) throws Exception{
}
/**
 * Starts the resumable sub right away; the caller gets a wrapper it can wait on until the List of
 * String arrays is returned.
 */
public Common.ResumableSubWrapper  _cons_sqlite_to_list(String _query) throws Exception{
ResumableSub_Cons_Sqlite_To_List rsub = new ResumableSub_Cons_Sqlite_To_List(this,_query);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Switch-driven state machine: state holds the resume point across the pause for the async query,
 * and the fields hold the locals that must survive it.
 */
public static class ResumableSub_Cons_Sqlite_To_List extends BA.ResumableSub {
public ResumableSub_Cons_Sqlite_To_List(com.mitarel.bruxeguardv3.managersqlite parent,String _query) {
this.parent = parent;
this._query = _query;
}
com.mitarel.bruxeguardv3.managersqlite parent;
String _query;
int limit8;
int step8;
Object _senderfilter2 = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
String[] _values = null;
int _col = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Runs with no bound arguments (a Null list). The returned sender object is what WaitFor matches,
// so only this query's completion resumes this sub.
_senderfilter2 = parent._sql1.ExecQueryAsync(ba,"SQL3",_query.trim(),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
parent.__c.WaitFor("sql3_querycomplete", ba, this, (Object)(_senderfilter2));
this.state = 13;
return;
case 13:
this.state = 1;
_success = (boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
;
// The list is created before the success check, so a failed query still returns an initialized,
// empty list.
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
if (true) break;

case 1:
//if
this.state = 12;
// When _success is false, state 12 is reached directly and the result set is neither read nor
// closed.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//do while
this.state = 11;
// Acts as an if rather than a loop: each row jumps to state 6, and the sub comes back here through
// state 10. Once NextRow is false, state 11 closes the result set.
while (_rs.NextRow()) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 7;
// A new array is made for every row because the list keeps a reference; reusing one array would
// make every entry show the last row.
_values = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_values,"");
if (true) break;

case 7:
//for
this.state = 10;
step8 = 1;
// Inclusive upper bound. With 3 columns, _col takes 0, 1 and 2, then 3 > 2 sends control to state
// 10.
limit8 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
this.state = 14;
if (true) break;

case 9:
this.state = 15;
_values[_col] = _rs.GetString2(_col);
if (true) break;

case 10:
this.state = 4;
;
// Adds the finished row, then returns to state 4 to fetch the next row.
_lst.Add((Object)(_values));
if (true) break;

case 11:
this.state = 12;
;
_rs.Close();
 if (true) break;

case 12:
this.state = -1;
;
parent.__c.ReturnFromResumableSub(this,_lst);
return;

case 14:
//for: continue while the column index is within range
this.state = 10;
// With step fixed at 1, only the first clause ever applies; a result with zero columns gives limit
// -1 and adds an empty array per row.
if (step8 > 0 && _col <= limit8 || step8 < 0 && _col >= limit8) {
this.state = 9;
}
if (true) break;

case 15:
this.state = 14;
_col += step8;
if (true) break;
}
}
}
}
/**
 * Same flow as _cons_sqlite_to_list, but builds the SELECT itself and returns a List of Maps from
 * column name to string value.
 */
public Common.ResumableSubWrapper  _cons_sqlite_to_list_of_map(String _fields,String _table,String _filter) throws Exception{
ResumableSub_Cons_Sqlite_To_List_Of_Map rsub = new ResumableSub_Cons_Sqlite_To_List_Of_Map(this,_fields,_table,_filter);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State numbers mirror ResumableSub_Cons_Sqlite_To_List; the query waits on the SQL4 event prefix
 * so its completion is kept apart from the SQL3 queries.
 */
public static class ResumableSub_Cons_Sqlite_To_List_Of_Map extends BA.ResumableSub {
public ResumableSub_Cons_Sqlite_To_List_Of_Map(com.mitarel.bruxeguardv3.managersqlite parent,String _fields,String _table,String _filter) {
this.parent = parent;
this._fields = _fields;
this._table = _table;
this._filter = _filter;
}
com.mitarel.bruxeguardv3.managersqlite parent;
String _fields;
String _table;
String _filter;
int limit10;
int step10;
String _query = "";
Object _senderfilter2 = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
int _col = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The trailing filter text is appended unchanged after a space and then trimmed before execution,
// so an empty filter leaves a plain "SELECT fields FROM table".
_query = "SELECT "+parent.__c.SmartStringFormatter("",(Object)(_fields))+" FROM "+parent.__c.SmartStringFormatter("",(Object)(_table))+" "+parent.__c.SmartStringFormatter("",(Object)(_filter));
_senderfilter2 = parent._sql1.ExecQueryAsync(ba,"SQL4",_query.trim(),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
parent.__c.WaitFor("sql4_querycomplete", ba, this, (Object)(_senderfilter2));
this.state = 13;
return;
case 13:
this.state = 1;
_success = (boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
// One Map wrapper is reused; it is initialized again at state 6 for every row before columns are
// put into it.
_mp = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
//if
this.state = 12;
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//do while
this.state = 11;
while (_rs.NextRow()) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 7;
_mp.Initialize();
if (true) break;

case 7:
//for
this.state = 10;
step10 = 1;
limit10 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
this.state = 14;
if (true) break;

case 9:
this.state = 15;
// Duplicate column names in the SELECT overwrite each other, leaving only the last value under
// that key.
_mp.Put(_rs.GetColumnName(_col),(Object)(_rs.GetString2(_col)));
if (true) break;

case 10:
this.state = 4;
;
// Adds the underlying map object rather than the wrapper, so the list holds plain maps.
_lst.Add(_mp.getObject());
if (true) break;

case 11:
this.state = 12;
;
_rs.Close();
 if (true) break;

case 12:
this.state = -1;
;
parent.__c.ReturnFromResumableSub(this,_lst);
return;

case 14:
//for: continue while the column index is within range
this.state = 10;
if (step10 > 0 && _col <= limit10 || step10 < 0 && _col >= limit10) {
this.state = 9;
}
if (true) break;

case 15:
this.state = 14;
_col += step10;
if (true) break;
}
}
}
}
/**
 * Empty handlers for the SQL3 and SQL4 query events; results reach the resumable subs through
 * WaitFor, not through these.
 */
public void  _sql3_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs) throws Exception{
}
public void  _sql4_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs) throws Exception{
}
/**
 * Inserts one user-info row and resumes with the batch's success flag as a Boolean.
 */
public Common.ResumableSubWrapper  _guardarinfousuario(String _emgdeviceid,String _recordingid,String _name,String _age,String _gender,String _mvc,String _phonetime,String _phonedate) throws Exception{
ResumableSub_GuardarInfoUsuario rsub = new ResumableSub_GuardarInfoUsuario(this,_emgdeviceid,_recordingid,_name,_age,_gender,_mvc,_phonetime,_phonedate);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GuardarInfoUsuario extends BA.ResumableSub {
public ResumableSub_GuardarInfoUsuario(com.mitarel.bruxeguardv3.managersqlite parent,String _emgdeviceid,String _recordingid,String _name,String _age,String _gender,String _mvc,String _phonetime,String _phonedate) {
this.parent = parent;
this._emgdeviceid = _emgdeviceid;
this._recordingid = _recordingid;
this._name = _name;
this._age = _age;
this._gender = _gender;
this._mvc = _mvc;
this._phonetime = _phonetime;
this._phonedate = _phonedate;
}
com.mitarel.bruxeguardv3.managersqlite parent;
String _emgdeviceid;
String _recordingid;
String _name;
String _age;
String _gender;
String _mvc;
String _phonetime;
String _phonedate;
String _query = "";
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;}

case 0:
this.state = 1;
// The eight placeholders are bound in the same order as the column list, from EMGDeviceID through
// PhoneDate, so argument order must match.
_query = "INSERT INTO tbl_infoUsuario  (EMGDeviceID, RecordingID, Name, Age,Gender,MVC,PhoneTime,PhoneDate) VALUES ( ?, ?, ?, ?, ?,?, ?, ?)";
parent._sql1.AddNonQueryToBatch(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_emgdeviceid),(Object)(_recordingid),(Object)(_name),(Object)(_age),(Object)(_gender),(Object)(_mvc),(Object)(_phonetime),(Object)(_phonedate)}));
_senderfilter = parent._sql1.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 2;
return;
case 2:
this.state = 1;
_success = (boolean) result[0];
;
// Returns here with the success value; state 1 is reached only if this path is skipped.
parent.__c.ReturnFromResumableSub(this,(Object)(_success));
return;

case 1:
this.state = -1;
;
parent.__c.ReturnFromResumableSub(this,null);
return;
}
}
}
}
public void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Starts _initializedb without waiting for it. If the copy step runs, _sql1 is opened only after
 * the copy's complete event arrives.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_initializedb();
return "";
}
/**
 * Ensures the database file exists in the default folder, then opens _sql1 on it and resumes with
 * True.
 */
public Common.ResumableSubWrapper  _initializedb() throws Exception{
ResumableSub_InitializeDB rsub = new ResumableSub_InitializeDB(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InitializeDB extends BA.ResumableSub {
public ResumableSub_InitializeDB(com.mitarel.bruxeguardv3.managersqlite parent) {
this.parent = parent;
}
com.mitarel.bruxeguardv3.managersqlite parent;
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if: copy the bundled database only when it is not there yet
this.state = 4;
// Copies the bundled database only when no file of that name is there yet, so an existing file and
// its data are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._xui.getDefaultFolder(),parent._dbname)==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_success = false;
// The copy result is stored in _success but does not change the flow; state 4 opens the database
// either way.
parent.__c.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),parent._dbname,parent._xui.getDefaultFolder(),parent._dbname));
this.state = 5;
return;
case 5:
this.state = 4;
_success = (boolean) result[0];
;
if (true) break;

case 4:
this.state = -1;
;
// Opens without the create flag, so the file must already be in the default folder from a previous
// run or the copy above.
parent._sql1.Initialize(parent._xui.getDefaultFolder(),parent._dbname,parent.__c.False);
parent.__c.ReturnFromResumableSub(this,(Object)(parent.__c.True));
return;
}
}
}
}
/**
 * Builds the same SELECT text as _cons_rpta_unique and hands it to _cons_sqlite_to_list, resuming
 * with its List of String arrays.
 */
public Common.ResumableSubWrapper  _loaddata(String _campos,String _tabla,String _filtro) throws Exception{
ResumableSub_LoadData rsub = new ResumableSub_LoadData(this,_campos,_tabla,_filtro);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LoadData extends BA.ResumableSub {
public ResumableSub_LoadData(com.mitarel.bruxeguardv3.managersqlite parent,String _campos,String _tabla,String _filtro) {
this.parent = parent;
this._campos = _campos;
this._tabla = _tabla;
this._filtro = _filtro;
}
com.mitarel.bruxeguardv3.managersqlite parent;
String _campos;
String _tabla;
String _filtro;
anywheresoftware.b4a.objects.collections.List _lista = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Waits on the ResumableSubWrapper returned by _cons_sqlite_to_list; its completion arrives as the
// "complete" event with the list as result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._cons_sqlite_to_list("SELECT "+parent.__c.SmartStringFormatter("",(Object)(_campos))+" FROM "+parent.__c.SmartStringFormatter("",(Object)(_tabla))+" "+parent.__c.SmartStringFormatter("",(Object)(_filtro))+" ")));
this.state = 2;
return;
case 2:
this.state = 1;
_lista = (anywheresoftware.b4a.objects.collections.List) result[0];
;
parent.__c.ReturnFromResumableSub(this,(Object)(_lista));
return;

case 1:
this.state = -1;
;
parent.__c.ReturnFromResumableSub(this,null);
return;
}
}
}
}
/**
 * Synchronously deletes every row of tbl_infoUsuario, leaving the table itself in place.
 */
public String  _vaciarinfousuario() throws Exception{
_sql1.ExecNonQuery("DELETE FROM tbl_infoUsuario");
return "";
}
}
