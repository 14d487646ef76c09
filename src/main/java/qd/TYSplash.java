/*
 * Provides no-op splash hooks that return 0 both before and after the content view is set.
 */
package qd;

import android.app.Activity;

import com.tygrm.sdk.cb.ISplashCB;

public class TYSplash implements ISplashCB
{
    private Activity mActivity;

    public TYSplash(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public long onSetContentBefore(Activity activity, Object o)
    {
        return 0;
    }

    @Override
    public long onSetContentAfter(Activity activity, Object o)
    {
        return 0;
    }
}
