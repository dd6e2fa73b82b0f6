/*
 * A settings screen lets the user choose one of four Gurmukhi display styles with radio buttons.
 * The choice is saved as the int "style" (1 to 4) in the "settings_pref" preferences. onCreateView
 * checks the button for the saved style and then attaches the listeners. Every change sends a
 * local broadcast with action "broad". onResume paints the background pattern chosen by the
 * "bg_value" preference.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class GurmukhiStyleSettings extends Fragment {
	Activity activity;
	RadioButton raaj,defa,raaja,prabhki;
	LinearLayout bg;
	AppPreferences appPref;
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.gurmukhi_style_settings, container,
	        false);
		activity=getActivity();
		// appPref and bg are set here and used later by the listeners and by onResume, so onResume
		// relies on onCreateView having run first.
		appPref=new AppPreferences(activity, "settings_pref");
		bg=(LinearLayout)view.findViewById(R.id.bg);
		
		raaj = (RadioButton) view.findViewById(R.id.checkRaaj);		
		defa = (RadioButton) view.findViewById(R.id.checkDefault);
		raaja = (RadioButton) view.findViewById(R.id.checkRaaja);		
		prabhki = (RadioButton) view.findViewById(R.id.checkPrabhki);
		
		// Any value other than 1 to 4 checks Default, the style every reader uses for a missing or
		// unknown value.
		if(appPref.getIntData("style")==1){
			raaj.setChecked(true);
		}else if(appPref.getIntData("style")==2){
			defa.setChecked(true);
		}else if(appPref.getIntData("style")==3){
			raaja.setChecked(true);
		}else if(appPref.getIntData("style")==4){
			prabhki.setChecked(true);
		}else{
			defa.setChecked(true);
		}
		
		raaj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	   // The broadcast goes out on every change, checked or unchecked, and before the
		    	   // new value is saved. Only the save is limited to the button that becomes
		    	   // checked.
		    	   Intent intent = new Intent("broad");
		           LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		    	if(isChecked){
		    		// These codes 1 to 4 are the same ones the restore chain above reads back.
		    		appPref.SaveIntData("style", 1);
		    		
		    	}
		        
		    }
		});
		defa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	   Intent intent = new Intent("broad");
		           LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		    	if(isChecked){
		    		appPref.SaveIntData("style", 2);
		    		
		    	}
		        
		    }
		});
		raaja.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	   Intent intent = new Intent("broad");
		           LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		    	if(isChecked){
		    		appPref.SaveIntData("style", 3);
		    		
		    	}
		        
		    }
		});
		prabhki.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	   Intent intent = new Intent("broad");
		           LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		    	if(isChecked){
		    		appPref.SaveIntData("style", 4);
		    		
		    	}
		        
		    }
		});
	return view;
	}
	
	public void onResume() {
	   
	    // bg_value 1 to 4 selects the dark, light, black or white pattern. Value 5 leaves whatever
	    // background the layout already has. Any other value falls back to the dark pattern.
	    switch (appPref.getIntData("bg_value")) {
		   case 1:
			   bg.setBackgroundResource(R.drawable.dark_pattern);
				break;
		   case 2:
			   bg.setBackgroundResource(R.drawable.light_pattern);
				break;
		   case 3:
			   bg.setBackgroundResource(R.drawable.black_pattern);
				break;
		   case 4:
			   bg.setBackgroundResource(R.drawable.white_pattern);
				break;
		   case 5:
				break;	
		   default:
			   bg.setBackgroundResource(R.drawable.dark_pattern);
				break;
		}
	    
	    super.onResume();
	}
}
