/*
 * Wraps a prebuilt SQLite database file for read queries over the gurbani, tbl_shabd, tbl_chapters
 * and tbl_page tables, and returns raw Cursors to callers. open() must run first. It builds a
 * DbHelper1 and stores the writable database that every query method reads from, and close()
 * releases it through that helper. Each query method builds its SQL by string concatenation.
 * Search text goes through escapeLiteral first, and the search methods append a caller-supplied
 * subQuery clause unless it equals the sentinel "nill". Most methods also pass a query string to
 * AppPreferences.SaveData under the key "query".
 */
package com.calvizo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlero.vkh.isg.AppPreferences;

/**
 * Every query calls rawQuery with null selection arguments, so all values are embedded in the SQL
 * text itself. Each returned Cursor is live and passes to the caller, who must close it. Nothing
 * here closes a Cursor.
 */
public class DBMain {
	/**
	 * File name handed to SQLiteOpenHelper, which opens this database, or creates it if it is
	 * missing, in the app's default database directory.
	 */
	private static final String DATABASE_NAME = "isg.db";
	/**
	 * Schema version passed to the helper. A file whose stored version is lower makes
	 * SQLiteOpenHelper call onUpgrade on the next open, and that method does nothing here.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Kept from the constructor so that open() can build a helper later.
	 */
	private final Context ourContext;
	/**
	 * Set only by open(). close() dereferences it, so calling close() before open() throws a
	 * NullPointerException.
	 */
	private DbHelper1 ourHelper;
	/**
	 * Handle that every query runs against. It stays null until open() succeeds, so any query made
	 * before that throws a NullPointerException.
	 */
	private SQLiteDatabase ourDatabase1;
	String FROM = "from";
	String TO = "to";
	/**
	 * Preferences wrapper built with the name "queryString". Query methods pass SQL text to it
	 * through SaveData after running their query.
	 */
	AppPreferences apfs;

	// constructor
	public DBMain(Context c) {
		// Only stores the context and builds the preferences wrapper. No database work happens
		// until open().
		this.ourContext = c;
		apfs = new AppPreferences(c, "queryString");
	}

	/**
	 * Creates a new helper on each call and asks it for a writable database, which may create the
	 * file and run onCreate or onUpgrade first. It returns this so a caller can chain a query
	 * after open(). A failure surfaces as SQLiteException, a subclass of the declared
	 * SQLException.
	 */
	public DBMain open() throws SQLException {
		ourHelper = new DbHelper1(ourContext);
		ourDatabase1 = ourHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the database through the helper that opened it. Cursors handed out earlier are tied
	 * to that database and are not closed here.
	 */
	public void close() {
		ourHelper.close();
	}

	/**
	 * Returns every column of all gurbani rows with the given shabd value, so shabd 42 builds
	 * "where shabd=42". INDEXED BY homeIndex forces SQLite to use that index. Preparing the
	 * statement fails if the index is missing or cannot serve the query.
	 */
	public Cursor getGurbani(long shabd) {
		String query = "SELECT * FROM gurbani INDEXED BY homeIndex where shabd="
				+ shabd;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * No-argument overload that returns every tbl_shabd row whose raagID is 0. The overload that
	 * takes a pageID reads gurbani instead.
	 */
	public Cursor getSGGS() {
		String query = "SELECT * FROM tbl_shabd where raagID=0";
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Lists pageID and chapterE of tbl_chapters rows with scriptID 5, leaving out rows whose
	 * pageID is '0'.
	 */
	public Cursor getBhaiNandlalheadder() {
		String query = "SELECT pageID,chapterE FROM tbl_chapters WHERE pageID !='0' AND scriptID = '5'";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Returns tbl_shabd rows with a nonzero raagID whose shabdE starts with the given text, sorted
	 * by shabdE. SQLite LIKE ignores case for ASCII letters, so "k" and "K" give the same rows.
	 * The closing quote ends the string literal, so "order by" needs no space before it.
	 */
	public Cursor getSGGSorderalphabet(String alphabet) {
		// Doubles each single quote so the value stays inside the SQL string literal. A null
		// argument stays null and is concatenated as the word null.
		alphabet = escapeLiteral(alphabet);
		String query = "SELECT * FROM tbl_shabd where raagID!=0 and  shabdE like '"
				+ alphabet + "%'" + "order by shabdE";
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query",
				"SELECT * FROM tbl_shabd where raagID!=0 and  shabdE like '"
						+ alphabet + "%'order by  shabdE");
		return c;
	}

	/**
	 * Selects only the page column of gurbani rows whose ID lies in startID..endID. BETWEEN
	 * includes both ends, so 10 and 12 return IDs 10, 11 and 12. When startID is larger than
	 * endID, no rows match.
	 */
	public Cursor getSGGSalphabetdetail(long startID, long endID) {

		String query = "SELECT  page  FROM gurbani  where  ID  between "
				+ startID + "  and " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;

	}

	/**
	 * Uses the same inclusive ID range as getSGGSalphabetdetail, but reads tbl_shabd and returns
	 * all of its columns.
	 */
	public Cursor getSGGSgurmukhidetail(long startID, long endID) {

		String query = "SELECT  *  FROM tbl_shabd  where  ID  between "
				+ startID + "  and " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", "SELECT  page  FROM gurbani  where  ID  between "
				+ startID + "  and " + endID);
		return c;

	}

	/**
	 * Returns one row per distinct non-null raagID in gurbani. There is no ORDER BY, so the order
	 * of rows is not specified.
	 */
	public Cursor getRaagas() {

		String query = "SELECT DISTINCT raagID FROM gurbani where raagID IS NOT NULL";
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;

	}

	/**
	 * Returns the distinct non-null authorID values in gurbani, in unspecified order because there
	 * is no ORDER BY.
	 */
	public Cursor getWriters() {

		String query = "SELECT DISTINCT authorID FROM gurbani where authorID IS NOT NULL ";
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("querry", "SELECT DISTINCT authorID FROM gurbani where authorID IS NOT NULL");
		return c;

	}

	/**
	 * Overload keyed by page that returns all gurbani columns for that page with scrpt '1', read
	 * through the forced index myIndex. For example, pageID 5 builds "where page=5 AND scrpt='1'".
	 */
	public Cursor getSGGS(long pageID) {
		String query = "SELECT * FROM gurbani INDEXED BY myIndex where page="
				+ pageID + " AND scrpt='1'";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Returns all gurbani columns for IDs in the inclusive range startID..endID, in whatever order
	 * SQLite produces.
	 */
	public Cursor getBaanisGurbani(long startID, long endID) {
		String query = "SELECT * FROM gurbani where ID between " + startID
				+ " AND " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;

	}

	/**
	 * Contains-style search. The one-letter inputs a, o and u share one group, v matches b or v,
	 * and f matches f or p; any other text is matched as a substring of roman. subQuery is either
	 * the sentinel "nill", meaning no filter, or SQL appended after the match condition. Neither
	 * argument may be null, because equals is called on both.
	 */
	public Cursor getSearchListRoman(String text, String subQuery) {
		Cursor c = null;
		text = escapeLiteral(text);

		if (subQuery.equals("nill")) {
			// Only an exact one-letter a, o or u selects this branch. "ao" falls through to the
			// general substring search.
			if (text.equals("a") || text.equals("o") || text.equals("u")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where roman LIKE '%a%' OR roman LIKE '%o%' OR roman LIKE '%u%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC");
			} else if (text.equals("v")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where roman LIKE '%b%' OR roman LIKE '%v%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC");
			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where roman LIKE '%f%' OR roman LIKE '%p%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC");
			} else {
				// The escaped text is wrapped in % on both sides, so "sat" matches any roman value
				// containing sat, in either ASCII case. This branch returns a different column
				// order from the letter-group branches, so callers reading columns by index must
				// allow for it.
				String query = "SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE '%"
						+ text + "%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query", query);
			}
		} else {
			// With a filter, the letter groups are matched against walpha and wrapped in
			// parentheses so that the appended subQuery applies to the whole OR group. Without
			// them, "A OR B AND x" would apply x only to B.
			if (text.equals("a") || text.equals("o") || text.equals("u")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%') "
						+ subQuery + " ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC");
			} else if (text.equals("v")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%b%' OR walpha LIKE '%v%') "
						+ subQuery + " ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC");

			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%f%' OR walpha LIKE '%p%') "
						+ subQuery + " ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC");
			} else {
				// subQuery is inserted right after the closing quote, so it has to begin with
				// whatever joins it to the condition, for example a space followed by AND.
				String query = "SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE '%"
						+ text + "%'" + subQuery + " ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,gurmukhi,english,roman,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where roman LIKE '%"
								+ text + "%' ORDER BY ID ASC");
			}
		}

		return c;
	}

	/**
	 * Returns the lines of one shabd in ROWID order, which is insertion order for an ordinary
	 * rowid table. position is quoted as text, so 7 builds "shabd ='7'".
	 */
	public Cursor getSearchDetails(int position) {
		String query = "SELECT ID,shabd,gurmukhi,english,roman,page,scrpt,attributes,translit,punctuation,teeka"
				+ " FROM gurbani " + " WHERE shabd ='"
				+ position
				+ "' ORDER BY ROWID ASC";
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query",
				"SELECT ID,shabd,gurmukhi,english,roman,page,scrpt,attributes,translit,punctuation,teeka FROM gurbani  WHERE shabd ='"
						+ (position - 1) + "' ORDER BY ROWID ASC");
		return c;

	}

	/**
	 * Ends-with search on walpha. The letter groups use patterns such as '%a', so only values
	 * ending in one of the grouped letters match. Any other text becomes '%text%', a substring
	 * match. The "nill" sentinel and the non-null rules are the same as in getSearchListRoman.
	 */
	public Cursor getSearchListRomanFLACase1(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		// Text was escaped into a new local, so txt itself is left as given.
		if (subQuery.equals("nill")) {
			if (text.equals("a") || text.equals("o") || text.equals("u")) {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%a' OR walpha LIKE '%o' OR walpha LIKE '%u' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%a' OR walpha LIKE '%o' OR walpha LIKE '%u' ORDER BY ID ASC");
			} else if (text.equals("v")) {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%b' OR walpha LIKE '%v' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%b' OR walpha LIKE '%v' ORDER BY ID ASC");
			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where walpha LIKE '%f' OR walpha LIKE '%p' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%f' OR walpha LIKE '%p' ORDER BY ID ASC");
			} else {

				// The closing quote ends the literal, so ORDER can follow it directly without a
				// space.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where walpha LIKE '%"
						+ text + "%'" + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE '%\"\nterm%'ORDER BY ID ASC");
			}

		} else {
			if (text.equals("a") || text.equals("o") || text.equals("u")) {

				// The parentheses keep the appended subQuery applying to all three endings, not
				// only to the last OR term.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%a' OR walpha LIKE '%o' OR walpha LIKE '%u') "
						+ subQuery + " ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%a' OR walpha LIKE '%o' OR walpha LIKE '%u' "
								+ subQuery + "  ORDER BY ID ASC");
			} else if (text.equals("v")) {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%b' OR walpha LIKE '%v') "
						+ subQuery + "  ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%b' OR walpha LIKE '%v' "
								+ subQuery + "  ORDER BY ID ASC");

			} else if (text.equals("f")) {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani where (walpha LIKE '%f' OR walpha LIKE '%p') "
						+ subQuery + "  ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniwhere walpha LIKE '%f' OR walpha LIKE '%p' "
								+ subQuery + "  ORDER BY ID ASC");
			} else {
				// subQuery goes between the closing quote and ORDER BY, and it needs its own
				// leading connector to form valid SQL.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where walpha LIKE '%"
						+ text + "%'" + subQuery + " ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  where alpha LIKE '%\"\nterm%'ORDER BY ID ASC");
			}

		}

		return c;
	}

	/**
	 * Whole-value match with no % added. LIKE compares walpha with the entire text, ignoring ASCII
	 * case, so "abc" matches "ABC" but not "abcd".
	 */
	public Cursor getSearchListRomanFLACase2(String text, String subQuery) {
		Cursor c = null;
		text = escapeLiteral(text);
		// No space is needed before ORDER because the quote closes the literal.
		String query = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
				+ text + "'" + "ORDER BY ID ASC";

		c = this.ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Same whole-value LIKE on walpha as getSearchListRomanFLACase2, with subQuery appended when
	 * it is not "nill".
	 */
	public Cursor getSearchListRomanFLACase3(String text, String subQuery) {
		Cursor c = null;
		text = escapeLiteral(text);

		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,walpha,alpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
					+ text + "'" + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			// ORDER BY follows subQuery with no space. A subQuery ending in a letter or digit
			// would run into the keyword and fail to parse, so it must end in a space, a quote or
			// a closing parenthesis.
			String query = "SELECT roman,ID,shabd,gurmukhi,walpha,alpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
					+ text + "'" + subQuery + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		}

		return c;
	}

	/**
	 * Filterless form of the whole-value walpha match, taking only the text.
	 */
	public Cursor getSearchListRomanFLASubQueryCase3(String txt) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		String query = "SELECT roman,ID,shabd,gurmukhi,walpha,alpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
				+ text + "'" + "ORDER BY ID ASC";
		c = this.ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Substring search on walpha. The three letter groups use '%x%' patterns and any other text
	 * uses '%text%'. With a filter, the group is parenthesised before subQuery is appended.
	 */
	public Cursor getSearchRomanFLA_NOWILD_Case1AND2(String txt,
			String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			if (text.equals("a") || text.equals("o") || text.equals("u")) {

				// Any walpha containing a, o or u matches, so this branch can return a large part
				// of the table.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%' ORDER BY ID ASC");
			} else if (text.equals("v")) {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%b%' OR walpha LIKE '%v%' ORDER BY ID ASC");
			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE walpha LIKE '%f%' OR walpha LIKE '%p%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%f%' OR walpha LIKE '%p' ORDER BY ID ASC");
			} else {

				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE walpha LIKE '%"
						+ text + "%'" + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE alpha LIKE '%term%' ORDER BY ID ASC");
			}

		} else {

			if (text.equals("a") || text.equals("o") || text.equals("u")) {
				// subQuery sits between the closing parenthesis and ORDER BY with no spaces on
				// either side, so it supplies its own leading and trailing spacing.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE (walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%')"
						+ subQuery + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%a%' OR walpha LIKE '%o%' OR walpha LIKE '%u%'"
								+ subQuery + " ORDER BY ID ASC");
			} else if (text.equals("v")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE (walpha LIKE '%b%' OR walpha LIKE '%v%')"
						+ subQuery + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%b%' OR walpha LIKE '%v%'"
								+ subQuery + " ORDER BY ID ASC");
			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbani WHERE (walpha LIKE '%f%' OR walpha LIKE '%p%')"
						+ subQuery + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma,plineID FROM gurbaniWHERE walpha LIKE '%f%' OR walpha LIKE '%p%'"
								+ subQuery + " ORDER BY ID ASC");
			} else {
				// As in the other filtered branches, ORDER BY is glued to the end of subQuery, so
				// subQuery must end in a character that separates tokens.
				String query = "SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE walpha LIKE '%"
						+ text + "%'" + subQuery + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,alpha,walpha,gurmukhi,english,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE alpha LIKE '%term%' Subquery ORDER BY ID ASC");
			}
		}
		return c;
	}

	/**
	 * Prefix search on walpha with no filter. The letter groups match values starting with a, o or
	 * u, with b or v, or with f or p, and other text becomes 'text%'. For example, "sat" matches
	 * "satnam" but not "asat".
	 */
	public Cursor getRomanFLBWithoutSpace(String txt) {
		Cursor c = null;

		String text = escapeLiteral(txt);
		if (text.equals("a") || text.equals("o") || text.equals("u")) {

			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%' ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else if (text.equals("v")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'b%' OR walpha LIKE 'v%' ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else if (text.equals("f")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'f%' OR walpha LIKE 'p%' ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);

		} else {

			// A trailing % only, so the text must sit at the start of walpha.
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
					+ text + "%'" + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'term%' ORDER BY ID ASC");
		}

		return c;
	}

	/**
	 * Prefix search on walpha using the same letter groups and 'text%' pattern as
	 * getRomanFLBWithoutSpace, plus the "nill" sentinel for subQuery.
	 */
	public Cursor getRomanFLBCase_1_AND_3(String text, String subQuery) {
		Cursor c = null;
		text = escapeLiteral(text);

		if (subQuery.equals("nill")) {
			if (text.equals("a") || text.equals("o") || text.equals("u")) {
				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%' ORDER BY ID ASC");
			} else if (text.equals("v")) {

				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'b%' OR walpha LIKE 'v%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query", query);
			} else if (text.equals("f")) {
				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'f%' OR walpha LIKE 'p%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query", query);

			} else {

				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
						+ text + "%'" + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'term%' ORDER BY ID ASC");
			}

		} else {
			if (text.equals("a") || text.equals("o") || text.equals("u")) {

				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%' ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE'a%' OR walpha LIKE 'o%' OR walpha LIKE 'u%' ORDER BY ID ASC");
			} else if (text.equals("v")) {
				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'b%' OR walpha LIKE 'v%' ORDER BY ID ASC";

				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query", query);

			} else if (text.equals("f")) {

				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'f%' OR walpha LIKE 'p%' ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query", query);
			} else {

				// subQuery is appended after the prefix literal and directly before ORDER BY, so
				// it needs separating spaces of its own.
				String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE '"
						+ text + "%'" + subQuery + "ORDER BY ID ASC";
				c = this.ourDatabase1.rawQuery(query, null);
				apfs.SaveData("query",
						"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE walpha LIKE 'term ORDER BY ID ASC");
			}

		}
		return c;
	}

	/**
	 * Whole-value LIKE on alpha rather than walpha. No % is added, so only an entire alpha value
	 * equal to the text, ignoring ASCII case, matches.
	 */
	public Cursor getRomanFLBCase2(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE alpha  LIKE '"
				+ text + "'" + "ORDER BY ID ASC";
		c = this.ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;

	}

	/**
	 * Substring search on the gurmukhi column with GLOB, which uses * as its wildcard and, unlike
	 * LIKE, is case-sensitive. For example, text "ab" builds "gurmukhi GLOB '*ab*'".
	 */
	public Cursor GurmukhiPhrase(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gurmukhi GLOB '*"
					+ text + "*'" + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gurmukhi GLOB '*"
					+ text + "*'" + subQuery + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		}

		return c;
	}

	/**
	 * Prefix match on gamma. GLOB 'text*' matches values that start with the exact text, including
	 * its case.
	 */
	public Cursor GurmukhiFLB(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gamma GLOB '"
					+ text + "*'" + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani where gamma GLOB '"
							+ text + "*'ORDER BY ID ASC");
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gamma GLOB '"
					+ text + "*'" + subQuery + " ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		}

		return c;
	}

	/**
	 * Same prefix GLOB on gamma as GurmukhiFLB, but with no space between subQuery and ORDER BY.
	 */
	public Cursor GurmukhiFLBCase2(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gamma GLOB '"
					+ text + "*'" + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE gamma GLOB '"
					+ text + "*'" + subQuery + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		}
		return c;
	}

	/**
	 * Whole-value GLOB on wgamma. No * is added, so the value must equal the text exactly, case
	 * included, unless the text carries its own GLOB wildcards.
	 */
	public Cursor GurmukhiFLBCase3(String txt, String subQuery) {
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE wgamma GLOB '"
					+ text + "'" + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,roman,translit,punctuation,scrpt,page,teeka,attributes,line,page,gamma,wgamma FROM gurbani WHERE wgamma GLOB '"
					+ text + "'" + subQuery + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		}

		return c;
	}

	// Gurmukhi Type Queries for Firs Letter Of Each Word Case
	public Cursor GurmukhiFLA_1(String txt, String subQuery) {
		// Substring GLOB on wgamma, so '*text*' finds the text anywhere in that column,
		// case-sensitively. subQuery follows the same "nill" rule as the other searches.
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE wgamma GLOB '*"
					+ text + "*'" + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM gurbani  WHERE wgamma GLOB '*"
					+ text + "*'" + subQuery + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT roman,ID,shabd,gurmukhi,english,alpha,walpha,translit,punctuation,scrpt,page,line,attributes,teeka,page,gamma,wgamma FROM wgurbani  WHERE gamma GLOB '*"
							+ text + "*'" + subQuery + "ORDER BY ID ASC");

		}
		return c;
	}

	// Gurmukhi Type Queries for Firs Letter Of Each Word Case
	public Cursor GurmukhiFLA_2(String txt, String subQuery) {
		// Same wgamma substring match as GurmukhiFLA_1, but the result lists columns in a
		// different order, ending with wgamma then gamma. Callers that read by column index must
		// use this method's order.
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB '*"
					+ text + "*'ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB '*"
					+ text + "*'" + subQuery + "ORDER BY ID ASC";

			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);

		}

		return c;

	}

	// Gurmukhi Type Queries for Firs Letter Of Each Word Case
	public Cursor GurmukhiFLA_3(String txt, String subQuery) {
		// Builds the same SQL as GurmukhiFLA_2 in both branches, so it returns the same column
		// order.
		Cursor c = null;
		String text = escapeLiteral(txt);
		if (subQuery.equals("nill")) {
			String query = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB '*"
					+ text + "*'" + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);
		} else {
			String query = "SELECT roman,ID,shabd,gurmukhi,alpha,walpha,translit,punctuation,scrpt,page,teeka,attributes,line,english,page,wgamma,gamma FROM gurbani WHERE wgamma GLOB '*"
					+ text + "*'" + subQuery + "ORDER BY ID ASC";
			c = this.ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);

		}

		return c;

	}

	/**
	 * Top-level chapters for scriptID 1, taken as the tbl_chapters rows whose pageID is '0'.
	 */
	public Cursor getMainChaptersForExplore0() {

		String query = "SELECT chapterID,chapterE FROM tbl_chapters WHERE pageID='0' AND scriptID='1'";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Chapters of scriptID 4 whose parentID is 1366, together with their pageID.
	 */
	public Cursor getMainChaptersForExplore4() {
		String query = "SELECT chapterID,chapterE,pageID FROM tbl_chapters WHERE scriptID=4 AND parentID=1366 ";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Chapters of scriptID 2 that have pageID 0 and a nonzero parentID.
	 */
	public Cursor getMainChaptersForExplore3() {
		String query = "SELECT chapterID,chapterE,pageID FROM tbl_chapters WHERE pageID=0 AND scriptID=2 AND parentID!=0";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Returns the chapter title, page, lineID and endID for chapterIDs in the inclusive range
	 * startID..endID.
	 */
	public Cursor getSubChaptersForExplore0(long startID, long endID) {

		String query = "SELECT chapterE,pageID,lineID,endID FROM tbl_chapters WHERE chapterID between "
				+ startID + " AND " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Returns shabdG with the page and line columns from tbl_shabd for an inclusive ID range.
	 * shabadromanSubChapterssub returns shabdE instead.
	 */
	public Cursor shabadSubChapterssub(long startID, long endID) {
		String query = "SELECT shabdG,pageID,lineID,endId FROM tbl_shabd WHERE ID between "
				+ startID + " AND " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	public Cursor shabadromanSubChapterssub(long startID, long endID) {
		String query = "SELECT shabdE,pageID,lineID,endId FROM tbl_shabd WHERE ID between "
				+ startID + " AND " + endID;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;
	}

	/**
	 * Only typecase 3 runs a query; any other value returns null, so callers must check before
	 * using the Cursor. For typecase 3, pagenumber filters plineID rather than page. The result is
	 * lines linestart..lineend of scrpt '2', read through the forced pageIndex.
	 */
	public Cursor getSubChapterDetailsExploreVar(long pagenumber,
			int typecase, long linestart, long lineend) {

		Cursor c = null;
		if (typecase == 3) {
			String query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani  INDEXED BY pageIndex where plineID="
					+ pagenumber
					+ " AND scrpt='2' AND line BETWEEN "
					+ linestart
					+ " AND " + lineend;
			c = ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query", query);

		}
		return c;
	}

	/**
	 * Maps typecase to a scrpt value: 0 gives 1, 6 gives 3, 4 gives 4, and any other value also
	 * gives 1. For example, typecase 6 with pagenumber 12 builds "page=12 AND scrpt=3". This
	 * method never returns null.
	 */
	public Cursor getSubChapterDetailsExplore(long pagenumber, int typecase) {

		Cursor c = null;
		if (typecase == 0) {
			String query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
					+ pagenumber + "  AND scrpt=1";
			c = ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
							+ pagenumber + "-1 AND scrpt=1");
		} else if (typecase == 6) {
			String query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
					+ pagenumber + " AND scrpt=3";
			c = ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
							+ pagenumber + "-1 AND scrpt=3");
		} else if (typecase == 4) {
			String query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
					+ pagenumber + " AND scrpt=4";
			c = ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
							+ (pagenumber - 1L) + " AND scrpt=4");
		} else {
			String query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
					+ pagenumber + " AND scrpt=1";
			c = ourDatabase1.rawQuery(query, null);
			apfs.SaveData("query",
					"SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani WHERE page="
							+ (pagenumber - 1L) + " AND scrpt=1");
		}

		return c;
	}

	/**
	 * Returns lines lstart..lend of one page in scrpt '1', read through the forced shabdIndex.
	 * Preparing the statement fails if that index is absent.
	 */
	public Cursor SGGSalphabetdetail(long pagenumber, long lstart, long lend) {

		String query = "SELECT * FROM gurbani INDEXED BY shabdIndex WHERE page="
				+ pagenumber
				+ " AND scrpt='1' AND line BETWEEN "
				+ lstart
				+ " AND " + lend;
		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", query);
		return c;

	}

	/**
	 * Returns all columns of scrpt '5' rows for one page through myIndex. pagenumber is quoted, so
	 * 3 builds "page='3'".
	 */
	public Cursor Bhainandlaldatas(long pagenumber) {

		String query = "SELECT * FROM gurbani INDEXED BY myIndex where page='"
				+ pagenumber + "' AND scrpt='5'";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", "SELECT * FROM gurbani INDEXED BY myIndex WHERE page='"
				+ (pagenumber - 1L) + "' AND scrpt='5'");
		return c;

	}

	/**
	 * Returns the pageID values of tbl_page for scriptID 1, in unspecified order.
	 */
	public Cursor getPageIdForExplore1() {

		String query = "SELECT pageID FROM tbl_page where scriptID=1";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", "SELECT pageID FROM tbl_page WHERE scriptID=1");
		return c;
	}

	/**
	 * Returns pageID values for scriptID 4, the counterpart of getPageIdForExplore1.
	 */
	public Cursor getPageIdForExplore5() {

		String query = "SELECT pageID FROM tbl_page where scriptID=4";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", "SELECT pageID FROM tbl_page WHERE scriptID=4");
		return c;
	}

	/**
	 * Returns pageID values for scriptID 3.
	 */
	public Cursor getPageIdForExplore6() {

		String query = "SELECT pageID FROM tbl_page where scriptID=3";

		Cursor c = ourDatabase1.rawQuery(query, null);
		apfs.SaveData("query", "SELECT pageID FROM tbl_page WHERE scriptID=3");
		return c;
	}

	/**
	 * Runs the caller's SQL exactly as given, with no escaping and no SaveData call. The caller
	 * supplies a complete statement and owns the returned Cursor.
	 */
	public Cursor getBookMarkDetail(String query) {
		Cursor c = ourDatabase1.rawQuery(query, null);
		return c;
	}

	/**
	 * Doubles each single quote so it reads as a literal quote inside '...', so "it's" becomes
	 * "it''s". Null passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Opens the database file named by DATABASE_NAME at DATABASE_VERSION. onCreate and onUpgrade
	 * are empty, so a newly created file gets no tables, and the queries above rely on tables
	 * already present in the file.
	 */
	private static class DbHelper1 extends SQLiteOpenHelper {

		/**
		 * Passes a null CursorFactory, so rawQuery returns the platform's default Cursor type.
		 */
		public DbHelper1(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		/**
		 * Called when SQLiteOpenHelper finds a database with no version set. It creates nothing.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		/**
		 * Called when the stored version is lower than DATABASE_VERSION. It changes nothing, and
		 * the helper still records the new version afterwards.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
