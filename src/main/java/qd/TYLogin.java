/*
 * Acts as the channel's login step for TYRSDK. It starts noxLogin and turns the reported status
 * into a TYRSDK login result. On success it packs the user id and access token both into the
 * bean's fields and into a raw JSON string built from a map.
 */
package qd;

import android.app.Activity;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRLoginResult;
import com.tygrm.sdk.cb.ILoginCB;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;

public class TYLogin implements ILoginCB
{

    private Activity mActivity;

    public TYLogin(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onCall(TYRLoginResult result)
    {
        NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener()
        {
            @Override
            public void finish(NoxEvent<KSUserEntity> noxEvent)
            {
                // Only statuses 0 and 1112 produce a result; for any other status TYRSDK is never
                // told how the login ended.
                switch (noxEvent.getStatus())
                {
                    case 0:
                        TYRLoginBean tyrLoginBean = new TYRLoginBean();
                        HashMap<String,String> map = new HashMap<>();
                        // On status 0 the event object is read without a null check, so success is
                        // taken to always carry a user entity.
                        String uid = noxEvent.getObject().getUid();
                        String token = noxEvent.getObject().getAccessToken();
                        // The token goes under memkey and the uid under both username and userid;
                        // TYRUtils.map2Jsonzy turns this map into the raw JSON attached to the
                        // bean.
                        map.put("memkey",token);
                        map.put("username",uid);
                        map.put("userid",uid);
                        map.put("","");
                        tyrLoginBean.setRawJson(TYRUtils.map2Jsonzy(map));
                        tyrLoginBean.setToken(token);
                        tyrLoginBean.setsID(uid);
                        TYRSDK.getInstance().setLoginResult(true, tyrLoginBean);
                        break;
                    case 1112:
                        // Failure still passes a non-null, empty bean, so TYRSDK's handler
                        // receives an object rather than null.
                        TYRSDK.getInstance().setLoginResult(false, new TYRLoginBean());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
