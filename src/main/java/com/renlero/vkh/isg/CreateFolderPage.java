/*
 * Lists bookmark folders from FolderDataBase in a grid and lets the user add, open and delete
 * them. init runs first and sets activity and the groupNames list that the database load,
 * CustomGrid and the click handlers all share. The plus button opens a dialog that saves a
 * trimmed, non-empty name to the database and appends it to groupNames. In the grid, long-pressing
 * a folder icon reveals its delete button, and tapping the icon opens BookmarkViewClass for that
 * folder through addFragment.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.FolderDataBase;

import java.util.ArrayList;

public class CreateFolderPage extends Fragment{
	
	ArrayList<String> groupNames;
	CustomGrid adapter;
	GridView folderGrid;
	ImageView plusButton;
	TextView moreButton;
	int pos=0;
	Activity activity;
	double windowWidth;

	   @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.show_folder_page, container, false);
			// Must run before the load below, because FolderDataBase is opened with the activity
			// that init assigns, and rows go into the list it creates.
			init(v);
		    FolderDataBase fDB = new FolderDataBase(activity);
		   	fDB.open();
		 	Cursor cursor=fDB.getFolder();
		 	// moveToNext places the cursor on row 0, and the loop then reads and advances once per
		 	// row. With 2 rows it reads rows 0 and 1 and stops at i == 2. An empty cursor skips
		 	// the loop and leaves the grid empty.
		 	if(cursor.moveToNext())
		 	{
		 		int i=0;
		 		while(i<cursor.getCount())
		 		{
		 			
		 			groupNames.add(cursor.getString(cursor.getColumnIndex("groupName")));
		 			cursor.moveToNext();
		 			
		 			i++;
		 		}
		 	}
			
		 	cursor.close();
		 	fDB.close();
			adapter = new CustomGrid(activity, groupNames);
		    folderGrid.setAdapter(adapter);
		    
		    
		   	    plusButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v1) {
						final Dialog dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v = inflater.inflate(R.layout.folder_name_alert, null,
								false);
						// Touching outside does not close the dialog; its buttons close it.
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(v);
						// The transparent window background lets only the folder_name_alert
						// layout's own drawing show.
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
					
						Button OKButton = (Button) v
								.findViewById(R.id.OkButton);
						Button cancelButton = (Button) v
								.findViewById(R.id.cancelButton);
						
						final EditText name=(EditText)v
								.findViewById(R.id.folderNameEdit);
						
						OKButton.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								// Because of trim, a name made only of spaces counts as empty and
								// shows the toast instead of being saved.
								String folName=name.getText().toString().trim();
								// Read before the add, so it equals the index the new name will
								// take; with 3 folders it is 3.
								int position = groupNames.size();
								if(!folName.equals(""))
								{
					
								FolderDataBase db = new FolderDataBase(activity);
								db.open();
								db.addFolder(folName, position);
								db.close();
								groupNames.add( folName);
							    // The new CustomGrid wraps the same groupNames list. It is stored
							    // in the adapter field because the delete handlers call
							    // notifyDataSetChanged through that field.
							    adapter = new CustomGrid(activity, groupNames);
							
							    adapter.notifyDataSetChanged();
							    folderGrid.setAdapter(adapter);
							    dialog.cancel();
								}
								else
									Toast.makeText(activity, "Please enter the folder name!", Toast.LENGTH_LONG).show();
								}				
								
							
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						dialog.show();
					}
		   	    });	
			return v;

		}
		public void init(View view) 
		{
			activity=getActivity();
		    moreButton=(TextView)view.findViewById(R.id.backText);
		    plusButton=(ImageView)view.findViewById(R.id.plusButton);
		     folderGrid = (GridView) view.findViewById(R.id.folderGrid); 
			 groupNames = new ArrayList<String>();
			 
		}
		/**
		 * Adapts folder names from the groupNames list it is given, so changes to groupNames show
		 * after notifyDataSetChanged. getItem and getItemId return placeholders.
		 */
		public class CustomGrid extends BaseAdapter
		{
			private Context mContext;
			private final ArrayList<String> names;

			
			
		    public CustomGrid(Context c, ArrayList<String> names) 
		    {
				mContext = c;
		          this.names = names;
			}
		    
			@Override
			public int getCount() 
			{
				return names.size();
			}

			@Override
			public Object getItem(int arg0) 
			{
				return null;
			}

			@Override
			public long getItemId(int arg0) 
			{
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) 
			{
				View grid;
		        LayoutInflater inflater = (LayoutInflater) mContext
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		        if (convertView == null) {

		            grid = inflater.inflate(R.layout.folder_layout, null);
		        } else {
		            grid = convertView;
		        }
		        {
		            final TextView textView = (TextView) grid
		                    .findViewById(R.id.folder_name);
		            final ImageView folderDeleteImage=(ImageView)grid.findViewById(R.id.folderDeleteButton);
		           
		            final ImageView folder_image=(ImageView)grid.findViewById(R.id.folder_image);
		           
		            textView.setText(names.get(position));
		            // Reset on every bind, so a delete button revealed by a long press hides again
		            // when the cell is recycled or the grid redraws.
		            folderDeleteImage.setVisibility(View.GONE);
	            
		            folder_image.setOnLongClickListener(new View.OnLongClickListener() 
					{
						@Override
						public boolean onLongClick(View arg0) 
						{
							folderDeleteImage.setVisibility(View.VISIBLE);
								// Returning true consumes the long press, so the click listener
								// below does not also open the folder.
								return true;
									
							}
						
					});
		            	
	            folder_image.setOnClickListener(new View.OnClickListener() 
					{
						
						@Override
						public void onClick(View arg0) 
						{
							
							Bundle bundle = new Bundle();
							// position is captured when the cell is bound. After a delete,
							// notifyDataSetChanged rebinds the cells so their handlers get the
							// shifted positions.
							bundle.putString("folderName", names.get(position));
							BookmarkViewClass bookmark= new BookmarkViewClass();
							bookmark.setArguments(bundle);
									addFragment(bookmark, true, 0, "bookmark");
							
						
						}
					});
	           
	            
	            folderDeleteImage.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View arg0) 
					{
						
						FolderDataBase db = new FolderDataBase(activity);
				   	    db.open();
						// Deletes by folder name, then removes the same index from groupNames, the
						// list this adapter wraps, so the cell disappears on notify.
						db.deleteGroup(names.get(position));
						db.close();
						groupNames.remove(position);
						adapter.notifyDataSetChanged();
					
					}
				});
	           
		            
		        }
				return grid;
			}
			
		}
		

		/**
		 * Swaps newfragment into fragmentcontainer1. When addToBackStack is true, the change is
		 * recorded under backStackTag so Back returns to the folder grid.
		 */
		private void addFragment(Fragment newfragment,
				boolean addToBackStack, int transition, String backStackTag) {

			FragmentTransaction transaction =  getActivity().getSupportFragmentManager()
					.beginTransaction();
			
			transaction.replace(R.id.fragmentcontainer1, newfragment);

			transaction.setTransition(transition);
			if (addToBackStack)
				transaction.addToBackStack(backStackTag);
			transaction.commit();
		}
		
}
