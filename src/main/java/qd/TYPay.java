/*
 * Acts as the channel's payment step for TYRSDK. It turns the order from TYRPayResult into a
 * NoxSDKPlatform consume entity and a role entity, then starts noxConsume. The amount is parsed
 * twice. One pass computes the coin value sent to the SDK; the other rejects an amount BigDecimal
 * cannot parse. The purchase outcome is shown only as a toast and is not passed back to TYRSDK.
 */
package qd;

import android.app.Activity;
import android.widget.Toast;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.tygrm.sdk.bean.TYRCPUI;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.cb.IPayCB;

import java.math.BigDecimal;

public class TYPay implements IPayCB
{

    private Activity mActivity;

    public TYPay(Activity activity)
    {
        mActivity = activity;
    }


    /**
     * 金额转换为long类型
     */
    public static Long convertMoneyToLong(String amount)
    {
        // BigDecimal keeps the decimal amount exact; it throws NumberFormatException for text that
        // is not a number and NullPointerException for null.
        BigDecimal bigAmount = new BigDecimal(amount);
        BigDecimal bigTotalFee = new BigDecimal("100");
        // longValue drops any fraction left after scaling, so "12.34" gives 1234 and "12.345"
        // gives 1234.
        return bigAmount.multiply(bigTotalFee).longValue();
    }

    @Override
    public void onCall(TYRPayResult result)
    {
        String release_order_no = result.getRelease_order_no();
        result.getProduct_name();

        String amount = result.getAmount();
        TYRCPUI cp_userinfo = result.getCp_userinfo();
        cp_userinfo.getZoneid();
        int orderCoin = 0;
        try
        {
          // The cast applies before the multiply, so the amount is rounded up to a whole unit
          // first: "12.34" gives 13, then 1300. A parse failure leaves orderCoin at 0.
          orderCoin = (int)Math.ceil(Double.parseDouble(amount))*100;
        }catch (Exception e){}

        KSConsumeEntity ksConsumeEntity = new KSConsumeEntity();
        try
        {
            // Any exception from the conversion ends the call here, so no consume request starts
            // and no toast appears.
            convertMoneyToLong(amount);
        }catch (Exception e){return;}
        ksConsumeEntity.setGoodsTitle("钻石");
        ksConsumeEntity.setGoodsDesc("可以买东西的");
        ksConsumeEntity.setGoodsOrderId(release_order_no);
        ksConsumeEntity.setOrderCoin(orderCoin);//单位是分
        ksConsumeEntity.setNotifyUrl("");
        KSUserRoleEntity ksUserRoleEntity = new KSUserRoleEntity();
        // The role id comes from the pay result itself, while the other role fields come from its
        // cp_userinfo.
        ksUserRoleEntity.setRoleId(result.getRoleid());
        ksUserRoleEntity.setRoleName(cp_userinfo.getRolename());
        ksUserRoleEntity.setRoleGrade(cp_userinfo.getRolelevel());
        // The creation time is the moment of payment, not a stored creation time of the role.
        ksUserRoleEntity.setRoleCreateTime(System.currentTimeMillis());
        // The zone id and zone name fill both the server and the zone fields.
        ksUserRoleEntity.setServerId(cp_userinfo.getZoneid());
        ksUserRoleEntity.setServerName(cp_userinfo.getZonename());
        ksUserRoleEntity.setZoneId(cp_userinfo.getZoneid());
        ksUserRoleEntity.setZoneName(cp_userinfo.getZonename());
        ksUserRoleEntity.setVip(cp_userinfo.getRolelevel());
        NoxSDKPlatform.getInstance().noxConsume(ksConsumeEntity, ksUserRoleEntity,new OnConsumeListener(){

            @Override
            public void finish(NoxEvent<KSConsumeEntity> noxEvent)
            {

                // Statuses 0, 1510, 1509 and 1503 get their own toast text; any other status shows
                // only the code. Each toast appends the event object's text when one is present.
                if (noxEvent.getStatus() == 0)
                {
                    Toast.makeText(mActivity, "成功购买,status:" + noxEvent.getStatus()+(noxEvent.getObject()!=null? noxEvent.getObject().toString():""), Toast.LENGTH_SHORT).show();
                } else if (noxEvent.getStatus() == 1510)
                {
                    Toast.makeText(mActivity, "消费金额不合法,status:" + noxEvent.getStatus()+(noxEvent.getObject()!=null? noxEvent.getObject().toString():""), Toast.LENGTH_SHORT).show();
                } else if (noxEvent.getStatus() == 1509)
                {
                    Toast.makeText(mActivity, "您取消了购买,status:" + noxEvent.getStatus()+(noxEvent.getObject()!=null? noxEvent.getObject().toString():""), Toast.LENGTH_SHORT).show();
                } else if (noxEvent.getStatus() == 1503)
                {
                    Toast.makeText(mActivity, "购买失败,status:" + noxEvent.getStatus()+(noxEvent.getObject()!=null? noxEvent.getObject().toString():""), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "status:" + noxEvent.getStatus()+(noxEvent.getObject()!=null? noxEvent.getObject().toString():""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
