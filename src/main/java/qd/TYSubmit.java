/*
 * Forwards TYRSDK's role reports to NoxSDKPlatform. It copies the upload info into one role
 * entity, then picks the SDK call by upload type: role creation, game entry or logout. Other types
 * make no call. Each SDK reply is shown only as a toast with its status code.
 */
package qd;

import android.app.Activity;
import android.widget.Toast;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ISubmitCB;
import com.tygrm.sdk.constan.UserUploadType;

public class TYSubmit implements ISubmitCB
{

    private Activity mActivity;

    public TYSubmit(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onCall(TYRUploadInfo result)
    {
        String roleid = result.getRoleid();
        String rolename = result.getRolename();
        String zoneid = result.getZoneid();
        String zonename = result.getZonename();
        String rolelevel = result.getRolelevel();
        // The balance is read but not copied into the role entity.
        result.getBalance();
        String vip = result.getVip();
        UserUploadType type = result.getType();

        final KSUserRoleEntity ksUserRoleEntity = new KSUserRoleEntity();
        ksUserRoleEntity.setRoleId(roleid);
        ksUserRoleEntity.setRoleName(rolename);
        ksUserRoleEntity.setRoleGrade(rolelevel);
        // Every upload stamps the current time as the role's creation time, including entry and
        // exit reports.
        ksUserRoleEntity.setRoleCreateTime(System.currentTimeMillis());
        // The zone id and zone name fill both the server and the zone fields.
        ksUserRoleEntity.setServerId(zoneid);
        ksUserRoleEntity.setServerName(zonename);
        ksUserRoleEntity.setZoneId(zoneid);
        ksUserRoleEntity.setZoneName(zonename);
        ksUserRoleEntity.setVip(vip);
        // Switching on an enum throws NullPointerException when getType() returns null, so type
        // must be set.
        switch (type)
        {
            case CREATE_ROLE: //创建角色
                NoxSDKPlatform.getInstance().noxCreateRole(ksUserRoleEntity, new OnCreateRoleListener()
                {

                    @Override
                    public void finish(NoxEvent<KSUserRoleEntity> noxEvent)
                    {
                        Toast.makeText(mActivity, "创建角色：状态码：" + noxEvent.getStatus() + ",msg:" + noxEvent.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case JOIN_SERVER://进入游戏
                NoxSDKPlatform.getInstance().noxEntryGame(ksUserRoleEntity, new OnEntryListener()
                {

                    @Override
                    public void finish(NoxEvent<KSUserRoleEntity> noxEvent)
                    {
                        Toast.makeText(mActivity, "进入游戏：状态码：" + noxEvent.getStatus() + ",msg:" + noxEvent.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case EXIT: //退出游戏
                // EXIT logs the user out of the SDK; the role entity built above is not passed to
                // this call.
                NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener()
                {
                    @Override
                    public void finish(NoxEvent<KSUserEntity> noxEvent)
                    {
                        Toast.makeText(mActivity, "注销,状态码：" + noxEvent.getStatus(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
