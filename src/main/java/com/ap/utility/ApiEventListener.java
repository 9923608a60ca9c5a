/*
 * Callback for an API call: success passes a result map, while cancel and failure pass nothing.
 */
package com.ap.utility;

import java.util.Map;

public interface ApiEventListener {
	public void onSuccess(Map<String, Object> obj);
	public void onCancel();
	public void onFailure();
}
