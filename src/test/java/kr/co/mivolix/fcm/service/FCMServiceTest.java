package kr.co.mivolix.fcm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.api.client.json.gson.GsonFactory;

import java.util.List;

import kr.co.mivolix.common.util.FileUtil;
import kr.co.mivolix.common.vo.PushSendInfo;

import org.junit.jupiter.api.Test;

class FCMServiceTest {

	/**
	 * These objects are built by hand, not by Spring, so no scheduler drains this queue and every
	 * queued push stays there for the test to poll.
	 */
	private final FCMRepService fCMRepService = new FCMRepService();
	private final FCMService fCMService = new FCMService(fCMRepService, new FileUtil());

	@Test
	void send_FCMQueuesPushesInOrder() {
		fCMService.send_FCM("android", "d1", "t1", "{}");
		fCMService.send_FCM("ios", "d2", "t2", "{}");
		PushSendInfo first = fCMRepService.poll();
		assertEquals(List.of("android", "d1", "t1", "{}"), List.of(first.getType(), first.getTokenId(), first.getTitle(), first.getContent()));
		assertEquals("d2", fCMRepService.poll().getTokenId());
		// An empty queue gives null when polled rather than throwing.
		assertNull(fCMRepService.poll());
	}

	@Test
	void messagesCarryContentAsData() throws Exception {
		GsonFactory json = GsonFactory.getDefaultInstance();
		// Android messages get a fixed notification color and icon, normal priority and a one-hour
		// TTL. The title becomes the notification title, and the content's JSON object becomes the
		// data map.
		assertEquals("{\"android\":{\"notification\":{\"color\":\"#f45342\",\"icon\":\"stock_ticker_update\",\"title\":\"t\"},"
				+ "\"priority\":\"normal\",\"ttl\":\"3600s\"},\"data\":{\"k\":\"v\"},\"token\":\"d\"}",
				json.toString(fCMService.androidMessage("d", "t", "{\"k\":\"v\"}")));
		// APNs messages get header priority 10 and badge 42. They show the raw content string as
		// the alert body and also parse it into the data map.
		assertEquals("{\"apns\":{\"headers\":{\"apns-priority\":\"10\"},\"payload\":{\"aps\":{\"alert\":{\"body\":\"{\\\"k\\\":\\\"v\\\"}\","
				+ "\"title\":\"t\"},\"badge\":42}}},\"data\":{\"k\":\"v\"},\"token\":\"d\"}",
				json.toString(fCMService.apnsMessage("d", "t", "{\"k\":\"v\"}")));
		// Content that parses to a JSON array instead of an object fails with a
		// ClassCastException. Plain text makes apnsMessage throw as well.
		assertThrows(ClassCastException.class, () -> fCMService.androidMessage("d", "t", "[1]"));
		assertThrows(Exception.class, () -> fCMService.apnsMessage("d", "t", "text"));
	}
}
