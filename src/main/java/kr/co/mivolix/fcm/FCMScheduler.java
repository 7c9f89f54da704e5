/*
 * Drains the push queue on a timer, handing each queued PushSendInfo, oldest first, to
 * FCMService's single-argument send_FCM.
 */
package kr.co.mivolix.fcm;

import kr.co.mivolix.fcm.service.FCMRepService;
import kr.co.mivolix.fcm.service.FCMService;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class FCMScheduler {

	private final FCMRepService fCMRepService;
	private final FCMService fCMService;

	/**
	 * fixedDelay starts the next run one second after this one finishes, so runs never overlap.
	 */
	@Scheduled(fixedDelay = 1000)
	public void send_FCM() {
		// Looping until the queue is empty also sends pushes queued while this run is in progress.
		while (!fCMRepService.isEmpty()) {
			fCMService.send_FCM(fCMRepService.poll());
		}
	}

	public FCMScheduler(final FCMRepService fCMRepService, final FCMService fCMService) {
		this.fCMRepService = fCMRepService;
		this.fCMService = fCMService;
	}
}
