/*
 * Implements the common requests by packing the arguments into RequestParams and handing them to
 * HttpRequest with an address from ApiUrls. Results and errors reach the caller only through the
 * RequestCallback. getAds is the only method that passes its own timeout; getDictionary and
 * sendInform use the overload without one, and all three send GET requests. uploadFile builds a
 * multipart body in memory and sends it as a POST.
 */
package com.lx.lcsp.common;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.entity.ByteArrayEntity;

public class ApiServiceImpl implements ApiService {

	@Override
	public void getAds(Context context, int type, int timeout, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("type", type);

		HttpRequest.get(context, ApiUrls.advertsUrl, params, timeout, callback);
	}

	@Override
	public void getDictionary(Context context, int dicType, int parentId, int flag, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("dicType", dicType);
		params.put("parentId", parentId);
		params.put("flag", flag);

		HttpRequest.get(context, ApiUrls.dictionaryUrl, params, callback);
	}

	@Override
	public void sendInform(Context context, String targetId, int type, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("targetId", targetId);
		params.put("type", type);

		HttpRequest.get(context, ApiUrls.informUrl, params, callback);
	}

	/**
	 * Sends a multipart/form-data body with the part "file" (the file, of contentType) and the
	 * part "ext". A file that cannot be read fails with status 0 and nothing is sent.
	 */
	@Override
	public void uploadFile(Context context, String contentType, String ext, File file, RequestCallback callback) {
		String boundary = "----lcsp" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			// Each part begins with -- and the boundary, and the body ends with -- boundary --.
			// The ext part goes before the file part.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"ext\"\r\n\r\n" + ext + "\r\n").getBytes("UTF-8"));
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
			// The whole file is copied into memory, so the body's size is the file's size plus the
			// part headers.
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			callback.onFailure(0, null, null, e);
			return;
		}
		RequestParams params = new RequestParams();
		// The Content-Type header must carry the same boundary string that is written in the body,
		// or the server cannot split the parts.
		params.setEntity(new ByteArrayEntity(body.toByteArray()), "multipart/form-data; boundary=" + boundary);

		HttpRequest.post(context, ApiUrls.uploadUrl, params, callback);
	}
}
