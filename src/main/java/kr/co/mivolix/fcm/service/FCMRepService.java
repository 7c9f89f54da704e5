/*
 * Buffers pending push requests in a static, thread-safe FIFO queue shared by all instances; push
 * enqueues, and poll returns the oldest entry, or null when empty.
 */
package kr.co.mivolix.fcm.service;

import java.util.concurrent.ConcurrentLinkedQueue;

import kr.co.mivolix.common.vo.PushSendInfo;

import org.springframework.stereotype.Service;

@Service
public class FCMRepService {

	static ConcurrentLinkedQueue<PushSendInfo> fcmTargetList = new ConcurrentLinkedQueue<>();

	public void push(PushSendInfo pushSendInfo){
		fcmTargetList.add(pushSendInfo);
	}

	public PushSendInfo poll(){
		return fcmTargetList.poll();
	}

	public boolean isEmpty(){
		return fcmTargetList.isEmpty();
	}
}
