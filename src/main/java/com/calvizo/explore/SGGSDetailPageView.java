/*
 * Loads a range of lines (a page id plus first and last line ids from the fragment arguments) from
 * the database on a background task and lists them, each row showing the text variants the
 * language preferences enable, in fonts, sizes and colors read from stored preferences. Tapping a
 * row snapshots it into a bitmap, writes that as a PNG to external storage, and opens a menu to
 * bookmark it into a folder, share it through a chooser, or print it. Long-pressing any text field
 * opens a quick action that copies that field's text to the clipboard. A local broadcast named
 * "broad" reloads the preferences and queries again. Printing attaches this fragment as an
 * observer of a shared observable and detaches it when the observable calls back.
 */
package com.calvizo.explore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.ObservableSingleton;
import com.calvizo.adapter.FolderListAdapterNew;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.calvizo.db.FolderDataBase;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
import com.calvizo.services.PrintCompleteService;
import com.calvizo.services.PrintUtility;
import com.calvizo.services.WifiScanner;
import com.dormelio.Observable;
import com.dormelio.Observer;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SGGSDetailPageView extends Fragment implements Observer, PrintCompleteService {

	/**
	 * Stored in onAttach and used only when building the print utility.
	 */
	Activity mActivity;
	/**
	 * Replaced as a whole when each query finishes; the adapter and the row tap handler both read
	 * it.
	 */
	private List<DetailData> dataList;
	/**
	 * Settings preferences hold background, style and font sizes; the "queryString" preferences
	 * are opened but not read here.
	 */
	private AppPreferences appPrefes_settings, apfs;
	private int typeCase, exploreNumber;
	private AppPreferences appPref_lang;
	String groupName;
	/**
	 * Assigned only when the argument is present, and parsed as a long by the query task, so it
	 * must hold a decimal number.
	 */
	private String pageId;
	/**
	 * Index into the three id lists below, used to build the query stored with a bookmark.
	 */
	private int position;
	Cursor cursor;
	BookMarksDataBase bookMarksDataBase;
	private String bookmark_text;
	private ListView list;
	private FolderListAdapterNew adapterFolderLisr;
	ArrayAdapter<String> adapter;
	/**
	 * A color value of 0 means no custom color was chosen, and getView then falls back to defaults
	 * picked by bg_value.
	 */
	private int bg_value, gurmukhiFontColor, romanFontColor, hindiFontColor, englishFontColor, teekaFontColor,
			attrFontColor;
	private int gurmukhi_font_size = 0, roman_font_size = 0, hindi_font_size = 0, english_font_size = 0,
			teeka_font_size = 0, attr_font_size = 0;
	private RelativeLayout sggs_layout;
	private ListView detailListView;
	private Typeface mFont = null, mFontHindi = null, fontDefaultGurmukhi = null;
	private ArrayList<String> groupNames;
	/**
	 * Parallel lists from the arguments; the same index gives page, first line and last line for
	 * one entry.
	 */
	private List<String> endIdList,lineIdList,pageIdList;
	private QuickAction quickAction;
	/**
	 * Action ids passed to the quick action and compared in its click listener.
	 */
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	/**
	 * Shared by every long-pressable field, so it holds the text of whichever field was
	 * long-pressed last.
	 */
	private String textToCopy = "";
	private Observable mObservable;
	private WifiScanner mWifiScanner;
	private WifiManager mWifiManager;
	private PrintUtility mPrintUtility;
	/**
	 * Snapshot of the last tapped row; the bookmark, share and print paths all read it.
	 */
	Bitmap bitmap = null;
	boolean flag = false;
	public static Bitmap bmShare;
	/**
	 * First and last line ids from the arguments, parsed as longs by the query task.
	 */
	String from,to;
	DatabaseSample1 databaseSample;
	File file;
	/**
	 * PNG bytes of the last snapshot; the bookmark stores exactly these bytes.
	 */
	byte[] byteArray;
	ArrayList<String> folders;
	private FragmentActivity _activity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept separately from _activity, which is set in onCreateView from getActivity.
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.readsggs_pager_layout, container, false);

		detailListView = (ListView) view.findViewById(R.id.sggs_list);

		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);

		_activity = getActivity();

		bookMarksDataBase = new BookMarksDataBase(_activity);

		databaseSample=new DatabaseSample1(_activity);

		// Arguments must be set before the fragment is shown; getInt yields 0 for any missing int
		// key.
		Bundle bundle = getArguments();

		position = bundle.getInt("position");

		typeCase = bundle.getInt("typeCase");

		from=bundle.getString("first");

		to=bundle.getString("to");


		exploreNumber = bundle.getInt("exploreNumber");

		if (bundle.getString("pageId") != null)
			pageId = bundle.getString("pageId");

		// The three id lists are read as whatever list objects the arguments hold and indexed
		// later by position.
		lineIdList=(List<String>) bundle.get("lineIdList");
		endIdList=(List<String>) bundle.get("endIdList");
		pageIdList=(List<String>) bundle.get("pageIdList");

		appPrefes_settings = new AppPreferences(_activity, "settings_pref");

		appPref_lang = new AppPreferences(_activity, "languages");

		apfs= new AppPreferences(_activity, "queryString");


		// Registered here and unregistered in onDestroyView, so preference changes broadcast while
		// the view exists trigger a reload.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad, new IntentFilter("broad"));

		// Runs before the adapter exists; the list stays empty until the task's onPostExecute sets
		// one.
		new QueryAllData().execute();

		folders=new ArrayList<String>();
		// Row taps depend on dataList, which is null until the first query completes.
		detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

				// Guards the lookup for an empty result; bookmark_text keeps its previous value in
				// that case.
				if (dataList.size() != 0) {
					bookmark_text = dataList.get(pos).getGurmukhi();
				}

				// The snapshot is drawn here on the UI thread because the view must be drawn where
				// it lives.
				bitmap = getBitmapFromView(view);
				GetBitmapImage getTheImage = new GetBitmapImage();
				getTheImage.execute(view);

			}
		});

		// Copy and Cancel items share one quick action instance that every row's long-press
		// reuses.
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
		quickAction = new QuickAction (getActivity(), 0);
		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);
		final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener()
		{

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId)
			{


				// Only the copy id is handled; choosing Cancel runs no code in this listener.
				if (actionId == ID_COPY)
				{

					System.out.println("textToCopy"+textToCopy);
						ClipData clip = ClipData.newPlainText("label", textToCopy);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});


		return view;

	}

	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap>{


		@Override
		protected Bitmap doInBackground(View... params) {

			// The snapshot is taken on the UI thread before execute and kept in the bitmap field,
			// which the bookmark, share and print paths read. The task result itself is always null.
			return null;
		}
		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			 // The same file name is used for every tap, so each snapshot overwrites the previous
			 // file.
			 file = new File(extStorageDirectory, "sggs.PNG");

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray = stream.toByteArray();

			// Write failures are only logged; the menu still opens and byteArray still holds the
			// image.
			try {
				FileOutputStream outStream = new FileOutputStream(file);

				outStream.write(byteArray);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Not cancelable, so the menu closes only through one of its four buttons.
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
			btBookmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
					// Setting Dialog Title
					alertDialogBuilder.setTitle("Confirm");
					// Setting Dialog Message
					alertDialogBuilder.setMessage("Are you sure to add this to your favourites?")
							.setCancelable(false)
							.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {

									databaseSample.open();
									int i = position-2;
									try {



										BookMarksDataBase db = new BookMarksDataBase(_activity);


										db.open();
										db.getGroups().close();

											// Folder names come from a separate folder table and
											// fill the picker list.
											FolderDataBase f = new FolderDataBase(_activity);
											f.open();
											Cursor c = f.getFolder();


											final Dialog OptionDialog = new Dialog(getActivity());
											OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											OptionDialog.setCancelable(false);


											View alertView  = _activity.getLayoutInflater().inflate(R.layout.folder_list_alert, null);

											ImageView close =(ImageView) alertView.findViewById(R.id.ivClose);
											close.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													OptionDialog.cancel();

												}
											});
											list = (ListView)alertView.findViewById(R.id.folder_list_slert);



											groupNames = new ArrayList<String>();

											// moveToNext positions on the first row, then the loop
											// reads getCount rows; with 3 rows it reads rows 0, 1
											// and 2, and the final move goes past the end without
											// being read.
											if (c != null) {
												if (c.moveToNext()) {
													for (int i1 = 0; i1 < c.getCount(); i1++) {
														groupNames.add(c.getString(c.getColumnIndex("groupName")));
														c.moveToNext();
													}

												}
												c.close();
											}
											f.close();
											// Added last, so it always sits below the real folders
											// and acts as the create action.
											groupNames.add("New Folder");
											adapterFolderLisr = new FolderListAdapterNew(_activity, groupNames);
											list.setAdapter(adapterFolderLisr);

											list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
													// The choice is matched by its displayed text, not
													// by index.
													if (groupNames.get(position).equals("New Folder")){

														createGroup();
														OptionDialog.setCancelable(false);

													} else {
														groupName = groupNames.get(position);


														bookMarksDataBase.open();
													    // The outer fragment's position is named explicitly
													    // because this listener's own position parameter
													    // refers to the tapped folder row.
													    bookMarksDataBase.addBookmark(2, 0, "explore_SGGS", byteArray, groupName, "ss", 0, 5, getquery(SGGSDetailPageView.this.position));

														// The database is opened and closed around each
														// single insert.
														bookMarksDataBase.close();

														Toast.makeText(_activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
														OptionDialog.cancel();

													}
												}
											});

											// The folder picker stays open after the confirmation
											// and the row menu close just below.
											OptionDialog.setContentView(alertView);
											OptionDialog.show();


										db.close();

									} catch (Exception e) {
										Log.d("iSG", "Exception: " + e.toString());
									}
									// Runs even when the try block fails, closing the sample
									// database and both outer dialogs.
									databaseSample.close();
									dialogMain.cancel();
									dialog.cancel();

								}
							})
							.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();


				}
			});

			Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
			btShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// Dismissed first so the chooser opens with no menu behind it.
					dialogMain.dismiss();



					try {

					// Inserting into the media store gives other apps a content URI they can read;
					// any failure is caught below and only logged.
					Uri uri = getImageUri(_activity, bitmap);



						onShareClick(v, uri);



					} catch (Exception e1) {
						e1.printStackTrace();
					}


				}
			});

			Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
			btPrint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					// Prints the in-memory snapshot, not the PNG file written earlier.
					print(bitmap);
				}
			});

			Button btCancel = (Button) dialogMain.findViewById(R.id.alert_cancel_button);
			btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
				}
			});
			dialogMain.show();
		}

	}


	@Override
	public void onResume() {
		super.onResume();

		// Fonts, colors and sizes are reloaded on every resume so that preference changes made
		// elsewhere take effect when returning.
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();

		// The Wi-Fi scanner, manager and print utility are created only in print, so until a print
		// has run this block ends in the catch.
		try {
			getActivity().registerReceiver(mWifiScanner, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
			mWifiManager.startScan();
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads style, size and color preferences, then queries again; the new adapter renders rows
	 * with the new values.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {


			try {
				setValuesBasedOnPreference();
				setFontSizeValuesBasedOnPreference();
				setFontColorBasedOnPreference();

				new QueryAllData().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The stored values are passed straight to setTextSize, which treats them as scaled pixels.
	 */
	private void setFontSizeValuesBasedOnPreference() {

		gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
		attr_font_size = appPrefes_settings.getIntData("attr_size");

	}

	/**
	 * These two typefaces do not depend on any preference, yet are recreated on each resume.
	 */
	private void setStaticFontValues() {
		mFontHindi = Typeface.createFromAsset(_activity.getAssets(), "Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
	}

	/**
	 * Keys are the string resources for each text kind, so they follow those resource values.
	 */
	private void setFontColorBasedOnPreference() {
		AppPreferences fontColorPreference = new AppPreferences(_activity, "fontColorPreference");
		Resources resources = _activity.getResources();
		gurmukhiFontColor = fontColorPreference.getIntData(resources.getString(R.string.gurmukhi));
		romanFontColor = fontColorPreference.getIntData(resources.getString(R.string.roman));
		hindiFontColor = fontColorPreference.getIntData(resources.getString(R.string.hindi));
		englishFontColor = fontColorPreference.getIntData(resources.getString(R.string.english));
		teekaFontColor = fontColorPreference.getIntData(resources.getString(R.string.teeka));
		attrFontColor = fontColorPreference.getIntData(resources.getString(R.string.attributes));
	}

	/**
	 * bg_value only selects among default colors in getView; the style value selects the main
	 * font.
	 */
	private void setValuesBasedOnPreference() {

		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		// Styles 1, 3 and 4 pick their own font files; style 2 and every other value, including
		// unset, load gurbanilipi.ttf.
		switch (style_value) {
			case 1:
				mFont = Typeface.createFromAsset(_activity.getAssets(), "raaj.ttf");
				break;
			case 2:
				System.out.println("style_value : entered");
				mFont = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
				break;
			case 3:
				mFont = Typeface.createFromAsset(_activity.getAssets(), "raajaa.ttf");
				break;
			case 4:
				mFont = Typeface.createFromAsset(_activity.getAssets(), "prabhki.ttf");
				break;
			default:
				mFont = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
				break;
		}
	}

	private static class ViewHolder {
		TextView gurmukhiText, englishText, romanText, puncText, transText, teekaText, attributeText, hindiText;
	}

	/**
	 * Binds DetailData rows to the row layout; each visible text field follows one language
	 * preference.
	 */
	private class SubChapterDetailAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater;
		/**
		 * Held as a field but reassigned on every getView call, so it refers only to the row being
		 * bound.
		 */
		private ViewHolder holder = null;

		public SubChapterDetailAdapter() {
			this.mLayoutInflater = LayoutInflater.from(_activity);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates its views once and caches them in the tag; a recycled row reuses
			// the cached holder.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.sggs_row, parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertView.findViewById(R.id.sggs_gurmukhi);
				holder.englishText = (TextView) convertView.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertView.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView) convertView.findViewById(R.id.sggs_punct);
				holder.transText = (TextView) convertView.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView) convertView.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView) convertView.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView) convertView.findViewById(R.id.sggs_attributes);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only one of these three branches runs: gurmukhi if enabled, else punctuation if
			// enabled, else gurmukhi with all spaces removed, so "ab cd" shows as "abcd".
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				// With no custom color, bg_value 1 or 3 selects one default, 5 another, and any
				// other value a third.
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			} else if (appPref_lang.getIntData("punctuation") == 1) {
				holder.puncText.setText(dataList.get(position).getPunctuation());
				holder.puncText.setTypeface(mFont);
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.puncText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.puncText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.puncText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.puncText.setTextColor(gurmukhiFontColor);
				}
			} else {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			}

			// English uses the system font; only size and color are applied.
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText(dataList.get(position).getEnglish());
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				if (englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					} else if (bg_value == 5) {
						holder.englishText.setTextColor(Color.parseColor("#38ffff"));
					} else {
						holder.englishText.setTextColor(Color.parseColor("#6E0025"));
					}
				} else {
					holder.englishText.setTextColor(englishFontColor);
				}
			}


			// Attributes and teeka use the fixed Gurmukhi typeface rather than the style-selected
			// one.
			if (appPref_lang.getIntData("attributes") == 1) {

				holder.attributeText.setText(dataList.get(position).getAttributes());
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				if (attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.attributeText.setTextColor(Color.WHITE);
					} else if (bg_value == 5) {
						holder.attributeText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
					}
				} else {
					holder.attributeText.setTextColor(attrFontColor);
				}

			}


			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText(dataList.get(position).getRoman());
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.romanText.setTextColor(Color.parseColor("#9fffc1"));
					} else {
						holder.romanText.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					holder.romanText.setTextColor(romanFontColor);
				}
			}

			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText(dataList.get(position).getTeeka());
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				if (teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.teekaText.setTextColor(Color.parseColor("#FFFEB2"));
					} else if (bg_value == 5) {
						holder.teekaText.setTextColor(Color.parseColor("#fffeb2"));
					} else {
						holder.teekaText.setTextColor(Color.parseColor("#533619"));
					}
				} else {
					holder.teekaText.setTextColor(teekaFontColor);
				}
			}

			// Transliteration reuses the roman font size and roman color preference.
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.transText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.transText.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					holder.transText.setTextColor(romanFontColor);
				}
			}

			// This field shows the gurmukhi text, rendered with the Hindi typeface.
			if (appPref_lang.getIntData("hindi") == 1) {
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				if (hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.hindiText.setTextColor(Color.GREEN);
					} else if (bg_value == 5) {
						holder.hindiText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.hindiText.setTextColor(Color.BLACK);
					}
				} else {
					holder.hindiText.setTextColor(hindiFontColor);
				}
			}



			// Listeners are set on every bind, replacing those from the row's previous item, and
			// each copies whatever text its view shows when pressed.
			holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});

			holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});


			holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			holder.transText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			return convertView;
		}
	}

	/**
	 * Queries the configured line range on a background thread and installs a fresh adapter when
	 * done.
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {

		private DBMain dbMain;
		private List<DetailData> rows;

		@Override
		protected void onPreExecute() {
			// Created on the UI thread before the background work starts.
			dbMain = new DBMain(_activity);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			dbMain.open();
			// pageId, from and to must all be decimal number strings, or parseLong throws inside
			// the background thread.
			long pageID = Long.parseLong(pageId);
			long lineID = Long.parseLong(from);
			long endID = Long.parseLong(to);
			cursor = dbMain.SGGSalphabetdetail(pageID,lineID,endID);

			// rows is filled here, and dataList is replaced with it only in onPostExecute, where
			// the adapter that reads it is created. Rows therefore never see a half-filled list.
			rows = new ArrayList<>();
			// Same traversal as the folder list: the first move selects row 0, then getCount rows
			// are read in order.
			if (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					DetailData detailData = new DetailData();
					detailData.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
					detailData.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					detailData.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
					detailData.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
					detailData.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
					detailData.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
					detailData.setTransil(cursor.getString(cursor.getColumnIndex("translit")));
					rows.add(detailData);
					cursor.moveToNext();
				}

				pageID=pageID+1;
			}
			// The cursor is closed before returning, so onPostExecute relies only on the copied
			// rows.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dataList = rows;
			// A new adapter is created on each completed load instead of notifying the old one.
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);
		}
	}

	/**
	 * Print service callback that finishes the current job in the print utility.
	 */
	@Override
	public void onMessage(int status) {
		mPrintUtility.completePrintJob();
	}

	@Override
	public void respondAfterWifiSwitch() {

	}

	/**
	 * Detaches so this fragment gets no further notifications after the print flow reports back.
	 */
	@Override
	public void update() {
		mObservable.detach(this);
	}

	@Override
	public void updateObserver(boolean printerInstalled) {
		// Detach failures are only logged.
		try {
			mObservable.detach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateObserverProgress(int progress) {
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Unregistering a receiver that was never registered throws, which the catch absorbs.
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView.
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
	}

	/**
	 * Builds the SQL text stored with a bookmark; it is not run here. With page "12", line "5" and
	 * end "9" it ends "page=12 AND scrpt='1' AND line BETWEEN 5 AND 9". position must be valid in
	 * all three lists.
	 */
	private String getquery(int position){

		String Query_fetch_content = "SELECT * FROM gurbani INDEXED BY shabdIndex " + "WHERE " + "page=" + pageIdList.get(position) + " AND " + "scrpt='1' AND " + "line BETWEEN " + lineIdList.get(position) + " AND " + endIdList.get(position);

		return Query_fetch_content;
	}


	private void print(Bitmap bitmap) {

		// Written to app-private storage under a fixed name, so each print overwrites the last
		// image.
		File filesDir = getActivity().getApplication().getFilesDir();
		Log.d("filedir",""+filesDir);
		String filename = "name.jpg";
		File imageFile = new File(filesDir, filename);
		OutputStream os = null;
		try {
			os = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			// On a failed write, the stream is closed and the method returns before any printer
			// setup.
			Log.e(this.getClass().getSimpleName().toString(), "Error writing bitmap", e);
			if (os != null) {
				try {
					os.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
			return;
		}

		// The scanner is reused across prints while the print utility is rebuilt each time.
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		if (mWifiScanner == null)
			mWifiScanner = new WifiScanner();
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		// Attached before printing so the observable's callbacks reach update or updateObserver.
		mObservable.attach(this);

		mPrintUtility.print(imageFile);
	}

	/**
	 * The view must already be laid out; a zero width or height makes createBitmap throw.
	 */
	public static Bitmap getBitmapFromView(View view) {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable =view.getBackground();
		// A view with no background gets a white fill, so the PNG and JPEG copies have no
		// transparent areas.
		if (bgDrawable!=null)
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		//return the bitmap
		return returnedBitmap;


	}

	/**
	 * Replaces whatever fragment fills the container, optionally recording the change on the back
	 * stack under the given id.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String id) {

		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(id);
		}
		ft.commit();

	}

	@SuppressLint("InflateParams")
	private void createGroup() {

		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		LayoutInflater inflater = _activity.getLayoutInflater();
		alert.setTitle("Create a new group");
		View alertView = inflater.inflate(R.layout.create_group_bookmark, null);
		final EditText groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);

		alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Surrounding spaces are trimmed before the empty and duplicate checks.
				groupName = groupNameEdit.getText().toString().trim();
					if (groupName.equals("")){
						Toast.makeText(_activity, "Please enter the folder name!", Toast.LENGTH_SHORT).show();
					} else {
						// Duplicate detection is an exact, case-sensitive match against the names
						// in the picker, including "New Folder".
						if (!groupNames.contains(groupName)) {
							FolderDataBase f = new FolderDataBase(_activity);
							// The stored order value is the current list size, which counts the
							// "New Folder" entry; with two folders it is 3.
							int position = groupNames.size();
							f.open();
							f.addFolder(groupName, position);
							f.close();
							// Inserted at the top of the picker so "New Folder" stays last.
							groupNames.add(0, groupName);

							// Refreshes the open picker, but the new folder still needs a tap to
							// receive the bookmark.
							adapterFolderLisr.notifyDataSetChanged();
							dialog.cancel();
						} else {
							Toast.makeText(_activity, "Folder name already exists!", Toast.LENGTH_LONG).show();
						}
					}


			}
		}).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert.setView(alertView);
		alert.show();

	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Each share inserts a new image into the shared media store and returns its URI string; a
		// failed insert makes parsing fail and the share handler's catch logs it.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Builds a chooser around emailIntent and adds labeled intents for selected apps as extra
	 * initial entries.
	 */
	public void  onShareClick(View v, Uri imageuri) {

		final Resources resources = getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
		emailIntent.setType("image/*");
		PackageManager pm = getActivity().getPackageManager();
		// Used only to ask the package manager which activities accept image sends.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");

		Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage matching share targets in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// For a package whose name contains "android.gm", the chooser's base intent is pinned
			// to that package instead of getting a separate entry.
			if (packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			}else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				if(packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_STREAM, imageuri);
				} else if(packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_STREAM, imageuri);
				} else if(packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_STREAM, imageuri);
				}  else if(packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_STREAM, imageuri);
				}
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
		// The extra entries appear in the chooser alongside the targets matching the pinned base
		// intent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}
}
