/*
 * Keeps an array of guide steps, one slot per newline-separated line of the command string, and a
 * cursor, current_step, that starts at 0. getGuideTaskStepNext and getLastStep move the cursor by
 * one through setCurrent_step and return the step at the new position, or null with the cursor
 * unchanged when the move is rejected.
 */
package com.daldatec.game.ui.guide_new;

public class GuideTask  {
	
	private GuidTaskStep[] guidsteps;
	private byte current_step;
	
	  public GuideTask(String currnet_comman){
		  
			String [] steps = currnet_comman.split("\n");
			guidsteps = new GuidTaskStep[steps.length];

	  }
	  
	  public GuidTaskStep getGuideTaskStep (int index){
		  if(guidsteps!=null && index>0 &&index<guidsteps.length)  
		     return guidsteps[index];
		  return null;	  
	  }
	  
	 
	  public GuidTaskStep getLastStep(){
		  if(guidsteps!=null && setCurrent_step( (byte) ( getCurrent_setp()-1 ))) 
		     return guidsteps[getCurrent_setp()];
		  return null;	  
	  }
	  
	  
	  public GuidTaskStep getGuideTaskStepNext() {
		  if(guidsteps!=null && setCurrent_step( (byte) ( getCurrent_setp()+1 ))) 
		     return guidsteps[getCurrent_setp()];
		  return null;	 
	}

	public boolean setCurrent_step(byte i) {
		// Only positions 1 to length-1 are accepted; with three steps, moving from 2 to 3 fails
		// and so does moving from 1 to 0.
		if(guidsteps==null || i<=0 || i>=guidsteps.length)  return false;
		this.current_step = i;
		return true;
	}
	
	public byte getCurrent_setp() {
		return current_step;
	}
	
	
}
