/*
 * Caches a skill row's layout, icon, name, grade, second image, current-grade and flag_jd label
 * views.
 */
package com.daldatec.game.ui.Transcript;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

/**
 * 招募伙伴显示技能图
 * 
 */
class ViewSkillHolder {
	public RelativeLayout relat;
	public IconView image;
	public TextView name;
	public TextView grade;
	public ImageView image_s;
	public TextView currgrade;
	public TextView flag_jd;
}
