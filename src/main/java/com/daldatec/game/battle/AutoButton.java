/*
 * Keeps a two-state auto toggle made of two buttons and two labels. In the auto state, the first
 * button and second label are hidden and the second button and first label are shown; the other
 * state swaps them. Clicking the first button enters auto, clicking the second leaves it, and
 * setAuto does the same from code. Every path reports the new state to the listener when one is
 * set.
 */
package com.daldatec.game.battle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;

public class AutoButton {

	private Button btn1;
	private Button btn2;
	
	private TextView textView1;
	private TextView textView2;

	private Listeners listeners;
	
	/**
	 * All four views are looked up inside the given view, so it must contain every id; a missing
	 * button makes the listener registration below throw on null.
	 */
	public AutoButton(View view) {  
		textView1= (TextView) view.findViewById(R.id.textView1);
		textView2= (TextView) view.findViewById(R.id.textView2);
		
		btn1 = (Button) view.findViewById(R.id.button1); 
		btn2 = (Button) view.findViewById(R.id.button2); 
		
		 btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  btn1.setVisibility(View.INVISIBLE);
				  btn2.setVisibility(View.VISIBLE);
				  textView1.setVisibility(View.VISIBLE);
				  textView2.setVisibility(View.INVISIBLE);
				  // The listener is optional; with none set, a click only swaps visibility.
				  if(listeners!=null){
					  listeners.autoSkill(true);
				  }
			}
		});
		 
		 btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    btn2.setVisibility(View.INVISIBLE);
			    btn1.setVisibility(View.VISIBLE);
			    textView2.setVisibility(View.VISIBLE);
				textView1.setVisibility(View.INVISIBLE);
				if(listeners!=null){
					  listeners.autoSkill(false);
				  }
			}
		});
	}

	/**
	 * This shows the views of the requested state and hides those of the opposite state.
	 * It also notifies the listener if one is already
	 * set.
	 */
	public void setAuto(boolean auto){
		if(auto){
			btn1.setVisibility(View.INVISIBLE);
			btn2.setVisibility(View.VISIBLE);
			textView1.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.INVISIBLE);
			if(listeners!=null){
				  listeners.autoSkill(true);
			  }
		}else{
			btn2.setVisibility(View.INVISIBLE);
			btn1.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
			textView1.setVisibility(View.INVISIBLE);
			if(listeners!=null){
				  listeners.autoSkill(false);
			  }
		}
	}
	
	
	public Listeners getListeners() {
		return listeners;
	}

	/**
	 * Setting a listener does not replay the current state. Battle calls setAuto before attaching
	 * its listener, so the initial value is not written back.
	 */
	public void setListeners(Listeners listeners) {
		this.listeners = listeners;
	}

	public interface Listeners {
		void autoSkill(boolean isAuto);
	}
}
