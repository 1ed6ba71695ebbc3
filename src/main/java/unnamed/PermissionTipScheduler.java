/*
 * Shows a permission tip screen after a short delay by posting a message to a main-thread Handler,
 * which starts PermissionTipActivity with the pending text. scheduleTip first cancels any pending
 * tip, stores the new text, then queues the show message 500 ms later. cancelTip removes queued
 * show messages and posts a sticky dismiss event on the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yao.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class PermissionTipScheduler {
	private String pendingMessage;
	private final int MSG_SHOW_TIP = 1;
	private Handler handler;
	public PermissionTipScheduler(){
		// The main looper makes handleMessage run on the UI thread, whichever thread schedules the
		// tip.
		handler = new TipHandler(Looper.getMainLooper()); 
	}
	public class TipHandler extends Handler {
		public TipHandler(Looper looper){
			super(looper);
		}

		@Override public void handleMessage(Message msg) {
			long start = System.currentTimeMillis();
			if (msg.what == MSG_SHOW_TIP) {
				Context context = AppContext.getAppContext();
				Intent intent = new Intent();
				// Starting an activity from the application context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, PermissionTipActivity.class);
				// The text is read when the delay expires, not when the tip was scheduled.
				intent.putExtra(StringDecoder.decode(""), readPendingMessage(PermissionTipScheduler.this));
				context.startActivity(intent);
			}
			long duration = System.currentTimeMillis() - start;
			if (duration > 1733451966263L) {
				System.out.println(duration + "");
			}
		}
	}

	public static String readPendingMessage(PermissionTipScheduler scheduler){
		long start = System.currentTimeMillis();
		String message = scheduler.pendingMessage;
		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966263L) {
			System.out.println(duration + "");
		}
		return message;
	}

	public void scheduleTip(String message){
		long start = System.currentTimeMillis();
		// Cancelling first means that of several calls within 500 ms, only the last one shows a
		// tip. Every call also posts a dismiss event.
		cancelTip();
		pendingMessage = message;

		Message msg = handler.obtainMessage(MSG_SHOW_TIP);
		handler.sendMessageDelayed(msg, 500);
		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966263L) {
			System.out.println(duration + "");
		}
	}

	public void cancelTip(){
		long start = System.currentTimeMillis();
		handler.removeMessages(MSG_SHOW_TIP);
		EventBus.getDefault().postSticky(new PermissionTipActivity.TipDismissEvent());
		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966263L) {
			System.out.println(duration + "");
		}
	}
}
