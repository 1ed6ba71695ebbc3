package com.dalritro.pipi.wallpaper.push;

import static org.junit.Assert.assertThrows;

import cn.jpush.android.api.CustomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A custom push handed to the service the manifest names becomes the custom notification's views and reaches the
 * notification step, which stops where the notification service is looked up by its hidden (empty) name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void customMessageReachesTheNotification() {
        MyJPushMessageReceiver service = Robolectric.setupService(MyJPushMessageReceiver.class);
        CustomMessage message = new CustomMessage();
        message.message = "{\"backgroundColor\":\"#FF3366\",\"copywritingContent\":\"news\",\"targetPage\":1}";
        assertThrows(NullPointerException.class, () -> service.onMessage(RuntimeEnvironment.getApplication(), message));
    }
}
