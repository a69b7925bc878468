/*
 * Opens the recharge screen that matches the current platform flag from State, testing the flags
 * in a fixed order.
 */
package com.daldatec.game.rechguid;

import com.daldatec.game.dangle.DangLePayMoney;
import com.daldatec.game.param.State;
import com.daldatec.game.robe.RobeMoney;

public class Recharge_skip {
	
	//---------根据平台进行跳转----------------------
		public static void Skip(){
			// The first matching flag wins; the platforms in the empty branch, and any platform
			// with no flag tested here, open nothing.
			if(State.isSina()){
				Recharge_sina.Show_sinaDialog();
			}else if(State.isDangle()){
				new DangLePayMoney().payDialog();
			}else if(State.is91Game()){
				new Recharge_91().Show_91Dialog();
			}else if(State.isUc()||State.isLeDou()||State.isDouWan()||State.isHaoWan()||State.isFGWan()||State.isBaoRuan()||State.isPiPaWang()||State.isTomOnlie()){
				//支付制空
			}else if(State.isRoBe()){
				RobeMoney.ShowRobeDialog(); 
			}			
		}
}
