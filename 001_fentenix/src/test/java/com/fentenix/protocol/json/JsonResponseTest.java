/*
 * Checks JsonResponse.parseResponse. Header fields go into the bean's header, PlatID and Version
 * overwrite the CommonParams statics, and parseBody then fills the body, which ConfigCache.update
 * copies. The @After method puts the statics back so later tests see the original header values.
 */
package com.fentenix.protocol.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentenix.core.protocol.bean.response.PayResultBean;
import com.fentenix.data.ConfigCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseTest {
	/**
	 * Captured when the test object is made, before any test changes them.
	 */
	private final int platId = CommonParams.SDK_VERSION_CODE;
	private final String version = CommonParams.SDK_VERSION;

	@After
	public void restoreHeaderStatics() {
		CommonParams.SDK_VERSION_CODE = platId;
		CommonParams.SDK_VERSION = version;
	}

	@Test
	public void responseFillsHeaderStaticsBodyAndConfigCache() throws Exception {
		JSONObject json = new JSONObject("{\"PlatID\":20001,\"Version\":\"3.5\",\"RetCode\":0,"
				+ "\"ErrMsg\":\"ok\",\"ServerUrl\":\"http://pay.test/\",\"Status\":1,\"MaxRetry\":5,"
				+ "\"Config\":{\"mode\":\"2\"}}");
		PayResultBean bean = (PayResultBean) JsonResponse.parseResponse(PayResultBean.class, json);

		assertEquals(0, bean.getHeader().retCode);
		assertEquals("ok", bean.getHeader().errMsg);
		assertEquals(20001, CommonParams.SDK_VERSION_CODE);
		assertEquals("3.5", CommonParams.SDK_VERSION);
		assertEquals("2", bean.getConfigMap().get("mode"));

		ConfigCache.getInstance().update(bean);
		assertEquals("http://pay.test/", ConfigCache.getInstance().getServerUrl());
		assertEquals(1, ConfigCache.getInstance().getStatus());
		assertEquals(5, ConfigCache.getInstance().getMaxRetry());
	}

	@Test
	public void badHeaderSkipsBodyAndNullJsonGivesNull() throws Exception {
		// A non-numeric RetCode leaves the body unparsed, so Status stays 0. A null JSON gives
		// null.
		JSONObject json = new JSONObject("{\"RetCode\":\"x\",\"Status\":1}");
		PayResultBean bean = (PayResultBean) JsonResponse.parseResponse(PayResultBean.class, json);
		assertEquals(0, bean.getStatus());
		assertNull(JsonResponse.parseResponse(PayResultBean.class, null));
	}
}
