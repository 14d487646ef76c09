/*
 * Acts as the channel's init step for TYRSDK. It reads app_id and app_key from TYRSDK's sub-SDK
 * parameters and initializes NoxSDKPlatform with them. When that init finishes, the status is
 * reported back to TYRSDK. On every finish, whatever the status, it then calls noxExit and
 * registers a logout listener that closes the game.
 */
package qd;

import android.app.Activity;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.tygrm.sdk.bean.TYRInitResult;
import com.tygrm.sdk.cb.IInitCB;
import com.tygrm.sdk.core.TYRSDK;

public class TYInit implements IInitCB
{

    private Activity mActivity;

    public TYInit(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onCall(TYRInitResult result)
    {
        final KSAppEntity appEntity = new KSAppEntity();
        String appid = TYRSDK.getSubSdkParam().optString("app_id");
        String app_key = TYRSDK.getSubSdkParam().optString("app_key");
        appEntity.setAppId(appid);
        appEntity.setAppKey(app_key);
        // The activity passed here is also the one finished on logout, so it should be the game's
        // main activity.
        NoxSDKPlatform.init(appEntity, mActivity, new OnInitListener()
        {

            @Override
            public void finish(NoxEvent<KSAppEntity> noxEvent)
            {
                // Status 1005 reports success and 1006 reports failure; any other status reports
                // nothing to TYRSDK, and the steps below still run.
                switch (noxEvent.getStatus())
                {
                    case 1005:
                        TYRSDK.getInstance().setInitResult(true, "");
                        break;
                    case 1006:
                        TYRSDK.getInstance().setInitResult(false, "");
                        break;
                    default:
                        break;
                }
                //退出
                NoxSDKPlatform.getInstance().noxExit(new OnExitListener()
                {
                    @Override
                    public void finish(NoxEvent<KSAppEntity> noxEvent)
                    {
                    }
                });
                //登出
                NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener()
                {
                    @Override
                    public void finish(NoxEvent<KSUserEntity> noxEvent)
                    {
                        // TYRSDK records the logout before the activity closes and the process
                        // ends, since nothing after System.exit runs.
                        TYRSDK.getInstance().setLogout();
                        //登出，退出游戏
                        mActivity.finish();
                        System.exit(0);
                    }
                });
            }
        });
    }
}
