/*
 * Integer codes for purchase kinds; the values are fixed as written, not in declaration order.
 */
package air.ane.sdkbase;

public class PayData
{
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_GROWTH_FUND = 2;
    public final static int TYPE_MONTH_CARD = 1;
    public final static int TYPE_MONTH_SEND = 3;
    public final static int TYPE_SUBSCRIBE = 4;
    public final static int TYPE_GIFT_PRODUCT = 5;
}
