/*
 * Lets the player pick one of several role appearances tied to a suit and apply it. SetRoleData
 * stores a player id and a list of equipment entries in static fields, then extends the list with
 * the upgrade ids of the first entry's suit. ShowDialogChangeRole must come after it, because the
 * dialog builds its choices from that list. Picking a row stores the row's image id in equit_id,
 * and the set button sends the facade command only for a matching entry whose flag is true.
 */
package com.daldatec.game.ui.role;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RolesImage;
import com.daldatec.game.data.SuitIds;
import com.daldatec.game.ui.DialogGView;

import java.util.ArrayList;
import java.util.List;

public class RoleManChange {
      static long userimage;
      /**
       * Shared by both methods and by the dialog's listeners; it is the same list object the
       * caller passed to SetRoleData, so entries added here also appear in the caller's list.
       */
      static List<EquitPackage> tz_id;
      /**
       * Image id of the row currently picked in the dialog; the set button compares entries
       * against it.
       */
      static short equit_id;
      static TzRole_Adapter adapter_role;
      private static boolean flag_select =false;
      
   public static  void SetRoleData(long uerid,List<EquitPackage> sh_list)
   {
	   userimage=uerid;
	   tz_id=sh_list;
	   AddSerResour();
   }
   
   
   /**
    * The first entry decides the suit, so tz_id must hold at least one entry. For each suit record
    * with that ResSuitId, its updataId is appended with a false flag unless an entry with that id
    * is already present, including entries appended earlier in this loop. Example: first id 10 and
    * records (10,11), (10,12), (10,11) add 11 and 12 once each.
    */
   public static void AddSerResour()
	 {
		 List<SuitIds>Equit=MainActivity.getActivity().gData.EquitSuitId;
		 for(int i=0;i<Equit.size();i++){
			
			 if(Equit.get(i).ResSuitId==tz_id.get(0).equit_id)
			 {
				 boolean flag=true;
				 for(int j=0;j<tz_id.size();j++){
					 
					 if(Equit.get(i).updataId==tz_id.get(j).equit_id){
						 
						 flag=false;
					 }
				 }
				 if(flag){
					 EquitPackage equit=new EquitPackage();
					 equit.equit_id=Equit.get(i).updataId;
					 equit.falg=false;
					 tz_id.add(equit);
				 }
			 }
		 }
	 }
   
   
   public static void ShowDialogChangeRole()
	{
		 MainActivity.getActivity().showDialog(R.layout.change_form, new OnPrepareDialog() {

		 @Override
		  public void onPrepareDialog(int id, final DialogGView dialog) {
			 final ListView tzlist =  (ListView)dialog.findViewById(R.id.tz_text);
			 final TextView Text_tz = (TextView)dialog.findViewById(R.id.role_image);
			 final ImageView img = (ImageView)dialog.findViewById(R.id.tz_id_info);
			 final TextView Tz_info = (TextView)dialog.findViewById(R.id.user_rank);
			 Button close =(Button)dialog.findViewById(R.id.user_name);
			 close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			 });
			 Button SetTz =(Button)dialog.findViewById(R.id.colse_but);
			 SetTz.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Scans every entry: one with the picked id and a true flag sends the command,
					// one with the picked id and a false flag shows the no-suit prompt, and with
					// no match nothing happens.
					for(int i=0;i<tz_id.size();i++){
						if(tz_id.get(i).equit_id==equit_id){
							if(tz_id.get(i).falg){
								MainActivity.getActivity();
								MainActivity.gServer.enEquipCmd_SetFacade(userimage,equit_id);
							}else{
								MainActivity.getActivity().showPromptText(MainActivity.getActivity().getString(com.garrolin.game.activity.dangle.R.string.role_no_suit));
								}
						}
					}
					
				}});
			 tzlist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					adapter_role.cursor=arg2;
					adapter_role.notifyDataSetChanged();
					RolesImage data =adapter_role.datas.get(arg2);
					equit_id=data.tzImage_id;
					Text_tz.setText(""+data.tzR_info);
					img.setImageBitmap(MainActivity.getActivity().gData.getRoleStandBmpShort(data.tzImage_id));
					Tz_info.setText(""+data.tz_info);
				}});
			 // Entries that have no RoleChange record are skipped, so row positions need not match
			 // tz_id indices; selection works through the row's tzImage_id, not its index.
			 List<RolesImage> tz_list = new ArrayList<RolesImage>();
			 for(int i=0;i<tz_id.size();i++){
				 if(MainActivity.getActivity().gData.RoleChange.get(tz_id.get(i).equit_id)!=null)
				 tz_list.add(MainActivity.getActivity().gData.RoleChange.get(tz_id.get(i).equit_id));
			 }
			 // A new adapter replaces the static one each time the dialog is prepared, and the
			 // item listener reads that static field at click time.
			 adapter_role = new TzRole_Adapter(MainActivity.getActivity(),tz_list);
		     tzlist.setAdapter(adapter_role);
		     // Preselects the first row so equit_id and the detail views hold a value before any
		     // click; with an empty list, equit_id keeps its previous value.
		     if(tz_list.size()>0){
		     adapter_role.cursor=0;
		     adapter_role.notifyDataSetChanged();
		      RolesImage data =adapter_role.datas.get(0);
			  equit_id=data.tzImage_id;
			  Text_tz.setText(""+data.tzR_info);
			  img.setImageBitmap(MainActivity.getActivity().gData.getRoleStandBmpShort(data.tzImage_id));
			  Tz_info.setText(""+data.tz_info);
		     } 
		  }
		 });  
	}

	
}
