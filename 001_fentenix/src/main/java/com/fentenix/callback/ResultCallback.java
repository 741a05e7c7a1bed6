/*
 * Declares a listener that receives either a finished RequestBean or a status code with a command
 * and any extra arguments.
 */
package com.fentenix.callback;

import com.fentenix.core.protocol.bean.request.RequestBean;

public interface ResultCallback {
	void onRequestResult(RequestBean requestBean);

	void onStatus(int statusBean, String command,
			Object... obj);
}
