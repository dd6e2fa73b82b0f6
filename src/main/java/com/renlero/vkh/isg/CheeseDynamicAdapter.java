/*
 * Binds folder names into the cells of a draggable dynamic grid, each cell showing the name, a
 * folder icon and a delete button. getView recycles cells through a FolderViewHolder kept in the
 * view tag. On every bind, the editstatus flag set by setEditMode decides whether the delete
 * button shows.
 */
package com.renlero.vkh.isg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.ArrayList;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {
   
    /**
     * Replaced by the list passed to the constructor, so it is the same list the base adapter was
     * given.
     */
    public ArrayList<String> names = new ArrayList<String>();
    /**
     * Read on every bind; change it through setEditMode so the visible cells redraw.
     */
    public boolean editstatus=false;
    public CheeseDynamicAdapter(Context context,
    	    ArrayList<String> items, int columnCount) {
        super(context, items, columnCount);
        names=items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
        FolderViewHolder holder;
        // A new cell stores its holder in the tag, so recycled cells skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folder_layout, null);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        holder.build(getItem(position).toString());
        // Visibility is set in both branches because a recycled cell may still carry the state of
        // its previous item.
        if(editstatus)
        	holder.folderDeleteImage.setVisibility(View.VISIBLE);
        else
        	holder.folderDeleteImage.setVisibility(View.GONE);
        	
        return convertView;
    }

    private class FolderViewHolder {
        private TextView titleText;
        private ImageView folderImage, folderDeleteImage;
        private FolderViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.folder_name);
            folderImage = (ImageView) view.findViewById(R.id.folder_image);
            folderDeleteImage=(ImageView)view.findViewById(R.id.folderDeleteButton);
        }

        void build(String title) {
            titleText.setText(title);
            folderImage.setImageResource(R.drawable.ic_folder_new);
           
        }
    }
    /**
     * notifyDataSetChanged rebinds the visible cells, so every delete button appears or hides at
     * once.
     */
    public void setEditMode(boolean b){
    	editstatus=b;
    	notifyDataSetChanged();
    }
}
