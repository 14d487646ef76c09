/*
 * FRE function that reads an order serial, a count and a type code from the AIR arguments and
 * starts a MiYuGame payment. The product name is chosen from the type code. The SDK's success,
 * failure and cancel results are sent back as pay_success, pay_fail or pay_cancel, each followed
 * by "{|}" and the serial.
 */
package air.ane.miyu;

import air.ane.sdkbase.PayData;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;

public class PayFunction implements FREFunction {
	
	private FREContext context;
	private int count;
	/**
	 * Static, so the callbacks report the serial from the most recent call when they fire.
	 */
	public static String orderSerial;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		this.context = context;

		try {
			
			orderSerial = args[0].getAsString();
			count = args[1].getAsInt();
			
			// Despite its name, this value is the type code compared with the PayData constants
			// below; if no constant matches, productName stays null.
			int price = Integer.parseInt(args[2].getAsString());
			
			String productName = null;
			
			if (price == PayData.TYPE_NORMAL) {
				productName = new StringBuilder().append(count).append("宝石").toString();
			}else if (price == PayData.TYPE_MONTH_CARD || price == PayData.TYPE_MONTH_SEND) {
				productName = "月卡";
			}else if (price == PayData.TYPE_GROWTH_FUND) {
				productName = "成长基金";
			}else if (price == PayData.TYPE_GIFT_PRODUCT) {
				productName = "神秘礼包";
			}
			
			// The amount sent is count*10, so a count of 6 gives 60. Integer.parseInt on
			// SDKData.level throws for a non-numeric level; the catch block logs it and no pay
			// callback is sent.
			MiYuGame.pay(context.getActivity(), SDKData.userID, orderSerial, count*10, productName, productName, productName, "宝石", "0", Integer.parseInt(SDKData.level), "", SDKData.teamID, SDKData.teamName, SDKData.serverID, SDKData.serverName, "", SDKData.gem, "冠军中超OL", new MiYuGameCallback() {
				
				@Override
				public void onMiYuGameSucess(String resultJson) {
					SDKExtension.callback("pay_success{|}" + orderSerial);					
				}
				
				@Override
				public void onMiYuGameFailure() {
					SDKExtension.callback("pay_fail{|}" + orderSerial);									
				}
				
				@Override
				public void onMiYuGameCancel() {					
					SDKExtension.callback("pay_cancel{|}" + orderSerial);
				}
			});
		}catch (Exception e) {
			Log.e("ANE", e.toString());
		}

		return null;
	}
}
