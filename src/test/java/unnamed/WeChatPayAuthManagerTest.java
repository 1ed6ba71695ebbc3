package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat Pay step of a VIP purchase, as the SDK's purchase service reaches it (the AdApi service): the pay info
 * goes to WeChat, which this device does not have, so the payment ends unpaid with WeChat's "not installed" code.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayAuthManagerTest {
    @Test
    public void weChatPaymentWithoutWeChatEndsUnpaid() {
        int[] outcome = {Integer.MIN_VALUE};
        String payInfo = "{\"appid\":\"wx-test\",\"partnerId\":\"p\",\"prepayId\":\"order-1\"}"; // the order server's
        ServiceLocator.get(AdApi.class).loadAd(RuntimeEnvironment.getApplication(), payInfo, new ResultListener() {
            @Override
            public void onStart() {
                outcome[0] = 0;
            }

            @Override
            public void onError(int errorCode, String message) {
                outcome[0] = errorCode;
            }
        });
        assertEquals(2, outcome[0]);
    }
}
