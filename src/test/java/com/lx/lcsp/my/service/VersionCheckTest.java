package com.lx.lcsp.my.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.my.entity.VersionInfo;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	private Integer code;
	private VersionInfo info;

	@Before
	public void startServer() throws Exception {
		TestSupport.server();
	}

	private void check(String version) throws Exception {
		new ApiServiceImpl().checkVersion(RuntimeEnvironment.getApplication(), version, 4000,
				new AbstractJsonCallback<VersionInfo>(VersionInfo.class) {
					@Override
					public void onResult(int resultCode, String msg, VersionInfo data) {
						info = data;
						code = resultCode;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
						code = -statusCode - 1;
					}
				});
		TestSupport.waitUntil(() -> code != null);
	}

	@Test
	public void olderVersionGetsTheNewerOne() throws Exception {
		check("1.0");
		assertEquals(0, code.intValue());
		assertEquals("1.1", info.appVersion.version);
		assertEquals("apk-1.1", info.appVersion.resourceId);
	}

	@Test
	public void latestVersionGetsNoUpdate() throws Exception {
		check("1.1");
		assertNotEquals(0, code.intValue());
	}
}
