/*
 * Presents three text links. Preferences and Favourites each swap another fragment into
 * fragmentcontainer1 with a back-stack entry. Help copies the bundled help.pdf asset into the
 * app's files directory and asks the system to open it as application/pdf, showing a toast when no
 * activity can handle it. The copy uses a stream pair that is also closed in a finally block, so a
 * failure part way through still releases both streams.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.BookMarksDataBase;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("NewApi")
public class More extends Fragment {
	Activity activity;
	TextView pref, help, fav;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.more, container, false);
		activity = getActivity();
		pref = (TextView) rootView.findViewById(R.id.preference);
		help = (TextView) rootView.findViewById(R.id.help);
		fav = (TextView) rootView.findViewById(R.id.fav);
		// The labels are set in code, so they replace any text given in the more layout.
		pref.setText("Preferences");
		help.setText("Help");
		fav.setText("Favourites");
		pref.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Fragment f = new PreferencesCls();
				addFragment(f, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
						"second");
			}
		});

		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The database is opened and closed within this click, and nothing from it is
				// passed to CreateFolderPage1.
				BookMarksDataBase bdb = new BookMarksDataBase(activity);
				bdb.open();
				addFragment(new CreateFolderPage1(), true, 0, "CreateFolder");
				bdb.close();

			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CopyReadAssets() ;
			}
		});
		return rootView;
	}

	/**
	 * The host activity's layout must contain fragmentcontainer1, as More_Tab's layout does, or
	 * replace has no container to use.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String TAG) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(TAG);
		}

		ft.commit();

	}
	// Copies the bundled help PDF to a world-readable file so an external viewer can open it
	@SuppressLint("WorldReadableFiles") @SuppressWarnings("deprecation")
	private void CopyReadAssets() {
		AssetManager assetManager = getActivity().getAssets();
		File file = new File(getActivity().getFilesDir(), "help.pdf");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open("help.pdf");
			out = getActivity().openFileOutput(file.getName(), getActivity().MODE_WORLD_READABLE);

			copyFile(in, out);
			// On success these explicit closes run first. The finally block then closes both
			// streams again, which has no effect on an already closed stream, and it also covers
			// the failure path.
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("tag", "Could not copy help file", e);
			// This return still runs the finally block, then skips the viewer launch below.
			return;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}

		// The viewer is launched only once the copy has succeeded.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URI is built from getFilesDir plus the same name used for the copy, so it points at
		// the file just written.
		intent.setDataAndType(Uri.parse("file://"+getActivity().getFilesDir()+"/help.pdf"), "application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "No PDF viewer found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Close failures are swallowed so that cleanup never replaces the copy's own exception or
	 * result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream. Only the bytes actually
	 * read are written, so a short last chunk is not padded, and an empty asset gives an empty
	 * file. Neither stream is closed here; the caller owns both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
