/*
 * Shows the bookmarks saved in one folder as a swipeable list of stored images. The folder name
 * comes from the fragment arguments as folderName. onCreateView reads every row from
 * BookMarksDataBase into six parallel lists that share one index per bookmark, then gives the
 * image list to CustomGrid. Swiping a row reveals a delete item; after confirmation it removes the
 * row from the database and removes that index from all six lists. Tapping a row uses its tab
 * value to pick the detail fragment that addFragment swaps into fragmentcontainer1.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.renlero.vkh.isg.New.HomeShabadDetailView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SwipeListViewCallback methods at the bottom are empty, and all swipe behaviour comes from
 * the SwipeMenuListView listeners set in onCreateView.
 */
public class BookmarkViewClass extends Fragment implements SwipeListView.SwipeListViewCallback{
	SwipeMenuListView bookmarkList;
	/**
	 * Index i of imageArray, tabArray, shabadArray, IDArray, idArray and queryArray describes the
	 * same bookmark, so any removal must take the same position out of all six lists.
	 */
	ArrayList<Bitmap> imageArray;
	HashMap<byte[],Bitmap>bookmarkdata;
	ArrayList<Integer> tabArray;
	ArrayList<String> shabadArray;
	ArrayList<String> IDArray;
	byte[] byteArray;
	CustomGrid adapter;
	private DBMain dbMain;
	ArrayList<Integer> idArray;
	ArrayList <String> queryArray;
	Activity activity;
	/**
	 * Stored in idArray for search_detail bookmarks, which have no numeric id. The delete handler
	 * tests for it to choose the shabd/IDS form of deleteRowId.
	 */
	private int DUMMY_ID=-1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bookmark_list_page, container, false);
		activity=getActivity();
	
		bookmarkList = (SwipeMenuListView) v.findViewById(R.id.bookmarkListView1);
		imageArray=new ArrayList<Bitmap>();
		bookmarkdata=new HashMap<byte[], Bitmap>();
		queryArray = new ArrayList<String>();
		idArray = new ArrayList<Integer>();
		tabArray = new ArrayList<Integer>();
		shabadArray = new ArrayList<String>();
		IDArray = new ArrayList<String>();
		BookMarksDataBase db = new BookMarksDataBase(activity);
		db.open();
	   Bundle args = getArguments();
	   // getArguments() returns null when no Bundle was set, so this fragment must be created with
	   // a folderName argument. The value is final because the delete handler also uses it.
	   final String folderName=args.getString("folderName");
	
		Cursor cursor=db.getBookmarks(folderName);
		if(cursor.getCount()>=1)
		{
			// The outer moveToNext lands on row 0, and the inner loop reads and then advances once
			// per row. With 3 rows it reads rows 0, 1 and 2, leaves the cursor past the end, and
			// the next outer moveToNext returns false, so each row is read once.
			while(cursor.moveToNext())
			{
				for(int i=0;i<cursor.getCount();i++)
				{
					String bookmarkType="";
					
					try
					{
						// If reading this column throws, bookmarkType stays the empty string, and
						// the row is handled as a query bookmark in the else branch.
						bookmarkType=cursor.getString(cursor.getColumnIndex("bookmark"));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					// search_detail rows are keyed by shabd and IDS, so they get empty query text
					// and DUMMY_ID. Other rows get empty shabd and IDS strings. Both branches add
					// to every list so the indexes stay aligned.
					if(bookmarkType!=null && bookmarkType.equals("search_detail"))
					{
						queryArray.add("");
						idArray.add(DUMMY_ID);
						shabadArray.add(cursor.getString(cursor.getColumnIndex("shabd")));
						IDArray.add(cursor.getString(cursor.getColumnIndex("IDS")));
						
					}
					else
					{
						queryArray.add(cursor.getString(cursor
								.getColumnIndex("queryStr")));
						idArray.add(cursor.getInt(cursor.getColumnIndex("id")));
						shabadArray.add("");
						IDArray.add("");
						
					}
					tabArray.add(cursor.getInt(cursor.getColumnIndex("tab")));
					byteArray = cursor.getBlob(cursor
							.getColumnIndex("bookmarkImage"));
					
					
					Bitmap bm = null;
					
					if (byteArray != null) {
						
						bm = BitmapFactory.decodeByteArray(byteArray, 0,
								byteArray.length);
					} else {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(), "No file found!", 0).show();
						
					}
					// A row without an image blob still adds a null entry so imageArray stays
					// aligned with the other lists; that row then shows no picture.
					imageArray.add(bm);
					
					cursor.moveToNext();
				}
			}
			cursor.close();
			db.close();
			// CustomGrid keeps this same imageArray reference, so removing from imageArray and
			// calling notifyDataSetChanged is enough to drop a row from the screen.
			adapter = new CustomGrid(activity, imageArray);
			bookmarkList.setAdapter(adapter);
		
			
			
			
			
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							activity);
					deleteItem.setBackground(new ColorDrawable(Color.BLACK));
					// set item width
					deleteItem.setWidth(dp2px(90));
					// set a icon
					deleteItem.setIcon(R.drawable.ic_delete);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			bookmarkList.setMenuCreator(creator);
			bookmarkList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
					// Index 0 is the only item in the menu, the delete item built by the creator
					// above.
					switch (index) {
					case 0:
						
						 AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						  builder.setTitle("Bookmark Delete");
						builder.setMessage("Are you sure to delete this item?");
						
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int id) {
								BookMarksDataBase db = new BookMarksDataBase(activity);
								db.open();
								// The DUMMY_ID marker picks the delete key. search_detail rows are
								// deleted by shabd text, IDS and folder; all other rows by numeric
								// id and folder.
								if(idArray.get(position)==DUMMY_ID)
								db.deleteRowId(shabadArray.get(position),IDArray.get(position),folderName);
								else
								  db.deleteRowId(idArray.get(position),folderName);
								// The same index leaves all six lists so the remaining rows keep
								// their matching images, ids and tabs.
								imageArray.remove(position);
								shabadArray.remove(position);
								IDArray.remove(position);
								idArray.remove(position);
								queryArray.remove(position);
								tabArray.remove(position);
								adapter.notifyDataSetChanged();
								db.close();
								Toast.makeText(activity, "Deleted", 0).show();
								
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							  @Override
							  public void onClick(DialogInterface dialog, int id) { 
								  // No just dismisses the dialog and leaves the database and lists
								  // unchanged.
								  dialog.cancel(); 
								  } 
							  });
						 AlertDialog alertDialog=builder.create();
						 alertDialog.show();

						break;
					}
					// false : close the menu; true : not close the menu
					return false;
				}
			});

			// set SwipeListener
            bookmarkList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

				@Override
				public void onSwipeStart(int position) {
					// swipe start

				}

				@Override
				public void onSwipeEnd(int position) {
					// swipe end
				}
			});

			// set MenuStateChangeListener
			bookmarkList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
				@Override
				public void onMenuOpen(int position) 
				{
				}

				@Override
				public void onMenuClose(int position) {
					
				}
			});

			// item long click
			bookmarkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Returning false reports the long press as not handled.
						return false;
					}
				});
			
		}
		else
		{
			// The cursor and database are closed here too, because the branch above closes them
			// only after reading.
			cursor.close();
			db.close();
			Toast.makeText(activity, "No bookmarks yet!", 0).show();

			
		}
		 
		// This listener is set in both branches. With no bookmarks the adapter is never set, so
		// there are no rows to tap.
		bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int position,
					long mylng) {
				 int tabpos=tabArray.get(position);
					DBMain dbMain = new DBMain(activity);
				// Tabs 1, 2 and 4 all open BookmarkdetailView with exploreNumber 3 and the saved
				// query. Tab 3 opens HomeShabadDetailView. Any other tab value does nothing.
				switch(tabpos)
				 
				 {
				 case 1:
					 String query = queryArray.get(position);
						Bundle bundle = new Bundle();
						bundle.putInt("exploreNumber", 3);
						bundle.putString("myQuery", query);
						
						BookmarkdetailView bookmarkObj = new BookmarkdetailView();
						bookmarkObj.setArguments(bundle);
						addFragment(bookmarkObj, true, 0, "bookmark");
					 break;
					
				 
				 case 2:
					 
					 String query1 = queryArray.get(position);
						Bundle bundle1 = new Bundle();
						bundle1.putInt("exploreNumber", 3);
						bundle1.putString("myQuery", query1);
						
						BookmarkdetailView bookmarkObj1 = new BookmarkdetailView();
						bookmarkObj1.setArguments(bundle1);
						addFragment(bookmarkObj1, true, 0, "bookmark");
					 break;
				 case 3:
					 HomeShabadDetailView myFragment = new HomeShabadDetailView();		
						Bundle b = new Bundle();
						// parseInt needs a numeric shabd string, which only search_detail rows
						// store. Other rows hold the empty string here, and parseInt would throw
						// NumberFormatException.
						b.putInt("shabd",Integer.parseInt(shabadArray.get(position)));
						b.putString("ID",IDArray.get(position));
						b.putInt("c", 0);
						myFragment.setArguments(b);
						addFragment(myFragment , true, 0, "search_detail");
					 break;
				 case 4:
					 String query2 = queryArray.get(position);
						Bundle bundle2 = new Bundle();
						bundle2.putInt("exploreNumber", 3);
						bundle2.putString("myQuery", query2);
						
						BookmarkdetailView bookmarkObj2 = new BookmarkdetailView();
						bookmarkObj2.setArguments(bundle2);
						addFragment(bookmarkObj2, true, 0, "bookmark");
					 break;
				 }
				
			}
		});
		return v;
	}
	/**
	 * Converts density-independent pixels to pixels for this screen and truncates the fraction.
	 * For example, 90 dp at density 2.0 gives 180 px, and at density 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
	}

	/**
	 * Inflates menu_main, whose action_left and action_right items onOptionsItemSelected maps to
	 * swipe directions.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean result = true;
		// action_left and action_right choose the side the delete menu is swiped from. Every other
		// item goes to the Fragment default, and its result is returned.
		if (id == R.id.action_left) {
			bookmarkList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		} else if (id == R.id.action_right) {
			bookmarkList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	/**
	 * Replaces whatever fragmentcontainer1 holds with newfragment. When addToBackStack is true,
	 * Back restores this list, and backStackTag names that entry. A transition of 0 requests no
	 * animation.
	 */
	private void addFragment(Fragment newfragment,
			boolean addToBackStack, int transition, String backStackTag) {

		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();
		
		transaction.replace(R.id.fragmentcontainer1, newfragment);

		transaction.setTransition(transition);
		if (addToBackStack)
			transaction.addToBackStack(backStackTag);
		transaction.commit();
	}
	
	
	/**
	 * Adapts the bookmark images only. getItem and getItemId return placeholders, so click
	 * handlers read row data from the fragment's parallel lists by position.
	 */
	public class CustomGrid extends BaseAdapter{
		private Context mContext;
		private final ArrayList<Bitmap> images;

		
		
	    public CustomGrid(Context c,ArrayList<Bitmap> images) 
	    {
			mContext = c;
	        this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid;
	        LayoutInflater inflater = (LayoutInflater) mContext
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        if (convertView == null) {

	            // Inflating with no parent means the row root's layout parameters from XML are not
	            // applied.
	            grid = inflater.inflate(R.layout.bookmark_list_row, null);
	        } 
	        else{
	            grid = convertView;
	        }
	        // Set on every bind, so a recycled row shows its current bookmark's image.
	        ImageView bookmarkImage=(ImageView)grid.findViewById(R.id.bookmarkImageView);
	        bookmarkImage.setImageBitmap(images.get(position));
			return grid;
		}
		
	}
	/**
	 * Empty SwipeListViewCallback methods; getListView returns null.
	 */
	@Override
	public void onItemClickListener(ListAdapter adapter, int position) {
		
	}
	@Override
	public void onSwipeItem(boolean isRight, int position) {
		
	}
	@Override
	public ListView getListView() {
		return null;
	}

}
