/*
 * Shows the saved bookmark folders as a reorderable grid, loading their names from FolderDataBase
 * in onCreateView into groupNames, which is passed to each CheeseDynamicAdapter the fragment
 * builds. groupNames is the in-memory copy of the folder table, and each add, delete or reorder
 * writes the table and updates that list. A long press enters the grid's drag mode, and the close
 * button ends it by saving the new order as each folder's index. The delete button toggles a
 * delete mode in which a tap asks to remove a folder and its bookmarks. Outside that mode a tap
 * opens the folder's bookmarks in BookmarkViewClass.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.FolderDataBase;
import com.org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import com.org.askerov.dynamicgrid.DynamicGridView;

import java.util.ArrayList;

public class CreateFolderPage1 extends Fragment {
    Activity activity;
    ImageView deleteButton, plusButton;
    ImageView closeButton;
    TextView moreButton, myfavTittle;
    /**
     * Folder names in grid order, passed to every adapter built here; a name's index in this list
     * is the position stored for that folder.
     */
    ArrayList<String> groupNames;
    /**
     * Scratch list for the close handler, refilled from the grid's items each time drag mode ends.
     */
    ArrayList<String> tarray;
    int foldercount;
    DynamicGridView folderGrid;
    CheeseDynamicAdapter adapter;
    double windowWidth;
    int groupposition;
    Animation editmode;
    int pos = 0;
    /**
     * EditMode and DelMode are always set together, by the delete button and by deleting the last
     * folder. EditMode decides whether a tap deletes or opens a folder; DelMode decides which way
     * the delete button toggles.
     */
    public boolean EditMode = false;
    public boolean DelMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_folder_page1, container, false);
        // init must run first: it creates groupNames and tarray and binds the views that every
        // listener below uses.
        init(view);
        // On the first creation adapter is still null, so adapter.clear() throws and the catch
        // absorbs it; on a recreated view it empties the previous adapter.
        try{
            groupNames.clear();
            adapter.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Folder names are appended in cursor order, which becomes the initial grid order.
        FolderDataBase fDB = new FolderDataBase(activity);
        fDB.open();
        Cursor c = fDB.getFolder();
        try {
            if (c != null) {
                // The first moveToNext places the cursor on row 0; the loop then reads getCount()
                // rows, stepping after each read. An empty cursor skips the loop and leaves the
                // grid empty with no toast, which shows only when the cursor is null.
                if (c.moveToNext()) {
                    for (int i = 0; i < c.getCount(); i++) {
                        groupNames.add(c.getString(c.getColumnIndex("groupName")));
                        c.moveToNext();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "No folder found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor and database are closed even when reading threw, since the catch above does
        // not return.
        if (c != null) {
            c.close();
        }
        fDB.close();

        try{
            // mItems is a static list on the adapter base class, shared by all its adapters, and
            // the close handler reads the saved order from it; it is emptied before the new
            // adapter is created.
            BaseDynamicGridAdapter.mItems.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

        adapter = new CheeseDynamicAdapter(getActivity(), groupNames, getResources().getInteger(R.integer.folder_count));
        folderGrid.setAdapter(adapter);

        // Drag callbacks only log; the order is saved when the close button ends drag mode.
        folderGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d("1111111", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("Tag", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        folderGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the grid's drag mode from the pressed item. Delete and plus stay hidden
                // until the close button restores them, and the blinking close button marks the
                // mode. Returning true consumes the long press so the click listener does not also
                // fire.
                folderGrid.startEditMode(position);
                closeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);
                editmode = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                closeButton.startAnimation(editmode);
                return true;
            }
        });

        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // In delete mode a tap asks for confirmation before removing the folder; otherwise
                // it opens the folder.
                if (EditMode) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setMessage("Are you sure to delete this item?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BookMarksDataBase bdb = new BookMarksDataBase(activity);
                            FolderDataBase db = new FolderDataBase(getContext());
                            bdb.open();
                            db.open();
                            // The folder's bookmarks and its folder row are deleted by name, read
                            // from groupNames before remove(position) shifts the list; removing
                            // first would delete the next folder's data instead.
                            bdb.deleteGroup(groupNames.get(position));
                            db.deleteGroup(groupNames.get(position));
                            groupNames.remove(position);
                            // Removing the last folder leaves delete mode and hides the delete
                            // button, leaving only plus to add a folder.
                            if (groupNames.isEmpty()) {
                                plusButton.setVisibility(View.VISIBLE);
                                deleteButton.setVisibility(View.GONE);
                                EditMode = false;
                                DelMode = false;
                            } else {
                                try {
                                    // Folders after the removed one shift down by one and are
                                    // saved with their new index. Deleting B at 1 from [A, B, C,
                                    // D] saves C as 1 and D as 2. This is skipped when the deleted
                                    // folder was the last one. groupposition holds the list
                                    // size taken at the last add, or 0 before any add.
                                    for (int i = position; i < groupNames.size(); i++) {
                                        if (position != groupNames.size()) {
                                            int nextpos = i;
                                            db.update(groupNames.get(nextpos), i);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bdb.close();
                            db.close();
                            try {
                                adapter.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The grid is rebuilt from the shortened list. setEditMode(true) repeats
                            // the call the delete button makes on entering delete mode, since
                            // DelMode is still true here.
                            adapter = new CheeseDynamicAdapter(getActivity(), groupNames, getResources().getInteger(R.integer.folder_count));
                            adapter.setEditMode(true);
                            folderGrid.setAdapter(adapter);
                            Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {

                    // The tapped name goes to BookmarkViewClass as the folderName argument, and
                    // the transaction is added to the back stack so Back returns to this grid.
                    Bundle b = new Bundle();
                    b.putString("folderName", parent.getAdapter().getItem(position).toString());
                    BookmarkViewClass bookmark = new BookmarkViewClass();
                    bookmark.setArguments(b);
                    addFragment(bookmark, true, 0, "bookmark");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends drag mode and saves the order held in mItems, writing each name with its
                // index: if mItems holds [D, A, B, C] after dragging D to the front, D is stored
                // as 0, A as 1, B as 2 and C as 3. clearAnimation stops the blink started by the
                // long press.
                folderGrid.stopEditMode();
                closeButton.setVisibility(View.GONE);
                closeButton.clearAnimation();
                int length = BaseDynamicGridAdapter.mItems.size();
                tarray.clear();
                for (int i = 0; i < length; i++) {
                    String items = BaseDynamicGridAdapter.mItems.get(i).toString();
                    tarray.add(items);
                }
                FolderDataBase db = new FolderDataBase(getContext());
                db.open();
                try {
                    for (int i = 0; i < tarray.size(); i++) {
                        db.update(tarray.get(i), i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.close();
                // groupNames takes the saved order so later deletes and adds use the same indexes
                // as the table.
                groupNames.clear();
                groupNames.addAll(tarray);
                deleteButton.setVisibility(View.VISIBLE);
                plusButton.setVisibility(View.VISIBLE);
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a new folder name in an untitled dialog with a transparent background;
                // tapping outside does not dismiss it.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.folder_name_alert, null, false); //inflate the dialog view
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                Button OKButton = (Button) view.findViewById(R.id.OkButton);
                Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
                final EditText name = (EditText) view.findViewById(R.id.folderNameEdit);
                OKButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is trimmed, so an entry of only spaces counts as empty: a long
                        // toast shows and the dialog stays open.
                        String folName = name.getText().toString().trim();
                        // The new folder's index is the current count, which appends it after the
                        // existing ones: with folders at 0, 1 and 2 it is stored as 3.
                        groupposition = groupNames.size();

                        if (!folName.equals("")) {
                            FolderDataBase db = new FolderDataBase(activity);
                            db.open();
                            // contains uses String.equals, so the duplicate check is
                            // case-sensitive: with Work present, work is still added. On a
                            // duplicate nothing is written, but the grid is still rebuilt and the
                            // dialog closed.
                            if (groupNames.contains(folName)) {
                                Toast.makeText(activity, "Group Name already exists", Toast.LENGTH_SHORT).show();
                                db.close();
                            } else {
                                db.addFolder(folName, groupposition);
                                db.close();
                                groupNames.add(folName);
                            }
                            try{
                                adapter.clear();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The grid is rebuilt from groupNames so the new folder appears at the
                            // end.
                            adapter = new CheeseDynamicAdapter(getActivity(), groupNames, getResources().getInteger(R.integer.folder_count));
                            folderGrid.setAdapter(adapter);
                            dialog.cancel();
                        } else {
                            Toast toast = Toast.makeText(activity, "Please enter the folder name!", Toast.LENGTH_LONG);
                            toast.show();
                        }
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
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles delete mode. Entering it hides plus and turns the adapter's edit mode
                // on; leaving it turns that off and shows plus. The delete button itself stays
                // visible either way.
                if (DelMode) {
                    adapter.setEditMode(false);
                    plusButton.setVisibility(View.VISIBLE);
                    EditMode = false;
                    DelMode = false;
                } else {
                    adapter.setEditMode(true);
                    plusButton.setVisibility(View.GONE);
                    EditMode = true;
                    DelMode = true;
                }
            }
        });

        return view;
    }

    public void init(View view) {
        // activity is stored for the database helpers and toasts created in the listeners below.
        activity = getActivity();
        deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
        moreButton = (TextView) view.findViewById(R.id.backText);
        plusButton = (ImageView) view.findViewById(R.id.plusButton);
        folderGrid = (DynamicGridView) view.findViewById(R.id.folderGrid);
        myfavTittle = (TextView) view.findViewById(R.id.fav_title);
        closeButton = (ImageView) view.findViewById(R.id.close_edit);
        // Both lists are created fresh for each view, so onCreateView always starts from an empty
        // list before reading the table.
        groupNames = new ArrayList<String>();
        tarray = new ArrayList<String>();
    }

    /**
     * Replaces whatever is in fragmentcontainer1 with fragment. A transition of 0, as the folder
     * tap passes, is FragmentTransaction.TRANSIT_NONE, and name labels the back-stack entry.
     */
    private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        // commit only schedules the transaction; it runs on a later pass of the main thread, not
        // before this method returns.
        ft.commit();

    }
}
