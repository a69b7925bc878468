/*
 * Binds a list of actors to rows that show a head image, a name coloured by CAPACITY.getColor and
 * two markers. One marker shows when the actor is in a lineup. The lineup comes from the uid array
 * given to setZhengXingID once that has been called, and from the site actor array before that.
 * The other marker shows when the actor's uid is in gData.m_uidCombat. The row at index is drawn
 * selected, and while gData.isGuide() is true each row's button passes its clicks on to the owning
 * ListView as item clicks, unless a guide check refuses them.
 */
package com.daldatec.game.ui.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.ui.guide.GuideConstant;

import java.util.List;

public class BigHeadListAdapter extends BaseAdapter 
{
	private MainActivity mactivity;
	public List<SActorPrivateData> mActorDatas;
	/**
	 * Slots may be null; getView skips null slots when it matches uids.
	 */
	private SActorPrivateData[] mSiteActorData; 
	
	/**
	 * Position drawn as selected and returned by getCurrentItem; it is set from outside, and a
	 * value outside the list makes getCurrentItem throw IndexOutOfBoundsException.
	 */
	public int index;
	/**
	 * Becomes true in setZhengXingID and nothing in this class sets it back, so from then on the
	 * site array is no longer used for the lineup marker.
	 */
	private boolean m_uid;
	private long []m_uidLineup;
	
	public  ListView mListview=null;
	public BigHeadListAdapter(List<SActorPrivateData> data,MainActivity mactivity,SActorPrivateData[] mSiteActorData,ListView listview)
	{
		this.mActorDatas = data;
		this.mactivity=mactivity;
		this.mSiteActorData = mSiteActorData;
		mListview=listview;
	}
	
	public void setZhengXingID(long []uid)
	{
		m_uidLineup = uid;
		m_uid = true;
	}
	
	public void setSActorPrivateData(SActorPrivateData[] mSiteActorData)
	{
		this.mSiteActorData = mSiteActorData; 
	}
	@Override
	public int getCount() 
	{
		return mActorDatas.size();
	}
	
	/**
	 * Swaps both sources without calling notifyDataSetChanged, so the caller has to refresh the
	 * list.
	 */
	public void setActorData(List<SActorPrivateData> data,SActorPrivateData[] siteactordata)
	{
		this.mActorDatas = data;
		this.mSiteActorData = siteactordata;
	}
	
	public Object getCurrentItem()
	{
		return mActorDatas ==null? null:mActorDatas.get(index);
	}
	@Override
	public Object getItem(int arg0) 
	{
		return mActorDatas ==null? null:mActorDatas.get(arg0);
	}
	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View view;
		if(convertView ==null)
		{
			view = MainActivity.getActivity().inflate(R.layout.item_role_fs_sj);
		}else
		{
			view = convertView;
		}
		final ImageButton btnBg = (ImageButton) view.findViewById(R.id.sel_fb);
		TextView tvName = (TextView) view.findViewById(R.id.sel_fb_info);
		tvName.setText(mActorDatas.get(position).m_szName);
		tvName.setTextColor(CAPACITY.getColor(mActorDatas.get(position).m_NenLi));
		if(MainActivity.getActivity().gData.isRoleBattle(mActorDatas.get(position).m_uid))
		{
			btnBg.setBackgroundResource(R.drawable.btn_bq);
		}else
		{
			btnBg.setBackgroundResource(R.drawable.btn_large_talk);
		}
		if(MainActivity.getActivity().gData.isGuide())
		{
			btnBg.setClickable(true);
			// This keyed tag holds the position and is separate from the plain tag set further
			// down, so the click handler reads the row's current position even after a recycled
			// view has been rebound.
			btnBg.setTag(R.id.tag_first, position);
			btnBg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// During guide task 29 or 3, before the guide view has finished, the click is
					// refused with the guide error; otherwise it goes on as an item click with id
					// 0.
					if((MainActivity.getActivity().gSceneMan.curGuideTaskId==29||MainActivity.getActivity().gSceneMan.curGuideTaskId==3)&&!MainActivity.getActivity().gSceneMan.guiviewIsFinish())
					{
						GuideConstant.shoeError();
					}else
					{
						mListview.performItemClick(mListview, (Integer)btnBg.getTag(R.id.tag_first), 0);
					}
				}
			});
			
		}
		
		// Only position 1 gets a named plain tag and every other row gets "0", so a recycled view
		// never keeps an earlier row's name.
		if(position == 1){
			btnBg.setTag("juese2");}
		else{
			btnBg.setTag("0");
		}
		
		ImageView iv = (ImageView)view.findViewById(R.id.text_3);
		
			iv.setImageBitmap(mactivity.gData.getHead(mActorDatas.get(position).m_ActorFacade));
		if(index == position)
		{
			btnBg.setSelected(true);
		}else
		{
			btnBg.setSelected(false);
		}
		
		// Lineup check: a linear scan by uid over whichever source is active; a null array leaves
		// the marker hidden.
		boolean chuzhang = false;
		if(m_uid)
		{
			if(m_uidLineup != null)
			{
				for(int i = 0; i != m_uidLineup.length; i++)
				{
					if(mActorDatas.get(position).m_uid == m_uidLineup[i])
					{
						chuzhang = true;
						break;
					}
				}
			}			
		}else
		{
			if(mSiteActorData != null)
			{
				for(int i = 0; i != mSiteActorData.length; i++)
				{
					if(mSiteActorData[i] != null && mActorDatas.get(position).m_uid == mSiteActorData[i].m_uid)
					{
						chuzhang = true;
						break;
					}
				}
			}
		}
		
		if(chuzhang)
		{
			view.findViewById(R.id.grid2).setVisibility(View.VISIBLE);
		}else
		{
			// INVISIBLE keeps the marker's layout space, unlike GONE.
			view.findViewById(R.id.grid2).setVisibility(View.INVISIBLE);
		}
		// Combat marker: the same uid scan against gData.m_uidCombat, whichever lineup source is
		// in use.
		boolean zhudui = false;
		if(mactivity.gData.m_uidCombat != null)
		{
			for(int i = 0; i != mactivity.gData.m_uidCombat.length; i++)
			{
				if(mActorDatas.get(position).m_uid == mactivity.gData.m_uidCombat[i])
				{
					zhudui = true;
					break;
				}
			}
		}		
		if(zhudui)
			view.findViewById(R.id.fb_fbsj_s).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.fb_fbsj_s).setVisibility(View.INVISIBLE);
		
		return view;
	}
}
