/*
 * Runs a text search in a background task and lists the matching lines. onCreate reads the search
 * settings from the fragment arguments, and onCreateView picks one of seven AsyncTask subclasses
 * by criteria and language. Each task opens a DBMain, fills the parallel lists SearchText,
 * shabdArray, IDArray and scrptArray, and then calls display() on the UI thread. Row clicks and
 * the long-press options read those lists at the same index, so the tasks add to them and clear
 * them together to keep them in step. A long press snapshots the row as a PNG and offers
 * bookmarking it into a folder, opening the detail pager, or pinning the row's shabd number.
 */
package com.renlero.vkh.isg.SearchLatest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.adapter.FolderListAdapterNew;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.calvizo.db.FolderDataBase;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;
import com.renlero.vkh.isg.SearchDetailPager;
import com.renlero.vkh.isg.SearchedDataGurmukhi;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SearchListLatest extends Fragment
{
	private FolderListAdapterNew adapterFolderLisr;
	Activity a;
	/**
	 * Read from the "wildCardStatus" argument; when false, most tasks narrow the database rows
	 * further with a first-letter filter before display.
	 */
	Boolean wildCardStatus;
	Myadpter myAdapterS;
	DatabaseSample1 databaseSample;
	/**
	 * Static, so it outlives one fragment instance: the Roman tasks set it to true, onDestroyView
	 * resets it, and the bookmark handler stores it as the text "true" or "false".
	 */
	public static Boolean isRomanStatus = false;
	/**
	 * PNG bytes of the most recently long-pressed row, set in GetBitmapImage and passed to
	 * addBookmarkSearchList.
	 */
	private byte[] byteArray;
	private String groupName;
	private BookMarksDataBase bookMarksDataBase;
	private ArrayList<String> groupNames;
	private ListView list;
	private File file;
	AppPreferences appPrefes_settings;
	/**
	 * Display text of each result row, Roman or Gurmukhi depending on the task; its size is the
	 * result count shown and sent as total_size.
	 */
	ArrayList<String> SearchText = new ArrayList<String>();
	ArrayList<String> FilterSearchText = new ArrayList<String>();
	ArrayList<String> shabdArray = new ArrayList<String>();
	ArrayList<String> IDArray = new ArrayList<String>();
	/**
	 * Filled only by RomanFLASearch_WithOutWildCard case 2, from the alpha column, and consumed by
	 * filterQuery_1.
	 */
	ArrayList<String> alphaRoman = new ArrayList<String>();
	ArrayList<String> scrptArray = new ArrayList<String>();
	/**
	 * Roman column of Gurmukhi first-letter rows; used only as the source for the uppercase
	 * first-letter filter, never displayed.
	 */
	ArrayList<String> romanArray = new ArrayList<String>();
	Bundle bundle;
	DBMain dbsearch;
	Typeface GurmukhiFont = null;
	/**
	 * Rows held by SearchGurmukhiFLA before filtering; whatever is left here after the switch is
	 * appended after the filtered rows in arrObjectsNew.
	 */
	ArrayList<SearchedDataGurmukhi> arrObjects = new ArrayList<SearchedDataGurmukhi>();
	ArrayList<SearchedDataGurmukhi> arrObjectsNew = new ArrayList<SearchedDataGurmukhi>();
	/**
	 * Word-shape class of the search text, recomputed by each task: 1 for a single word; otherwise
	 * 3 in most tasks as soon as any word has two or more characters, and 2 when every word is one
	 * character.
	 */
	int set = 0;
	private Uri uri;
	/**
	 * Adapter position of the last long-pressed row; the option buttons read all parallel lists at
	 * this index.
	 */
	public int currentPos;
	String bookmark_text;
	private int wordLen = 0;
	/**
	 * Guards the long-press options dialog so only one is built at a time; it is set true again by
	 * Open, Pin, the bookmark Yes path, onCreate, onCreateView and onResume.
	 */
	private boolean singelPopup = true;
	String criteriaSpinnerResult, languageSpinnerResult, subQuery = "", searchItem;
	Boolean advanceSearchStatus;
	ImageView searchLayout;
	TextView count;
	ListView searchListView;

	/**
	 * Copies the search settings from the arguments into fields before onCreateView needs them;
	 * the arguments must be present, because every key is read through the bundle without a null
	 * check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		singelPopup = true;
		this.bundle = new Bundle();
		// From here on, bundle is the arguments object itself; addFragment later hands it to the
		// detail pager, so the pager sees these search keys plus the shabd, ID and total_size
		// added by the click handlers.
		bundle = this.getArguments();
		criteriaSpinnerResult = bundle.getString("criteriaSpinnerResult");
		languageSpinnerResult = bundle.getString("languageSpinnerResult");
		subQuery = bundle.getString("subQueryText");
		searchItem = bundle.getString("searchItem");
		wildCardStatus = bundle.getBoolean("wildCardStatus");
		advanceSearchStatus = bundle.getBoolean("advanceCheck");

	}

	/**
	 * Binds the views and helper databases, then starts exactly one search task; the task reaches
	 * back to count and searchListView through display(), so both lookups must happen before
	 * execute().
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragmentView = inflater.inflate(R.layout.search_list1, container, false);
		singelPopup = true;
		a = this.getActivity();
		databaseSample = new DatabaseSample1(a);
		bookMarksDataBase = new BookMarksDataBase(a);
		appPrefes_settings = new AppPreferences(a, "settings_pref");
		searchLayout = (ImageView) fragmentView.findViewById(R.id.image_bghome);
		count = (TextView) fragmentView.findViewById(R.id.count);
		searchListView = (ListView) fragmentView.findViewById(R.id.search_list);
		// The criteria and language strings must match these literals exactly, including the
		// spelling "Begining". The wildcard First Letter Anywhere branch is tested before the
		// plain one, so with wildCardStatus true the Roman FLA search takes RomanFLASearch.
		if (criteriaSpinnerResult.equals("First Letter Begining") && languageSpinnerResult.equals("Roman"))
		{
			new RomanFLB_Search(this).execute();
		}
		else if (criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Roman") && wildCardStatus)
		{
			new RomanFLASearch(this).execute();
		}
		else if (criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Roman"))
		{
			new RomanFLASearch_WithOutWildCard(this).execute();
		}
		else if (criteriaSpinnerResult.equals("Phrase Search") && languageSpinnerResult.equals("Roman"))
		{
			new RomanPhraseSearch(this).execute();
		}
		else if (criteriaSpinnerResult.equals("First Letter Begining") && languageSpinnerResult.equals("Gurmukhi"))
		{
			new SearchGurmukhiFLB(this).execute();
		}
		else if (criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Gurmukhi"))
		{
			new SearchGurmukhiFLA(this).execute();
		}
		else if (criteriaSpinnerResult.equals("Phrase Search") && languageSpinnerResult.equals("Gurmukhi"))
		{
			new SearchGurmukhiPhrase(this).execute();
		}
		else
		{
			// Duration 1 is Toast.LENGTH_LONG; no task runs here, so the list stays empty.
			Toast.makeText(getActivity(), "Wrong Search", 1).show();
		}
		return fragmentView;
	}

	/**
	 * The tasks append to these lists without clearing them first, so emptying them here keeps a
	 * re-created view from showing the previous results again. Resetting isRomanStatus keeps a
	 * later Gurmukhi search from being bookmarked as Roman.
	 */
	public void onDestroyView()
	{
		super.onDestroyView();
		System.out.println("All arrays cleared");
		arrObjects.clear();
		arrObjectsNew.clear();
		SearchText.clear();
		shabdArray.clear();
		IDArray.clear();
		alphaRoman.clear();
		scrptArray.clear();
		romanArray.clear();
		isRomanStatus = false;
	}

	/**
	 * Reapplies the background chosen in settings each time the fragment resumes and reopens the
	 * long-press dialog gate.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		singelPopup = true;
		// Values 2 and 5 leave the image as it is, and any value outside 1 to 5 falls to the light
		// pattern. Myadpter reads the same key to choose the text colour.
		switch (appPrefes_settings.getIntData("bg_value"))
		{
		case 1:
			Picasso.with(getContext()).load(R.drawable.dark_pattern).into(searchLayout);
			break;
		case 2:
			break;
		case 3:
			Picasso.with(getContext()).load(R.drawable.black_pattern).into(searchLayout);
			break;
		case 4:
			Picasso.with(getContext()).load(R.drawable.white_pattern).into(searchLayout);
			break;
		case 5:
			String customtheme = appPrefes_settings.getData("customtheme");
			break;
		default:
			Picasso.with(getContext()).load(R.drawable.light_pattern).into(searchLayout);
			break;
		}
	}

	/**
	 * Replaces the content of fragmentcontainer1 with the given fragment and gives it the shared
	 * bundle, so whatever the caller put into bundle just before this call reaches the new
	 * fragment.
	 */
	public void addFragment(final Fragment fragment, final boolean addToBackStack, final int transition, final String name)
	{
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		fragment.setArguments(bundle);
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack)
		{
			ft.addToBackStack(name);
		}

		ft.commit();
	}

	/**
	 * Returns true only when, for every index i, roman word i starts with search term i in upper
	 * case; the comparison itself stays case-sensitive. Example: words ["Sach","Kahau"] and terms
	 * ["s","k"] give "S" and "K", both match, and the result is true. The roman line needs at
	 * least as many words as there are terms.
	 */
	public boolean filterQuery_GurmukhiFLB(String romanSplitted[], String search[])
	{
		int counterG = 0;
		String romanSplit[] = romanSplitted;
		String searchTerm[] = search;

		for (int i = 0; i < search.length; i++)
		{
			if (romanSplit[i].startsWith(searchTerm[i].toUpperCase()))
			{
				counterG++;
			}
		}
		return (counterG == searchTerm.length) ? true : false;
	}

	/**
	 * Same test as filterQuery_GurmukhiFLB, but only the first character of each term is used, so
	 * every term must be non-empty. Example: terms ["sat","nam"] become "S" and "N", and the roman
	 * line "Sat Naam Karta" passes because its first two words start with those letters.
	 */
	public boolean filterQuery_2(String romanSplitted[], String search[])
	{
		int counter = 0;
		String romanSplit[] = romanSplitted;
		String searchTerm[] = search;

		for (int i = 0; i < searchTerm.length; i++)
		{
			if (romanSplit[i].startsWith(searchTerm[i].substring(0, 1).toUpperCase()))
			{
				counter++;
			}
		}
		return (counter == searchTerm.length) ? true : false;
	}

	/**
	 * Keeps rows whose alpha value contains searchTermSpecial, ignoring case. Null and empty alpha
	 * values never match. Returns four lists in the fixed order IDs, shabd, roman, scrpt, and
	 * callers read them back by index 0, 1, 2, 3.
	 */
	public ArrayList<ArrayList<String>> filterQuery_1(ArrayList<String> ID, ArrayList<String> Shabd, ArrayList<String> Roman, ArrayList<String> alpha, String searchTermSpecial, ArrayList<String> scrpt)
	{

		ArrayList<String> IDArray = ID;
		ArrayList<String> ShabdArray = Shabd;
		ArrayList<String> RomanArray = Roman;
		ArrayList<String> alphaArray = alpha;
		ArrayList<String> roman_filtered = new ArrayList<>();
		ArrayList<String> Shabd_filtered = new ArrayList<>();
		ArrayList<String> ID_filtered = new ArrayList<>();
		ArrayList<String> scrpt_filtered = new ArrayList<>();
		ArrayList<ArrayList<String>> filtered_Arrays = new ArrayList<>();
		int itemCount = 0;
		// All five lists are read at the same index i, so Roman, Shabd, ID and scrpt must be at
		// least as long as alpha. Example: with searchTermSpecial "sn", an alpha value "SNKP" is
		// kept and "KSN" is kept too, because contains() matches anywhere.
		for (int i = 0; i < alphaArray.size(); i++)
		{
			if (alphaArray.get(i) != null && !alphaArray.get(i).isEmpty() && alphaArray.get(i).toLowerCase().contains(searchTermSpecial.toLowerCase()))
			{
				roman_filtered.add(RomanArray.get(i));
				Shabd_filtered.add(ShabdArray.get(i));
				ID_filtered.add(IDArray.get(i));
				scrpt_filtered.add(scrpt.get(i));
			}
		}
		System.out.println("Filtered Count..............................." + itemCount);
		filtered_Arrays.add(ID_filtered);
		filtered_Arrays.add(Shabd_filtered);
		filtered_Arrays.add(roman_filtered);
		filtered_Arrays.add(scrpt_filtered);
		return filtered_Arrays;
	}

	/**
	 * Called from each task's onPostExecute once the shared lists are final. It shows the count,
	 * binds the adapter to SearchText, and installs the long-press handler that snapshots the row.
	 */
	public void display()
	{
		final int size = SearchText.size();
		// With no results the dialog's OK pops the back stack up to and including the entry named
		// "searchList", because flag 1 is POP_BACK_STACK_INCLUSIVE. The count and adapter below
		// are still set, so the list shows "0 Search Results" behind the dialog.
		if (size == 0)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(a);
			alertDialogBuilder.setTitle("Sorry");
			alertDialogBuilder.setMessage("No Search Results").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					getActivity().getSupportFragmentManager().popBackStack("searchList", 1);
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		count.setText(size + " Search Results");
		// The adapter receives the SearchText list object, which Myadpter keeps as roman_array, so
		// its rows follow the shared list.
		myAdapterS = new Myadpter(a, SearchText);
		searchListView.setAdapter(myAdapterS);

		// Row taps are handled by the click listener that Myadpter puts on each row view, not
		// here.
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3)
			{
			}
		});
		// Records the position and text before starting GetBitmapImage, because that task's dialog
		// buttons read currentPos and bookmark_text later. Returning true marks the long press as
		// handled.
		searchListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, final View view, final int pos, long id)
			{
				currentPos = pos;
				LayoutInflater.from(a).inflate(R.layout.sggs_list_menu, null);
				if (SearchText.size() != 0)
				{
					bookmark_text = SearchText.get(pos);
				}
				new GetBitmapImage().execute(view);
				return true;
			}
		});
	}


	/**
	 * Roman "First Letter Begining" search: builds a pattern from the typed words by word shape,
	 * loads the roman, shabd, ID and scrpt columns, and, when wildcards are off, keeps only rows
	 * whose words start with the typed first letters.
	 */
	public class RomanFLB_Search extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;
		String corrected = "";

		public RomanFLB_Search(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{

			isRomanStatus = true;
			// Example of the set choice: "sat" gives 1, "s n" gives 2, and "s nam" or "sat nam"
			// give 3, since the loop stops at the first word with two or more characters.
			String splited[] = searchItem.split("\\s+");

			System.out.println("splited : " + splited[0]);

			if (splited.length != 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					if (splited[i].length() >= 2)
					{
						set = 3;
						break;
					}
					else
					{
						set = 2;
						continue;
					}
				}
			}
			else
			{
				set = 1;
			}
			// dbsearch is a fragment field shared by all tasks; each task opens a new instance
			// here and closes it at the end of doInBackground.
			dbsearch = new DBMain(a);
			dbsearch.open();
			switch (set)
			{

			case 1:
				corrected = corrected + splited[0];
				Cursor cursoreq = dbsearch.getRomanFLBCase_1_AND_3(corrected, subQuery);
				// The first moveToNext moves to row 0; the loop then reads getCount() rows in
				// cursor order, advancing after each read, and an empty cursor adds nothing.
				if (cursoreq.moveToNext())
				{
					for (int i = 0; i < cursoreq.getCount(); i++)
					{
						shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
						IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
						SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("roman")));
						scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
						cursoreq.moveToNext();
					}
				}

				// Without wildcards, the rows are copied aside, the four shared lists are cleared,
				// and only rows passing filterQuery_2 are added back, in their original order, so
				// the lists stay aligned. Rows with a null roman value are dropped.
				if (!wildCardStatus)
				{
					ArrayList<String> romanBackup = new ArrayList<>();
					ArrayList<String> shabdBackup = new ArrayList<>();
					ArrayList<String> IDBackup = new ArrayList<>();
					ArrayList<String> scrptBackup = new ArrayList<>();
					romanBackup.addAll(SearchText);
					shabdBackup.addAll(shabdArray);
					IDBackup.addAll(IDArray);
					scrptBackup.addAll(scrptArray);
					SearchText.clear();
					shabdArray.clear();
					IDArray.clear();
					scrptArray.clear();
					String splitted[] = searchItem.split("\\s+");
					for (int i = 0; i < romanBackup.size(); i++)
					{
						if (romanBackup.get(i) != null)
						{
							String[] splitedRoman = romanBackup.get(i).split("\\s+");
							System.out.println("Filterzzz..........." + i);

							Boolean b = filterQuery_2(splitedRoman, splitted);
							if (b)
							{
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(romanBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
				}
				break;

			// Every word here has one character, so they are joined and given a trailing "%": "s
			// n" becomes "sn%".
			case 2:
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + splited[i];
				}
				corrected = corrected + "%";
				Cursor cursoreq2 = dbsearch.getRomanFLBCase2(corrected, subQuery);
				if (cursoreq2.moveToNext())
				{
					for (int i = 0; i < cursoreq2.getCount(); i++)
					{
						shabdArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("shabd")));
						IDArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("ID")));
						SearchText.add(cursoreq2.getString(cursoreq2.getColumnIndex("roman")));
						scrptArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("scrpt")));
						cursoreq2.moveToNext();
					}
				}
				if (!wildCardStatus)
				{
					ArrayList<String> romanBackup = new ArrayList<>();
					ArrayList<String> shabdBackup = new ArrayList<>();
					ArrayList<String> IDBackup = new ArrayList<>();
					ArrayList<String> scrptBackup = new ArrayList<>();
					romanBackup.addAll(SearchText);
					shabdBackup.addAll(shabdArray);
					IDBackup.addAll(IDArray);
					scrptBackup.addAll(scrptArray);
					SearchText.clear();
					shabdArray.clear();
					IDArray.clear();
					scrptArray.clear();

					String splitted[] = searchItem.split("\\s+");
					for (int i = 0; i < romanBackup.size(); i++)
					{
						if (romanBackup.get(i) != null)
						{
							String[] splitedRoman = romanBackup.get(i).split("\\s+");

							Boolean b = filterQuery_2(splitedRoman, splitted);
							if (b)
							{
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(romanBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
				}
				break;

			// Words are joined by single spaces and each space becomes "% ": "sat nam" becomes
			// "sat% nam", which goes to the same DBMain method as case 1.
			case 3:
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + splited[i] + " ";
				}
				corrected = corrected.trim();
				corrected = corrected.replaceAll(" ", "% ");
				Cursor cursoreq1 = dbsearch.getRomanFLBCase_1_AND_3(corrected.trim(), subQuery);
				if (cursoreq1.moveToNext())
				{
					for (int i = 0; i < cursoreq1.getCount(); i++)
					{
						shabdArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("shabd")));
						IDArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("ID")));
						SearchText.add(cursoreq1.getString(cursoreq1.getColumnIndex("roman")));
						scrptArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("scrpt")));
						cursoreq1.moveToNext();
					}
				}
				if (!wildCardStatus)
				{
					ArrayList<String> romanBackup = new ArrayList<>();
					ArrayList<String> shabdBackup = new ArrayList<>();
					ArrayList<String> IDBackup = new ArrayList<>();
					ArrayList<String> scrptBackup = new ArrayList<>();
					romanBackup.addAll(SearchText);
					shabdBackup.addAll(shabdArray);
					IDBackup.addAll(IDArray);
					scrptBackup.addAll(scrptArray);
					SearchText.clear();
					shabdArray.clear();
					IDArray.clear();
					scrptArray.clear();
					// This case splits on runs of spaces and trims each term to its first character
					// before filtering.
					String[] splitted = searchItem.split("\\s+");

					for (int k = 0; k < splitted.length; k++)
					{
						splitted[k] = (String) splitted[k].subSequence(0, 1);
					}
					for (int i = 0; i < romanBackup.size(); i++)
					{
						if (romanBackup.get(i) != null)
						{
							String[] splitedRoman = romanBackup.get(i).split("\\s+");

							Boolean b = filterQuery_2(splitedRoman, splitted);
							if (b)
							{
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(romanBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
				}

				break;
			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{

			// Any exception from dismissing the dialog or from display() is caught and dropped, in
			// which case the list is not bound.
			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}

		}
	}

	/**
	 * Roman "First Letter Anywhere" search without wildcards. A single word runs one query.
	 * Several words run two queries: the first is narrowed by the alpha column through
	 * filterQuery_1, and the second by first letters through filterQuery_2, and the two results
	 * are merged into the shared lists.
	 */
	public class RomanFLASearch_WithOutWildCard extends AsyncTask<Object, Integer, Void>
	{
		ArrayList<ArrayList<String>> filteredArrays = new ArrayList<>();
		ArrayList<String> romanQuery2 = new ArrayList<>();
		ArrayList<String> IDQuery2 = new ArrayList<>();
		ArrayList<String> shabdQuery2 = new ArrayList<>();
		ArrayList<String> scrptArray2 = new ArrayList<>();
		private ProgressDialog dialog;

		public RomanFLASearch_WithOutWildCard(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{
			isRomanStatus = true;
			dbsearch = new DBMain(a);
			dbsearch.open();
			String splited[] = searchItem.split("\\s+");

			// Both branches of the loop set 2, so any input with more than one word goes to case
			// 2, whatever the word lengths.
			if (splited.length != 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					if (splited[i].length() >= 2)
					{
						set = 2;
						break;
					}
					else
					{
						set = 2;
						continue;
					}
				}
			}
			else
			{
				set = 1;
			}

			String corrected = "";
			switch (set)
			{
			case 1:
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + splited[i];
				}
				Cursor cursoreq = dbsearch.getSearchRomanFLA_NOWILD_Case1AND2(corrected, subQuery);
				if (cursoreq.moveToNext())
				{
					for (int i = 0; i < cursoreq.getCount(); i++)
					{
						shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
						IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
						SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("roman")));
						scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
						cursoreq.moveToNext();
					}
				}
				break;

			case 2:
				// Builds "%" followed by " word%" for each word: "sat nam" becomes "% sat% nam%".
				corrected = "%";
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + " " + splited[i] + "%";
				}
				String searchTerm[] = searchItem.split("\\s+");
				String searchItemSpecial = "";
				String searchItemSpecial2 = "";
				// searchItemSpecial collects the first letter of each word, "sat nam" giving "sn";
				// this is the text filterQuery_1 looks for in the alpha column.
				for (int k = 0; k < searchTerm.length; k++)
				{
					searchItemSpecial = searchItemSpecial + searchTerm[k].charAt(0);
					searchItemSpecial2 += searchTerm[k] + " ";
				}
				Cursor cursorShabd3 = dbsearch.getSearchListRomanFLACase3(corrected, subQuery);
				if (cursorShabd3.moveToNext())
				{
					for (int i = 0; i < cursorShabd3.getCount(); i++)
					{
						shabdArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("shabd")));
						IDArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("ID")));
						SearchText.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("roman")));
						alphaRoman.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("alpha")));
						scrptArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("scrpt")));
						cursorShabd3.moveToNext();
					}
				}
				// Drops the leading "% " so the second query starts at the first word: "% sat%
				// nam%" becomes "sat% nam%". This query takes no subQuery.
				String corrected_new = corrected.substring(2, corrected.length());
				Cursor cursorQuery2 = dbsearch.getSearchListRomanFLASubQueryCase3(corrected_new);
				if (cursorQuery2.moveToNext())
				{
					for (int i = 0; i < cursorQuery2.getCount(); i++)
					{
						shabdQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("shabd")));
						IDQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("ID")));
						romanQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("roman")));
						scrptArray2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("scrpt")));
						cursorQuery2.moveToNext();
					}
				}
				// filterQuery_1 must run before the clears below, because it reads the shared
				// lists; it returns new lists, so clearing the shared ones afterwards leaves
				// filteredArrays intact.
				filteredArrays.addAll(filterQuery_1(IDArray, shabdArray, SearchText, alphaRoman, searchItemSpecial.trim(), scrptArray));
				IDArray.clear();
				shabdArray.clear();
				SearchText.clear();
				scrptArray.clear();
				romanArray.clear();

				// Refills the shared lists from the second query's rows that pass the first-letter
				// test on the full typed words. Rows are not de-duplicated, so a line returned by
				// both queries can appear twice.
				for (int i = 0; i < romanQuery2.size(); i++)
				{
					if (romanQuery2.get(i) != null && !romanQuery2.get(i).isEmpty())
					{
						String[] splitedRoman = romanQuery2.get(i).split("\\s+");
						Boolean b = filterQuery_2(splitedRoman, searchTerm);
						if (b)
						{
							IDArray.add(IDQuery2.get(i));
							shabdArray.add(shabdQuery2.get(i));
							SearchText.add(romanQuery2.get(i));
							scrptArray.add(scrptArray2.get(i));
						}
					}
				}

				// Final order is second-query matches first, then alpha matches appended.
				try
				{
					IDArray.addAll(filteredArrays.get(0));
					shabdArray.addAll(filteredArrays.get(1));
					SearchText.addAll(filteredArrays.get(2));
					scrptArray.addAll(filteredArrays.get(3));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{
			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Roman "First Letter Anywhere" search with wildcards: wraps the words in "%" markers and
	 * passes the rows through unfiltered, using one DBMain method per word shape.
	 */
	public class RomanFLASearch extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;

		public RomanFLASearch(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{

			isRomanStatus = true;
			dbsearch = new DBMain(a);
			dbsearch.open();
			String splited[] = searchItem.split("\\s+");

			if (splited.length != 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					if (splited[i].length() >= 2)
					{
						set = 3;
						break;
					}
					else
					{
						set = 2;
						continue;
					}
				}
			}
			else
			{
				set = 1;
			}
			String corrected = "";
			// Single word: "sat" becomes "%sat%".
			if (set == 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + splited[i] + "%";
				}
				corrected = "%" + corrected;
			}
			else
			{
				// Several words: each gets "% " in front and the end gets "%", so "sat nam"
				// becomes "% sat% nam%". Cases 2 and 3 share this string and differ only in the
				// DBMain method called.
				for (int i = 0; i < splited.length; i++)
				{
					corrected = corrected + "% " + splited[i];
				}
				corrected = corrected + "%";
			}
			switch (set)
			{
			case 1:
				Cursor cursorShabd = dbsearch.getSearchListRomanFLACase1(corrected, subQuery);
				if (cursorShabd.moveToNext())
				{
					for (int i = 0; i < cursorShabd.getCount(); i++)
					{
						shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
						IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
						SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("roman")));
						scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
						cursorShabd.moveToNext();
					}
				}
				break;

			case 2:
				Cursor cursorShabd2 = dbsearch.getSearchListRomanFLACase2(corrected, subQuery);
				if (cursorShabd2.moveToNext())
				{
					for (int i = 0; i < cursorShabd2.getCount(); i++)
					{
						shabdArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("shabd")));
						IDArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("ID")));
						SearchText.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("roman")));
						scrptArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("scrpt")));
						cursorShabd2.moveToNext();
					}
				}
				break;

			case 3:
				Cursor cursorShabd3 = dbsearch.getSearchListRomanFLACase3(corrected, subQuery);
				if (cursorShabd3.moveToNext())
				{
					for (int i = 0; i < cursorShabd3.getCount(); i++)
					{
						shabdArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("shabd")));
						IDArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("ID")));
						SearchText.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("roman")));
						scrptArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("scrpt")));
						cursorShabd3.moveToNext();
					}
				}
				break;
			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{

			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Roman phrase search: passes the typed text and subQuery unchanged to one query and lists the
	 * roman column. Its progress dialog takes getActivity() where the other tasks use the field a.
	 */
	public class RomanPhraseSearch extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;

		public RomanPhraseSearch(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(getActivity());
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{
			isRomanStatus = true;
			dbsearch = new DBMain(a);
			dbsearch.open();
			Cursor cursorShabd = dbsearch.getSearchListRoman(searchItem, subQuery);
			if (cursorShabd.moveToNext())
			{
				for (int i = 0; i < cursorShabd.getCount(); i++)
				{
					shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
					IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
					SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("roman")));
					scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
					cursorShabd.moveToNext();
				}
			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{

			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Gurmukhi phrase search: one query on the raw typed text, listing the gurmukhi column. It
	 * leaves isRomanStatus as it is.
	 */
	public class SearchGurmukhiPhrase extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;

		public SearchGurmukhiPhrase(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{
			dbsearch = new DBMain(a);
			dbsearch.open();
			Cursor cursorShabd = dbsearch.GurmukhiPhrase(searchItem, subQuery);
			if (cursorShabd.moveToNext())
			{
				for (int i = 0; i < cursorShabd.getCount(); i++)
				{
					shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
					IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
					SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("gurmukhi")));
					scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
					cursorShabd.moveToNext();
				}
			}
			dbsearch.close();
			// The font is loaded before onPostExecute runs, so Myadpter already applies it when
			// display() binds the rows.
			GurmukhiFont = Typeface.createFromAsset(a.getAssets(), "gurbanilipi.ttf");
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{

			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Gurmukhi "First Letter Begining" search. Single words and multi-word input with a long word
	 * are optionally filtered against the roman column's first letters; input made only of
	 * one-character words is sent joined and not filtered.
	 */
	public class SearchGurmukhiFLB extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;
		String searchItem1;

		public SearchGurmukhiFLB(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{
			dbsearch = new DBMain(a);
			dbsearch.open();
			String splited[] = searchItem.split("\\s+");

			if (splited.length != 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					if (splited[i].length() >= 2)
					{
						set = 3;
						break;
					}
					else
					{
						set = 2;
						continue;
					}
				}
			}
			else
			{
				set = 1;
			}
			if (set != 1)
			{
				if (set == 2)
				{
					// All one-character words are joined without spaces: "a b" becomes "ab". This
					// replaces only single spaces.
					searchItem1 = searchItem.replaceAll(" ", "");
				}
				else if (set == 3)
				{
					// The starred form goes to searchItem1, so a later run of this fragment still
					// starts from the typed text. Example: "ab cd" becomes "ab* cd*".
					searchItem1 = "";
					for (int i = 0; i < splited.length; i++)
					{
						searchItem1 = searchItem1 + splited[i] + "* ";
					}
					// Removes the trailing space left by the loop.
					searchItem1 = searchItem1.substring(0, searchItem1.length() - 1);
				}
			}
			switch (set)
			{
			case 1:
				Cursor cursoreq = dbsearch.GurmukhiFLB(searchItem, subQuery);
				System.out.println("cursor count" + cursoreq.getCount());
				if (cursoreq.moveToNext())
				{
					for (int i = 0; i < cursoreq.getCount(); i++)
					{
						shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
						IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
						SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("gurmukhi")));
						romanArray.add(cursoreq.getString(cursoreq.getColumnIndex("roman")));
						scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
						cursoreq.moveToNext();
					}
				}
				// Filtering uses romanArray, which only this case and case 3 fill, and compares
				// the uppercased first typed letters with the start of each roman word. The term
				// list is split on single spaces, so each term must be non-empty.
				if (!wildCardStatus)
				{
					ArrayList<String> romanBackup = new ArrayList<>();
					ArrayList<String> gurmukhiBackup = new ArrayList<>();
					ArrayList<String> shabdBackup = new ArrayList<>();
					ArrayList<String> IDBackup = new ArrayList<>();
					ArrayList<String> scrptBackup = new ArrayList<>();
					romanBackup.addAll(romanArray);
					gurmukhiBackup.addAll(SearchText);
					shabdBackup.addAll(shabdArray);
					IDBackup.addAll(IDArray);
					scrptBackup.addAll(scrptArray);
					IDArray.clear();
					shabdArray.clear();
					SearchText.clear();
					scrptArray.clear();
					String splittedabc[] = searchItem.split(" ");

					String[] splitterNew = new String[splittedabc.length];
					for (int i = 0; i < splittedabc.length; i++)
					{
						splitterNew[i] = Character.toString(splittedabc[i].charAt(0));
					}
					for (int i = 0; i < romanBackup.size(); i++)
					{
						if (romanBackup.get(i) != null && !romanBackup.get(i).isEmpty())
						{
							String[] splitedRoman = romanBackup.get(i).split("\\s+");
							Boolean b = filterQuery_GurmukhiFLB(splitedRoman, splitterNew);
							if (b)
							{
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(gurmukhiBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
				}
				break;

			case 2:
				// No first-letter filter runs in this case, whatever wildCardStatus says.
				Cursor cursoreq1 = dbsearch.GurmukhiFLBCase2(searchItem1, subQuery);
				if (cursoreq1.moveToNext())
				{
					for (int i = 0; i < cursoreq1.getCount(); i++)
					{
						shabdArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("shabd")));
						IDArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("ID")));
						SearchText.add(cursoreq1.getString(cursoreq1.getColumnIndex("gurmukhi")));
						scrptArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("scrpt")));
						cursoreq1.moveToNext();
					}
				}
				break;

			case 3:
				Cursor cursoreq2 = dbsearch.GurmukhiFLBCase3(searchItem1, subQuery);
				if (cursoreq2.moveToNext())
				{
					for (int i = 0; i < cursoreq2.getCount(); i++)
					{
						shabdArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("shabd")));
						IDArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("ID")));
						SearchText.add(cursoreq2.getString(cursoreq2.getColumnIndex("gurmukhi")));
						romanArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("roman")));
						scrptArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("scrpt")));
						cursoreq2.moveToNext();
					}
				}
				if (!wildCardStatus)
				{
					ArrayList<String> romanBackup = new ArrayList<>();
					ArrayList<String> gurmukhiBackup = new ArrayList<>();
					ArrayList<String> shabdBackup = new ArrayList<>();
					ArrayList<String> IDBackup = new ArrayList<>();
					ArrayList<String> scrptBackup = new ArrayList<>();
					romanBackup.addAll(romanArray);
					gurmukhiBackup.addAll(SearchText);
					shabdBackup.addAll(shabdArray);
					IDBackup.addAll(IDArray);
					scrptBackup.addAll(scrptArray);
					IDArray.clear();
					shabdArray.clear();
					SearchText.clear();
					scrptArray.clear();
					// Splits the starred form: "ab* cd*" gives ["ab*","cd*"], whose first
					// characters "a" and "c" become the filter terms.
					String splittedabc[] = searchItem1.split(" ");

					String[] splitterNew = new String[splittedabc.length];
					for (int i = 0; i < splittedabc.length; i++)
					{
						splitterNew[i] = Character.toString(splittedabc[i].charAt(0));
					}
					for (int i = 0; i < romanBackup.size(); i++)
					{
						if (romanBackup.get(i) != null && !romanBackup.get(i).isEmpty())
						{
							String[] splitedRoman = romanBackup.get(i).split("\\s+");
							Boolean b = filterQuery_GurmukhiFLB(splitedRoman, splitterNew);
							if (b)
							{
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(gurmukhiBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
				}
				break;
			}
			dbsearch.close();
			// Loaded after the query so the Gurmukhi rows render in this font once display() runs.
			GurmukhiFont = Typeface.createFromAsset(a.getAssets(), "gurbanilipi.ttf");
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{
			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Gurmukhi "First Letter Anywhere" search. Rows are gathered either straight into the shared
	 * lists or into SearchedDataGurmukhi objects, whose gamma column is checked for the run of
	 * typed first letters. After the switch, kept objects and then any remaining objects are
	 * copied into the shared lists.
	 */
	public class SearchGurmukhiFLA extends AsyncTask<Object, Integer, Void>
	{
		private ProgressDialog dialog;
		String searchNew = "";
		ArrayList<ArrayList<String>> filteredArrays = new ArrayList<>();

		public SearchGurmukhiFLA(SearchListLatest mainActivity)
		{
		}

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(a);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params)
		{
			dbsearch = new DBMain(a);
			dbsearch.open();
			String splited[] = searchItem.split("\\s+");

			if (splited.length != 1)
			{
				for (int i = 0; i < splited.length; i++)
				{
					if (splited[i].length() >= 2)
					{
						set = 3;
						break;
					}
					else
					{
						set = 2;
						continue;
					}
				}
			}
			else
			{
				set = 1;
			}
			if (set == 1)
			{
				searchNew = searchItem;
			}
			else
			{
				// Spaces become "*": "a b" becomes "a*b". Cases 2 and 3 both send this form.
				searchNew = searchItem.replaceAll(" ", "*");
			}
			switch (set)
			{
			case 1:
				Cursor cursoreq = dbsearch.GurmukhiFLA_1(searchNew, subQuery);

				if (cursoreq.moveToNext())
				{
					for (int i = 0; i < cursoreq.getCount(); i++)
					{
						shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
						IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
						SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("gurmukhi")));
						scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
						cursoreq.moveToNext();
					}
				}
				break;

			case 2:
				ArrayList<String> gamma = new ArrayList<String>();
				if (wildCardStatus)
				{
					Cursor cursoreq1 = dbsearch.GurmukhiFLA_2(searchNew, subQuery);
					if (cursoreq1.moveToNext())
					{
						for (int i = 0; i < cursoreq1.getCount(); i++)
						{
							shabdArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("shabd")));
							IDArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("ID")));
							SearchText.add(cursoreq1.getString(cursoreq1.getColumnIndex("gurmukhi")));
							scrptArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("scrpt")));
							cursoreq1.moveToNext();
						}
					}
				}
				else
				{

					// Without wildcards, case 2 uses the single-word query with the starred text
					// and holds rows as objects so they can be filtered by their gamma value.
					Cursor cursoreq3 = dbsearch.GurmukhiFLA_1(searchNew, subQuery);
					if (cursoreq3.moveToNext())
					{
						for (int i = 0; i < cursoreq3.getCount(); i++)
						{
							SearchedDataGurmukhi data = new SearchedDataGurmukhi();
							data.setSearchText(cursoreq3.getString(cursoreq3.getColumnIndex("gurmukhi")));
							data.setID(cursoreq3.getString(cursoreq3.getColumnIndex("ID")));
							data.setScrpt(cursoreq3.getString(cursoreq3.getColumnIndex("scrpt")));
							data.setShabd(cursoreq3.getString(cursoreq3.getColumnIndex("shabd")));
							gamma.add(cursoreq3.getString(cursoreq3.getColumnIndex("gamma")));
							arrObjects.add(data);
							cursoreq3.moveToNext();
						}
					}
					// Builds the first-letter run, "a b" giving "ab". A row is kept when its gamma
					// value contains that run, compared case-sensitively, unlike filterQuery_1.
					String searchItemSpecial = "";
					for (int k = 0; k < splited.length; k++)
					{
						splited[k] = (String) splited[k].subSequence(0, 1);
						searchItemSpecial = searchItemSpecial + splited[k];
					}
					for (int i = 0; i < gamma.size(); i++)
					{
						if (gamma.get(i).contains(searchItemSpecial))
						{
							arrObjectsNew.add(arrObjects.get(i));
						}
					}
					// Clearing arrObjects here means only the filtered rows in arrObjectsNew reach
					// the shared lists below.
					arrObjects.clear();
					gamma.clear();
				}
				break;

			case 3:
				ArrayList<String> gamma1 = new ArrayList<String>();

				Cursor cursoreq3 = dbsearch.GurmukhiFLA_3(searchNew, subQuery);
				if (cursoreq3.moveToNext())
				{
					for (int i = 0; i < cursoreq3.getCount(); i++)
					{
						SearchedDataGurmukhi data = new SearchedDataGurmukhi();
						data.setSearchText(cursoreq3.getString(cursoreq3.getColumnIndex("gurmukhi")));
						data.setID(cursoreq3.getString(cursoreq3.getColumnIndex("ID")));
						data.setScrpt(cursoreq3.getString(cursoreq3.getColumnIndex("scrpt")));
						data.setShabd(cursoreq3.getString(cursoreq3.getColumnIndex("shabd")));
						gamma1.add(cursoreq3.getString(cursoreq3.getColumnIndex("gamma")));
						arrObjects.add(data);
						cursoreq3.moveToNext();
					}
				}
				// With wildcards on, no filter runs and arrObjects keeps every row, so all of them
				// are appended by the second copy loop.
				if (!wildCardStatus)
				{
					String searchItemSpecial = "";
					for (int k = 0; k < splited.length; k++)
					{
						splited[k] = (String) splited[k].subSequence(0, 1);
						searchItemSpecial = searchItemSpecial + splited[k];
					}
					for (int i = 0; i < gamma1.size(); i++)
					{
						if (gamma1.get(i).contains(searchItemSpecial))
						{
							arrObjectsNew.add(arrObjects.get(i));
						}
					}
					arrObjects.clear();
					gamma1.clear();
				}
				break;
			}
			dbsearch.close();
			GurmukhiFont = Typeface.createFromAsset(a.getAssets(), "gurbanilipi.ttf");
			// Filtered rows come first, then any unfiltered ones. arrObjectsNew is emptied only in
			// onDestroyView.
			if (arrObjectsNew.size() != 0)
			{
				for (int i = 0; i < arrObjectsNew.size(); i++)
				{
					SearchText.add(arrObjectsNew.get(i).getSearchText());
					shabdArray.add(arrObjectsNew.get(i).getShabd());
					IDArray.add(arrObjectsNew.get(i).getID());
					scrptArray.add(arrObjectsNew.get(i).getScrpt());
				}
			}
			if (arrObjects.size() != 0)
			{
				for (int i = 0; i < arrObjects.size(); i++)
				{
					SearchText.add(arrObjects.get(i).getSearchText());
					shabdArray.add(arrObjects.get(i).getShabd());
					IDArray.add(arrObjects.get(i).getID());
					scrptArray.add(arrObjects.get(i).getScrpt());
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Void result)
		{
			try
			{
				dialog.dismiss();
				display();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Draws the view with its background, or white when it has none, into a new ARGB_8888 bitmap
	 * of the view's current size. The view must already be laid out, because Bitmap.createBitmap
	 * rejects a zero width or height.
	 */
	public static Bitmap getBitmapFromView(View view)
	{
		// Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		// Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
		{
			// has background drawable, then
			// draw it on the canvas
			bgDrawable.draw(canvas);
		}
		else
		{
			// does not have background drawable,
			// then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		}
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Row adapter over SearchText; it inflates a fresh sggs_row for every position and wires the
	 * row tap that opens the detail pager.
	 */
	class Myadpter extends ArrayAdapter<String>
	{
		Context context;
		ArrayList<String> roman_array = new ArrayList<String>();

		public Myadpter(Context c, ArrayList<String> sggs_roman_array)
		{
			super(c, R.layout.sggs_row, sggs_roman_array);
			this.context = c;
			roman_array = sggs_roman_array;
		}

		public View getView(final int pos, View child, ViewGroup parent)
		{
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View newView = inflate.inflate(R.layout.sggs_row, parent, false);
			TextView sggs_roman = (TextView) newView.findViewById(R.id.sggs_roman);
			if (roman_array.size() != 0)
			{

				// GurmukhiFont is set only by the Gurmukhi tasks, so Roman results keep the
				// layout's typeface.
				if (GurmukhiFont != null)
				{
					sggs_roman.setTypeface(GurmukhiFont);
				}
				sggs_roman.setVisibility(View.VISIBLE);
				System.out.println("Results.............." + roman_array.get(pos));
				sggs_roman.setText(roman_array.get(pos));
				// Settings 1 and 3 load the dark and black patterns in onResume, so those get the
				// light text colour; every other value gets the dark one.
				if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3)
				{
					sggs_roman.setTextColor(Color.parseColor("#9FFFC1"));
				}
				else
				{
					sggs_roman.setTextColor(Color.parseColor("#330040"));
				}
			}
			newView.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View arg0)
				{
					return false;
				}
			});
			newView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View v)
				{
					// pos indexes shabdArray and IDArray directly, which relies on them being
					// aligned with SearchText. The values go into the shared bundle that
					// addFragment hands to SearchDetailPager.
					bundle.putString("shabd", shabdArray.get(pos));
					bundle.putString("ID", IDArray.get(pos));
					bundle.putInt("total_size", SearchText.size());
					addFragment(new SearchDetailPager(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "search_detail");
				}
			});
			return newView;
		}
	}

	/**
	 * Snapshots a long-pressed row, writes it as a PNG file, keeps its bytes for bookmarking, and
	 * opens the options dialog with the Bookmark, Open and Pin buttons.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap>
	{
		Bitmap bitmap = null;

		@Override
		protected Bitmap doInBackground(View... params)
		{
			// The bitmap is kept in a field and null is returned, so onPostExecute reads the field
			// and ignores its result argument.
			bitmap = getBitmapFromView(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);
			// Each long press overwrites sggs.PNG in the external storage root. byteArray is
			// filled before the file is opened, so a failed write still leaves the bytes for a
			// bookmark.
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			file = new File(extStorageDirectory, "sggs.PNG");
			FileOutputStream outStream;
			try
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray = stream.toByteArray();
				outStream = new FileOutputStream(file);
				outStream.write(byteArray);
				outStream.flush();
				outStream.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// The options dialog is only built when the gate is open, and closing it with the back
			// key leaves the gate closed until another reset.
			if (singelPopup)
			{
				singelPopup = false;
				final Dialog dialogMain = new Dialog(getActivity());
				dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogMain.setContentView(R.layout.search_list_options);
				final Button bookmarkBtn = (Button) dialogMain.findViewById(R.id.bkBtn);
				bookmarkBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(a);
						alertDialogBuilder.setTitle("Confirm");
						// Yes opens a folder chooser listing the saved folder names from
						// FolderDataBase, with "New Folder" added last. The chooser stays open
						// after this handler closes databaseSample and the options dialog, which
						// is why its item handler opens both databases again.
						alertDialogBuilder.setMessage("Click Yes to Bookmark the selected item").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								databaseSample.open();
								try
								{
									final BookMarksDataBase db = new BookMarksDataBase(a);
									db.open();
									db.getGroups().close();
									FolderDataBase f = new FolderDataBase(a);
									f.open();
									Cursor c = f.getFolder();
									final Dialog OptionDialog = new Dialog(getActivity());
									OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									OptionDialog.setCancelable(false);
									LayoutInflater LayoutInflaterAndroid = a.getLayoutInflater();
									View alertView = LayoutInflaterAndroid.inflate(R.layout.folder_list_alert, null);
									ImageView close = (ImageView) alertView.findViewById(R.id.ivClose);
									close.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View v)
										{
											OptionDialog.cancel();
										}
									});
									list = (ListView) alertView.findViewById(R.id.folder_list_slert);
									groupNames = new ArrayList<String>();
									if (c != null && c.moveToNext())
									{
										for (int i = 0; i < c.getCount(); i++)
										{
											groupNames.add(c.getString(c.getColumnIndex("groupName")));
											c.moveToNext();

										}
									}
									f.close();
									groupNames.add("New Folder");
									adapterFolderLisr = new FolderListAdapterNew(a, groupNames);
									list.setAdapter(adapterFolderLisr);
									list.setOnItemClickListener(new AdapterView.OnItemClickListener()
									{

										@Override
										public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id)
										{
											// "New Folder" starts createGroup, which adds the new
											// name at the top of the same list. Any other entry
											// bookmarks the row at currentPos into that folder
											// through both databases, using the fixed number 3 and
											// the page name "search_detail".
											if (groupNames.get(position).equals("New Folder"))
											{
												createGroup();
												OptionDialog.setCancelable(false);
											}
											else
											{
												groupName = groupNames.get(position);
												databaseSample.open();
												bookMarksDataBase.open();
												int num = 3;
												try
												{
													// The roman flag is stored as the text "true" or
													// "false". The shabd value must parse as an int; on a
													// failure no success is shown.
													if (isRomanStatus)
													{
														bookMarksDataBase.addBookmarkSearchList(num, "search_detail", byteArray, groupName, shabdArray.get(currentPos), IDArray.get(currentPos), "true");
														databaseSample.addBookmark("search_detail", num, bookmark_text, Integer.parseInt(shabdArray.get(currentPos)), scrptArray.get(currentPos), IDArray.get(currentPos), SearchText.size(), "true");
													}
													else
													{
														bookMarksDataBase.addBookmarkSearchList(num, "search_detail", byteArray, groupName, shabdArray.get(currentPos), IDArray.get(currentPos), "false");
														databaseSample.addBookmark("search_detail", num, bookmark_text, Integer.parseInt(shabdArray.get(currentPos)), scrptArray.get(currentPos), IDArray.get(currentPos), SearchText.size(), "false");
													}
													Toast.makeText(a, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
												}
												catch (Exception e)
												{
													e.printStackTrace();
													Toast.makeText(a, "Bookmark failed", Toast.LENGTH_SHORT).show();
												}
												databaseSample.close();
												bookMarksDataBase.close();
												OptionDialog.cancel();
											}
										}
									});
									OptionDialog.setContentView(alertView);
									OptionDialog.show();
									db.close();
								}
								catch (Exception e)
								{
									Log.d("iSG", "Exception: " + e.toString());
								}
								databaseSample.close();
								dialogMain.cancel();
								singelPopup = true;
								dialog.cancel();
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.cancel();
							}
						});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				});
				final Button openAngBtn = (Button) dialogMain.findViewById(R.id.openBtn);
				openAngBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						singelPopup = true;
						dialogMain.dismiss();
						try
						{
							// Same hand-off as a row tap, but for the long-pressed position.
							bundle.putString("shabd", shabdArray.get(currentPos));
							bundle.putString("ID", IDArray.get(currentPos));
							bundle.putInt("total_size", SearchText.size());
							addFragment(new SearchDetailPager(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "search_detail");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				final Button pinBtn = (Button) dialogMain.findViewById(R.id.pinBtn);
				pinBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						singelPopup = true;
						dialogMain.dismiss();
						try
						{
							// Saves the shabd value of the long-pressed row as an int under
							// "randomNumber"; a non-numeric value is only printed and nothing is
							// saved.
							appPrefes_settings.SaveIntData("randomNumber", Integer.parseInt(shabdArray.get(currentPos)));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				dialogMain.show();
			}
		}
	}

	/**
	 * Asks for a folder name for the bookmark chooser. The name is trimmed; an empty name or one
	 * already in groupNames, "New Folder" included, is refused with a toast, and a new one is
	 * stored with position groupNames.size(), which counts the "New Folder" entry.
	 */
	@SuppressLint("InflateParams")
	private void createGroup()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(a);
		LayoutInflater inflater = a.getLayoutInflater();
		alert.setTitle("Create a new group");
		View alertView = inflater.inflate(R.layout.create_group_bookmark, null);
		final EditText groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				groupName = groupNameEdit.getText().toString().trim();
				if (groupName.equals(""))
				{
					Toast.makeText(a, "Please enter the folder name!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					int position = groupNames.size();
					if (!groupNames.contains(groupName))
					{
						FolderDataBase f = new FolderDataBase(a);
						f.open();
						f.addFolder(groupName, position);
						f.close();
						// Inserted at index 0 so the new folder appears at the top of the chooser,
						// above existing folders and "New Folder".
						groupNames.add(0, groupName);
						adapterFolderLisr.notifyDataSetChanged();
						dialog.cancel();
					}
					else
					{
						Toast.makeText(a, "Folder name already exists!", 1).show();
					}
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		alert.setView(alertView);
		alert.show();
	}

	/**
	 * Compresses the image to JPEG into a byte stream, then inserts the bitmap into MediaStore
	 * under the title "Title" and parses the returned string into a Uri.
	 * MediaStore.Images.Media.insertImage returns null when the insert fails.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}
}
