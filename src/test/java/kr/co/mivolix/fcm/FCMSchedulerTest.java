/*
 * Starts the full Spring context with a live scheduler. It checks that pushes queued through
 * FCMService's four-argument send_FCM reach its PushSendInfo overload in queue order and leave the
 * queue empty.
 */
package kr.co.mivolix.fcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.util.List;

import kr.co.mivolix.common.vo.PushSendInfo;
import kr.co.mivolix.fcm.service.FCMRepService;
import kr.co.mivolix.fcm.service.FCMService;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

@SpringBootTest
@DirtiesContext
class FCMSchedulerTest {

	/**
	 * The spy wraps the real bean, so queuing and sending run as in production while Mockito
	 * records each call.
	 */
	@MockitoSpyBean
	private FCMService fCMService;

	@Autowired
	private FCMRepService fCMRepService;

	@Test
	void runningBackEndSendsQueuedPushesInOrderPastFailures() {
		// The first push has content that is not JSON and the second has an empty device token.
		// Both must still be passed on, in order.
		fCMService.send_FCM("android", "d1", "t1", "not json");
		fCMService.send_FCM("ios", "", "t2", "{}");
		ArgumentCaptor<PushSendInfo> sent = ArgumentCaptor.forClass(PushSendInfo.class);
		// Waits up to five seconds, long enough for several one-second scheduler runs, for exactly
		// two calls of the PushSendInfo overload.
		verify(fCMService, timeout(5000).times(2)).send_FCM(sent.capture());
		assertEquals(List.of("t1", "t2"), sent.getAllValues().stream().map(PushSendInfo::getTitle).toList());
		assertTrue(fCMRepService.isEmpty());
	}
}
