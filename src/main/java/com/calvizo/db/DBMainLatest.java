/*
 * Wraps a SQLite file named isg.db and exposes query methods that return a Cursor from rawQuery on
 * one shared writable handle. open() must run first, because it creates the helper and fills the
 * database field that every query method reads; close() releases that helper. Search methods
 * choose between LIKE and GLOB patterns and between fixed letter-group branches and bound
 * parameters. Several of them also take an optional SQL fragment that is spliced into the WHERE
 * clause. Many methods also pass the SQL text to an AppPreferences instance under the key "query".
 */
package com.calvizo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlero.vkh.isg.AppPreferences;

public class DBMainLatest {

    /**
     * File the helper opens; onCreate builds no tables, so every table queried below has to be
     * present in this file already.
     */
    private static final String DATABASE_NAME = "isg.db";
    /**
     * onUpgrade runs only when this number is higher than the version stored in the file, and it
     * performs no migration.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Null until open() runs; close() dereferences it, so calling close() before open() throws
     * NullPointerException.
     */
    private DbHelper1 ourHelper;
    private final Context ourContext;
    /**
     * Assigned only in open(); the query methods use it without a null check, so any query made
     * before open() throws NullPointerException.
     */
    private SQLiteDatabase ourDatabase1;

    /**
     * Receives the SQL text of many queries under the key "query"; it is built in the constructor
     * with the name "queryString".
     */
    AppPreferences apfs;

    /**
     * Stores the context and builds the preferences object only; no database is touched here, so
     * open() must follow before any query.
     */
    public DBMainLatest(Context c) {
        this.ourContext = c;
        this.apfs = new AppPreferences(ourContext,"queryString");

    }



    /**
     * Builds a new helper and asks it for a writable database, which opens or creates isg.db; an
     * SQLException from that step reaches the caller. It returns this so calls can chain, e.g. new
     * DBMainLatest(ctx).open().getSGGS().
     */
    public DBMainLatest open() throws SQLException {

        this.ourHelper = new DbHelper1(this.ourContext);
        this.ourDatabase1 = ourHelper.getWritableDatabase();
        return this;

    }

    /**
     * Closes the helper and with it the database handle; cursors returned earlier belong to the
     * caller and are not closed here.
     */
    public void close() {
        this.ourHelper.close();
    }

    /**
     * Passes the fixed name and version to SQLiteOpenHelper with a null CursorFactory, so default
     * cursors are produced.
     */
    private static class DbHelper1 extends SQLiteOpenHelper {

        public DbHelper1(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        /**
         * Runs only when the file has no schema version yet; since it creates nothing, a freshly
         * created file would hold none of the tables used below.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /**
     * Returns rows whose shabd equals id, e.g. id 42 gives "...where shabd=42". INDEXED BY forces
     * homeIndex, and SQLite refuses to prepare the statement if that index is missing.
     */
    public Cursor getGurbani(long id) {
        String sql = "SELECT * FROM gurbani INDEXED BY homeIndex where shabd="+id;
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }

    /**
     * Rows of tbl_shabd with raagID 0 only; getSGGSorderalphabet takes the opposite set.
     */
    public Cursor getSGGS() {
        String sql = "SELECT * FROM tbl_shabd where raagID=0";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Chapter rows whose pageID is not '0' and whose scriptID is '5', returning just the two
     * columns.
     */
    public Cursor getBhaiNandlalheadder() {
        String sql = "SELECT pageID,chapterE FROM tbl_chapters WHERE pageID !='0' AND scriptID = '5'";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }

    /**
     * ch is bound with a trailing %, so this is a prefix match: "K" becomes "K%" and matches
     * shabdE starting with K or k, since SQLite LIKE ignores ASCII case by default. Rows with
     * raagID 0 are excluded and the result is sorted by shabdE.
     */
    public Cursor getSGGSorderalphabet(String ch) {
        String sql = "SELECT * FROM tbl_shabd where raagID!=0 and  shabdE like ? order by shabdE";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, new String[]{ch + "%"});
        // The recorded text inlines ch into the statement, while the statement that ran binds it
        // as a parameter.
        apfs.SaveData("query","SELECT * FROM tbl_shabd where raagID!=0 and  shabdE like '"+ch+"%'"+"order by  shabdE");
        return cursor;
    }

    /**
     * BETWEEN is inclusive on both ends: from 10 and to 12 returns the page of IDs 10, 11 and 12;
     * if from is greater than to, no rows come back.
     */
    public Cursor getSGGSalphabetdetail(long from,long to) {
        String sql = "SELECT  page  FROM gurbani  where  ID  between " + from + "  and " + to;
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }
    /**
     * Same inclusive ID range as above but over tbl_shabd; pageID acts as the lower bound and
     * lstart as the upper.
     */
    public Cursor getSGGSgurmukhidetail(long pageID,long lstart) {
        String sql = "SELECT  *  FROM tbl_shabd  where  ID  between " + pageID + "  and " + lstart;
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }




    /**
     * One row per distinct non-null raagID in gurbani.
     */
    public Cursor getRaagas() {
        String sql = "SELECT DISTINCT raagID FROM gurbani where raagID IS NOT NULL";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        return cursor;
    }
    /**
     * One row per distinct non-null authorID in gurbani.
     */
    public Cursor getWriters() {
        String sql = "SELECT DISTINCT authorID FROM gurbani where authorID IS NOT NULL ";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Rows of one page limited to scrpt '1', with myIndex forced; a missing index makes the
     * statement fail to prepare.
     */
    public Cursor getSGGS(long pageID) {
        String sql = "SELECT * FROM gurbani INDEXED BY myIndex where page="+pageID  +
                " AND scrpt='1'";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }
    /**
     * All gurbani rows with ID from baaniStart to baaniEnd, both ends included.
     */
    public Cursor getBaanisGurbani(long baaniStart,long baaniEnd) {
        String sql = "SELECT * FROM gurbani where ID between "+ baaniStart +" AND "+ baaniEnd ;
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }


    // "nill" means no extra condition is given
    public Cursor getSearchListRoman(String qString, String languageLetter) {
        Cursor cursor = null;
        // The literal "nill" selects the statement without a fragment; a null languageLetter
        // throws NullPointerException here. Otherwise the fragment is placed as-is after the LIKE
        // term, so a value such as " AND page=5" yields "where roman LIKE ? AND page=5 ORDER BY ID
        // ASC".
        if (languageLetter.equals("nill")) {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE ? ORDER BY ID ASC";
            // qString is wrapped in % on both sides for a substring match, e.g. "gur" becomes
            // "%gur%"; any % or _ inside qString also acts as a wildcard.
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE '%" + qString
                    + "%' ORDER BY ID ASC");
        } else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE ? " + languageLetter + " ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE '%" + qString
                    + "%' ORDER BY ID ASC");
        }
        return cursor;
    }


    // returns the details of the selected item from the search result
    public Cursor getSearchDetails(int shabdIndex) {
        // shabdIndex is inlined between quotes, and rows come back in ROWID order, which is
        // storage order rather than ID order.
        String sql = "SELECT ID,shabd,gurmukhi,english,roman,page,scrpt,attributes,translit,punctuation,teeka FROM gurbani  WHERE shabd ='"+shabdIndex+"' ORDER BY ROWID ASC";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);

        return cursor;
    }
    /**
     * Some inputs are expanded into letter groups that are searched anywhere in walpha: a, o and
     * u; v with b; f, p and ph; e with i. Any other input is a substring match on alpha, and
     * languageLetter adds an optional fragment as in getSearchListRoman.
     */
    public Cursor getSearchListRomanFLACase1(String qString,String languageLetter) {
        Cursor cursor = null;
        if (languageLetter.equals("nill")) {
            // qString only picks the group here; the statement has no parameters, so "a", "o" and
            // "u" all return the same rows.
            if (qString.equals("a") || qString.equals("o") || qString.equals("u")){
                // Only the group branches select plineID; the fallback branch does not, so a
                // caller reading plineID must handle getColumnIndex returning -1.
                String sql ="SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC" ;
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC");
            }
            else if (qString.equals("v")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC" ;
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC");
            }
            else if (qString.equals("f") || qString.equals("p") || qString.equals("ph")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC" ;
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC");
            }
            else if (qString.equals("e") || qString.equals("i")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%e%' OR walpha LIKE '%i%' ORDER BY ID ASC" ;
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where walpha LIKE '%e%' OR walpha LIKE '%i%' ORDER BY ID ASC");
            }
            else { String sql ="SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE ? ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE '%"
                        + qString + "%'ORDER BY ID ASC" );
            }      }
        else {

            // The OR terms are wrapped in parentheses so that an appended AND condition applies to
            // the whole group rather than only to the last alternative. The "nill" branch omits
            // them because nothing follows the group there.
            if (qString.equals("a") || qString.equals("o") || qString.equals("u")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%') "+  languageLetter +" ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where (walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%') "+ languageLetter +"  ORDER BY ID ASC");
            }
            else if (qString.equals("v")){
                String sql =  "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%b%' OR walpha LIKE '%v%') "+ languageLetter +"  ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where (walpha LIKE '%b%' OR walpha LIKE '%v%') "+ languageLetter +"  ORDER BY ID ASC");
            }
            else if (qString.equals("f") || qString.equals("p") || qString.equals("ph")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%f%' OR walpha LIKE '%p%') "+ languageLetter +"  ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where (walpha LIKE '%f%' OR walpha LIKE '%p%') "+ languageLetter +"  ORDER BY ID ASC");
            }
            else if (qString.equals("e") || qString.equals("i")){
                String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%e%' OR walpha LIKE '%i%') "+ languageLetter +"  ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, null);
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                        " where (walpha LIKE '%e%' OR walpha LIKE '%i%') "+ languageLetter +"  ORDER BY ID ASC");
            }
            else{     String  sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE ? " + languageLetter + " ORDER BY ID ASC";
                cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
                apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE '"
                        + "%" + qString + "%' " + languageLetter + " ORDER BY ID ASC");
            }
        }
        return cursor;
    }

    /**
     * qString is bound with no wildcards added, so LIKE acts as a case-insensitive whole-value
     * match: "abc" matches walpha "ABC" but not "abcd", unless qString itself carries % or _.
     */
    public Cursor getSearchListRomanFLACase2(String qString) {

        String sql = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE ? ORDER BY ID ASC";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, new String[]{String.valueOf(qString)});
        return cursor;
    }

    /**
     * Same walpha column as Case2 but wrapped in % for a substring match, e.g. "ab" becomes
     * "%ab%".
     */
    public Cursor getSearchListRomanFLACase3(String qString) {
        String sql = "SELECT roman,ID,shabd,gurmukhi,walpha,alpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE ? ORDER BY ID ASC";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
        return cursor;
    }

    /**
     * Uses the same letter groups and alpha fallback as the "nill" path of
     * getSearchListRomanFLACase1, with no fragment parameter.
     */
    public Cursor getSearchRomanFLA_NOWILD_Case1AND2(String qString) {
        Cursor cursor = null;
        if (qString.equals("a") || qString.equals("o") || qString.equals("u")){
            String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                    " where walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC");
        }
        else if (qString.equals("v")){
            String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                    " where walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC");
        }
        else if (qString.equals("f") || qString.equals("p") || qString.equals("ph")){
            String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                    " where walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC");
        }else if (qString.equals("e") || qString.equals("i")){
            String sql = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%e%' OR walpha LIKE '%i%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani" +
                    " where walpha LIKE '%e%' OR walpha LIKE '%i%' ORDER BY ID ASC");
        }
        else{
            String sql ="SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"%" + qString + "%"});
            apfs.SaveData("query","SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE '"
                    + "%" + qString + "%' ORDER BY ID ASC");
        }
        return cursor;
    }

    /**
     * Prefix counterpart of the letter groups: walpha must start with one letter of the group,
     * e.g. 'a%' OR 'o%' OR 'u%'. Other inputs are bound as qString followed by %, so "k" matches
     * walpha starting with k.
     */
    public Cursor getRomanFLBCase_1_AND_3(String qString) {
        Cursor cursor = null;
        if (qString.equals("a") || qString.equals("o") || qString.equals("u")){
            String sql ="SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%'ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%'ORDER BY ID ASC");
        }
        else if (qString.equals("v")){
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'b%' OR walpha LIKE 'v%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'b%' OR walpha LIKE 'v%' ORDER BY ID ASC");
        }
        else if (qString.equals("f") || qString.equals("p") || qString.equals("ph")){
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'f%' OR walpha LIKE 'p%' ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'f%' OR walpha LIKE 'p%' ORDER BY ID ASC");
        }
        else if (qString.equals("e") || qString.equals("i")){
            String sql ="SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'e%' OR walpha LIKE 'i%' ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, null);
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE 'e%' OR walpha LIKE 'i%' ORDER BY ID ASC");
        }
        else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE ? ORDER BY ID ASC" ;
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{qString + "%"});
            apfs.SaveData("query","SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where walpha LIKE '"
                    + qString + "%' ORDER BY ID ASC");
        }
        return cursor;
    }
    /**
     * Prefix match on alpha instead of walpha, e.g. "ka" is bound as "ka%".
     */
    public Cursor getRomanFLBCase2(String qString) {
        String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where alpha  LIKE ? ORDER BY ID ASC";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, new String[]{qString + "%"});
        return cursor;
    }

    /**
     * GLOB is case-sensitive and uses * as its wildcard, so sText is wrapped as "*text*" for a
     * substring match on gurmukhi. Any *, ? or [ inside sText acts as GLOB syntax.
     */
    public Cursor GurmukhiPhrase(String sText, String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql ="SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where gurmukhi GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        }
        else {

            // The fragment is followed directly by ORDER with no space, so it has to end in
            // whitespace for the statement to parse.
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where gurmukhi GLOB ? " + languageString+ "ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        }
        return cursor;
    }

    /**
     * Prefix match on wgamma: "ab" is bound as "ab*" and matches only values starting with exactly
     * that case.
     */
    public Cursor GurmukhiFLB(String sText,String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where wgamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{sText + "*"});
        }
        else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where wgamma GLOB ? " +languageString+" ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{sText + "*"});
        }
        return cursor;
    }

    /**
     * Same as GurmukhiFLB but on gamma; the fragment again needs trailing whitespace before ORDER.
     */
    public Cursor GurmukhiFLBCase2(String sText,String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where gamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{sText + "*"});
        }
        else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where gamma GLOB ? " +languageString+"ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{sText + "*"});
        }
        return cursor;
    }

    /**
     * sText is the whole GLOB pattern with no * added, so it matches a wgamma value exactly and
     * case-sensitively unless sText holds its own wildcards.
     */
    public Cursor GurmukhiFLBCase3( String sText,String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where wgamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{String.valueOf(sText)});
        }
        else {
            String sql ="SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where wgamma GLOB ? " +languageString+"ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{String.valueOf(sText)});
        }
        return cursor;
    }

    /**
     * Substring GLOB on gamma, e.g. "ab" is bound as "*ab*"; the fragment needs trailing
     * whitespace before ORDER.
     */
    public Cursor GurmukhiFLA_1(String sText, String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where gamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(query, new String[]{"*" + sText + "*"});
        } else {
            String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where gamma GLOB ? " +languageString+"ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(query, new String[]{"*" + sText + "*"});
        } System.out.println("******** "+"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where gamma GLOB '*"+ sText+ "*'" +languageString+"ORDER BY ID ASC");
        return cursor;
    }

    /**
     * Same filter as GurmukhiFLA_1, but the columns are in a different order (english after line,
     * wgamma before gamma), so index-based reads differ between the two.
     */
    public Cursor GurmukhiFLA_2( String sText,String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql ="SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE gamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        } else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE gamma GLOB ? "+languageString+"ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        }
        return cursor;
    }
    /**
     * Substring GLOB on wgamma with the column order of GurmukhiFLA_2.
     */
    public Cursor GurmukhiFLA_3(String sText,String languageString) {
        Cursor cursor = null;
        if (languageString.equals("nill")) {
            String sql ="SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB ? ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        } else {
            String sql = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB ? "+languageString+"ORDER BY ID ASC";
            cursor = this.ourDatabase1.rawQuery(sql, new String[]{"*" + sText + "*"});
        }
        return cursor;
    }

    /**
     * Chapters with pageID '0' and scriptID '1', returning only ID and name.
     */
    public Cursor getMainChaptersForExplore0(){

        String query="SELECT chapterID,chapterE FROM tbl_chapters where pageID='0' AND scriptID='1'";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        return cursor;
    }
    /**
     * Chapters with scriptID 4 whose parentID is 1366, returning ID, name and pageID.
     */
    public Cursor getMainChaptersForExplore4(){

        String query="SELECT chapterID,chapterE,pageID FROM tbl_chapters where scriptID=4 AND parentID=1366 ";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        return cursor;
    }

    /**
     * Same filter as getMainChaptersForExplore4, but every column is returned.
     */
    public Cursor getMainChaptersForExploreNew(){

        String query="SELECT * FROM tbl_chapters where scriptID=4 AND parentID=1366 ";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        return cursor;
    }


    /**
     * Chapters with pageID 0 and scriptID 2, excluding rows whose parentID is 0.
     */
    public Cursor getMainChaptersForExplore3(){

        String query="SELECT chapterID,chapterE,pageID FROM tbl_chapters where pageID=0 AND scriptID=2 AND parentID!=0";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        return cursor;
    }

    /**
     * Inclusive chapterID range: 5 and 7 return chapters 5, 6 and 7 with their page, line and end
     * columns.
     */
    public Cursor getSubChaptersForExplore0(long searchtable,long search) {
        String query="SELECT chapterE,pageID,lineID,endID FROM tbl_chapters where chapterID between "+searchtable+" AND "+ search;
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);

        return cursor;
    }

    /**
     * Same inclusive chapterID range with all columns.
     */
    public Cursor getSubChaptersForExploreNew(long searchtable,long search) {
        String query="SELECT * FROM tbl_chapters where chapterID between "+searchtable+" AND "+ search;
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);

        return cursor;
    }
    /**
     * tbl_shabd rows in an inclusive ID range with shabdG plus the page, line and end columns.
     */
    public Cursor shabadSubChapterssub(long searchtable,long search) {
        String query="SELECT shabdG,pageID,lineID,endId FROM tbl_shabd where ID between "+searchtable+" AND "+ search;
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);

        return cursor;
    }

    /**
     * Same range as shabadSubChapterssub but returns shabdE in place of shabdG.
     */
    public Cursor shabadromanSubChapterssub(long searchtable,long search) {
        String query="SELECT shabdE,pageID,lineID,endId FROM tbl_shabd where ID between "+searchtable+" AND "+ search;
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);

        return cursor;
    }

    /**
     * Only type 3 runs a query; any other type returns null, so callers need a null check. It
     * reads rows with plineID equal to from and scrpt '2' whose line lies between lstart and lEnd
     * inclusive, with pageIndex forced.
     */
    public Cursor getSubChapterDetailsExploreVar(long from,int type,long lstart,long lEnd) {
        Cursor cursor = null;
        if (type == 3) {
            cursor = this.ourDatabase1.rawQuery("SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani  INDEXED BY pageIndex where plineID="+ from + " AND scrpt='2' AND line BETWEEN " + lstart + " AND " + lEnd, null);
            apfs.SaveData("query","SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani  INDEXED BY pageIndex where plineID="+ from + " AND scrpt='2' AND line BETWEEN "+ lstart +" AND "+ lEnd);

        }
        return cursor;
    }


    /**
     * type picks the script filter: 0 gives scrpt 1, 6 gives scrpt 3, 4 gives scrpt 4, and any
     * other value returns every script's rows for that page.
     */
    public Cursor getSubChapterDetailsExplore(long from,int type) {
        String query = null;
        Cursor cursor=null;
        if (type==0) {
             query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + "  AND scrpt=1";
          cursor = this.ourDatabase1.rawQuery(query, null);
            apfs.SaveData("query","SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + " AND scrpt=1");
        } else if (type==6) {
            query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + " AND scrpt=3";
           cursor = this.ourDatabase1.rawQuery(query, null);
            apfs.SaveData("query","SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + " AND scrpt=3");
        }        else if (type==4) {
            query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + " AND scrpt=4";
            cursor = this.ourDatabase1.rawQuery(query, null);
            apfs.SaveData("query","SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from + " AND scrpt=4");
        } else {
            // No scrpt condition, so the cursor mixes rows from all scripts on the page.
            query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani where page="+ from ;
         cursor = this.ourDatabase1.rawQuery(query, null);
        }
        // Runs for every branch, including the default one; for types 0, 6 and 4 it follows the
        // earlier save to the same key, so the query string is the last value passed.
        apfs.SaveData("query",query);
        return cursor;
    }

    /**
     * Rows of one page with scrpt '1' whose line lies between shabad (lower bound) and lstart
     * (upper bound), both included; shabdIndex is forced.
     */
    public Cursor SGGSalphabetdetail(long pageID, long shabad, long lstart) {
        String sql = "SELECT * FROM gurbani INDEXED BY shabdIndex where page="+pageID
                +" AND scrpt='1' AND line BETWEEN "+ shabad +" AND "+ lstart;
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }

    /**
     * pageID is inlined between quotes and combined with scrpt '5', using myIndex.
     */
    public Cursor Bhainandlaldatas(long pageID) {
        String sql = "SELECT * FROM gurbani INDEXED BY myIndex where page='"+pageID  +
                "' AND scrpt='5'";
        Cursor cursor = this.ourDatabase1.rawQuery(sql, null);
        apfs.SaveData("query",sql);
        return cursor;
    }


    /**
     * pageID rows for scriptID 1, with the statement also passed to the preferences.
     */
    public Cursor getPageIdForExplore1(){

        String query="SELECT pageID FROM tbl_page where scriptID=1";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        apfs.SaveData("query",query);
        return cursor;
    }

    /**
     * pageID rows for scriptID 4.
     */
    public Cursor getPageIdForExplore5(){

        String query="SELECT pageID FROM tbl_page where scriptID=4";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        apfs.SaveData("query",query);
        return cursor;
    }

    /**
     * pageID rows for scriptID 3.
     */
    public Cursor getPageIdForExplore6(){

        String query="SELECT pageID FROM tbl_page where scriptID=3";
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        apfs.SaveData("query",query);
        return cursor;
    }

    /**
     * Runs the caller's SQL verbatim with no bound arguments on the writable handle and returns
     * its cursor without recording it.
     */
    public Cursor getBookMarkDetail(String bookMarkQuery) {
        String query = bookMarkQuery;
        Cursor cursor = this.ourDatabase1.rawQuery(query, null);
        return cursor;
    }







}
