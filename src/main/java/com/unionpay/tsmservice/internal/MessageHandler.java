/*
 * Routes handler messages whose what is 0 or 1 to two static UPTsmAddon routines, and returns
 * false for any other code so the message counts as unhandled.
 */
package com.unionpay.tsmservice.internal;

import android.os.Handler;
import android.os.Message;

final class MessageHandler  implements Handler.Callback
{

    MessageHandler(UPTsmAddon addon)
    {
    }

    /**
     * Synchronized, so two messages sent to this instance never run their routines at the same
     * time.
     */
    public final synchronized boolean handleMessage(Message message)
    {
        boolean flag = true;
        switch (message.what) {
            case 0:
                UPTsmAddon.access$6400();
                break;

            case 1:
                UPTsmAddon.access$6900();
                break;

            default:
                // Returning false lets the Handler fall back to its own handleMessage for codes
                // other than 0 and 1.
                flag = false;
                break;
        }
        return flag;
    }

}
