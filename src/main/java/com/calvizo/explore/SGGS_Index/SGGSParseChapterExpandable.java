/*
 * Shows the chapter index as an expandable list and applies a user-chosen background. onCreateView
 * reads the "where", "myQuery" and "typeCase" arguments and passes them, with the list view, to
 * SGGSParseChapterExpandableAsync, which fills the list later. onResume picks the background from
 * the "bg_value" preference. Value 5 loads an image from a stored content URI after resolving it
 * to a file path.
 */
package com.calvizo.explore.SGGS_Index;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class SGGSParseChapterExpandable extends Fragment {

    private TextView title;
    private ExpandableListView chapterListView;
    private FragmentActivity _activity;
    private int typeCase;
    private AppPreferences appPrf;
    RelativeLayout bg1;

    String where = "", qry = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.explore_details, container, false);
        chapterListView = (ExpandableListView) view.findViewById(R.id.chapterList);
        title = (TextView) view.findViewById(R.id.title);
        title.setText("SGGS Chapter index");
        bg1 = (RelativeLayout) view.findViewById(R.id.bg);
        // The preferences opened here are read again in onResume, so this must run before the
        // fragment resumes.
        appPrf = new AppPreferences(getActivity(), "settings_pref");

        where = getArguments().getString("where");
        qry = getArguments().getString("myQuery");
        typeCase = getArguments().getInt("typeCase");
        _activity = getActivity();
        // A new load starts each time the view is created. The task attaches its adapter to
        // chapterListView once it finishes.
        new SGGSParseChapterExpandableAsync(_activity, chapterListView, typeCase, where, qry).execute();
        return view;
    }

    @Override
    public void onResume() {

        int bg_value = appPrf.getIntData("bg_value");
        switch (bg_value) {
            case 1:
                bg1.setBackgroundResource(R.drawable.dark_pattern);
                break;
            case 2:
                bg1.setBackgroundResource(R.drawable.light_pattern);
                break;
            case 3:
                bg1.setBackgroundResource(R.drawable.black_pattern);
                break;
            case 4:
                bg1.setBackgroundResource(R.drawable.white_pattern);
                break;
            case 5:
                // "customtheme" is expected to hold a URI string for the custom background image.
                Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
                String path2 = getRealPathFromURI(imageUri2);
                // A null path means the image could not be resolved, so the light pattern is used
                // instead.
                if (path2 == null) {
                    bg1.setBackgroundResource(R.drawable.light_pattern);
                    break;
                }
                File f2 = new File(path2);
                Drawable d1 = Drawable.createFromPath(f2.getAbsolutePath());
                bg1.setBackground(d1);
                break;

            default:
                bg1.setBackgroundResource(R.drawable.light_pattern);
                break;
        }

        super.onResume();
    }

    /**
     * Queries the content resolver for the URI. With no cursor, it returns the URI's own path.
     * With an empty cursor, or no MediaStore DATA column, it returns null. Otherwise it returns
     * the first row's DATA value. The cursor is closed whenever one was returned.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // No content provider row, fall back to the URI path
            result = contentURI.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = idx >= 0 ? cursor.getString(idx) : null;
            }
            cursor.close();
        }
        return result;
    }


}
