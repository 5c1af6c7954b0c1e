/*
 * Handler that holds its target only through a weak reference and forwards each message to it;
 * once the target has been collected, incoming messages are dropped.
 */
package intro.videomaker.videoeditor.intromaker.app.zenutilis;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Special handler that doesn't keep reference to passed object.
 * 
 *  
 */
public class WeakHandler<T extends WeakHandler.Callback> extends Handler {

	private WeakReference<T> target;
	
	public WeakHandler(T target) {
		this.target = new WeakReference<>(target);
	}
	
	@Override
	public void handleMessage(Message message) {
		// A pending message does not keep the target alive; if the target is gone, get returns
		// null and the message is ignored.
		T t = target.get();
		if (t != null) {
			t.onMessage(message);
		}
	}
	
	public interface Callback {
		void onMessage(Message message);
	}
}
