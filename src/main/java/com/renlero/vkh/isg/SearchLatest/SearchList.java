/*
 * Runs one database search chosen from the fragment's arguments and lists the matching lines, so
 * the user can open, bookmark or pin any of them. onCreate copies the criteria, language, typed
 * text, sub-query and wildcard flag from the arguments. onCreateView then starts one of seven
 * AsyncTasks based on the criteria and language. Each task queries DBMain off the UI thread and
 * appends to four parallel lists (shabd, ID, displayed text, scrpt), and its onPostExecute calls
 * display(), which binds the displayed-text list to the ListView through Myadpter. Row actions
 * read all four lists at the same position and reuse the argument Bundle to open
 * SearchDetailPager, so the lists must stay equal in length and in the same order.
 */
package com.renlero.vkh.isg.SearchLatest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;
import com.renlero.vkh.isg.SearchDetailPager;
import com.renlero.vkh.isg.SearchedDataGurmukhi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchList extends Fragment {
	/**
	 * Text shown in each row (the roman or gurmukhi column). It is the adapter's backing list, and
	 * its size becomes both the count label and the "total_size" handed to the detail page.
	 */
	ArrayList<String> SearchText = new ArrayList<String>();
	ArrayList<String> FilterSearchText = new ArrayList<String>();
	/**
	 * shabd column for each row. It is parsed as an int when bookmarking or pinning, and passed to
	 * the detail page when a row is opened.
	 */
	ArrayList<String> shabdArray = new ArrayList<String>();
	/**
	 * ID column for each row, passed on to the detail page and to bookmarks.
	 */
	ArrayList<String> IDArray = new ArrayList<String>();
	/**
	 * alpha column, filled only by the no-wildcard Roman first-letter-anywhere search and read by
	 * filterQuery_1.
	 */
	ArrayList<String> alphaRoman = new ArrayList<String>();
	/**
	 * scrpt column for each row, stored with a bookmark.
	 */
	ArrayList<String> scrptArray = new ArrayList<String>();

	ListView searchListView;
	ImageView searchLayout;
	TextView count;
	Myadpter myAdapterS;
	/**
	 * Read with getBoolean, so an absent key gives false and selects the no-wildcard paths.
	 */
	Boolean wildCardStatus;
	DBMain dbsearch;
	DatabaseSample1 databaseSample;
	Activity activity;
	/**
	 * Compared as exact strings in onCreateView; any other pair of values shows "Wrong Search" and
	 * starts no task.
	 */
	String criteriaSpinnerResult, languageSpinnerResult;
	String bookmark_text;
	AppPreferences appPrefes_settings;
	/**
	 * Set by the Gurmukhi tasks after their query. It stays null for Roman searches, so those rows
	 * keep the layout's typeface.
	 */
	Typeface GurmukhiFont = null;
	/**
	 * Static, so it is shared by every instance. Roman tasks set it true in doInBackground,
	 * onDestroyView resets it, and the bookmark handler stores it as "true" or "false".
	 */
	public static Boolean isRomanStatus = false;
	/**
	 * Rows from the multi-term Gurmukhi first-letter-anywhere query (set 3) before filtering; it
	 * is emptied when the no-wildcard filter runs.
	 */
	ArrayList<SearchedDataGurmukhi> arrObjects = new ArrayList<SearchedDataGurmukhi>();
	/**
	 * Rows of arrObjects whose gamma value passed the no-wildcard filter; they are copied ahead of
	 * arrObjects into the display lists.
	 */
	ArrayList<SearchedDataGurmukhi> arrObjectsNew = new ArrayList<SearchedDataGurmukhi>();
	/**
	 * Term-shape class shared by the tasks: 1 for a single term, 2 for several one-letter terms, 3
	 * for several terms where at least one has two or more letters. The no-wildcard Roman task
	 * uses only 1 and 2.
	 */
	int set = 0;
	/**
	 * Holds the fragment's own arguments object, not a copy. The keys written before a detail page
	 * opens are therefore added to the search arguments, and both sets travel on together.
	 */
	Bundle bundle;
	/**
	 * Extra query text from the arguments, passed unchanged to every DBMain query.
	 */
	String subQuery = "";
	/**
	 * The text as the user typed it; the first-letter tasks split it on whitespace.
	 */
	String searchItem;
	private int wordLen = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The new Bundle is replaced at once by getArguments(). Arguments must have been set, or
		// the getString calls below throw a NullPointerException.
		bundle = new Bundle();
		bundle = getArguments();
		criteriaSpinnerResult = bundle.getString("criteriaSpinnerResult");
		languageSpinnerResult = bundle.getString("languageSpinnerResult");
		subQuery = bundle.getString("subQueryText");
		searchItem = bundle.getString("searchItem");
		wildCardStatus = bundle.getBoolean("wildCardStatus");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.search_list1, container,
				false);

		activity = getActivity();
		// Separate database helper, used here only for saving bookmarks from the row dialog.
		databaseSample = new DatabaseSample1(activity);
		// Settings store that supplies the background choice and receives the pinned shabd.
		appPrefes_settings = new AppPreferences(activity, "settings_pref");
		searchLayout = (ImageView) fragmentView.findViewById(R.id.image_bghome);
		count = (TextView) fragmentView.findViewById(R.id.count);
		searchListView = (ListView) fragmentView.findViewById(R.id.search_list);
		// Exactly one task starts per view creation. Because every task only appends to the shared
		// lists, onDestroyView must empty them before the view is built again.
		if (criteriaSpinnerResult.equals("Phrase Search")
				&& languageSpinnerResult.equals("Roman")) {
			// The Roman phrase search ignores the wildcard flag; only the Roman
			// first-letter-anywhere search branches on it.
			new RomanPhraseSearch(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("First Letter Anywhere")
				&& languageSpinnerResult.equals("Roman") && wildCardStatus) {
			new RomanFLASearch(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("First Letter Anywhere")
				&& languageSpinnerResult.equals("Roman") && !wildCardStatus) {
			new RomanFLASearch_WithOutWildCard(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("First Letter Begining")
				&& languageSpinnerResult.equals("Roman")) {
			new RomanFLB_Search(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("Phrase Search")
				&& languageSpinnerResult.equals("Gurmukhi")) {
			new SearchGurmukhiPhrase(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("First Letter Begining")
				&& languageSpinnerResult.equals("Gurmukhi")) {
			new SearchGurmukhiFLB(SearchList.this).execute();
		} else if (criteriaSpinnerResult.equals("First Letter Anywhere")
				&& languageSpinnerResult.equals("Gurmukhi")) {
			new SearchGurmukhiFLA(SearchList.this).execute();
		} else {
			Toast.makeText(getActivity(), "Wrong Search", Toast.LENGTH_LONG)
					.show();
		}

		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("All arrays cleared");
		// A view re-created from the back stack reruns its search task, which appends again.
		// Clearing the lists here keeps results from appearing twice.
		arrObjects.clear();
		arrObjectsNew.clear();
		SearchText.clear();
		shabdArray.clear();
		IDArray.clear();
		alphaRoman.clear();
		scrptArray.clear();
		// The Gurmukhi tasks never set this flag. Resetting it here makes bookmarks from a later
		// Gurmukhi list carry "false".
		isRomanStatus = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// bg_value selects the background pattern. Values 1 and 3 also switch the row text to the
		// light colour in Myadpter. Cases 2 and 5 load no image, and every other value gets the
		// light pattern.
		switch (appPrefes_settings.getIntData("bg_value")) {
			case 1:
				Picasso.with(getContext()).load(R.drawable.dark_pattern)
						.into(searchLayout);
				break;
			case 2:
				break;
			case 3:
				Picasso.with(getContext()).load(R.drawable.black_pattern)
						.into(searchLayout);
				break;
			case 4:
				Picasso.with(getContext()).load(R.drawable.white_pattern)
						.into(searchLayout);
				break;
			case 5:
				appPrefes_settings.getData("customtheme");

				break;
			default:
				Picasso.with(getContext()).load(R.drawable.light_pattern)
						.into(searchLayout);
				break;
		}
	}

	/**
	 * Replaces the content of fragmentcontainer1 with the given fragment and gives it this
	 * fragment's argument bundle. When addToBackStack is true, the entry is saved under the given
	 * name.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
							int transition, String name) {
		FragmentTransaction ft = this.getActivity()
				.getSupportFragmentManager().beginTransaction();
		// Passes the shared bundle, so the new fragment sees both the original search keys and the
		// shabd, ID and total_size written just before the call.
		fragment.setArguments(bundle);
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}

	/**
	 * Row adapter over a list of strings. The rows it builds use their position to read the
	 * fragment's parallel lists for their click actions.
	 */
	class Myadpter extends ArrayAdapter<String> {
		ArrayList<String> roman_array = new ArrayList<String>();
		Context context;

		public Myadpter(Context context, ArrayList<String> sggs_roman_array) {
			super(context, R.layout.sggs_row, sggs_roman_array);
			this.context = context;
			// Keeps a reference to the list passed in (SearchText from display()), not a copy.
			this.roman_array = sggs_roman_array;
		}

		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {

			// A fresh row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.sggs_row, parent, false);

			TextView sggs_roman = (TextView) rowView
					.findViewById(R.id.sggs_roman);

			if (roman_array.size() != 0) {
				if (GurmukhiFont != null)
					sggs_roman.setTypeface(GurmukhiFont);

				sggs_roman.setVisibility(View.VISIBLE);
				sggs_roman.setText(roman_array.get(position));
				// Light text for bg_value 1 or 3, which load the dark and black patterns in
				// onResume; dark text for any other value.
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_roman.setTextColor(Color.parseColor("#9FFFC1"));
				else
					sggs_roman.setTextColor(Color.parseColor("#330040"));
			}
			// A long press opens an options dialog with three actions for this row: bookmark, open
			// and pin.
			rowView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					LayoutInflater li = LayoutInflater.from(activity);
					View promptsView = li.inflate(R.layout.search_list_options,
							null);

					// Captured in a field at long-press time, because the confirm handler below
					// reads it later.
					bookmark_text = SearchText.get(position);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);

					alertDialogBuilder.setView(promptsView);

					alertDialogBuilder
							.setCancelable(false)
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					// Built before the buttons are wired, so each button handler can close this
					// options dialog.
					final AlertDialog alertDialog = alertDialogBuilder.create();

					Button bookmarkBtn = (Button) promptsView
							.findViewById(R.id.bkBtn);
					Button openAngBtn = (Button) promptsView
							.findViewById(R.id.openBtn);
					Button pinBtn = (Button) promptsView.findViewById(R.id.pinBtn);

					// Bookmarking asks for confirmation first; on Yes the row is written to the
					// sample database.
					bookmarkBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									activity);
							alertDialogBuilder.setTitle("Confirm");
							alertDialogBuilder
									.setMessage(
											"Click Yes to Bookmark the selected item")
									.setCancelable(false)
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													databaseSample.open();
													// Parsing shabd as an integer or the insert itself
													// may throw. Catching here lets the database still
													// be closed below, and shows no success then.
													try {
														// The last argument records, from the static flag,
														// whether this list came from a Roman search.
														if (isRomanStatus)
															databaseSample
																	.addBookmark(
																			"search_detail",
																			1,
																			bookmark_text,
																			Integer.parseInt(shabdArray
																					.get(position)),
																			scrptArray
																					.get(position),
																			IDArray.get(position),
																			SearchText.size(),
																			"true");
														else
															databaseSample
																	.addBookmark(
																			"search_detail",
																			1,
																			bookmark_text,
																			Integer.parseInt(shabdArray
																					.get(position)),
																			scrptArray
																					.get(position),
																			IDArray.get(position),
																			SearchText.size(),
																			"false");
														Toast.makeText(activity,
																"Bookmarked Successfully",
																Toast.LENGTH_SHORT)
																.show();
													} catch (Exception e) {
														e.printStackTrace();
														Toast.makeText(activity, "Bookmark failed",
																Toast.LENGTH_SHORT).show();
													}

													// Runs after both success and failure, so the
													// database is closed either way; both dialogs are
													// then dismissed.
													databaseSample.close();
													alertDialog.cancel();

													dialog.cancel();
												}
											})
									.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});

							AlertDialog alertDialog1 = alertDialogBuilder
									.create();
							alertDialog1.show();
						}
					});
					// Does the same as a plain row click, then also closes the options dialog.
					openAngBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString("shabd",
									shabdArray.get(position));
							bundle.putString("ID", IDArray.get(position));
							bundle.putInt("total_size", SearchText.size());
							addFragment(new SearchDetailPager(), true,
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									"search_detail");
							alertDialog.cancel();
						}
					});
					pinBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Saves this row's shabd number under "randomNumber" in the settings
							// preferences; nothing else on screen changes.
							appPrefes_settings.SaveIntData("randomNumber",
									Integer.parseInt(shabdArray.get(position)));
							alertDialog.cancel();
						}
					});

					alertDialog.show();
					// The long press is consumed, so the row's click does not follow on release.
					return true;
				}
			});

			// A short click opens the detail pager at this row; total_size tells it how many
			// results the list holds.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bundle.putString("shabd", shabdArray.get(position));
					bundle.putString("ID", IDArray.get(position));
					bundle.putInt("total_size", SearchText.size());
					addFragment(new SearchDetailPager(), true,
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							"search_detail");
				}
			});
			return rowView;
		}
	}

	/**
	 * Roman phrase search: passes the typed text and sub-query unchanged to getSearchListRoman and
	 * fills the display list from the roman column.
	 */
	public class RomanPhraseSearch extends
			AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;

		public RomanPhraseSearch(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			// Spinner that stays up while the query runs and is dismissed in onPostExecute.
			dialog = new ProgressDialog(getActivity());
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			// Set on the worker thread before the query; the bookmark handler reads it later on
			// the UI thread.
			isRomanStatus = true;
			dbsearch = new DBMain(activity);
			dbsearch.open();
			Cursor cursorShabd = dbsearch.getSearchListRoman(searchItem,
					subQuery);
			// moveToNext moves onto the first row, and an empty cursor returns false so nothing is
			// added. The loop then reads getCount rows, advancing after each read.
			if (cursorShabd.moveToNext()) {
				for (int i = 0; i < cursorShabd.getCount(); i++) {
					shabdArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("shabd")));
					IDArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("ID")));
					SearchText.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("roman")));
					scrptArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("scrpt")));
					cursorShabd.moveToNext();
				}
			}
			// The lists are read only after onPostExecute runs on the UI thread, so display sees
			// the complete results.
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any exception thrown while dismissing the dialog or by display() is discarded, so
			// such a failure shows no message.
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Roman first-letter-at-beginning search: turns the typed terms into a pattern ending in "%".
	 * The pattern's shape depends on how many terms there are and how long they are.
	 */
	public class RomanFLB_Search extends
			AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;
		String corrected = "";

		public RomanFLB_Search(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {

			isRomanStatus = true;
			// Splits on runs of whitespace. For example, "abc" alone gives set 1, "a b c" gives
			// set 2, and "ab c" gives set 3.
			String[] splited = searchItem.split("\\s+");
			System.out.println("splited : " + splited[0]);
			// The first term of two or more letters ends the scan with set 3; each one-letter term
			// before it leaves set at 2.
			if (splited.length != 1) {
				for (int i = 0; i < splited.length; i++) {
					if (splited[i].length() >= 2) {
						set = 3;
						break;
					} else
						set = 2;
				}
			} else {
				set = 1;
			}
			dbsearch = new DBMain(activity);
			dbsearch.open();
			switch (set) {
				case 1:
					// Single search term.

					corrected = corrected + splited[0] + "%";
					// "abc" becomes "abc%".
					Cursor cursoreq = dbsearch.getRomanFLBCase_1_AND_3(corrected,
							subQuery);
					if (cursoreq.moveToNext()) {
						for (int i = 0; i < cursoreq.getCount(); i++) {
							shabdArray
									.add(cursoreq.getString(cursoreq
											.getColumnIndex("shabd")));
							IDArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("ID")));
							SearchText.add(cursoreq.getString(cursoreq
									.getColumnIndex("roman")));
							scrptArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("scrpt")));

							cursoreq.moveToNext();
						}
					}

					break;
				case 2:
					// Several terms of a single letter each, joined into one prefix.
					for (int i = 0; i < splited.length; i++) {
						// "a b c" joins into "abc" and then becomes "abc%".
						corrected = corrected + splited[i];
					}
					corrected = corrected + "%";
					Cursor cursoreq2 = dbsearch.getRomanFLBCase2(corrected, subQuery);
					if (cursoreq2.moveToNext()) {
						for (int i = 0; i < cursoreq2.getCount(); i++) {
							shabdArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("ID")));
							SearchText.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("roman")));
							scrptArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("scrpt")));

							cursoreq2.moveToNext();
						}
					}
					break;
				case 3:
					// Several terms, at least one longer than a letter.
					corrected = searchItem.replaceAll(" ", "% ");
					corrected = corrected + "%";
					Cursor cursoreq1 = dbsearch.getRomanFLBCase_1_AND_3(corrected,
							subQuery);
					if (cursoreq1.moveToNext()) {
						for (int i = 0; i < cursoreq1.getCount(); i++) {
							shabdArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("ID")));
							SearchText.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("roman")));
							scrptArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("scrpt")));

							cursoreq1.moveToNext();
						}
					}

					break;
				default:
					break;
			}

			dbsearch.close();

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Roman first-letter-anywhere search with wildcards: builds one pattern and calls the DBMain
	 * method that matches the set.
	 */
	public class RomanFLASearch
			extends AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;

		public RomanFLASearch(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			isRomanStatus = true;
			dbsearch = new DBMain(activity);
			dbsearch.open();
			String[] splited = searchItem.split("\\s+");
			if (splited.length != 1) {
				for (int i = 0; i < splited.length; i++) {
					if (splited[i].length() >= 2) {
						set = 3;
						break;
					} else
						set = 2;
				}
			} else {
				set = 1;
			}

			String corrected = "";
			// Set 1 wraps the single term, so "abc" becomes "%abc%". Otherwise every term gets a
			// leading "% ", so "a b" becomes "% a% b%". Sets 2 and 3 share this pattern and differ
			// only in which DBMain method is called.
			if (set == 1) {
				for (int i = 0; i < splited.length; i++) {
					corrected = corrected + splited[i] + "%";
				}
				corrected = "%" + corrected;
			} else {
				for (int i = 0; i < splited.length; i++) {
					corrected = corrected + "% " + splited[i];

				}
				corrected = corrected + "%";
			}
			switch (set) {
				case 1:
					Cursor cursorShabd = dbsearch.getSearchListRomanFLACase1(
							corrected, subQuery);
					if (cursorShabd.moveToNext()) {
						for (int i = 0; i < cursorShabd.getCount(); i++) {
							shabdArray.add(cursorShabd.getString(cursorShabd
									.getColumnIndex("shabd")));
							IDArray.add(cursorShabd.getString(cursorShabd
									.getColumnIndex("ID")));
							SearchText.add(cursorShabd.getString(cursorShabd
									.getColumnIndex("roman")));
							scrptArray.add(cursorShabd.getString(cursorShabd
									.getColumnIndex("scrpt")));
							cursorShabd.moveToNext();
						}
					}

					break;
				// case 2 is for several search terms of a single letter each.
				case 2:
					Cursor cursorShabd2 = dbsearch.getSearchListRomanFLACase2(
							corrected, subQuery);
					if (cursorShabd2.moveToNext()) {
						for (int i = 0; i < cursorShabd2.getCount(); i++) {
							shabdArray.add(cursorShabd2.getString(cursorShabd2
									.getColumnIndex("shabd")));
							IDArray.add(cursorShabd2.getString(cursorShabd2
									.getColumnIndex("ID")));
							SearchText.add(cursorShabd2.getString(cursorShabd2
									.getColumnIndex("roman")));
							scrptArray.add(cursorShabd2.getString(cursorShabd2
									.getColumnIndex("scrpt")));
							cursorShabd2.moveToNext();
						}
					}
					break;
				case 3:
					Cursor cursorShabd3 = dbsearch.getSearchListRomanFLACase3(
							corrected, subQuery);
					if (cursorShabd3.moveToNext()) {
						for (int i = 0; i < cursorShabd3.getCount(); i++) {
							shabdArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("shabd")));
							IDArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("ID")));
							SearchText.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("roman")));
							scrptArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("scrpt")));
							cursorShabd3.moveToNext();
						}
					}

					break;
				default:
					break;
			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Roman first-letter-anywhere search without wildcards. For several terms it runs two queries
	 * and narrows both in memory before merging them into the display lists.
	 */
	public class RomanFLASearch_WithOutWildCard
			extends AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;
		ArrayList<ArrayList<String>> filteredArrays = new ArrayList<ArrayList<String>>();
		ArrayList<String> romanQuery2 = new ArrayList<String>();
		ArrayList<String> IDQuery2 = new ArrayList<String>();
		ArrayList<String> shabdQuery2 = new ArrayList<String>();
		ArrayList<String> scrptArray2 = new ArrayList<String>();

		public RomanFLASearch_WithOutWildCard(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Roman ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			isRomanStatus = true;
			dbsearch = new DBMain(activity);
			dbsearch.open();

			String[] splited = searchItem.split("\\s+");
			// Both branches assign 2, so any input of more than one term takes the two-query path.
			if (splited.length != 1) {
				for (int i = 0; i < splited.length; i++) {
					if (splited[i].length() >= 2) {
						set = 2;
						break;
					} else
						set = 2;
				}
			} else {
				set = 1;
			}
			String corrected = "";
			// "abc" becomes "abc% ", which is trimmed to "abc%" in the call below; for several
			// terms, "a b" becomes "% a% b%".
			if (set == 1) {
				for (int i = 0; i < splited.length; i++) {
					corrected = corrected + splited[i] + "% ";
				}
			} else if (set == 2) {
				for (int i = 0; i < splited.length; i++) {
					corrected = corrected + "% " + splited[i];
				}
				corrected = corrected + "%";
			}

			switch (set) {
				case 1:
					Cursor cursoreq = dbsearch
							.getSearchRomanFLA_NOWILD_Case1AND2(
									corrected.trim(), subQuery);
					if (cursoreq.moveToNext()) {
						for (int i = 0; i < cursoreq.getCount(); i++) {
							shabdArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("ID")));
							SearchText.add(cursoreq.getString(cursoreq
									.getColumnIndex("roman")));
							scrptArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("scrpt")));
							cursoreq.moveToNext();
						}
					}
					break;
				case 2:
					// Same split as above. searchItemSpecial joins the terms without spaces ("a b"
					// gives "ab"), and filterQuery_1 looks for that inside the alpha column.
					String[] searchTerm = searchItem.split("\\s+");
					String searchItemSpecial = "";
					String searchItemSpecial2 = "";
					for (int i = 0; i < searchTerm.length; i++) {
						searchItemSpecial = searchItemSpecial + searchTerm[i];
						searchItemSpecial2 = searchItemSpecial2 + searchTerm[i]
								+ " ";
					}

					// The first query uses the full pattern "% a% b%". Its rows also collect the
					// alpha column that filterQuery_1 needs.
					Cursor cursorShabd3 = dbsearch.getSearchListRomanFLACase3(
							corrected, subQuery);
					if (cursorShabd3.moveToNext()) {
						for (int i = 0; i < cursorShabd3.getCount(); i++) {
							shabdArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("shabd")));
							IDArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("ID")));
							SearchText.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("roman")));
							alphaRoman.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("alpha")));
							scrptArray.add(cursorShabd3.getString(cursorShabd3
									.getColumnIndex("scrpt")));
							cursorShabd3.moveToNext();
						}
					}

					// Drops the leading "% ", so the second query receives "a% b%".
					String corrected_new = corrected.substring(2);
					Cursor cursorQuery2 = dbsearch
							.getSearchListRomanFLACase3(corrected_new, subQuery);
					if (cursorQuery2.moveToNext()) {
						for (int i = 0; i < cursorQuery2.getCount(); i++) {
							shabdQuery2
									.add(cursorQuery2.getString(cursorQuery2
											.getColumnIndex("shabd")));
							IDQuery2.add(cursorQuery2.getString(cursorQuery2
									.getColumnIndex("ID")));
							romanQuery2.add(cursorQuery2.getString(cursorQuery2
									.getColumnIndex("roman")));
							scrptArray2.add(cursorQuery2.getString(cursorQuery2
									.getColumnIndex("scrpt")));
							cursorQuery2.moveToNext();
						}
					}

					// Must run before the clears below, since filterQuery_1 reads the four lists
					// that are then emptied; it returns new lists, so its result survives the
					// clear.
					filteredArrays.addAll(filterQuery_1(IDArray, shabdArray,
							SearchText, alphaRoman, searchItemSpecial, scrptArray));
					IDArray.clear();
					shabdArray.clear();
					SearchText.clear();
					scrptArray.clear();
					// Rows from the second query go in first, and only those whose roman words
					// filterQuery_2 accepts. The filtered rows from the first query are appended
					// after them, so a row that both queries return and both filters keep appears
					// twice.
					for (int i = 0; i < romanQuery2.size(); i++) {
						// Rows with a null or empty roman value are skipped before splitting.
						if (romanQuery2.get(i) != null
								&& !romanQuery2.get(i).isEmpty())

						{
							String[] splitedRoman = romanQuery2.get(i)
									.split("\\s+");

							Boolean b = filterQuery_2(splitedRoman, searchTerm);
							if (b) {
								IDArray.add(IDQuery2.get(i));
								shabdArray.add(shabdQuery2.get(i));
								SearchText.add(romanQuery2.get(i));
								scrptArray.add(scrptArray2.get(i));
							}
						}
					}
					try {
						// filterQuery_1 returns the ID, shabd, roman and scrpt lists in that order,
						// so these indices must follow that order.
						IDArray.addAll(filteredArrays.get(0));
						shabdArray.addAll(filteredArrays.get(1));
						SearchText.addAll(filteredArrays.get(2));
						scrptArray.addAll(filteredArrays.get(3));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
			}
			dbsearch.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Keeps each row whose alpha value contains searchTermSpecial and returns four new lists in
	 * the order ID, shabd, roman, scrpt. All inputs are indexed by the same i, so each must be at
	 * least as long as alpha. contains is case-sensitive: for example, alpha "kabd" with term "ab"
	 * is kept, but alpha "KABD" is not.
	 */
	public ArrayList<ArrayList<String>> filterQuery_1(ArrayList<String> ID,
													  ArrayList<String> Shabd,
													  ArrayList<String> Roman, ArrayList<String>alpha,
													  String searchTermSpecial, ArrayList<String> scrpt) {

		ArrayList<String> roman_filtered = new ArrayList<String>();
		ArrayList<String> Shabd_filtered = new ArrayList<String>();
		ArrayList<String> ID_filtered = new ArrayList<String>();
		ArrayList<String> scrpt_filtered = new ArrayList<String>();
		ArrayList<ArrayList<String>> filtered_Arrays = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < alpha.size(); i++) {

			if (alpha.get(i).contains(searchTermSpecial)) {
				roman_filtered.add(Roman.get(i));
				Shabd_filtered.add(Shabd.get(i));
				ID_filtered.add(ID.get(i));
				scrpt_filtered.add(scrpt.get(i));
			}
		}
		filtered_Arrays.add(ID_filtered);
		filtered_Arrays.add(Shabd_filtered);
		filtered_Arrays.add(roman_filtered);
		filtered_Arrays.add(scrpt_filtered);
		return filtered_Arrays;
	}

	/**
	 * Compares word i of the text with search term i upper-cased, but only the comparison at index
	 * search.length - 1 sets the result; earlier matches and mismatches change nothing. For
	 * example, words ["KAR","NAM"] with terms ["x","n"] give true, because index 0 fails and is
	 * ignored while "NAM" starts with "N". Text with fewer words than terms ends the loop early
	 * and returns false.
	 */
	public boolean filterQuery_2(String[] romanSplitted, String[] search) {

		boolean status = false;
		for (int i = 0; i < romanSplitted.length; i++) {
			if (romanSplitted[i].startsWith(search[i].toUpperCase())) {
				if (i == search.length - 1) {
					status = true;
					break;
				}
			} else {
				if (i == search.length - 1) {
					status = false;
					break;
				}
			}

		}
		return status;
	}

	/**
	 * Counts every word and term pair where the word starts with the upper-cased term, across all
	 * words and all terms, and returns true only when that count equals the number of terms. One
	 * term can be counted for several words: words ["NAM","NAAM"] with terms ["n","x"] give a
	 * count of 2 and so true.
	 */
	public boolean filterQuery_2_new(String[] romanSplitted, String[] search) {
		boolean status = false;
		int counter = 0;

		for (int i = 0; i < romanSplitted.length; i++) {
			for (int j = 0; j < search.length; j++) {
				if (romanSplitted[i].startsWith(search[j].toUpperCase())) {
					counter = counter + 1;
				}

			}

		}
		if (counter == search.length) {
			status = true;
		} else {
			status = false;
		}

		return status;
	}

	/**
	 * Applies the same rule as filterQuery_2 but without upper-casing, so the characters must
	 * match exactly; it is used on Gurmukhi text.
	 */
	public boolean filterQuery_GurmukhiFLB(String[] romanSplitted,
										   String[] search) {

		boolean status = false;
		for (int i = 0; i < romanSplitted.length; i++) {
			if (romanSplitted[i].startsWith(search[i])) {
				if (i == search.length - 1) {
					status = true;
					break;
				}
			} else {
				if (i == search.length - 1) {
					status = false;
					break;
				}
			}

		}
		return status;
	}

	/**
	 * Shows the result count and binds SearchText to a new adapter that replaces any earlier one.
	 * When there are no results it also shows a "Sorry" dialog, whose OK pops the back stack up to
	 * and including the entry named "searchList".
	 */
	public void display() {
		int size = SearchText.size();
		if (size == 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle("Sorry");
			alertDialogBuilder
					.setMessage("No Search Results")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							getActivity().getSupportFragmentManager()
									.popBackStack("searchList",
											FragmentManager.POP_BACK_STACK_INCLUSIVE);

							dialog.cancel();
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}

		// Runs for empty results too, so the label reads "0 Search Results" behind the dialog.
		count.setText(size + " Search Results");
		myAdapterS = new Myadpter(activity, SearchText);
		searchListView.setAdapter(myAdapterS);

	}

	/**
	 * Gurmukhi phrase search: sends the typed text unchanged and fills the display list from the
	 * gurmukhi column.
	 */
	public class SearchGurmukhiPhrase extends
			AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;

		public SearchGurmukhiPhrase(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			dbsearch = new DBMain(activity);
			dbsearch.open();
			Cursor cursorShabd = dbsearch.GurmukhiPhrase(searchItem,
					subQuery);
			if (cursorShabd.moveToNext()) {
				for (int i = 0; i < cursorShabd.getCount(); i++) {
					shabdArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("shabd")));
					IDArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("ID")));
					SearchText.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("gurmukhi")));
					scrptArray.add(cursorShabd.getString(cursorShabd
							.getColumnIndex("scrpt")));
					cursorShabd.moveToNext();
				}
			}
			dbsearch.close();
			// Loaded on the worker thread before onPostExecute, so the adapter created in
			// display() already has the font.
			GurmukhiFont = Typeface.createFromAsset(activity.getAssets(),
					"gurbanilipi.ttf");
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Gurmukhi first-letter-at-beginning search. Its set 3 can additionally narrow the rows in
	 * memory when wildcards are off.
	 */
	public class SearchGurmukhiFLB extends
			AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;
		String searchItem1;

		public SearchGurmukhiFLB(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			dbsearch = new DBMain(activity);
			dbsearch.open();
			String[] splited = searchItem.split("\\s+");
			if (splited.length != 1) {
				for (int i = 0; i < splited.length; i++) {
					if (splited[i].length() >= 2) {
						set = 3;
						break;
					} else
						set = 2;
				}
			} else {
				set = 1;
			}
			// Set 2 drops the spaces, so "a b c" becomes "abc". Set 3 writes searchItem1, leaving
			// the typed searchItem for a later run: "ab c" becomes "ab* c*", and the substring
			// below cuts the trailing space.
			if (set == 2)
				searchItem1 = searchItem.replaceAll(" ", "");
			else if (set == 3) {
				searchItem1 = "";
				for (int i = 0; i < splited.length; i++) {
					searchItem1 += splited[i] + "* ";
				}
				searchItem1 = searchItem1.substring(0, searchItem1.length() - 1);
			}

			switch (set) {
				case 1:
					// Set 1 sends the typed text as it is and leaves searchItem1 unset.
					Cursor cursoreq = dbsearch.GurmukhiFLB(searchItem, subQuery);
					System.out.println("cursor count" + cursoreq.getCount());
					if (cursoreq.moveToNext()) {
						for (int i = 0; i < cursoreq.getCount(); i++) {
							shabdArray
									.add(cursoreq.getString(cursoreq
											.getColumnIndex("shabd")));
							IDArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("ID")));
							SearchText.add(cursoreq.getString(cursoreq
									.getColumnIndex("gurmukhi")));
							scrptArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("scrpt")));
							cursoreq.moveToNext();
						}
					}
					break;
				case 2:
					Cursor cursoreq1 = dbsearch.GurmukhiFLBCase2(searchItem1,
							subQuery);
					if (cursoreq1.moveToNext()) {
						for (int i = 0; i < cursoreq1.getCount(); i++) {

							shabdArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("ID")));
							SearchText.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("gurmukhi")));
							scrptArray.add(cursoreq1.getString(cursoreq1
									.getColumnIndex("scrpt")));
							cursoreq1.moveToNext();
						}
					}
					break;
				case 3:
					Cursor cursoreq2 = dbsearch.GurmukhiFLBCase3(searchItem1,
							subQuery);
					if (cursoreq2.moveToNext()) {
						for (int i = 0; i < cursoreq2.getCount(); i++) {

							shabdArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("ID")));
							SearchText.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("gurmukhi")));
							scrptArray.add(cursoreq2.getString(cursoreq2
									.getColumnIndex("scrpt")));
							cursoreq2.moveToNext();
						}
					}

					// Without wildcards the set-3 rows are filtered again in memory. Backups are
					// copied first because the four shared lists are cleared and then rebuilt from
					// them.
					if (!wildCardStatus) {
						ArrayList<String> romanBackup = new ArrayList<String>();
						ArrayList<String> shabdBackup = new ArrayList<String>();
						ArrayList<String> IDBackup = new ArrayList<String>();
						ArrayList<String> scrptBackup = new ArrayList<String>();
						romanBackup.addAll(SearchText);
						shabdBackup.addAll(shabdArray);
						IDBackup.addAll(IDArray);
						scrptBackup.addAll(scrptArray);

						IDArray.clear();
						shabdArray.clear();
						SearchText.clear();
						scrptArray.clear();

						// Splits "ab* c*" on single spaces and keeps each term's first character,
						// giving ["a","c"]. A row is kept when filterQuery_GurmukhiFLB accepts its
						// gurmukhi words against these.
						String[] splittedabc = searchItem1.split(" ");
						String[] splitterNew = new String[splittedabc.length];
						for (int i = 0; i < splittedabc.length; i++)
							splitterNew[i] = Character.toString(splittedabc[i]
									.charAt(0));
						for (int i = 0; i < romanBackup.size(); i++) {
							String[] splitedRoman = romanBackup.get(i).split(
									"\\s+");
							Boolean b = filterQuery_GurmukhiFLB(splitedRoman,
									splitterNew);
							if (b) {
								IDArray.add(IDBackup.get(i));
								shabdArray.add(shabdBackup.get(i));
								SearchText.add(romanBackup.get(i));
								scrptArray.add(scrptBackup.get(i));
							}
						}
					}
					break;
				default:
					break;
			}
			dbsearch.close();
			GurmukhiFont = Typeface.createFromAsset(activity.getAssets(),
					"gurbanilipi.ttf");
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Gurmukhi first-letter-anywhere search. Set 3 stores rows as SearchedDataGurmukhi objects so
	 * they can be filtered on the gamma column before being copied into the display lists.
	 */
	public class SearchGurmukhiFLA extends
			AsyncTask<Object, Integer, Void> {
		private ProgressDialog dialog;
		String searchNew = "";
		ArrayList<ArrayList<String>> filteredArrays = new ArrayList<ArrayList<String>>();

		public SearchGurmukhiFLA(SearchList mainActivity) {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Searching Gurmukhi ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			dbsearch = new DBMain(activity);
			dbsearch.open();
			String[] splited = searchItem.split("\\s+");
			if (splited.length != 1) {
				for (int i = 0; i < splited.length; i++) {
					if (splited[i].length() >= 2) {
						set = 3;
						break;
					} else
						set = 2;
				}

			} else {
				set = 1;

			}

			// For several terms each space becomes "*", so "a b" is sent as "a*b"; a single term
			// is sent unchanged.
			if (set != 1)
				searchNew = searchItem.replaceAll(" ", "*");
			else
				searchNew = searchItem;
			switch (set) {
				case 1:

					Cursor cursoreq = dbsearch.GurmukhiFLA_1(searchNew, subQuery);
					if (cursoreq.moveToNext()) {
						for (int i = 0; i < cursoreq.getCount(); i++) {

							shabdArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("shabd")));
							IDArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("ID")));
							SearchText.add(cursoreq.getString(cursoreq
									.getColumnIndex("gurmukhi")));
							scrptArray.add(cursoreq.getString(cursoreq
									.getColumnIndex("scrpt")));
							cursoreq.moveToNext();
						}
					}

					break;
				case 2:
					// With wildcards, several one-letter terms go to GurmukhiFLA_2; without
					// wildcards they go through GurmukhiFLA_1, the same method used for a single
					// term.
					if (wildCardStatus) {
						Cursor cursoreq1 = dbsearch
								.GurmukhiFLA_2(searchNew, subQuery);
						if (cursoreq1.moveToNext()) {
							for (int i = 0; i < cursoreq1.getCount(); i++) {

								shabdArray.add(cursoreq1.getString(cursoreq1
										.getColumnIndex("shabd")));
								IDArray.add(cursoreq1.getString(cursoreq1
										.getColumnIndex("ID")));
								SearchText.add(cursoreq1.getString(cursoreq1
										.getColumnIndex("gurmukhi")));
								scrptArray.add(cursoreq1.getString(cursoreq1
										.getColumnIndex("scrpt")));
								cursoreq1.moveToNext();
							}
						}
					} else {
						Cursor cursoreqa = dbsearch.GurmukhiFLA_1(searchNew,
								subQuery);
						if (cursoreqa.moveToNext()) {
							for (int i = 0; i < cursoreqa.getCount(); i++) {
								shabdArray.add(cursoreqa.getString(cursoreqa
										.getColumnIndex("shabd")));
								IDArray.add(cursoreqa.getString(cursoreqa
										.getColumnIndex("ID")));
								SearchText.add(cursoreqa.getString(cursoreqa
										.getColumnIndex("gurmukhi")));
								scrptArray.add(cursoreqa.getString(cursoreqa
										.getColumnIndex("scrpt")));
								cursoreqa.moveToNext();
							}
						}
					}

					break;
				case 3:
					// Kept parallel to arrObjects: gamma.get(i) belongs to arrObjects.get(i),
					// which the filter below relies on.
					ArrayList<String> gamma = new ArrayList<String>();
					Cursor cursoreq3 = dbsearch.GurmukhiFLA_3(searchNew, subQuery);
					if (cursoreq3.moveToNext()) {
						for (int i = 0; i < cursoreq3.getCount(); i++) {
							SearchedDataGurmukhi data = new SearchedDataGurmukhi();
							data.setSearchText(cursoreq3.getString(cursoreq3
									.getColumnIndex("gurmukhi")));
							data.setID(cursoreq3.getString(cursoreq3
									.getColumnIndex("ID")));
							data.setScrpt(cursoreq3.getString(cursoreq3
									.getColumnIndex("scrpt")));
							data.setShabd(cursoreq3.getString(cursoreq3
									.getColumnIndex("shabd")));
							gamma.add(cursoreq3.getString(cursoreq3
									.getColumnIndex("gamma")));
							arrObjects.add(data);
							cursoreq3.moveToNext();
						}
					}

					if (!wildCardStatus) {
						// Each term is cut in place to its first character and the results are
						// joined, so "ab cd" gives "ac". A row is kept when its gamma value
						// contains that string.
						String searchItemSpecial = "";
						for (int i = 0; i < splited.length; i++) {
							splited[i] = splited[i].subSequence(0, 1) + "";
							searchItemSpecial = searchItemSpecial + splited[i];
						}
						for (int i = 0; i < gamma.size(); i++) {
							if (gamma.get(i).contains(searchItemSpecial)) {
								arrObjectsNew.add(arrObjects.get(i));
							}
						}
						// Emptied so that only the filtered rows in arrObjectsNew reach the
						// display lists below.
						arrObjects.clear();
						gamma.clear();
					}

					break;

				default:
					break;
			}

			dbsearch.close();

			GurmukhiFont = Typeface.createFromAsset(activity.getAssets(),
					"gurbanilipi.ttf");

			// Filtered rows go in first, then any unfiltered ones. In set 3, the wildcard case
			// fills only arrObjects and the no-wildcard case only arrObjectsNew. Sets 1 and 2 fill
			// the lists directly and leave both object lists empty.
			if (arrObjectsNew.size() != 0) {
				for (int i = 0; i < arrObjectsNew.size(); i++) {
					SearchText.add(arrObjectsNew.get(i).getSearchText());
					shabdArray.add(arrObjectsNew.get(i).getShabd());
					IDArray.add(arrObjectsNew.get(i).getID());
					scrptArray.add(arrObjectsNew.get(i).getScrpt());
				}
			}
			if (arrObjects.size() != 0) {
				for (int i = 0; i < arrObjects.size(); i++) {
					SearchText.add(arrObjects.get(i).getSearchText());
					shabdArray.add(arrObjects.get(i).getShabd());
					IDArray.add(arrObjects.get(i).getID());
					scrptArray.add(arrObjects.get(i).getScrpt());
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				dialog.dismiss();
				display();
			} catch (Exception e) {
			}
		}
	}

}
