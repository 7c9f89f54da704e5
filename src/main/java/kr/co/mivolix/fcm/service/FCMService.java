/*
 * Sends push notifications through Firebase Cloud Messaging. The four-string send_FCM only wraps
 * its arguments into a PushSendInfo and enqueues it on the shared queue. The PushSendInfo overload
 * does the actual delivery: it loads service-account credentials, initializes the default
 * FirebaseApp once, builds a platform-specific message and sends it. The type field picks the
 * builder: exactly "android" gets an Android notification, and any other value gets an APNs alert.
 * Both builders parse content as a JSON object whose entries become the message's data payload.
 */
package kr.co.mivolix.fcm.service;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.AndroidConfig;
import com.google.firebase.messaging.AndroidNotification;
import com.google.firebase.messaging.ApnsConfig;
import com.google.firebase.messaging.Aps;
import com.google.firebase.messaging.ApsAlert;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Message;

import java.io.InputStream;

import kr.co.mivolix.common.inf.fcm.FCMServiceIF;
import kr.co.mivolix.common.util.FileUtil;
import kr.co.mivolix.common.vo.PushSendInfo;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FCMService implements FCMServiceIF {

	private Logger logger = LoggerFactory.getLogger(FCMService.class);

	private final FCMRepService fCMRepService;
	private final FileUtil fUtil;

	/**
	 * Nothing is sent here; the request waits in the queue until a consumer polls it and passes it
	 * to the other overload.
	 */
	public void send_FCM(String type, String tokenId, String title, String content) {
        PushSendInfo pushSendInfo = new PushSendInfo(type, tokenId, title, content);
        fCMRepService.push(pushSendInfo);
	}

	public void send_FCM(PushSendInfo pushSendInfo) {

		String type = pushSendInfo.getType();
		String tokenId = pushSendInfo.getTokenId();
		String title = pushSendInfo.getTitle();
		String content = pushSendInfo.getContent();

		System.out.println(pushSendInfo.toJSONString());

		try {

			String path = "templates/fcm/YOUR_PROJECT_ID-firebase-adminsdk-YOUR_KEY_ID.json";
			String databaseUrl = "https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/";

			//json to InputStream
			InputStream serviceAccount = fUtil.getInputStream(path);

			// Credentials are read and options are built on every call, but they only take effect
			// when no FirebaseApp exists yet.
			FirebaseOptions options = new FirebaseOptions.Builder()
					.setCredentials(GoogleCredentials.fromStream(serviceAccount))
					.setDatabaseUrl(databaseUrl)
					.build();

			if(FirebaseApp.getApps().isEmpty()){
				FirebaseApp.initializeApp(options);
			}

			Message msg;
			// The comparison is case-sensitive, so "Android" or null falls through to the APNs
			// branch.
			if( "android".equals(type) ){
				msg = androidMessage(tokenId, title, content);
			}else{
				msg = apnsMessage(tokenId, title, content);
			}

			// Send a message to the device corresponding to the provided registration token.
			String response = FirebaseMessaging.getInstance().send(msg);
			// Response is a message ID string.
			logger.debug("Successfully sent messag: " + response);

		} catch (Exception e) {
			// Failures, including invalid content JSON, are only logged, so the caller gets no
			// error and the request is not re-queued.
			logger.error("{}", e);
		}
	}

	public Message androidMessage(String registrationToken, String title, String content) throws Exception {
		JSONParser parser = new JSONParser();
		// Throws if content is not valid JSON, and a non-object value such as an array fails the
		// cast.
		JSONObject contentObj = (JSONObject) parser.parse(content); //{"key3":"value3","key1":"value1","key2":"value2"}

		Message msg = Message.builder()
				.putAllData(contentObj)
				.setAndroidConfig(AndroidConfig.builder()
					.setTtl(3600 * 1000)
					.setPriority(AndroidConfig.Priority.NORMAL)
					.setNotification(AndroidNotification.builder()
						.setTitle(title)
						.setIcon("stock_ticker_update")
						.setColor("#f45342")
						.build())
					.build())
				.setToken(registrationToken)
				.build();

		return msg;
	}

	public Message apnsMessage(String registrationToken, String title, String content) throws Exception {
		JSONParser parser = new JSONParser();
		JSONObject contentObj = (JSONObject) parser.parse(content); //{"key3":"value3","key1":"value1","key2":"value2"}

		Message msg = Message.builder()
						.putAllData(contentObj)
						.setApnsConfig(ApnsConfig.builder()
							.putHeader("apns-priority", "10")
							.setAps(Aps.builder()
								.setAlert(ApsAlert.builder()
									.setTitle(title)
									.setBody(content)
									.build())
								.setBadge(42)
								.build())
							.build())
						.setToken(registrationToken)
						.build();

		return msg;
	}

	public FCMService(final FCMRepService fCMRepService, final FileUtil fUtil) {
		this.fCMRepService = fCMRepService;
		this.fUtil = fUtil;
	}
}
